/*
 * One selectable property with its name, image, sort order, the value strings it matches and its
 * selected and disabled flags.
 */
package com.weltetia.global.bundles.cart.main.entity;

import java.util.ArrayList;
import java.util.List;

public class SkuProperty {
    public String name;
    public boolean selected;
    public boolean disabled;
    public List<String> values = new ArrayList<>();
    public String imageUrl;
    public int sort;
}
