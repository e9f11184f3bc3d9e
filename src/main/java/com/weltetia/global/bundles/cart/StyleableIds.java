/*
 * Exposes a fixed one-element int array as a public constant.
 */
package com.weltetia.global.bundles.cart;

public final class StyleableIds {
    public static final int[] styleableIds = new int[]{1073872907};
}
