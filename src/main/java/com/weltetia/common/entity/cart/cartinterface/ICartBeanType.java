/*
 * Lets each cart list row state its own view type for the list.
 */
package com.weltetia.common.entity.cart.cartinterface;

/**
 * A row of the cart list that tells its own view type.
 */
public interface ICartBeanType {
    int getType();
}
