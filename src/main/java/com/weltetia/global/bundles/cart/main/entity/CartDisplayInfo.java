package com.weltetia.global.bundles.cart.main.entity;

import com.weltetia.common.serviceplus.entity.ServicePlusCategory;

import java.util.ArrayList;
import java.util.List;

public class CartDisplayInfo {
    public boolean crossMark;
    public boolean cartFlag;
    public String wareId;
    public String price;
    public String linePrice;
    /**
     * Reached only through the accessors, which hand over the same list without copying. It is
     * null until set.
     */
    private ArrayList<SkuPropertyGroup> groups;
    public String imageUrl;
    public String discount;
    public String priceLabel;
    public String colorSizeTips ;
    public NewUserPrice newUserPrice;
    public List<ServicePlusCategory> serviceCategories;

    public ArrayList<SkuPropertyGroup> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<SkuPropertyGroup> groups) {
        this.groups = groups;
    }

}
