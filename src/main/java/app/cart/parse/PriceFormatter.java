/*
 * Formats values as whole-number strings with one shared pattern, and returns an empty string for
 * null or unformattable input.
 */
package app.cart.parse;

import com.weltetia.common.cart.CartBaseTool;

import java.text.DecimalFormat;

public class PriceFormatter extends CartBaseTool {

    public static final int TYPE_DEFAULT = 0;
    /**
     * The "0" pattern drops the fraction using DecimalFormat's default half-even rounding, so 2.5
     * gives "2" and 3.5 gives "4".
     */
    private static final DecimalFormat FORMAT = new DecimalFormat("0");
    private static final DecimalFormat PRECISE_FORMAT = new DecimalFormat("0.00");

    public static String format(Object object) {
        if (object == null) {
            return "";
        }
        // DecimalFormat rejects non-numeric objects such as a String with an exception, which is
        // caught here and turned into an empty string.
        try {
            return FORMAT.format(object);
        } catch (Exception e) {
            return "";
        }
    }


}
