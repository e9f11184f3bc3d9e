/*
 * Subclasses handle a product tap and an add-to-cart tap, each in a form with the position and one
 * without. RecommendUtil calls only the two-argument forms.
 */
package com.weltetia.common.recommend;

import com.weltetia.common.recommend.entity.RecommendProduct;

/** Hears of taps on recommended products; pos is the product's index in its list. */
public abstract class RecommendClickedCallBack {

    public abstract void onProductClick(RecommendProduct item);

    public abstract void onProductClick(RecommendProduct item, String pos);

    public abstract void onAddCarClick(RecommendProduct item);

    public abstract void onAddCarClick(RecommendProduct item, String pos);
}
