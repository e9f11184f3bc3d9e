/*
 * Holds the cart's special-id mask as mutable static state shared across screens.
 */
package com.weltetia.common.cart;

/**
 * State shared by the cart screens.
 */
public final class CartUniformState {
    public static int specialId;

    private CartUniformState() {
    }
}
