package com.weltetia.global.bundles.cart.tracking;

import android.text.TextUtils;

import app.cart.core.CartUtil;
import app.cart.core.state.CartState;
import app.cart.core.state.base.CartStateMap;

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

/**
 * Cart helpers that build coupon request entries and count SKUs for cart tracking events.
 */
public class CartBusinessGlobalUtils extends CartUtil {

    /**
     * Builds the coupon entry for one SKU. packId is null for a SKU outside a suit of itemType 3.
     * storeId, skuUuid and vskuId are not constructor arguments, so they are copied in afterwards.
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
     * Returns four 0/1 flags joined by "_": any shop with venderType 1, such a shop with hasCoupon
     * 1, fareType 1 on the last venderType 1 shop reached, and a venderType 0 shop below
     * freeFreight that has a checked item. For example "1_0_1_0". An empty list gives "0_0_0_0"; a
     * null list throws. Null shops are skipped.
     */
    public static String buildCouponFlags(ArrayList<CartResponseShop> venderCartResponseShops) {
        boolean hasCoupon = false;
        boolean haveCoupon = false;
        boolean fullShopCoupon = false;
        boolean unChangeVenderNum = false;

        for (CartResponseShop shop : venderCartResponseShops) {
            if (null != shop) {
                // haveCoupon stays true once set, but every venderType 1 shop overwrites
                // fullShopCoupon, so the last such shop reached decides it.
                if (shop.venderType == 1) {
                    boolean isFreeShipping = shop.fareType == 1;
                    unChangeVenderNum = true;
                    if (shop.hasCoupon == 1) {
                        haveCoupon = true;
                    }
                    fullShopCoupon = isFreeShipping;
                }

                // Once one venderType 0 shop has set hasCoupon, later venderType 0 shops are not
                // examined.
                if (shop.venderType == 0 && !hasCoupon) {
                    // A shop counts only when vendorPrice is below freeFreight, for example 80
                    // against 99. An equal or higher price leaves the flag false.
                    boolean needCollect = shop.vendorPrice - shop.freeFreight < 0;

                    if (!needCollect) {
                        hasCoupon = false;
                    } else {
                        boolean checked = false;

                        ArrayList<CartSummary> listTemp = shop.getCartSummary();
                        if (null != listTemp && 0 != listTemp.size()) {
                            for (int j = 0; j < listTemp.size(); j++) {
                                CartSummary cartSummary = listTemp.get(j);
                                // A SKU counts by its own checked flag. A suit of itemType 3
                                // counts by the suit's flag alone. Any other suit counts by its
                                // children, where itemType 1 is read as a SKU and everything else
                                // as a suit.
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

                                    for (int k = 0; k < listStore.size(); k++) {
                                        CartSummary summary = listStore.get(k);
                                        if (summary.itemType == 1) {
                                            if (((CartResponseSku) summary).isChecked()) {
                                                checked = true;
                                                // This break leaves only the child loop. The outer
                                                // loop keeps going, but checked cannot go back to
                                                // false.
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

                // The loop stops once both flags are known. venderType 1 shops after this point
                // are not read, so haveCoupon and fullShopCoupon reflect only the shops before it.
                if (unChangeVenderNum && hasCoupon) {
                    break;
                }
            }
        }


        return (unChangeVenderNum ? "1" : "0") + "_" + (haveCoupon ? "1" : "0") + "_" + (fullShopCoupon ? "1" : "0") + "_" + (!hasCoupon ? "0" : "1");
    }

    /**
     * Returns coupon entries for every SKU in the shop, in cart order, going at most two levels
     * into suits. SKUs where isSpecial(specialId, 7) holds are left out. A null shop gives null,
     * not an empty list.
     */
    public static ArrayList<CartCouponSummary> getCouponSummaryList(CartResponseShop ve) {
        if (ve == null) {
            return null;
        }
        ArrayList<CartSummary> cartSummaryArrayList = ve.getCartSummary();
        ArrayList<CartCouponSummary> list = new ArrayList<>();
        if (cartSummaryArrayList == null) {
            return list;
        }
        for (CartSummary c : cartSummaryArrayList) {
            if (c == null) {
                continue;
            }
            if (c instanceof CartResponseSuit) {
                CartResponseSuit cartResponseSuit = (CartResponseSuit) c;

                ArrayList<CartSummary> childList = cartResponseSuit.getChildItems();
                String packId = null;
                // Only a suit of itemType 3 supplies a packId. SKUs inside a nested suit inherit
                // the outer suit's packId.
                if (cartResponseSuit.itemType == 3) {
                    packId = cartResponseSuit.getPackId();
                }
                int size = childList.size();
                for (int i = 0; i < size; i++) {
                    CartSummary cartSummary = childList.get(i);
                    if (cartSummary.itemType == 1) {

                        CartResponseSku skuTemp = (CartResponseSku) cartSummary;
                        if (CartBaseTool.isSpecial(skuTemp.getSpecialId(), 7)) {
                            continue;
                        }
                        list.add(createCouponSummary(skuTemp, packId));
                    } else {
                        // Children of the nested suit that are not itemType 1 are not descended
                        // into.
                        ArrayList<CartSummary> childs = ((CartResponseSuit) cartSummary).getChildItems();
                        for (CartSummary s : childs) {
                            if (s.itemType == 1) {
                                CartResponseSku skuTemp = (CartResponseSku) s;
                                if (CartBaseTool.isSpecial(skuTemp.getSpecialId(), 7)) {
                                    continue;
                                }
                                list.add(createCouponSummary(skuTemp, packId));
                            }
                        }
                    }
                }

            } else if (c instanceof CartResponseSku) {
                CartResponseSku skuTemp = (CartResponseSku) c;
                if (CartBaseTool.isSpecial(skuTemp.getSpecialId(), 7)) {
                    continue;
                }
                list.add(createCouponSummary(skuTemp, null));
            }
        }
        return list;
    }

    //获取优惠券
    public static ArrayList<CartCouponSummary> getCouponSummaryListAlt(CartResponseShop ve) {
        if (ve == null) {
            return null;
        }
        ArrayList<CartSummary> cartSummaryArrayList = ve.getCartSummary();
        ArrayList<CartCouponSummary> list = new ArrayList<>();
        if (cartSummaryArrayList == null) {
            return list;
        }
        for (CartSummary c : cartSummaryArrayList) {
            if (c == null) {
                continue;
            }
            if (c instanceof CartResponseSku) {
                CartResponseSku skuTemp = (CartResponseSku) c;
                if (CartBaseTool.isSpecial(skuTemp.getSpecialId(), 7)) {
                    continue;
                }
                list.add(createCouponSummary(skuTemp, null));
            } else if (c instanceof CartResponseSuit) {
                CartResponseSuit cartResponseSuit = (CartResponseSuit) c;

                ArrayList<CartSummary> childList = cartResponseSuit.getChildItems();
                String packId = null;
                if (cartResponseSuit.itemType == 3) {
                    packId = cartResponseSuit.getPackId();
                }
                int size = childList.size();
                for (int i = 0; i < size; i++) {
                    CartSummary cartSummary = childList.get(i);
                    if (cartSummary.itemType == 1) {
                        CartResponseSku skuTemp = (CartResponseSku) cartSummary;
                        if (CartBaseTool.isSpecial(skuTemp.getSpecialId(), 7)) {
                            continue;
                        }
                        list.add(createCouponSummary(skuTemp, packId));
                    } else {
                        ArrayList<CartSummary> childs = ((CartResponseSuit) cartSummary).getChildItems();
                        for (CartSummary s : childs) {
                            if (s.itemType == 1) {
                                CartResponseSku skuTemp = (CartResponseSku) s;
                                if (CartBaseTool.isSpecial(skuTemp.getSpecialId(), 7)) {
                                    continue;
                                }
                                list.add(createCouponSummary(skuTemp, packId));
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    //统计购物车商品数量,已选数量，添加空白备注数量，飙升中商品，预约商品，限时物品
    public static void statSkusToMta(ArrayList<CartResponseShop> venders, BaseActivity activity, BaseFragment fragment, int initPageRequest) {
        if (Log.D) {
            Log.d("CartBusinessGlobalUtils", " statSkuForMta --->  : ");
        }

        if (null == venders || 0 == venders.size()) {
            return;
        }

        int size = venders.size(); //店铺数量
        if (Log.D) {
            Log.d("CartBusinessGlobalUtils", " statSkuForMta ---> size : " + size);
        }

        //全部商品数量，已选商品数量, 自营商品数量,pop商品数量
        int skunumall = 0, skusumallchecked = 0, skuselfchecked = 0, skupopchecked = 0;
        //卡类商品、飙升中商品，预约商品，限时购商品
        int cardnum = 0, soardnum = 0, ordernum = 0, flashbuynum = 0;

        for (CartResponseShop shop : venders) {
            if (null == shop) {
                continue;
            }

            // skuselfchecked and skupopchecked add the quantity of every SKU, checked or not,
            // split by venderType 1. skunumall and skusumallchecked count entries, not quantities.
            boolean isSelf = shop.venderType == 1;

            ArrayList<CartSummary> itemLists = shop.getCartSummary();
            if (null == itemLists || 0 == itemLists.size()) {
                continue;
            }

            int itemListsSize = itemLists.size();

            for (int j = 0; j < itemListsSize; j++) {
                CartSummary cartSummary = itemLists.get(j);

                if (cartSummary instanceof CartResponseSku) {
                    CartResponseSku cartResponseSku = (CartResponseSku) cartSummary;

                    skunumall++;
                    if (cartResponseSku.isChecked()) {
                        skusumallchecked++;
                    }
                    if (isSelf) {
                        skuselfchecked += cartResponseSku.getNum();
                    } else {
                        skupopchecked += cartResponseSku.getNum();
                    }

                    // soardnum, ordernum and flashbuynum count entries, while cardnum adds
                    // quantities.
                    if (CartBaseTool.isSpecial(cartResponseSku.cardSpecialId, 1)) {
                        if (Log.D) {
                            Log.d("CartBusinessGlobalUtils", " statSkuForMta ---> Shopcart_Pay_ProdOnSale_auto : ");
                        }

                        soardnum++;
                    }
                    if (CartBaseTool.isSpecial(cartResponseSku.getSpecialId(), 3)) {
                        if (Log.D) {
                            Log.d("CartBusinessGlobalUtils", " statSkuForMta ---> Shopcart_Pay_ProdReservation_auto : ");
                        }

                        ordernum++;
                    }

                    if (cartResponseSku.getLowestBuy() > 0) {
                        if (Log.D) {
                            Log.d("CartBusinessGlobalUtils", " statSkuForMta ---> Shopcart_Pay_ProdReservation_auto : ");
                        }

                        flashbuynum++;
                    }

                    if (CartBaseTool.isSpecial(cartResponseSku.cardSpecialId, 2)) {
                        cardnum += cartResponseSku.getNum();
                    }

                } else if (cartSummary instanceof CartResponseSuit) { //套装
                    CartResponseSuit cartResponseSuit = (CartResponseSuit) cartSummary;
                    ArrayList<CartSummary> suits = cartResponseSuit.getChildItems();
                    if (null == suits) {
                        continue;
                    }

                    int size_suits = suits.size();
                    for (int k = 0; k < size_suits; k++) {
                        CartSummary summaryTemp = suits.get(k);
                        if (summaryTemp.itemType == 1) { //普通
                            CartResponseSku cartResponseSku = (CartResponseSku) summaryTemp;

                            skunumall++;
                            // As at the nested level below, each SKU's own flag is used.
                            if (cartResponseSku.isChecked()) {
                                skusumallchecked++;
                            }
                            // For a suit of itemType 3 the quantity is suit count times SKU count,
                            // for example 2 × 3 = 6. For other suits the SKU count is used alone.
                            if (cartResponseSuit.itemType == 3) {
                                if (isSelf) {
                                    skuselfchecked += cartResponseSuit.getNum() * cartResponseSku.getNum();
                                } else {
                                    skupopchecked += cartResponseSuit.getNum() * cartResponseSku.getNum();
                                }
                            } else {
                                if (isSelf) {
                                    skuselfchecked += cartResponseSku.getNum();
                                } else {
                                    skupopchecked += cartResponseSku.getNum();
                                }
                            }

                            if (CartBaseTool.isSpecial(cartResponseSku.cardSpecialId, 1)) {
                                if (Log.D) {
                                    Log.d("CartBusinessGlobalUtils", " statSkuForMta ---> Shopcart_Pay_ProdOnSale_auto : ");
                                }
                                soardnum++;
                            }
                            if (CartBaseTool.isSpecial(cartResponseSku.getSpecialId(), 3)) {
                                if (Log.D) {
                                    Log.d("CartBusinessGlobalUtils", " statSkuForMta ---> Shopcart_Pay_ProdReservation_auto : ");
                                }
                                ordernum++;
                            }
                            if (cartResponseSku.getLowestBuy() > 0) {
                                if (Log.D) {
                                    Log.d("CartBusinessGlobalUtils", " statSkuForMta ---> Shopcart_Pay_ProdReservation_auto : ");
                                }
                                flashbuynum++;
                            }
                            if (CartBaseTool.isSpecial(cartResponseSku.cardSpecialId, 2)) {
                                cardnum += cartResponseSku.getNum();
                            }
                        } else { //嵌套套装
                            CartResponseSuit suitTemp = (CartResponseSuit) summaryTemp;
                            ArrayList<CartSummary> comboList = suitTemp.getChildItems();
                            int size_comboList = comboList.size();
                            for (int k1 = 0; k1 < size_comboList; k1++) {
                                CartSummary summary1 = comboList.get(k1);
                                if (summary1.itemType == 1) {
                                    CartResponseSku cartResponseSku = (CartResponseSku) summary1;

                                    skunumall++;
                                    if (cartResponseSku.isChecked()) {
                                        skusumallchecked++;
                                    }

                                    // The multiplier is only the inner suit's count; the outer
                                    // suit's count is not applied. For example, outer 2, inner 3
                                    // and SKU 1 adds 3.
                                    if (suitTemp.itemType == 3) {
                                        if (isSelf) {
                                            skuselfchecked += suitTemp.getNum() * cartResponseSku.getNum();
                                        } else {
                                            skupopchecked += suitTemp.getNum() * cartResponseSku.getNum();
                                        }
                                    } else {
                                        if (isSelf) {
                                            skuselfchecked += cartResponseSku.getNum();
                                        } else {
                                            skupopchecked += cartResponseSku.getNum();
                                        }
                                    }
                                    if (CartBaseTool.isSpecial(cartResponseSku.cardSpecialId, 1)) {
                                        if (Log.D) {
                                            Log.d("CartBusinessGlobalUtils", " statSkuForMta ---> Shopcart_Pay_ProdOnSale_auto : ");
                                        }
                                        soardnum++;
                                    }
                                    if (CartBaseTool.isSpecial(cartResponseSku.getSpecialId(), 3)) {
                                        if (Log.D) {
                                            Log.d("CartBusinessGlobalUtils", " statSkuForMta ---> Shopcart_Pay_ProdReservation_auto : ");
                                        }
                                        ordernum++;
                                    }
                                    if (cartResponseSku.getLowestBuy() > 0) {
                                        if (Log.D) {
                                            Log.d("CartBusinessGlobalUtils", " statSkuForMta ---> Shopcart_Pay_ProdReservation_auto : ");
                                        }
                                        flashbuynum++;
                                    }
                                    if (CartBaseTool.isSpecial(cartResponseSku.cardSpecialId, 2)) {
                                        cardnum += cartResponseSku.getNum();
                                    }
                                }
                            }

                        }
                    }
                } else {
                    if (Log.D) {
                        Log.d("CartBusinessGlobalUtils", " statSkuForMta ---> nothing : ");
                    }
                }

            }


        }


        // Summary events are sent only for initPageRequest 10. The product notice event below is
        // sent whatever its value.
        if (initPageRequest == 10) {
            if (cardnum > 0) {
                app.cart.core.CartUtil.sendCartEvent(activity, "Shopcart_BlankNote_Auto", "" + cardnum, fragment, "");
            }
            // The format is skunumall_total_skuselfchecked_skupopchecked_skusumallchecked. For
            // example, 5 entries, 4 + 3 units and 2 checked give "5_7_4_3_2".
            app.cart.core.CartUtil.sendCartEvent(activity, "Shopcart_SKU_Auto", skunumall + "_" + (skuselfchecked + skupopchecked) + "_" + skuselfchecked + "_" + skupopchecked + "_" + skusumallchecked, fragment, "");

            // State keys "1" and "2" hold the test values. A null or empty value sends no event.
            String blankNoteAbtest = ((CartStateMap) CartState.getInstance()).get("1");
            String proofOfSaleAbtest = ((CartStateMap) CartState.getInstance()).get("2");
            if (!TextUtils.isEmpty(blankNoteAbtest)) {
                app.cart.core.CartUtil.sendCartEvent(activity, "Shopcart_BlankNote_ABtestAuto", blankNoteAbtest, fragment, "");
            }
            if (!TextUtils.isEmpty(proofOfSaleAbtest)) {
                app.cart.core.CartUtil.sendCartEvent(activity, "Shopcart_ProductOnSale_ABtestAuto", proofOfSaleAbtest, fragment, "");
            }
        }

        // Nothing is sent when all three counters are 0.
        if (soardnum == 0 && ordernum == 0 && flashbuynum == 0) {
            return;
        }

        // The last field is flashbuynum with no label, for example
        // "ProdOnSale_2_ProdReservation_0_1".
        String mtaParam = "ProdOnSale_" + soardnum + "_ProdReservation_" + ordernum + "_" + flashbuynum;

        if (Log.D) {
            Log.d("CartBusinessGlobalUtils", " statSkuForMta ---> mtaParam : " + mtaParam);
        }


        app.cart.core.CartUtil.sendCartEvent(activity, "Shopcart_ProductNotice_auto", mtaParam, fragment, "");
    }


}
