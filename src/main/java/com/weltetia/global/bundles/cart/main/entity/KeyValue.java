/*
 * A string key paired with a string value, both null until assigned.
 */
package com.weltetia.global.bundles.cart.main.entity;

public class KeyValue {
    public String key;
    public String value;
}
