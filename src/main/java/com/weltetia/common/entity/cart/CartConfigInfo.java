/*
 * Wraps the cart's configuration detail as the server sends it.
 */
package com.weltetia.common.entity.cart;

/**
 * The cart's configuration from the server.
 */
public class CartConfigInfo {
    public CartConfigDetail cartConfigDetail;
}
