/*
 * Public mutable static flags, false until set, shared across the whole process.
 */
package com.weltetia.jdsdk.constant;

/**
 * App-wide flags of the quick-buy flow; the cart clears them when it opens.
 */
public class Constants {

    public static boolean bEasyBuy;
    public static boolean bAddEasyBuy;
    public static boolean bModifyEasyBuy;
}
