/*
 * Describes a pack for a request: its id, quantity and child items, which may be skus or nested
 * packs. The add methods create their lists on first use. getSku and removeSku find children by
 * sku id, or pack id for a child pack.
 */
package com.weltetia.common.entity.cart;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A pack of items (skus and packs); built by the code it names a pack, its quantity and the
 * children a request acts on.
 */
public class CartPackSummary extends CartSummary {
    String packId;
    ArrayList<CartSummary> childItems;
    public ArrayList<CartSkuSummary> servicePlus;

    /**
     * Package-private, left for code in this package that fills the fields directly.
     */
    CartPackSummary() {
    }

    public CartPackSummary(String packId, int num, String sType) {
        this.packId = packId;
        this.num = num;
        this.sType = sType;
    }

    public CartPackSummary(String packId, int num, ArrayList<? extends CartSummary> skus, String sType) {
        this(packId, num, sType);
        // Copies the caller's list, so later adds and removes here leave the caller's list
        // untouched.
        childItems = new ArrayList<>(skus);
    }

    public String getPackId() {
        return packId;
    }

    public ArrayList<CartSummary> getChildItems() {
        return childItems;
    }

    public void setChildItems(ArrayList<CartSummary> childItems) {
        this.childItems = childItems;
    }

    /**
     * Creates the list on first add, so a pack built without children can still gain them.
     */
    public void addSku(CartSummary item) {
        if (childItems == null) {
            childItems = new ArrayList<>();
        }
        childItems.add(item);
    }

    /** The child with this sku id, or for a child pack this pack id. */
    public CartSummary getSku(String id) {
        // Returns the first match. A null id never matches, and a pack without children gives
        // null.
        if (childItems != null) {
            for (CartSummary child : childItems) {
                if (id != null && id.equals(idOf(child))) {
                    return child;
                }
            }
        }
        return null;
    }

    public void removeSku(String id) {
        // Removes every child with this id, not just the first, through the iterator so the list
        // can change while it is walked.
        if (childItems != null) {
            for (Iterator<CartSummary> it = childItems.iterator(); it.hasNext(); ) {
                if (id != null && id.equals(idOf(it.next()))) {
                    it.remove();
                }
            }
        }
    }

    public void setServicePlus(ArrayList<CartSkuSummary> servicePlus) {
        this.servicePlus = servicePlus;
    }

    /**
     * Creates the service list on first add, like addSku.
     */
    public void addServicePlus(CartSkuSummary item) {
        if (servicePlus == null) {
            servicePlus = new ArrayList<>();
        }
        servicePlus.add(item);
    }

    private static String idOf(CartSummary item) {
        // Pack children match on packId. Any other child is cast to CartSkuSummary and matches on
        // skuId.
        return item instanceof CartPackSummary ? ((CartPackSummary) item).packId : ((CartSkuSummary) item).skuId;
    }
}
