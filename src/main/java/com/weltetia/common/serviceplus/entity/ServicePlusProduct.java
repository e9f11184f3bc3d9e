/*
 * One bindable service's id, label and price text, plus its selection flag.
 */
package com.weltetia.common.serviceplus.entity;

public class ServicePlusProduct {
    public String bindSkuId;
    public String name;
    public String price;
    public boolean isSelected;
}
