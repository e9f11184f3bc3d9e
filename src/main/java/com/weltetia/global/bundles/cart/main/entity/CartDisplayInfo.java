/*
 * Holds what the cart shows for one ware: prices, image, discount text, label and tips, the
 * new-user price, service categories and the grouped SKU properties. Only the groups sit behind a
 * getter and setter.
 */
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
    private ArrayList<PromotionGroup> groups;
    public String imageUrl;
    public String discount;
    public String priceLabel;
    public String colorSizeTips ;
    public ActionInfo newUserPrice;
    public List<ServicePlusCategory> serviceCategories;

    public ArrayList<PromotionGroup> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<PromotionGroup> groups) {
        this.groups = groups;
    }

}
