package com.weltetia.global.bundles.cart.main.entity;

/**
 * Label and action strings, both null until assigned.
 */
public class ActionInfo {
    public String label;
    public String action;
}
