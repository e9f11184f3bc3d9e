/*
 * Callback for a theme change, telling whether anything changed and which title style now applies.
 */
package com.weltetia.global.sdk.ui.title.theme;

public interface IThemeChangeListener {

    // style: "LIGHT" (light content on a dark title) or "DARK".
    void onThemeChange(boolean changed, String style);
}
