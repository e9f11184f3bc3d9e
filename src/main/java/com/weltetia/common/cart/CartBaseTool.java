/*
 * Tests single bits of special-id masks, whether a mask is given as an int or as decimal text.
 */
package com.weltetia.common.cart;

/**
 * Reads the special-id bit masks of the cart.
 */
public class CartBaseTool {

    /** Whether bit {@code bit} of the mask is set. */
    public static boolean isSpecial(int specialId, int bit) {
        // Example: specialId 5 (binary 101) with bit 2 gives (5 >> 2) & 1 = 1, which is true; bit
        // 1 gives 0, which is false.
        return ((specialId >> bit) & 1) == 1;
    }

    /** The same for a mask given as its decimal text; no text means no bit. */
    public static boolean isSpecial(String specialId, int bit) {
        try {
            // Parsed as a long so that masks wider than 31 bits still work. Null, empty or
            // non-numeric text throws NumberFormatException and so gives false.
            return ((Long.parseLong(specialId) >> bit) & 1) == 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
