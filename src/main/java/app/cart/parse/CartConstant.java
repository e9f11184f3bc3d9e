/*
 * Holds cart parsing constants in a class that cannot be instantiated, because its only
 * constructor is private.
 */
package app.cart.parse;

/**
 * Constants of the cart parsing.
 */
public final class CartConstant {
    /** The item kind of an add-price purchase (an item bought at a lower price with another). */
    public static final int ADD_PRICE_TYPE = 1;

    private CartConstant() {
    }
}
