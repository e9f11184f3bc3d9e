/*
 * Sets a TextView from the cart text configuration, falling back to a string resource, and wraps a
 * string in a new StringBuilder.
 */
package app.babel.util;

import android.widget.TextView;

import com.weltetia.common.BaseActivity;

import app.cart.core.CartUtil;

public class ChannelColorHelper {
    public static void setTextFromConfig(BaseActivity activity, int resId, String key, TextView target) {
        target.setText(CartUtil.getConfigTextOrDefault(key, activity.getString(resId)));
    }

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder().append(text);
    }
}
