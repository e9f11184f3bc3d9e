/*
 * A titled list of SkuProperty entries, both null until assigned.
 */
package com.weltetia.global.bundles.cart.main.entity;

import java.util.List;

public class PromotionGroup {
    public String title;
    public List<SkuProperty> items;
}
