package com.weltetia.global.bundles.cart.main.entity;

import com.weltetia.common.serviceplus.entity.ServicePlusCategory;

import java.util.ArrayList;
import java.util.List;

public class CartDisplayInfo {
    public boolean enabled;
    public boolean expanded;
    public String title;
    public String summary;
    public String notice;
    /**
     * Reached only through the accessors, which hand over the same list without copying. It is
     * null until set.
     */
    private ArrayList<PromotionGroup> groups;
    public String subtitle;
    public String hint;
    public String footer;
    public String tip ;
    public ActionInfo actionInfo;
    public List<ServicePlusCategory> serviceCategories;

    public ArrayList<PromotionGroup> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<PromotionGroup> groups) {
        this.groups = groups;
    }

}
