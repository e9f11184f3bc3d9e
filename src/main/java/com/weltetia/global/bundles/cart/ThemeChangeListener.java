/*
 * On a theme change, notifies the fragment's themeTitle when present, then applies the style's
 * theme color; the changed flag is not consulted.
 */
package com.weltetia.global.bundles.cart;

import com.weltetia.global.sdk.ui.title.theme.IThemeChangeListener;

class ThemeChangeListener implements IThemeChangeListener {
    final JDShoppingCartFragment fragment;

    ThemeChangeListener(JDShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onThemeChange(boolean changed, String style) {
        if (this.fragment.themeTitle != null) {
            this.fragment.themeTitle.notifyChange();
        }
        this.fragment.applyThemeColor(style);
    }
}
