/*
 * Reads the cart server host from a system property on every call; both getters return null while
 * it is unset.
 */
package com.weltetia.jdsdk.config;

/**
 * Where the cart server is: the system property cart.host, e.g. 127.0.0.1:8765.
 */
public class Configuration {

    public static String getCartHost() {
        return System.getProperty("cart.host");
    }

    // Coupon functions go to the same server here.
    public static String getVirtualHost() {
        return getCartHost();
    }
}
