/*
 * Plain data pairing one main product's id with its bindable service products.
 */
package com.weltetia.common.serviceplus.entity;

import java.util.List;

/** The services that can be bound to one main product. */
public class ServicePlusInfo {
    public String mainSkuId;
    public List<ServicePlusProduct> serviceSkuDetailList;
}
