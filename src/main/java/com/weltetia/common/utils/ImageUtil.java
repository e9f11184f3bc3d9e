/*
 * Overloads that all end in LayoutInflater.inflate. Those without a context take the root's, or
 * else the application's, and those without attachToRoot attach exactly when a root is given.
 */
package com.weltetia.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.common.BaseApplication;

/**
 * Layout inflation over LayoutInflater; without a context, the root's or the application's.
 */
public class ImageUtil {

    /**
     * When attaching, LayoutInflater returns the root rather than the inflated view.
     */
    public static View inflate(Context context, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layoutId, root, attachToRoot);
    }

    // Attaches to the root when there is one, as LayoutInflater does.
    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return inflate(context, layoutId, root, root != null);
    }

    public static View inflate(int layoutId, ViewGroup root, boolean attachToRoot) {
        return inflate(root != null ? root.getContext() : BaseApplication.getInstance(), layoutId, root, attachToRoot);
    }

    public static View inflate(int layoutId, ViewGroup root) {
        return inflate(layoutId, root, root != null);
    }
}
