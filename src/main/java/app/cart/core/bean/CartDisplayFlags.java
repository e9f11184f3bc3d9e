package app.cart.core.bean;

/**
 * All flags default to false and both page values to 0.
 */
public class CartDisplayFlags {
    public boolean showGift, showPromotion, showSmart, showCoupon, showSpecial, showHeader, showFooter, showCheckAll;
    public int pageIndex = 0, pageSize = 0;
}
