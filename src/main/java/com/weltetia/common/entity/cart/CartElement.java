/*
 * One piece of a card: a title text, an image, or a button with jump links.
 */
package com.weltetia.common.entity.cart;

/**
 * A part of a card: 0 a title, 1 an image, 2 a button.
 */
public class CartElement {
    public int elemType;
    public String text;
    public String imgUrl;
    public String jumpUrl;
    public String appUrl;
}
