/*
 * Holds order kind constants. Only NORMAL, with value 0, is defined, and no instance can be made.
 */
package com.weltetia.common.entity.settlement;

/**
 * Kinds of order the fill-order screen takes.
 */
public final class FillOrder {
    public static final int NORMAL = 0;

    private FillOrder() {
    }
}
