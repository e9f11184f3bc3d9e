/*
 * Flattens a cart response tree of shops, items, packs and nested packs into one row list held in
 * a CartUniformResult, and reads or writes the selection kept in the CartState singleton.
 * flattenCart walks each shop, appending its row and then its items. Skus get extra rows from
 * addSkuExtras, while packs go through treeToLineForPack, which recurses into nested packs and
 * calls addSkuExtras for each sku child. Every row appended to allDatas is paired with one mGroup
 * entry, so both lists stay index-aligned. selectShop is the only method here that writes the
 * CartState selection maps.
 */
package app.cart.parse;

import app.cart.core.CartUtil;
import app.cart.core.bean.CartCardListBean;
import app.cart.core.bean.CartCountBean;
import app.cart.core.bean.CartDisplayFlags;
import app.cart.core.bean.CartIndexBean;
import app.cart.core.bean.CartTextBean;
import app.cart.core.state.CartState;

import android.text.TextUtils;

import com.weltetia.common.cart.CartBaseTool;
import com.weltetia.common.cart.CartUniformResult;
import com.weltetia.common.entity.cart.CartCard;
import com.weltetia.common.entity.cart.CartConfigCards;
import com.weltetia.common.entity.cart.CartExtrasLocOrBeanScore;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartPromotion;
import com.weltetia.common.entity.cart.CartRecCoupon;
import com.weltetia.common.entity.cart.CartResonseYBSelected;
import com.weltetia.common.entity.cart.CartResponseGift;
import com.weltetia.common.entity.cart.CartResponseInfo;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.entity.cart.CartSummary;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.sdk.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 购物车树转线
 */
public class CartLineParser {

	/**
	 * Appends a CartIndexBean row of the given type to the current group and counts it in
	 * currentPosition. Callers use type 2 to close a sku's extras or a pack footer, type 3 between
	 * extra groups, type 4 between shop items and before the shop's closing text, and type 5 after
	 * each shop.
	 */
	private static void addSpacer(int type, CartUniformResult uniformResult) {
		CartIndexBean spacerBean = new CartIndexBean(type);
		uniformResult.allDatas.add(spacerBean);
		uniformResult.currentPosition++;
		uniformResult.mGroup.add(uniformResult.group);
	}

	/**
	 * Returns the shops that are flagged isBelowMoney and hold at least one checked sku, in the
	 * order they first appear. Skus are searched at three depths: directly under the shop, as sku
	 * children of a pack, and as sku children of a pack nested in a pack. The contains check keeps
	 * each shop in the list at most once.
	 */
	public static List<CartResponseShop> getBelowMoneyShops(CartResponseInfo responseInfo) {
		List<CartResponseShop> belowMoneyShops = new ArrayList<>();
		ArrayList<CartResponseShop> cartResponseShops = responseInfo.getCartResponseShops();
		if (cartResponseShops == null) {
			return belowMoneyShops;
		}
		for (CartResponseShop cartResponseShop : cartResponseShops) {
			if (cartResponseShop == null) {
				continue;
			}
			ArrayList<? extends CartSummary> itemArray = cartResponseShop.getCartSummary();
			for (Object summary : itemArray) {
				if (summary instanceof CartResponseSku) {
					//普通商品
					CartResponseSku cartResponseSku = (CartResponseSku) summary;
					if (cartResponseSku.isChecked() && cartResponseShop.isBelowMoney()) {
						//选中并且是低于起送价的商品
						if (!belowMoneyShops.contains(cartResponseShop)) {
							belowMoneyShops.add(cartResponseShop);
						}
					}
				} else if (summary instanceof CartResponseSuit) {
					//组合购
					CartResponseSuit cartResponseSuit = (CartResponseSuit)summary;
					// A pack with null children counts as having none, so it adds nothing.
					int size = cartResponseSuit.getChildItems() == null ? 0 : cartResponseSuit.getChildItems().size();
					for (int j = 0; j < size; j++) {
						CartSummary item = cartResponseSuit.getChildItems().get(j);
						// itemType 1 marks a sku child; every other child type is cast to
						// CartResponseSuit and searched one level deeper.
						if (item.itemType == 1) {
							CartResponseSku cartResponseSku = (CartResponseSku) item;
							if (cartResponseSku.isChecked() && cartResponseShop.isBelowMoney()) {
								//选中并且是低于起送价的商品
								if (!belowMoneyShops.contains(cartResponseShop)) {
									belowMoneyShops.add(cartResponseShop);
								}
							}
						} else {
							//组合套装
							CartResponseSuit nestedSuit = (CartResponseSuit) item;
							ArrayList<CartSummary> childItems = nestedSuit.getChildItems();
							if (childItems != null) {
								int count = childItems.size();
								for (int k = 0; k < count; k++) {
									CartSummary nestedItem = childItems.get(k);
									// At this depth only sku children are checked; packs nested
									// any deeper are not visited.
									if (nestedItem.itemType == 1) {
										CartResponseSku cartResponseSku = (CartResponseSku)nestedItem;
										if (cartResponseSku.isChecked() && cartResponseShop.isBelowMoney()) {
											//选中并且是低于起送价的商品
											if (!belowMoneyShops.contains(cartResponseShop)) {
												belowMoneyShops.add(cartResponseShop);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return belowMoneyShops;
	}

	/**
	 * Same three-level walk as getBelowMoneyShops, but it ignores isBelowMoney and returns every
	 * shop holding a checked sku, each once. A null response or a null shop list yields an empty
	 * list.
	 */
	public static List<CartResponseShop> getCheckedShops(CartResponseInfo responseInfo) {
		List<CartResponseShop> checkedShops = new ArrayList<CartResponseShop>();
		if (responseInfo == null) {
			return checkedShops;
		}
		ArrayList<CartResponseShop> cartResponseShops = responseInfo.getCartResponseShops();
		if (cartResponseShops == null) {
			return checkedShops;
		}
		for (CartResponseShop cartResponseShop : cartResponseShops) {
			if (cartResponseShop == null) {
				continue;
			}
			ArrayList<? extends CartSummary> itemArray = cartResponseShop.getCartSummary();
			for (Object summary : itemArray) {
				if (summary instanceof CartResponseSku) {
					//普通商品
					CartResponseSku cartResponseSku = (CartResponseSku) summary;
					if (cartResponseSku.isChecked() && !checkedShops.contains(cartResponseShop)) {
						checkedShops.add(cartResponseShop);
					}
				} else if (summary instanceof CartResponseSuit) {
					//组合购
					CartResponseSuit cartResponseSuit = (CartResponseSuit)summary;
					int size = cartResponseSuit.getChildItems() == null ? 0 : cartResponseSuit.getChildItems().size();
					for (int j = 0; j < size; j++) {
						CartSummary item = cartResponseSuit.getChildItems().get(j);
						if (item.itemType == 1) {
							CartResponseSku cartResponseSku = (CartResponseSku) item;
							if (cartResponseSku.isChecked() && !checkedShops.contains(cartResponseShop)) {
								checkedShops.add(cartResponseShop);
							}
						} else {
							//套装
							CartResponseSuit nestedSuit = (CartResponseSuit) item;
							ArrayList<CartSummary> childItems = nestedSuit.getChildItems();
							if (childItems != null) {
								int count = childItems.size();
								for (int k = 0; k < count; k++) {
									CartSummary nestedItem = childItems.get(k);
									if (nestedItem.itemType == 1) {
										CartResponseSku cartResponseSku = (CartResponseSku)nestedItem;
										if (cartResponseSku.isChecked() && !checkedShops.contains(cartResponseShop)) {
											checkedShops.add(cartResponseShop);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return checkedShops;
	}

	/**
	 * Prunes the shop list in place. With isAddPrice true it keeps only skus that have a non-empty
	 * addPriceStr and drops every pack; with false it keeps only skus with an empty addPriceStr
	 * and keeps all packs. A shop left with no items is removed as well.
	 */
	public static void filterShopsByAddPrice(ArrayList<CartResponseShop> shops, boolean isAddPrice) {
		Iterator<CartResponseShop> shopIterator = shops.iterator();
		while (shopIterator.hasNext()) {
			CartResponseShop cartResponseShop = shopIterator.next();
			// Removal goes through the iterator so the list can shrink while it is being walked
			// without a concurrent modification error.
			Iterator<? extends CartSummary> iterator = cartResponseShop.getCartSummary().iterator();
			while (iterator.hasNext()) {
				CartSummary summary = iterator.next();
				if (summary instanceof CartResponseSku) {
					//普通商品
					CartResponseSku cartResponseSku = (CartResponseSku) summary;
					String addPriceStr = cartResponseSku.getAddPriceStr();
					int addPriceType = CartConstant.ADD_PRICE_TYPE;
					// The sku is removed when isAddPrice disagrees with "has add-price text".
					// Example: isAddPrice true and an empty addPriceStr gives true != false, so
					// the sku is dropped; isAddPrice false with an empty string gives false !=
					// false, so it stays.
					if (isAddPrice != !TextUtils.isEmpty(addPriceStr)) {
						iterator.remove();
					}
				} else {
					//组合购
					if (isAddPrice) {
						iterator.remove();
					}
				}
			}
			// Reads the shop's summary again after the removals, so a shop whose every item was
			// dropped is itself removed.
			if (cartResponseShop.getCartSummary().isEmpty()) {
				shopIterator.remove();
			}
		}
	}

	/**
	 * Appends the extra rows that follow one sku row. Ten conditions are packed into a bit mask,
	 * and the bits are visited in ascending order, so the order of the flag array fixes the
	 * on-screen order of the extra groups. Each group that emits rows is followed by a type 3
	 * spacer, and a type 2 spacer closes the block. If no condition holds, nothing at all is
	 * appended. Each emitted row gets parentPosition set to skuPosition.
	 */
	private static void addSkuExtras(CartResponseSku cartResponseSku, CartDisplayFlags flags, int skuPosition, CartUniformResult uniformResult) {
		ArrayList<CartResonseYBSelected> canSelectYBs = cartResponseSku.getYbSkus();
		ArrayList<CartResponseSku> giftPackingSkus = cartResponseSku.giftPackings;
		ArrayList<CartResponseGift> freeGifts = cartResponseSku.getMustGifts();
		ArrayList<CartResponseGift> affixes = cartResponseSku.getAffixes();
		// More than one selectable promotion is needed before the chosen promotion is shown as a
		// row.
		ArrayList<? extends CartPromotion> canSelectPromotions = cartResponseSku.getCanSelectPromotions();
		CartPromotion jBeanPromotion = cartResponseSku.getJBeanPromotion();
		ArrayList<String> jdCoupons = cartResponseSku.getJdCoupons();
		ArrayList<CartResponseSku> servicePlusSkus = cartResponseSku.getServicePlus();

		//插入多促项
		boolean isNeedShowDuocu = (canSelectPromotions != null && canSelectPromotions.size() > 1);
		//插入异步商品项
		boolean isAsyncSku = (canSelectYBs != null && canSelectYBs.size() > 0);
		//插入礼品包装项
		boolean isGiftPacking = (giftPackingSkus != null && giftPackingSkus.size() > 0);
		//插入到家项
		boolean isLocName = !TextUtils.isEmpty(cartResponseSku.getLocName());

		//插入服务+项
		boolean isServicePlus = servicePlusSkus != null && servicePlusSkus.size() > 0;
		// The flags below hold only when their list has at least one entry or their text is
		// non-empty, so every case reached in the switch has data to emit.
		Log.d("CartParseUtil", "isServicePlus:" + isServicePlus);
		//插入赠品项
		boolean isFreeGift = (freeGifts != null && freeGifts.size() > 0);
		//显示京豆
		boolean isBeanScore = !TextUtils.isEmpty(cartResponseSku.getBeanScore());
		//插入平台优惠券
		boolean isJdCoupon = jdCoupons != null && jdCoupons.size() > 0;
		//配件
		boolean isAffix = (affixes != null && affixes.size() > 0);
		//JBean
		boolean isJbeanPromotion = (jBeanPromotion != null && jBeanPromotion.id > 0);

		// 每一项对应一个标志位，按位序插入
		int extraMask = 0;
		// Flag i becomes bit i of extraMask, and that bit order is also the row order. For example
		// duocu plus free gifts sets bits 0 and 5, so extraMask = 1 + 32 = 33, and the promotion
		// row comes before the gift rows.
		boolean[] extraFlags = new boolean[]{isNeedShowDuocu, isAsyncSku, isGiftPacking, isLocName,
				isServicePlus, isFreeGift, isBeanScore, isJdCoupon, isAffix, isJbeanPromotion};
		for (int i = 0; i < extraFlags.length; i++) {
			if (extraFlags[i]) {
				extraMask |= (1 << i);
			}
		}
		// Only bits 0 to 9 can be set, so the mask stays below 1024 and is positive exactly when
		// some condition holds.
		if (extraMask > 0) {
			// CartBaseTool.isSpecial is asked about each bit index. Indexes 0 to 9 match the flag
			// array, and any other index falls to default, which emits nothing and adds no spacer.
			for (int i = 0; i < 32; i++) {
				if (CartBaseTool.isSpecial(extraMask, i)) {
					// needSpacer decides whether a type 3 spacer follows this group of extra rows.
					// It is cleared when the group produced no row.
					boolean needSpacer = true;
					switch (i) {
						case 0:
							//多促（展示是哪一个促销）
							CartPromotion promotion = CartUtil.findSelectedPromotion(canSelectPromotions);
							// findSelectedPromotion may return null; then neither the promotion
							// row nor its spacer is added.
							if (promotion != null) {
								promotion.parentPosition = skuPosition;
								promotion.cartBeanType = 7;
								uniformResult.allDatas.add(promotion);
								uniformResult.currentPosition++;
								uniformResult.mGroup.add(uniformResult.group);
							} else {
								needSpacer = false;
							}
							break;

						case 1:
							//异步
							int size = canSelectYBs.size();
							// Each selected item becomes its own row, with giftNo holding its
							// index in canSelectYBs.
							for (int j = 0; j < size; j++) {
								Log.d("CartParseUtil", " onEnd ---> CartResonseYBSelected : ");
								CartResonseYBSelected ybSelected = canSelectYBs.get(j);
								ybSelected.parentPosition = skuPosition;
								ybSelected.giftNo = j;
								uniformResult.allDatas.add(ybSelected);
								uniformResult.currentPosition++;
								uniformResult.mGroup.add(uniformResult.group);
							}
							needSpacer = size > 0;
							break;
						case 2:
							// Only the first gift packing sku is shown, even when the list holds
							// more than one; the spacer after it is kept.
							CartResponseSku giftPackingSku = giftPackingSkus.get(0);
							giftPackingSku.parentPosition = skuPosition;
							giftPackingSku.cartBeanType = 10;
							uniformResult.allDatas.add(giftPackingSku);
							uniformResult.currentPosition++;
							uniformResult.mGroup.add(uniformResult.group);
							break;
						case 3:
							//插入到家项
							if (isLocName) {
								// The location row is a new bean holding only parentPosition and
								// cartBeanType 15.
								CartExtrasLocOrBeanScore extrasLocOrBeanScore = new CartExtrasLocOrBeanScore();
								extrasLocOrBeanScore.parentPosition = skuPosition;
								extrasLocOrBeanScore.cartBeanType = 15;
								uniformResult.allDatas.add(extrasLocOrBeanScore);
								uniformResult.currentPosition++;
								uniformResult.mGroup.add(uniformResult.group);
							} else {
								needSpacer = false;
							}
							break;
						case 4:
							//服务+
							if (isServicePlus) {
								int no = 0;
								// Service-plus skus are numbered from 0 through giftNo in list
								// order, with no spacer between them.
								for (CartResponseSku servicePlusSku : servicePlusSkus) {
									servicePlusSku.parentPosition = skuPosition;
									servicePlusSku.cartBeanType = 19;
									servicePlusSku.giftNo = no;
									uniformResult.allDatas.add(servicePlusSku);
									uniformResult.currentPosition++;
									uniformResult.mGroup.add(uniformResult.group);
									no++;
								}
							} else {
								needSpacer = false;
							}
							break;
						case 5:
							//赠品
							if (isFreeGift) {
								int count = freeGifts.size();
								for (int j = 0; j < count; j++) {
									CartResponseGift giftItem = freeGifts.get(j);
									giftItem.parentPosition = skuPosition;
									giftItem.cartBeanType = 5;
									giftItem.giftNo = j;
									uniformResult.allDatas.add(giftItem);
									uniformResult.currentPosition++;
									uniformResult.mGroup.add(uniformResult.group);

									// Spacers go between free gifts only; the spacer after the
									// last gift comes from needSpacer below.
									if (j < count - 1) {
										// Spacers go between gifts here and the last one comes
										// from needSpacer. Example: three gifts give gift, spacer,
										// gift, spacer, gift, spacer.
										addSpacer(3, uniformResult);
									}
								}
								needSpacer = count > 0;
							} else {
								needSpacer = false;
							}
							break;
						case 6:
							//京豆文案
							if (isBeanScore) {
								CartExtrasLocOrBeanScore beanScoreBean = new CartExtrasLocOrBeanScore();
								beanScoreBean.parentPosition = skuPosition;
								beanScoreBean.cartBeanType = 16;
								uniformResult.allDatas.add(beanScoreBean);
								uniformResult.currentPosition++;
								uniformResult.mGroup.add(uniformResult.group);
							} else {
								needSpacer = false;
							}
							break;
						case 7:
							//平台优惠券
							if (isJdCoupon) {
								int count = jdCoupons.size();
								// One row per coupon entry; lineNo holds the entry's index, and no
								// spacers go between these rows.
								for (int j = 0; j < count; j++) {
									CartExtrasLocOrBeanScore jdCouponBean = new CartExtrasLocOrBeanScore();
									jdCouponBean.parentPosition = skuPosition;
									jdCouponBean.cartBeanType = 17;
									jdCouponBean.lineNo = j;
									uniformResult.allDatas.add(jdCouponBean);
									uniformResult.currentPosition++;
									uniformResult.mGroup.add(uniformResult.group);
								}
								needSpacer = count > 0;
							} else {
								needSpacer = false;
							}
							break;

						case 8:
							//配件(赠品)
							if (isAffix) {
								int count = affixes.size();
								// Affix rows use type 6 and number from 0 through giftNo, with a
								// single spacer after the whole group.
								for (int j = 0; j < count; j++) {
									CartResponseGift affixItem = affixes.get(j);
									affixItem.parentPosition = skuPosition;
									affixItem.cartBeanType = 6;
									affixItem.giftNo = j;
									uniformResult.allDatas.add(affixItem);
									uniformResult.currentPosition++;
									uniformResult.mGroup.add(uniformResult.group);
								}
								needSpacer = count > 0;
							} else {
								needSpacer = false;
							}
							break;
						case 9:
							//JPromotion文案
							if (isJbeanPromotion) {
								// The sku's own promotion object is tagged and added as the row,
								// so its parentPosition and cartBeanType are rewritten on every
								// flatten.
								jBeanPromotion.parentPosition = skuPosition;
								jBeanPromotion.cartBeanType = 8;
								uniformResult.allDatas.add(jBeanPromotion);
								uniformResult.currentPosition++;
								uniformResult.mGroup.add(uniformResult.group);
							}
							break;
						default:
							needSpacer = false;
							break;
					}
					if (needSpacer) {
						//添加间隔项
						addSpacer(3, uniformResult);
					}
				}
			}
			// Closing spacer for the sku's extras block; it is added only when at least one extra
			// condition held.
			addSpacer(2, uniformResult);
		}
	}
	/**
	 * 是否店铺被全选
	 */
	public static boolean isAllShopsSelected(ArrayList<CartResponseShop> shops) {
		// An empty or null list counts as not selected; otherwise every shop must pass
		// isShopSelected.
		if (!(shops != null && shops.size() != 0)) {
			return false;
		}
		for (CartResponseShop shop : shops) {
			if (!isShopSelected(shop)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 是否被选中
	 * @param selected 商品/组合
	 * @param item 商品/组合
	 */
	public static boolean isExistSelectedPack(CartPackSummary selected, CartSummary item) {

		// Decides whether item is selected inside the pack selected. If the pack id has an entry
		// in the selected pack map, a null item means yes, and otherwise the stored pack's direct
		// children are searched, skus by skuId and packs by packId. If there is no entry, a null
		// item means no, and otherwise the item alone is looked up in the sku map or the pack map.
		// An empty packId always gives false.
		if (selected == null) {
			return false;
		}
		CartPackSummary packSummary = null;
		String packId = selected.getPackId();
		if (TextUtils.isEmpty(packId)) {
			return false;
		}

		packSummary = CartState.getInstance().getSelectedPackMap().get(packId);
		if (packSummary == null) {

			if (item == null) {
				return false;
			}
			if (item.itemType == 1) {
				String skuId = ((CartSkuSummary) item).getSkuId();
				if (!TextUtils.isEmpty(skuId) && CartState.getInstance().getSelectedSkuMap().containsKey(skuId)) {
					return true;
				}
			} else {
				if (!TextUtils.isEmpty(((CartPackSummary) item).getPackId()) && CartState.getInstance().getSelectedPackMap().containsKey(((CartPackSummary) item).getPackId())) {
					return true;
				}
			}
		} else {
			// With the pack stored and no child to test, being in the map is enough.
			if (item == null) {
				return true;
			}
			ArrayList<CartSummary> childItems = packSummary.getChildItems();
			if (childItems != null) {
				for (int i = 0; i < childItems.size(); i++) {
					CartSummary subItem = childItems.get(i);
					// A sku item only matches sku children and a pack item only matches pack
					// children, so a sku and a pack sharing an id never match.
					if (subItem.itemType == 1) {
						if (item.itemType == 1) {
							Log.d("CartIteratorUtil", " isExistSelectedPack -->> item.getSkuId() : " + ((CartSkuSummary) subItem).getSkuId() + " , skuId : " + ((CartSkuSummary) item).getSkuId());
							if (((CartSkuSummary) subItem).getSkuId().equals(((CartSkuSummary) item).getSkuId())) {
								return true;
							}
						}
					} else {
						//组合或组合下的套装
						if (item.itemType != 1) {
							if (((CartPackSummary) subItem).getPackId().equals(((CartPackSummary) item).getPackId())) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	public static boolean isSkuSelected(String skuId) {
		// True only when the skuId is a key in the CartState selected sku map.
		if (CartState.getInstance().getSelectedSkuMap().containsKey(skuId)) {
			return true;
		}
		return false;
	}

	/**
	 * 是否店铺选中
	 */
	public static boolean isShopSelected(CartResponseShop shop) {

		// A shop counts as selected only when it has at least one item and every item passes. A
		// top-level sku must be in the sku map; a pack with itemType 3 must be stored under its
		// packId; any other pack must have each direct child found through isExistSelectedPack.
		// Such a pack with null children passes without any check.
		if (shop == null) {
			return false;
		}
		ArrayList<? extends CartSummary> itemArray = shop.getCartSummary();
		if (!(itemArray != null && itemArray.size() != 0)) {
			return false;
		}
		for (int k = 0; k < itemArray.size(); k++) {
			Object item = itemArray.get(k);
			if (item instanceof CartResponseSku) {
				CartResponseSku cartResponseSku = (CartResponseSku) item;
				boolean isHasItem = isSkuSelected(cartResponseSku.getSkuId());
				if (!isHasItem) {
					return false;
				}
			} else if (item instanceof CartResponseSuit) {
				CartResponseSuit cartResponseSuit = (CartResponseSuit) item;
				if (cartResponseSuit.itemType == 3) {
					//套装
					if (!isExistSelectedPack(cartResponseSuit, null)) {
						return false;
					}
				} else {
					//组合
					final ArrayList<CartSummary> childItems = cartResponseSuit.getChildItems();
					if (childItems != null) {
						for (int i = 0; i < childItems.size(); i++) {
							CartSummary childItem = childItems.get(i);
							if (childItem.itemType == 1) {
								if (!isExistSelectedPack(cartResponseSuit, (CartSkuSummary) childItem)) {
									return false;
								}
							} else {
								if (!isExistSelectedPack(cartResponseSuit, (CartPackSummary) childItem)) {
									return false;
								}
							}
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Marks every item of the shop as selected. Skus are stored by skuId, replacing any earlier
	 * entry. Packs are stored by suitId, reusing an existing pack entry and adding only the
	 * children it lacks. selectedCount grows only for items that were not selected already.
	 */
	public static void selectShop(CartResponseShop shop) {

		if (shop == null) {
			return;
		}
		ArrayList<? extends CartSummary> itemArray = shop.getCartSummary();
		if (!(itemArray != null && itemArray.size() != 0)) {
			return;
		}
		Log.d("CartIteratorUtil", " selectShop -->> getShopName :  " + shop.shopName);
		for (int k = 0; k < itemArray.size(); k++) {
			Object item = itemArray.get(k);
			if (item instanceof CartResponseSku) {
				//如果原来存在这个对象，则只替换，不添加
				CartResponseSku sku = (CartResponseSku) item;
				sku.itemType = 1;
				// put returns the earlier value, so isNew is true only when this skuId was not
				// stored before, and a re-selected sku is not counted twice.
				boolean isNew = CartState.getInstance().getSelectedSkuMap().put(sku.getSkuId(), sku) == null;
				if (isNew && CartBaseTool.isSpecial(sku.getSpecialId(), 7)) {
					//按件构成选中的件数
					CartState.getInstance().selectedCount++;
				}
			} else if (item instanceof CartResponseSuit) {
				CartResponseSuit cartResponseSuit = (CartResponseSuit) item;
				Log.d("CartIteratorUtil", " selectShop -->>taozhuang suitItem getName :  " + cartResponseSuit.getName());
				//套装
				//如果原来存在这个对象，则只替换，不添加
				CartPackSummary packSummary = CartState.getInstance().getSelectedPackMap().get(cartResponseSuit.getSuitId());
				// packSummary is the entry already stored for this suit, or null; new children are
				// merged into it instead of replacing it.
				ArrayList<CartSummary> childItems = cartResponseSuit.getChildItems();
				int addedCount = 0;
				for (int j = 0; j < childItems.size(); j++) {
					CartSummary child = childItems.get(j);
					Log.d("CartIteratorUtil", " selectShop ---> itemType : " + child.itemType);
					Log.d("CartIteratorUtil", " selectShop ---> ITEM_TYPE_SKU : 1");
					Log.d("CartIteratorUtil", " selectShop ---> == : " + (child.itemType == 1));
					if (child.itemType == 1) {
						CartResponseSku cartResponseSku = (CartResponseSku) child;
						Log.d("CartIteratorUtil", " selectShop -->>ITEM_TYPE_SKU sku getName :  " + cartResponseSku.getName());
						cartResponseSku.itemType = 1;
						// A sku child adds to the count only when special bit 7 is set and the
						// stored pack did not already hold it.
						if (CartBaseTool.isSpecial(cartResponseSku.getSpecialId(), 7)
								&& (packSummary == null || packSummary.getSku(cartResponseSku.getSkuId()) == null)) {
							//按件构成选中的件数
							addedCount++;
						}
						if (packSummary != null) {
							CartSummary existSku = packSummary.getSku(cartResponseSku.getSkuId());
							if (existSku == null) {
								packSummary.addSku(cartResponseSku);
							}
						} else {
							// The pack entry is created on the first child when none was stored,
							// and later children are added to it.
							packSummary = new CartPackSummary(cartResponseSuit.getSuitId(), cartResponseSuit.getNum(), cartResponseSuit.getsType());
							packSummary.addSku(cartResponseSku);
						}
					} else {
						CartResponseSuit suit = (CartResponseSuit) child;
						Log.d("CartIteratorUtil", " selectShop ---> suit : " + suit.getName());
						// isNew is taken before the nested pack is added, so its sku children are
						// counted only when the nested pack was absent beforehand.
						boolean isNew = packSummary == null || packSummary.getSku(suit.getPackId()) == null;
						if (packSummary != null) {
							CartSummary existSku = packSummary.getSku(suit.getPackId());
							Log.d("CartIteratorUtil", " selectShop ---> existSku : " + existSku);
							if (existSku == null) {
								packSummary.addSku(suit);
							}
						} else {
							packSummary = new CartPackSummary(cartResponseSuit.getSuitId(), cartResponseSuit.getNum(), cartResponseSuit.getsType());
							packSummary.itemType = cartResponseSuit.itemType;
							packSummary.addSku(suit);
						}
						ArrayList<CartSummary> nestedChildren = suit.getChildItems();
						int count = nestedChildren.size();
						for (int i = 0; i < count; i++) {
							CartSummary childInfo = nestedChildren.get(i);
							if (isNew && childInfo.itemType == 1) {
								CartResponseSku cartResponseSku = (CartResponseSku) childInfo;
								if (CartBaseTool.isSpecial(cartResponseSku.getSpecialId(), 7)) {
									//按件构成选中的件数
									addedCount++;
								}
							}
						}
					}
				}
				// The count for the whole suit is applied once, after all its children have been
				// checked.
				CartState.getInstance().selectedCount = CartState.getInstance().selectedCount + addedCount;
				// The pack entry is stored under suitId even when it already existed. With no
				// children and no earlier entry, null is stored.
				CartState.getInstance().getSelectedPackMap().put(cartResponseSuit.getSuitId(), packSummary);
			}
		}
	}

	/**
	 * Appends one pack and everything under it: the pack row, its children in order (skus with
	 * their extras, nested packs through recursion), an optional promotion row, a footer when the
	 * pack has itemType 3, and finally the pack's gifts. parent is the position the pack row
	 * points to. pos and siblingCount give the pack's index among its siblings, which decides
	 * whether its footer or last gift is marked last for the shop.
	 */
	private static void treeToLineForPack(Object item, int parent, int pos, int siblingCount, CartDisplayFlags flags, CartUniformResult uniformResult) {
		CartResponseSuit suit = (CartResponseSuit) item;
		suit.cartBeanType = 2;
		suit.parentPosition = parent;
		int skuPosition = 0;
		Log.d("CartParseUtil", " onEnd getGifts---> uniformResult.currentPosition  : " + uniformResult.currentPosition);
		Log.d("CartParseUtil", " treeToLineForPack ---> getName : " + suit.getName());
		uniformResult.allDatas.add(suit);
		uniformResult.currentPosition++;
		uniformResult.mGroup.add(uniformResult.group);
		// suitParent is currentPosition just after the pack row was counted; children, the
		// promotion row and gifts use it as parentPosition.
		int suitParent = uniformResult.currentPosition;

		// shopChilds gathers, per group, the pack, sku and gift rows of the shop. Extras, spacers,
		// promotions and footers are not added.
		if (uniformResult.shopChilds.get(uniformResult.group) == null) {
			ArrayList<Object> shopsList = new ArrayList<Object>();
			shopsList.add(suit);
			uniformResult.shopChilds.put(uniformResult.group, shopsList);
		} else {
			uniformResult.shopChilds.get(uniformResult.group).add(suit);
		}
		//确认促销信息
		boolean isNeedShowDuocu = (suit.canSelectPromotions != null && suit.canSelectPromotions.size() > 1);
		// A pack with gifts sets hasGifts, so its children never claim last-for-shop or
		// last-for-pack. The gift rows placed after them take that role.
		flags.hasGifts = suit.getGifts() != null && !suit.getGifts().isEmpty();
		// isCommonSuit is recomputed from this pack's own itemType on every call, nested calls
		// included, so only an itemType 3 pack gets a footer.
		flags.isCommonSuit = suit.itemType == 3;

		// The stock and quantity accumulators start fresh for each pack. Nested packs get their
		// own flags object, so they do not disturb the parent's running minimums.
		flags.hasNoStockSku = false;
		flags.minRemainNum = 0;
		flags.minMaxNum = 0;

		Log.d("CartParseUtil", " treeToLineForPack ---> isVirtualSuit : " + flags.isNested);
		// On entry isLastForShop and isLastForPack hold the caller's state. They are saved here
		// because the child loop below overwrites both fields.
		boolean isLastForShop = flags.isLastForShop;
		boolean isLastForPack = flags.isLastForPack;

		ArrayList<CartSummary> childItems = suit.getChildItems();
		if (childItems != null) {
			int size = childItems.size();
			for (int i = 0; i < size; i++) {
				CartSummary child = childItems.get(i);
				if (child.itemType == 1) {
					// Example: pack at pos 2 of 3 siblings, no gifts, sku child i 1 of size 2,
					// gives isLastForShop true; the same child at pos 0 would give false.
					flags.isLastForShop = (!flags.hasGifts && pos == siblingCount - 1 && i == size - 1);
					flags.isLastForPack = (!flags.hasGifts && i == size - 1);
					flags.isLastChild = (i == size - 1);
					flags.isMultiPromotion = isNeedShowDuocu ? true : false;
					CartResponseSku cartResponseSku = (CartResponseSku) child;
					cartResponseSku.parentPosition = suitParent;
					cartResponseSku.cartBeanType = 3;
					cartResponseSku.isBelongCommonSuit = flags.isCommonSuit;
					// Only the last sku child of a pack with several selectable promotions gets
					// the extra icon.
					if (flags.isLastChild && isNeedShowDuocu) {
						cartResponseSku.isShowExtraIcon = true;
					}
					uniformResult.mGroup.add(uniformResult.group);
					uniformResult.allDatas.add(cartResponseSku);
					uniformResult.currentPosition++;
					// skuPosition is this sku's own position, used as the parent of its extra
					// rows.
					skuPosition = uniformResult.currentPosition;
					if (uniformResult.shopChilds.get(uniformResult.group) == null) {
						ArrayList<Object> shopsList = new ArrayList<Object>();
						shopsList.add(cartResponseSku);
						uniformResult.shopChilds.put(uniformResult.group, shopsList);
					} else {
						uniformResult.shopChilds.get(uniformResult.group).add(cartResponseSku);
					}
					// hasNoStockSku marks that any child has stockCode 1 or special bit 7,
					// and it is copied to the footer's isNStock.
					boolean isNStock = ((cartResponseSku.stockCode == 1) || CartBaseTool.isSpecial(cartResponseSku.getSpecialId(), 7));
					// Stock and limit tracking happens only for itemType 3 packs, because only
					// they emit the footer that uses these values.
					if (flags.isCommonSuit) {
						if (isNStock && !flags.hasNoStockSku) {
							flags.hasNoStockSku = true;
						}
						int remain = cartResponseSku.getRemainNumInt();
						// Example: remains 5, 0 and 3 give minRemainNum 3, because 0 is skipped
						// and 3 is smaller than 5.
						if (remain > 0) {
							// minRemainNum 0 means no positive remain has been seen yet. Remains of 0
							// or less are ignored.
							if (flags.minRemainNum == 0) {
								flags.minRemainNum = remain;
							} else if (remain < flags.minRemainNum) {
								flags.minRemainNum = remain;
							}
						}
						// minMaxNum 0 means unset, so the first child's maxNum is taken. A maxNum
						// of 0 is likewise replaced by the next child's value.
						if (flags.minMaxNum == 0) {
							flags.minMaxNum = cartResponseSku.maxNum;
						} else {
							flags.minMaxNum = Math.min(flags.minMaxNum, cartResponseSku.maxNum);
						}
					}
					addSkuExtras(cartResponseSku, flags, skuPosition, uniformResult);
				} else {
					// A nested pack gets a new flags object carrying this pack's hasGifts, so its
					// footer marks come from these values rather than from the shared flags.
					CartDisplayFlags nestedFlags = new CartDisplayFlags();
					nestedFlags.hasGifts = flags.hasGifts;
					nestedFlags.isCommonSuit = true;
					nestedFlags.isLastForShop = (!flags.hasGifts && pos == siblingCount - 1 && i == size - 1);
					nestedFlags.isLastForPack = (!flags.hasGifts && i == size - 1);
					nestedFlags.isNested = true;
					// A nested pack recurses with this pack's row as its parent, and with its own
					// index and sibling count as pos and siblingCount.
					treeToLineForPack(child, suitParent, i, size, nestedFlags, uniformResult);
				}
			}
			//多促
			if (isNeedShowDuocu) {
				// The pack's chosen promotion row follows all its children and shows a white line;
				// if none is found, no row is added.
				CartPromotion promotion = CartUtil.findSelectedPromotion(suit.canSelectPromotions);
				if (promotion != null) {
					promotion.parentPosition = suitParent;
					promotion.cartBeanType = 7;
					promotion.isShowWhiteLine = true;
					uniformResult.allDatas.add(promotion);
					uniformResult.currentPosition++;
					uniformResult.mGroup.add(uniformResult.group);
				}
			}
			//虚拟组
			if (flags.isCommonSuit) {
				// In a nested call (isNested set by the parent) the footer gets the saved
				// last-for-shop and last-for-pack state. At top level the footer is last for the
				// shop only when this pack is the shop's last item.
				if (flags.isNested) {
					flags.isLastForShop = isLastForShop;
					flags.isLastForPack = isLastForPack;
				} else {
					flags.isLastForShop = (pos == siblingCount - 1);
					flags.isLastForPack = true;
				}
				Log.d("CartParseUtil", " treeToLineForPack ---> common getName : " + suit.getName());
				Log.d("CartParseUtil", " treeToLineForPack ---> common isLastForShop : " + flags.isLastForShop);
				Log.d("CartParseUtil", " treeToLineForPack ---> common isLastForPack : " + flags.isLastForPack);
				// The footer is a new CartResponseSuit copying the pack's name, vid, prices and
				// num; its parentPosition is the pack's parent, not the pack row.
				CartResponseSuit suitFooter = new CartResponseSuit(suit.getPackId(), suit.getNum(), suit.getsType());
				suitFooter.name = suit.name;
				suitFooter.vid = suit.vid;
				suitFooter.priceShow = suit.priceShow;
				suitFooter.rePrice = suit.rePrice;
				// Example: minRemainNum 3 and minMaxNum 4 give a footer maxNum of 3; with no
				// positive remain seen, maxNum is 4.
				suitFooter.maxNum = flags.minRemainNum > 0 ? Math.min(flags.minRemainNum, flags.minMaxNum) : flags.minMaxNum;
				suitFooter.isNStock = flags.hasNoStockSku;
				suitFooter.isHasStockLimit = flags.minRemainNum > 0;
				suitFooter.setNum(suit.getNum());
				suitFooter.parentPosition = parent;
				suitFooter.cartBeanType = 14;

				// Last-for-shop takes precedence, so the footer never carries both marks at once.
				if (flags.isLastForShop) {
					suitFooter.isLastForShop = true;
					suitFooter.isLastForPack = false;
				} else if (flags.isLastForPack) {
					suitFooter.isLastForShop = false;
					suitFooter.isLastForPack = true;
				} else {
					suitFooter.isLastForShop = false;
					suitFooter.isLastForPack = false;
				}
				uniformResult.allDatas.add(suitFooter);
				uniformResult.currentPosition++;
				uniformResult.mGroup.add(uniformResult.group);
				// A type 2 spacer closes the footer.
				addSpacer(2, uniformResult);
			}
		}

		// isLastOfParent picks which mark the pack's last gift gets.
		boolean isLastOfParent = pos == siblingCount - 1 ? true : false;
		ArrayList<CartResponseGift> gifts = suit.getGifts();

		// Gifts follow the children, promotion and footer. Each points at the pack row, and only
		// the last gift is marked as last for the shop or for the pack.
		if ((gifts != null && !gifts.isEmpty())) {
			int sizeGifts = gifts.size();
			for (int i = 0; i < sizeGifts; i++) {
				Object entry = gifts.get(i);
				// A null entry fails the instanceof test and is skipped without a row.
				if (entry instanceof CartResponseGift) {
					CartResponseGift gift = (CartResponseGift) entry;
					Log.d("CartParseUtil", " onEnd getGifts---> gift  : " + gift);
					Log.d("CartParseUtil", " onEnd getGifts---> suitParent  : " + suitParent);

					gift.parentPosition = suitParent;
					gift.cartBeanType = 4;
					uniformResult.allDatas.add(gift);
					uniformResult.currentPosition++;
					// The group's shopChilds list exists already, because the pack row was added
					// to it at the start of this call.
					uniformResult.shopChilds.get(uniformResult.group).add(gift);
					uniformResult.mGroup.add(uniformResult.group);

					if (i == sizeGifts - 1) {
						if (isLastOfParent) {
							gift.isLastForShop = true;
						} else {
							gift.isLastForPack = true;
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the whole row list. A card list row comes first; with no shops, only the recommended
	 * coupon for a logged-in user and the empty-cart cards follow. Otherwise each shop adds its
	 * row, its items, an optional closing text and a type 5 spacer, and then advances group. Rows
	 * outside any shop use group -1 and are not counted in currentPosition.
	 */
	public static void flattenCart(ArrayList<CartResponseShop> shops, CartConfigCards configCards, CartRecCoupon cartRecCoupon, CartUniformResult uniformResult, boolean isEnableColdChain, int countIndex, int countValue) {
		Log.d("CartParseUtil", " onEnd ---> start : ");

		CartCardListBean cardBeans = new CartCardListBean();
		LoginUserBase.hasLogin();
		if (configCards != null) {
			cardBeans.cards = configCards.noticeCards;
		}
		uniformResult.allDatas.add(cardBeans);
		// Group -1 marks rows that belong to no shop.
		uniformResult.mGroup.add(-1);

		if ((shops == null || shops.size() == 0)) {
			if (LoginUserBase.hasLogin() && cartRecCoupon != null) {
				uniformResult.allDatas.add(cartRecCoupon);
				uniformResult.mGroup.add(-1);
			}
			if (configCards == null) {
				configCards = new CartConfigCards();
			}
			// Without empty cards a single default card is made, and it is written back into
			// configCards, which changes a caller's object when one was passed.
			if (configCards.emptyCards == null || configCards.emptyCards.isEmpty()) {
				// Without cards from the server a single card is made, either cold-chain or
				// default.
				ArrayList<CartCard> cards = new ArrayList<CartCard>();
				CartCard bean = new CartCard();
				if (isEnableColdChain) {
					bean.cartBeanType = 53;
					bean.cardId = 6;
				} else {
					bean.cartBeanType = 50;
					bean.cardId = 3;
				}
				cards.add(bean);
				configCards.emptyCards = cards;
			}
			int size = configCards.emptyCards.size();
			for (int i = 0; i < size; i++) {
				CartCard cartCard = configCards.emptyCards.get(i);
				// cardId 3, 4 and 6 get cartBeanType 50, 51 and 53 and become rows; any other
				// cardId is dropped.
				switch (cartCard.cardId) {
					case 3:
						cartCard.cartBeanType = 50;
						uniformResult.allDatas.add(cartCard);
						uniformResult.mGroup.add(-1);
						break;
					case 4:
						cartCard.cartBeanType = 51;
						uniformResult.allDatas.add(cartCard);
						uniformResult.mGroup.add(-1);
						break;
					case 6:
						cartCard.cartBeanType = 53;
						uniformResult.allDatas.add(cartCard);
						uniformResult.mGroup.add(-1);
						break;
					default:
						break;
				}
			}
			return;
		}

		int itemCount = 0;
		int shopPosition = 0;
		int shopIndex = 0;
		for (CartResponseShop cartResponseShop : shops) {
			// A countIndex of 0 or below disables the count row. Example: countIndex 2 puts it
			// just before the third shop, and with only two shops it never appears.
			if (countIndex > 0 && shopIndex == countIndex) {
				CartCountBean cartCountBean = new CartCountBean();
				cartCountBean.count = countValue;
				uniformResult.currentPosition++;
				uniformResult.allDatas.add(cartCountBean);
				uniformResult.mGroup.add(uniformResult.group);
			}
			// Shop rows have no parent, marked by -1.
			cartResponseShop.parentPosition = -1;
			uniformResult.currentPosition++;
			uniformResult.allDatas.add(cartResponseShop);
			uniformResult.mGroup.add(uniformResult.group);

			ArrayList<? extends CartSummary> itemArray = cartResponseShop.getCartSummary();
			itemCount = itemArray.size();
			// shopPosition is the position right after the shop row, and it is the parentPosition
			// of every item in this shop.
			shopPosition = uniformResult.currentPosition;
			for (int j = 0; j < itemCount; j++) {
				Object object = itemArray.get(j);
				if (object instanceof CartResponseSuit) {
					CartDisplayFlags flags = new CartDisplayFlags();
					// Every pack except the shop's first item is preceded by a type 4 spacer; skus
					// get no leading spacer.
					if (j > 0) {
						addSpacer(4, uniformResult);
					}
					// Each top-level pack starts with fresh flags, so one pack's stock and limit
					// state never carries into the next.
					treeToLineForPack(object, shopPosition, j, itemCount, flags, uniformResult);

				} else if (object instanceof CartResponseSku) {
					CartResponseSku cartResponseSku = (CartResponseSku) object;
					// Top-level skus point at the shop through shopPosition, and their extras
					// point at skuPosition.
					cartResponseSku.parentPosition = shopPosition;
					cartResponseSku.cartBeanType = 3;
					uniformResult.allDatas.add(cartResponseSku);
					uniformResult.currentPosition++;

					int skuPosition = uniformResult.currentPosition;
					CartDisplayFlags flags = new CartDisplayFlags();

					if (uniformResult.shopChilds.get(uniformResult.group) == null) {
						ArrayList<Object> shopsList = new ArrayList<Object>();
						shopsList.add(cartResponseSku);
						uniformResult.shopChilds.put(uniformResult.group, shopsList);
					} else {
						uniformResult.shopChilds.get(uniformResult.group).add(cartResponseSku);
					}
					uniformResult.mGroup.add(uniformResult.group);
					flags.isLastForShop = j == itemCount - 1;
					flags.isLastForPack = true;

					addSkuExtras(cartResponseSku, flags, skuPosition, uniformResult);
				}
			}
			//店铺结尾语
			if (!TextUtils.isEmpty(cartResponseShop.seeMoreMsg)) {
				// The closing text row is preceded by a type 4 spacer and shown only when
				// seeMoreMsg is non-empty.
				addSpacer(4, uniformResult);
				CartTextBean textBean = new CartTextBean(cartResponseShop.seeMoreMsg);
				uniformResult.currentPosition++;
				uniformResult.allDatas.add(textBean);
				uniformResult.mGroup.add(uniformResult.group);

			}
			// A type 5 spacer ends every shop, inside the shop's group.
			addSpacer(5, uniformResult);

			// Each shop gets one group number, counted up from the value the caller placed in
			// group.
			uniformResult.group++;
			shopIndex++;
		}
	}

	/**
	 * 根据目标对象的skuId或packId查对应的pack
	 *
	 * @param targetMap 目标对象的map 示例：key是skuId（或者packId），value是目标pack或sku
	 */
	public static void putSelectedItem(CartResponseInfo result, HashMap<String, CartSkuSummary> targetMap, HashMap<String, CartPackSummary> packBeanMap,
									   String targetId, HashMap<String, CartSkuSummary> targetSkuMap,
									   HashMap<String, CartPackSummary> targetPackBeanMap) {
		// Finds targetId in the response and copies the matching entry from the source maps into
		// the target maps, stopping at the first match. A top-level sku is matched by skuId and a
		// top-level itemType 3 pack by suitId; both copy straight across under targetId. Inside
		// other packs, a sku child or a nested pack (matched by vid) is added to the target pack
		// stored under the outer suitId, which is created if missing. A null targetMap disables
		// sku matches and a null packBeanMap disables pack matches.
		if (result == null) {
			return;
		}
		ArrayList<CartResponseShop> shops = result.getCartResponseShops();
		if (shops == null) {
			return;
		}

		for (CartResponseShop cartResponseShop : shops) {
			if (cartResponseShop == null) {
				continue;
			}
			ArrayList<? extends CartSummary> itemArray = cartResponseShop.getCartSummary();
			for (Object object : itemArray) {
				if (object == null) {
					continue;
				}
				if (object instanceof CartResponseSku) {
					CartResponseSku cartResponseSku = (CartResponseSku) object;
					if (targetMap != null && TextUtils.equals(targetId, cartResponseSku.getSkuId())) {
						// The source map is read with targetId, so a missing key stores null under
						// targetId.
						targetSkuMap.put(targetId, targetMap.get(targetId));
						return;
					}
				} else if (object instanceof CartResponseSuit) {
					CartResponseSuit cartResponseSuit = (CartResponseSuit) object;
					if (cartResponseSuit.itemType == 3) {
						//套装
						if (packBeanMap != null && TextUtils.equals(targetId, cartResponseSuit.getSuitId())) {
							targetPackBeanMap.put(targetId, packBeanMap.get(targetId));
							return;
						}
					} else {
						//组合
						final ArrayList<CartSummary> childItems = cartResponseSuit.getChildItems();
						int sizeChild = (childItems == null ? 0 : childItems.size());
						for (int i = 0; i < sizeChild; i++) {
							CartSummary childItem = childItems.get(i);
							if (childItem.itemType == 1) {
								CartResponseSku cartResponseSku = (CartResponseSku) childItem;
								if (targetMap != null && TextUtils.equals(targetId, cartResponseSku.getSkuId())) {
									// The sku joins the outer pack's target entry, reusing an
									// entry built by earlier calls so that several matched
									// children gather in one pack.
									CartPackSummary packBeanEntity = targetPackBeanMap.get(cartResponseSuit.getSuitId());
									if (packBeanEntity == null) {
										packBeanEntity = new CartPackSummary(cartResponseSuit.getSuitId(), cartResponseSuit.getNum(), cartResponseSuit.getsType());
									}
									packBeanEntity.addSku(targetMap.get(targetId));
									targetPackBeanMap.put(cartResponseSuit.getSuitId(), packBeanEntity);
									return;
								}
							} else {
								CartResponseSuit suit = (CartResponseSuit) childItem;
								if (packBeanMap != null && TextUtils.equals(targetId, suit.vid)) {
									CartPackSummary packBeanEntity = targetPackBeanMap.get(cartResponseSuit.getSuitId());
									if (packBeanEntity == null) {
										packBeanEntity = new CartPackSummary(cartResponseSuit.getSuitId(), cartResponseSuit.getNum(), cartResponseSuit.getsType());
									}
									// The nested pack is stored as a CartSkuSummary built from the
									// source entry's packId and num. If the source map has no
									// entry for the vid, nothing is added and the search goes on.
									CartPackSummary packSummary = packBeanMap.get(targetId);
									if (packSummary != null) {
										CartSkuSummary skuBean = new CartSkuSummary(packSummary.getPackId(), packSummary.getNum());
										// sType is "29" when the outer pack's itemType is 12 and
										// "24" otherwise.
										if (cartResponseSuit.itemType == 12) {
											skuBean.setsType("29");
										} else {
											skuBean.setsType("24");
										}
										packBeanEntity.addSku(skuBean);
										targetPackBeanMap.put(cartResponseSuit.getSuitId(), packBeanEntity);
										return;
									}
								}
							}
						}
					}
				}
			}
		}
	}

}
