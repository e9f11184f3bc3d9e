package com.weltetia.common.utils;

/**
 * Shared by the cart calls of one interactor. The replies are not cached here: every cart call
 * asks the server, through HttpGroupUtils' group.
 */
public class CartHttpCacheUtil {
}
