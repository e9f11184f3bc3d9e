/*
 * A named category of bindable services, whose item lists, for each main product, the services a
 * user may choose.
 */
package com.weltetia.common.serviceplus.entity;

import java.util.List;

/** One kind of service for a product (e.g. extended warranty), as the server's "fuWuInfo" lists it. */
public class ServicePlusCategory {
    public String name;
    public FuWuItem fuWuItem;

    public static class FuWuItem {
        public List<ServicePlusInfo> bindSkuInfoList;
    }
}
