/*
 * Reads a cart's shop list, whose entries are SKUs and suits that may hold SKUs or further suits,
 * and turns it into three kinds of output. getCouponSummaryList and getCouponSummaryListAlt
 * flatten one shop's SKUs into CartCouponSummary objects through createCouponSummary, skipping
 * SKUs that CartBaseTool.isSpecial marks with 7. buildCouponFlags reduces all shops to a
 * four-field 0/1 string, and statSkusToMta counts entries, quantities and special SKUs across all
 * shops and passes the results to CartUtil.sendCartEvent. The methods are static and keep no state
 * between calls, so they can be called in any order.
 */
package com.weltetia.global.bundles.cart.tracking;

import android.text.TextUtils;

import app.cart.core.CartUtil;
import app.cart.core.state.CartState;

import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.cart.CartBaseTool;
import com.weltetia.common.entity.cart.CartCouponSummary;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSummary;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;

public class CartBusinessGlobalUtils extends CartUtil {

    /**
     * Builds one coupon entry from a SKU. The constructor takes the SKU id, cid, global purchase
     * flag, the isCanUseJQ and isCanUseDQ flags and the stock code, and the three fields below are
     * set afterwards. packId is null for SKUs that sit outside a suit of itemType 3.
     */
    private static CartCouponSummary createCouponSummary(CartResponseSku cartResponseSku, String packId) {
        CartCouponSummary couponSummary = new CartCouponSummary(cartResponseSku.getSkuId(), cartResponseSku.getCid(),
                packId, cartResponseSku.isGlobalPurchase(), cartResponseSku.isCanUseJQ, cartResponseSku.isCanUseDQ, cartResponseSku.stockCode);
        couponSummary.storeId = cartResponseSku.storeId;
        couponSummary.skuUuid = cartResponseSku.skuUuid;
        couponSummary.vskuId = cartResponseSku.vskuId;

        return couponSummary;
    }

    /**
     * Returns four 0/1 fields joined by "_": a venderType 1 shop was seen, one such shop had
     * hasCoupon 1, the last such shop reached had fareType 1, and a venderType 0 shop below its
     * free-freight price has a checked item. For example, a venderType 1 shop with hasCoupon 1 and
     * fareType 0, plus a venderType 0 shop with vendorPrice 50, freeFreight 99 and one checked
     * SKU, gives "1_1_0_1". The list itself must not be null, but null shops are skipped.
     */
    public static String buildCouponFlags(ArrayList<CartResponseShop> venderCartResponseShops) {
        boolean hasCoupon = false;
        boolean haveCoupon = false;
        boolean fullShopCoupon = false;
        boolean unChangeVenderNum = false;

        for (CartResponseShop shop : venderCartResponseShops) {
            if (null != shop) {
                // haveCoupon only ever turns on, while fullShopCoupon is overwritten by each
                // venderType 1 shop, so the later shop wins.
                if (shop.venderType == 1) {
                    boolean isFreeShipping = shop.fareType == 1;
                    unChangeVenderNum = true;
                    if (shop.hasCoupon == 1) {
                        haveCoupon = true;
                    }
                    fullShopCoupon = isFreeShipping;
                }

                // Once one venderType 0 shop has set hasCoupon, later venderType 0 shops are not
                // examined. needCollect is true when vendorPrice is below freeFreight, for example
                // 50 - 99 < 0. A shop at or above that price leaves hasCoupon false.
                if (shop.venderType == 0 && !hasCoupon) {
                    boolean needCollect = shop.vendorPrice - shop.freeFreight < 0;

                    if (!needCollect) {
                        hasCoupon = false;
                    } else {
                        boolean checked = false;

                        ArrayList<CartSummary> summaries = shop.getCartSummary();
                        if (null != summaries && 0 != summaries.size()) {
                            for (int j = 0; j < summaries.size(); j++) {
                                CartSummary cartSummary = summaries.get(j);
                                // A top-level SKU counts through its own checked flag. A suit of
                                // itemType 3 counts through the suit's flag. Any other suit counts
                                // through its children, where itemType 1 is read as a SKU and
                                // everything else as a suit.
                                if (cartSummary instanceof CartResponseSku) {
                                    if (((CartResponseSku) cartSummary).isChecked()) {
                                        checked = true;
                                        break;
                                    }
                                } else if (cartSummary instanceof CartResponseSuit) {

                                    CartResponseSuit cartResponseSuit = (CartResponseSuit) cartSummary;
                                    if (cartResponseSuit.itemType == 3) {
                                        if (cartResponseSuit.isChecked()) {
                                            checked = true;
                                            break;
                                        }
                                        continue;
                                    }
                                    ArrayList<CartSummary> listStore = cartResponseSuit.getChildItems();

                                    // The breaks in this loop leave only the child loop, so the
                                    // outer scan goes on, but checked stays true.
                                    for (int k = 0; k < listStore.size(); k++) {
                                        CartSummary summary = listStore.get(k);
                                        if (summary.itemType == 1) {
                                            if (((CartResponseSku) summary).isChecked()) {
                                                checked = true;
                                                break;
                                            }
                                        } else {
                                            if (((CartResponseSuit) summary).isChecked()) {
                                                checked = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        hasCoupon = checked;
                    }
                }

                // Stops scanning shops once both facts are known. Because of this, venderType 1
                // shops after the break can no longer change fullShopCoupon or haveCoupon.
                if (unChangeVenderNum && hasCoupon) {
                    break;
                }
            }
        }


        // With no venderType 1 shop and no qualifying venderType 0 shop, the result is "0_0_0_0".
        return (unChangeVenderNum ? "1" : "0") + "_" + (haveCoupon ? "1" : "0") + "_" + (fullShopCoupon ? "1" : "0") + "_" + (!hasCoupon ? "0" : "1");
    }

    /**
     * Returns null for a null shop and an empty list when the shop has no summary list. Otherwise
     * the output follows cart order, reaching SKUs at the top level, inside a suit, and inside a
     * suit nested in a suit. Children of a nested suit whose itemType is not 1 are left out.
     */
    public static ArrayList<CartCouponSummary> getCouponSummaryList(CartResponseShop shop) {
        if (shop == null) {
            return null;
        }
        ArrayList<CartSummary> cartSummaryArrayList = shop.getCartSummary();
        ArrayList<CartCouponSummary> list = new ArrayList<>();
        if (cartSummaryArrayList == null) {
            return list;
        }
        for (CartSummary item : cartSummaryArrayList) {
            if (item == null) {
                continue;
            }
            if (item instanceof CartResponseSuit) {
                CartResponseSuit cartResponseSuit = (CartResponseSuit) item;

                ArrayList<CartSummary> childList = cartResponseSuit.getChildItems();
                String packId = null;
                // Only the top-level suit's itemType decides packId. SKUs inside a nested suit get
                // the outer suit's packId, or null when the outer suit is not of itemType 3.
                if (cartResponseSuit.itemType == 3) {
                    packId = cartResponseSuit.getPackId();
                }
                int size = childList.size();
                for (int i = 0; i < size; i++) {
                    CartSummary cartSummary = childList.get(i);
                    // itemType 1 is taken to mean a SKU; any other child is cast to a suit.
                    if (cartSummary.itemType == 1) {

                        CartResponseSku sku = (CartResponseSku) cartSummary;
                        if (CartBaseTool.isSpecial(sku.getSpecialId(), 7)) {
                            continue;
                        }
                        list.add(createCouponSummary(sku, packId));
                    } else {
                        ArrayList<CartSummary> nestedItems = ((CartResponseSuit) cartSummary).getChildItems();
                        for (CartSummary nestedItem : nestedItems) {
                            if (nestedItem.itemType == 1) {
                                CartResponseSku sku = (CartResponseSku) nestedItem;
                                if (CartBaseTool.isSpecial(sku.getSpecialId(), 7)) {
                                    continue;
                                }
                                list.add(createCouponSummary(sku, packId));
                            }
                        }
                    }
                }

            } else if (item instanceof CartResponseSku) {
                CartResponseSku sku = (CartResponseSku) item;
                if (CartBaseTool.isSpecial(sku.getSpecialId(), 7)) {
                    continue;
                }
                list.add(createCouponSummary(sku, null));
            }
        }
        return list;
    }

    //获取优惠券
    public static ArrayList<CartCouponSummary> getCouponSummaryListAlt(CartResponseShop shop) {
        // Walks the shop the same way as getCouponSummaryList, with the same null and empty
        // results. The only difference is that CartResponseSku is tested before CartResponseSuit,
        // so items that are only one of the two types give the same list.
        if (shop == null) {
            return null;
        }
        ArrayList<CartSummary> cartSummaryArrayList = shop.getCartSummary();
        ArrayList<CartCouponSummary> list = new ArrayList<>();
        if (cartSummaryArrayList == null) {
            return list;
        }
        for (CartSummary item : cartSummaryArrayList) {
            if (item == null) {
                continue;
            }
            if (item instanceof CartResponseSku) {
                CartResponseSku sku = (CartResponseSku) item;
                if (CartBaseTool.isSpecial(sku.getSpecialId(), 7)) {
                    continue;
                }
                list.add(createCouponSummary(sku, null));
            } else if (item instanceof CartResponseSuit) {
                CartResponseSuit cartResponseSuit = (CartResponseSuit) item;

                ArrayList<CartSummary> childList = cartResponseSuit.getChildItems();
                String packId = null;
                // Like the method above, a packId exists only for a top-level suit of itemType 3,
                // and it is passed down to the SKUs of nested suits as well.
                if (cartResponseSuit.itemType == 3) {
                    packId = cartResponseSuit.getPackId();
                }
                int size = childList.size();
                for (int i = 0; i < size; i++) {
                    CartSummary cartSummary = childList.get(i);
                    if (cartSummary.itemType == 1) {
                        CartResponseSku sku = (CartResponseSku) cartSummary;
                        if (CartBaseTool.isSpecial(sku.getSpecialId(), 7)) {
                            continue;
                        }
                        list.add(createCouponSummary(sku, packId));
                    } else {
                        ArrayList<CartSummary> nestedItems = ((CartResponseSuit) cartSummary).getChildItems();
                        for (CartSummary nestedItem : nestedItems) {
                            if (nestedItem.itemType == 1) {
                                CartResponseSku sku = (CartResponseSku) nestedItem;
                                if (CartBaseTool.isSpecial(sku.getSpecialId(), 7)) {
                                    continue;
                                }
                                list.add(createCouponSummary(sku, packId));
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    //统计购物车商品数量,已选数量，添加空白备注数量，飙升中商品，预约商品，限时物品
    public static void statSkusToMta(ArrayList<CartResponseShop> venders, BaseActivity activity, BaseFragment fragment, int syncType) {
        // Counts every SKU, including SKUs inside suits and nested suits, over all shops. Some
        // events are sent only when syncType is 10, and the product notice event is sent only when
        // at least one of its three counts is nonzero.
        if (Log.D) {
            Log.d("CartBusinessGlobalUtils", " statSkuForMta --->  : ");
        }

        // A null or empty shop list returns before any event is sent, including the syncType 10
        // events.
        if (null == venders || 0 == venders.size()) {
            return;
        }

        int size = venders.size(); //店铺数量
        if (Log.D) {
            Log.d("CartBusinessGlobalUtils", " statSkuForMta ---> size : " + size);
        }

        //全部商品数量，已选商品数量, 自营商品数量,pop商品数量
        int skuCount = 0, checkedSkuCount = 0, selfSkuNum = 0, popSkuNum = 0;
        //卡类商品、飙升中商品，预约商品，限时购商品
        int cardNum = 0, soaringCount = 0, reservationCount = 0, flashBuyCount = 0;

        for (CartResponseShop shop : venders) {
            if (null == shop) {
                continue;
            }

            // selfSkuNum and popSkuNum add the quantity of every SKU, checked or not,
            // split by venderType 1. skuCount and checkedSkuCount count entries, not quantities.
            boolean isSelf = shop.venderType == 1;

            ArrayList<CartSummary> itemLists = shop.getCartSummary();
            // A shop with no items adds nothing to any counter.
            if (null == itemLists || 0 == itemLists.size()) {
                continue;
            }

            int itemListsSize = itemLists.size();

            for (int j = 0; j < itemListsSize; j++) {
                CartSummary cartSummary = itemLists.get(j);

                // Null items fail both instanceof tests and reach the last branch, where they are
                // only logged.
                if (cartSummary instanceof CartResponseSku) {
                    CartResponseSku cartResponseSku = (CartResponseSku) cartSummary;

                    skuCount++;
                    if (cartResponseSku.isChecked()) {
                        checkedSkuCount++;
                    }
                    if (isSelf) {
                        selfSkuNum += cartResponseSku.getNum();
                    } else {
                        popSkuNum += cartResponseSku.getNum();
                    }

                    // soaringCount, reservationCount and flashBuyCount count entries, while cardNum adds
                    // quantities.
                    if (CartBaseTool.isSpecial(cartResponseSku.cardSpecialId, 1)) {
                        if (Log.D) {
                            Log.d("CartBusinessGlobalUtils", " statSkuForMta ---> Shopcart_Pay_ProdOnSale_auto : ");
                        }

                        soaringCount++;
                    }
                    if (CartBaseTool.isSpecial(cartResponseSku.getSpecialId(), 3)) {
                        if (Log.D) {
                            Log.d("CartBusinessGlobalUtils", " statSkuForMta ---> Shopcart_Pay_ProdReservation_auto : ");
                        }

                        reservationCount++;
                    }

                    // A SKU with any positive lowest-buy value counts once toward flashBuyCount,
                    // whatever its quantity.
                    if (cartResponseSku.getLowestBuy() > 0) {
                        if (Log.D) {
                            Log.d("CartBusinessGlobalUtils", " statSkuForMta ---> Shopcart_Pay_ProdReservation_auto : ");
                        }

                        flashBuyCount++;
                    }

                    if (CartBaseTool.isSpecial(cartResponseSku.cardSpecialId, 2)) {
                        cardNum += cartResponseSku.getNum();
                    }

                } else if (cartSummary instanceof CartResponseSuit) { //套装
                    CartResponseSuit cartResponseSuit = (CartResponseSuit) cartSummary;
                    ArrayList<CartSummary> suits = cartResponseSuit.getChildItems();
                    // A top-level suit with a null child list is skipped as a whole.
                    if (null == suits) {
                        continue;
                    }

                    int suitChildCount = suits.size();
                    for (int k = 0; k < suitChildCount; k++) {
                        CartSummary child = suits.get(k);
                        if (child.itemType == 1) { //普通
                            CartResponseSku cartResponseSku = (CartResponseSku) child;

                            skuCount++;
                            // As at the nested level below, each SKU's own flag is used.
                            if (cartResponseSku.isChecked()) {
                                checkedSkuCount++;
                            }
                            // In a suit of itemType 3, the suit's quantity multiplies each SKU's
                            // quantity, so a suit quantity of 2 and a SKU quantity of 3 add 6. In
                            // other suits only the SKU quantity is added.
                            if (cartResponseSuit.itemType == 3) {
                                if (isSelf) {
                                    selfSkuNum += cartResponseSuit.getNum() * cartResponseSku.getNum();
                                } else {
                                    popSkuNum += cartResponseSuit.getNum() * cartResponseSku.getNum();
                                }
                            } else {
                                if (isSelf) {
                                    selfSkuNum += cartResponseSku.getNum();
                                } else {
                                    popSkuNum += cartResponseSku.getNum();
                                }
                            }

                            if (CartBaseTool.isSpecial(cartResponseSku.cardSpecialId, 1)) {
                                if (Log.D) {
                                    Log.d("CartBusinessGlobalUtils", " statSkuForMta ---> Shopcart_Pay_ProdOnSale_auto : ");
                                }
                                soaringCount++;
                            }
                            if (CartBaseTool.isSpecial(cartResponseSku.getSpecialId(), 3)) {
                                if (Log.D) {
                                    Log.d("CartBusinessGlobalUtils", " statSkuForMta ---> Shopcart_Pay_ProdReservation_auto : ");
                                }
                                reservationCount++;
                            }
                            if (cartResponseSku.getLowestBuy() > 0) {
                                if (Log.D) {
                                    Log.d("CartBusinessGlobalUtils", " statSkuForMta ---> Shopcart_Pay_ProdReservation_auto : ");
                                }
                                flashBuyCount++;
                            }
                            if (CartBaseTool.isSpecial(cartResponseSku.cardSpecialId, 2)) {
                                cardNum += cartResponseSku.getNum();
                            }
                        } else { //嵌套套装
                            CartResponseSuit nestedSuit = (CartResponseSuit) child;
                            ArrayList<CartSummary> comboList = nestedSuit.getChildItems();
                            // The nested suit's child list is read without a null check, unlike
                            // the top-level suit's list.
                            int nestedCount = comboList.size();
                            for (int m = 0; m < nestedCount; m++) {
                                CartSummary nestedItem = comboList.get(m);
                                if (nestedItem.itemType == 1) {
                                    CartResponseSku cartResponseSku = (CartResponseSku) nestedItem;

                                    skuCount++;
                                    if (cartResponseSku.isChecked()) {
                                        checkedSkuCount++;
                                    }

                                    // The nested suit's own itemType and quantity are used here,
                                    // and the outer suit's quantity is ignored. An outer suit of
                                    // 2, a nested suit of itemType 3 and quantity 3, and a SKU of
                                    // 1 therefore add 3, not 6.
                                    if (nestedSuit.itemType == 3) {
                                        if (isSelf) {
                                            selfSkuNum += nestedSuit.getNum() * cartResponseSku.getNum();
                                        } else {
                                            popSkuNum += nestedSuit.getNum() * cartResponseSku.getNum();
                                        }
                                    } else {
                                        if (isSelf) {
                                            selfSkuNum += cartResponseSku.getNum();
                                        } else {
                                            popSkuNum += cartResponseSku.getNum();
                                        }
                                    }
                                    if (CartBaseTool.isSpecial(cartResponseSku.cardSpecialId, 1)) {
                                        if (Log.D) {
                                            Log.d("CartBusinessGlobalUtils", " statSkuForMta ---> Shopcart_Pay_ProdOnSale_auto : ");
                                        }
                                        soaringCount++;
                                    }
                                    if (CartBaseTool.isSpecial(cartResponseSku.getSpecialId(), 3)) {
                                        if (Log.D) {
                                            Log.d("CartBusinessGlobalUtils", " statSkuForMta ---> Shopcart_Pay_ProdReservation_auto : ");
                                        }
                                        reservationCount++;
                                    }
                                    if (cartResponseSku.getLowestBuy() > 0) {
                                        if (Log.D) {
                                            Log.d("CartBusinessGlobalUtils", " statSkuForMta ---> Shopcart_Pay_ProdReservation_auto : ");
                                        }
                                        flashBuyCount++;
                                    }
                                    if (CartBaseTool.isSpecial(cartResponseSku.cardSpecialId, 2)) {
                                        cardNum += cartResponseSku.getNum();
                                    }
                                }
                            }

                        }
                    }
                } else {
                    // Items that are neither a SKU nor a suit add nothing to the counters.
                    if (Log.D) {
                        Log.d("CartBusinessGlobalUtils", " statSkuForMta ---> nothing : ");
                    }
                }

            }


        }


        // Summary events are sent only for syncType 10. The product notice event below is
        // sent whatever its value.
        if (syncType == 10) {
            if (cardNum > 0) {
                // The card event is sent only when some card-marked SKU quantity was found, with
                // the summed quantity as its value.
                app.cart.core.CartUtil.sendCartEvent(activity, "Shopcart_BlankNote_Auto", "" + cardNum, fragment, "");
            }
            // The format is skuCount_total_selfSkuNum_popSkuNum_checkedSkuCount. For
            // example, 5 entries, 4 + 3 units and 2 checked give "5_7_4_3_2".
            app.cart.core.CartUtil.sendCartEvent(activity, "Shopcart_SKU_Auto", skuCount + "_" + (selfSkuNum + popSkuNum) + "_" + selfSkuNum + "_" + popSkuNum + "_" + checkedSkuCount, fragment, "");

            // Reads two values kept in the shared CartState under keys "1" and "2".
            // TextUtils.isEmpty treats null as empty, so a missing value sends no event.
            String blankNoteAbtest = CartState.getInstance().get("1");
            String proofOfSaleAbtest = CartState.getInstance().get("2");
            if (!TextUtils.isEmpty(blankNoteAbtest)) {
                app.cart.core.CartUtil.sendCartEvent(activity, "Shopcart_BlankNote_ABtestAuto", blankNoteAbtest, fragment, "");
            }
            if (!TextUtils.isEmpty(proofOfSaleAbtest)) {
                app.cart.core.CartUtil.sendCartEvent(activity, "Shopcart_ProductOnSale_ABtestAuto", proofOfSaleAbtest, fragment, "");
            }
        }

        // This return comes after the syncType 10 events, so those have already been sent even
        // when it is taken.
        if (soaringCount == 0 && reservationCount == 0 && flashBuyCount == 0) {
            return;
        }

        // The last field is flashBuyCount with no label, for example
        // "ProdOnSale_2_ProdReservation_0_1".
        String mtaParam = "ProdOnSale_" + soaringCount + "_ProdReservation_" + reservationCount + "_" + flashBuyCount;

        if (Log.D) {
            Log.d("CartBusinessGlobalUtils", " statSkuForMta ---> mtaParam : " + mtaParam);
        }


        // Sent for any syncType, through the same CartUtil.sendCartEvent call as the events above.
        app.cart.core.CartUtil.sendCartEvent(activity, "Shopcart_ProductNotice_auto", mtaParam, fragment, "");
    }


}
