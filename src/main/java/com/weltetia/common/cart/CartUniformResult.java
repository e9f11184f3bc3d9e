/*
 * A plain holder that is filled row by row. Each added row is appended to allDatas, and its group
 * is appended to mGroup at the same index. shopChilds and shopIndex index the same rows by group
 * and by shop ordinal.
 */
package com.weltetia.common.cart;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart as rows, built by CartLineParser: allDatas holds the rows and mGroup, index-aligned
 * with it, the shop group of each row (-1 outside the shops).
 */
public class CartUniformResult {
    public ArrayList<Object> allDatas = new ArrayList<>();
    /**
     * Must grow together with allDatas; a row added without its group would shift every later
     * lookup by one.
     */
    public List<Integer> mGroup = new ArrayList<>();
    /** Index in allDatas of the last shop row added. */
    public int currentPosition;
    /** The group of the shop being added. */
    public int group;
    /** Per group, the skus, packs and gifts of that shop in row order. */
    public SparseArray<ArrayList<Object>> shopChilds = new SparseArray<>();
    /** Per shop ordinal, the row of the shop. */
    public SparseArray<Integer> shopIndex = new SparseArray<>();
}
