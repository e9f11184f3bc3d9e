/*
 * Extends the request-side sku summary with everything the server sends about one cart line:
 * display text, stock, purchase limits, prices and promotions. It also holds nested lists of
 * gifts, accessories, packing, services and chosen service products. Fields are filled by field
 * name from JSON, and the getters return the stored values and references unchanged. The nested
 * lists stay null when the reply omits them, while propertyTags and the inherited extFlag start as
 * empty holders.
 */
package com.weltetia.common.entity.cart;

import java.util.ArrayList;

/**
 * A sku as the cart server gives it, with what goes with it (gifts, promotions, services).
 */
public class CartResponseSku extends CartSkuSummary {
    String imgUrl;
    String originalPrice;
    int cid;
    /** 0 in stock, 1 out of stock, 2 on pre-order. */
    public int stockCode;
    String stockState;
    /** The few left, when stock runs low. */
    String remainNum;
    /** The least quantity that can be bought; 0 means 1. */
    int lowestBuy;
    /** Bit mask of special kinds (bit 7: taken off sale), see CartBaseTool.isSpecial. */
    String specialId;
    public String cardSpecialId;
    String addPriceStr;
    String beanScore;
    String locName;
    String rebate;
    boolean recommend;
    public boolean globalPurchase;
    public String landedPrice;
    public boolean isCanUseDQ;
    public boolean isCanUseJQ;
    public int isInvalid;
    public CartPromotion newPrice;
    public ArrayList<CartPromotion> priceList;
    ArrayList<CartPromotion> canSelectPromotions;
    CartPromotion jBeanPromotion;
    /**
     * giftPackings and servicePlus hold full CartResponseSku objects, so the type contains itself
     * and each nested sku can carry lists of its own; EntityJson's reflection-based readers are
     * meant for exactly this case.
     */
    public ArrayList<CartResponseSku> giftPackings;
    /**
     * CartResponseGift extends this class, so every gift in these three lists carries all the sku
     * fields as well.
     */
    ArrayList<CartResponseGift> mustGifts;
    ArrayList<CartResponseGift> affixes;
    ArrayList<CartResponseGift> giftPools;
    ArrayList<CartResponseSku> servicePlus;
    /**
     * Each entry wraps its own service sku in ybSku.
     */
    ArrayList<CartResonseYBSelected> ybSkus;
    /**
     * Coupon texts as plain strings; null when the reply sends none.
     */
    ArrayList<String> jdCoupons;
    /**
     * Starts non-null, so a reply without tags still gives a holder whose firstTag and secondTag
     * are null.
     */
    PropertyTags propertyTags = new PropertyTags();
    String propertyDescribe;
    String weight;
    /** Whether the buyer may change the item's properties in the cart. */
    boolean modify;
    String creditState;
    /** 1 when credit buying can be used. */
    int creditCode;
    String promoLimitMsg;
    /** Whether the add-price hint fades in on its next showing. */
    boolean startAnimation;
    public boolean isFirstForPromotionPack;

    // Row state set by CartLineParser.
    public int giftNo;
    public boolean isBelongCommonSuit;
    public boolean isShowExtraIcon;

    /**
     * Two tag texts for the item; both stay null when the reply omits them.
     */
    public static class PropertyTags {
        public String firstTag;
        public String secondTag;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public int getCid() {
        return cid;
    }

    /**
     * checkType is declared in CartSummary, whose isChecked reads the same value, so the setter
     * here also changes what isChecked returns.
     */
    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public int getStockCode() {
        return stockCode;
    }

    public String getStockState() {
        return stockState;
    }

    public String getRemainNum() {
        return remainNum;
    }

    /** remainNum as a number; 0 when it is not one. */
    public int getRemainNumInt() {
        // Examples: "3" gives 3, while null and "few" give 0 because parseInt throws
        // NumberFormatException for both. " 3" with a leading space also gives 0.
        try {
            return Integer.parseInt(remainNum);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getLowestBuy() {
        return lowestBuy;
    }

    public String getSpecialId() {
        return specialId;
    }

    public String getAddPriceStr() {
        return addPriceStr;
    }

    public String getBeanScore() {
        return beanScore;
    }

    public String getLocName() {
        return locName;
    }

    public String getRebate() {
        return rebate;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public boolean isGlobalPurchase() {
        return globalPurchase;
    }

    public ArrayList<CartPromotion> getCanSelectPromotions() {
        return canSelectPromotions;
    }

    public CartPromotion getJBeanPromotion() {
        return jBeanPromotion;
    }

    public ArrayList<CartResponseGift> getMustGifts() {
        return mustGifts;
    }

    public ArrayList<CartResponseGift> getAffixes() {
        return affixes;
    }

    public ArrayList<CartResponseGift> getGiftPools() {
        return giftPools;
    }

    public ArrayList<CartResponseSku> getServicePlus() {
        return servicePlus;
    }

    public ArrayList<CartResonseYBSelected> getYbSkus() {
        return ybSkus;
    }

    public ArrayList<String> getJdCoupons() {
        return jdCoupons;
    }

    public PropertyTags getPropertyTags() {
        return propertyTags;
    }

    public String getPropertyDescribe() {
        return propertyDescribe;
    }

    public String getWeight() {
        return weight;
    }

    public boolean isModify() {
        return modify;
    }

    public String getCreditState() {
        return creditState;
    }

    public int getCreditCode() {
        return creditCode;
    }

    public String getPromoLimitMsg() {
        return promoLimitMsg;
    }

    public boolean isStartAnimation() {
        return startAnimation;
    }

    /**
     * Only this object's flag changes; the value read from the reply is overwritten.
     */
    public void setStartAnimation(boolean startAnimation) {
        this.startAnimation = startAnimation;
    }
}
