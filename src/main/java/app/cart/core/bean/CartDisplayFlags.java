package app.cart.core.bean;

/**
 * All flags default to false and both numbers to 0.
 */
public class CartDisplayFlags {
    public boolean isLastForPack, hasNoStockSku, isLastChild, isLastForShop, isMultiPromotion, hasGifts, isCommonSuit, isNested;
    public int minRemainNum = 0, minMaxNum = 0;
}
