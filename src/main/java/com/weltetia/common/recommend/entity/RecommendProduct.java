/*
 * Product fields read by field name from the reply's lists, all kept as strings.
 */
package com.weltetia.common.recommend.entity;

/** A recommended product, as the server's "cartRecommend" reply lists it. */
public class RecommendProduct {
    public String wareId;
    public String name;
    public String imageUrl;
    public String price;
}
