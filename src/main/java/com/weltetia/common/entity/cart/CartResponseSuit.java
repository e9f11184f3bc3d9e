/*
 * Adds to the pack summary what the server sends about a pack: its promotion choices, labels,
 * reach status, amounts and gifts. The package-private no-arg constructor serves the JSON reader.
 * The public constructor builds a pack for a request from its id, count and sType through
 * CartPackSummary.
 */
package com.weltetia.common.entity.cart;

import java.util.ArrayList;

/**
 * A pack as the cart server gives it: a suit (itemType 3) sold as one, or a promotion group of
 * items (other itemTypes), with its promotions and gifts.
 */
public class CartResponseSuit extends CartPackSummary {
    /** Id of a pack nested in a pack. */
    public String vid;
    public String promotionId;
    public ArrayList<CartPromotion> canSelectPromotions;
    String suitTip;
    public String suitLabel;
    public String entryLabel;
    public String priceDesc;
    public String linkUrl;
    public int fullRefundType;
    public boolean isReachCondition;
    double addMoney;
    public double rePrice;
    ArrayList<CartResponseGift> gifts;

    // Row state set by CartLineParser and the presenter.
    public boolean isAllChecked;
    public boolean isNStock;
    public boolean isHasStockLimit;

    CartResponseSuit() {
    }

    public CartResponseSuit(String packId, int num, String sType) {
        super(packId, num, sType);
    }

    /**
     * The suit id is the inherited packId under another name.
     */
    public String getSuitId() {
        return packId;
    }

    public String getSuitTip() {
        return suitTip;
    }

    public double getAddMoney() {
        return addMoney;
    }

    public double getRePrice() {
        return rePrice;
    }

    /**
     * Null when the reply sends no gifts; the stored list is returned, not a copy.
     */
    public ArrayList<CartResponseGift> getGifts() {
        return gifts;
    }
}
