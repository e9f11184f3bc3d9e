/*
 * Feeds a RecyclerView with cart rows first and recommendation rows after them. Positions below
 * the cart item count read from the inherited items list. Higher positions are shifted down by
 * that count and handed to the RecommendFloorsManager. setData swaps in the rows, a
 * section-to-first-row map and a row-to-section list, then clears CartState.selectedIndex and
 * redraws everything. getItemViewType derives a type from each row object, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder gives cart holders the shared view and
 * presenter before binding. sectionForPosition, positionForSection, getHeaderState and
 * configureHeader drive a pinned shop header that reuses a CartShopViewHolder stored in the header
 * view's tag.
 */
package com.weltetia.global.bundles.cart.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.core.adapter.CartBaseAdapter;
import app.cart.core.bean.CartCardListBean;
import app.cart.core.state.CartState;
import com.jd.lib.cart.core.holder.CartPresenterHolder;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartCard;
import com.weltetia.common.entity.cart.CartResponseGift;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.ScrambleInfo;
import com.weltetia.common.entity.cart.cartinterface.ICartBeanType;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.interactor.CartFragmentView;
import com.weltetia.global.bundles.cart.interactor.ShopGlobalCarPresenter;
import com.weltetia.global.bundles.cart.holder.CartBannerHolder;
import com.weltetia.global.bundles.cart.holder.CartButtonHolder;
import com.weltetia.global.bundles.cart.holder.CartExtraViewHolder;
import com.weltetia.global.bundles.cart.holder.CartGiftViewHolder;
import com.weltetia.global.bundles.cart.holder.CartHintHolder;
import com.weltetia.global.bundles.cart.holder.CartLoginViewHolder;
import com.weltetia.global.bundles.cart.holder.CartPackBottomHolder;
import com.weltetia.global.bundles.cart.holder.CartPackViewHolder;
import com.weltetia.global.bundles.cart.holder.CartShopViewHolder;
import com.weltetia.global.bundles.cart.holder.CartListSkuViewHolder;
import com.weltetia.global.bundles.cart.holder.CartTextHolder;
import com.weltetia.global.bundles.cart.holder.CouponViewHolder;
import com.weltetia.global.bundles.cart.holder.SpacerViewHolder;
import com.weltetia.global.bundles.cart.main.entity.KeyValue;
import com.weltetia.global.bundles.cart.recommend.RecommendFloorsManager;
import com.weltetia.global.bundles.cart.scramble.ScrambleBaseHolder;
import com.weltetia.global.bundles.cart.scramble.ScrambleSectionHolder;
import com.weltetia.global.bundles.cart.scramble.ScrambleSectionView;
import com.weltetia.global.bundles.cart.scramble.SeckillCountdownHolder;
import com.weltetia.sdk.log.Log;

import java.util.ArrayList;
import java.util.List;

public class CartRecycleAdapter extends CartBaseAdapter {
    private static final String TAG = "CartRecycleAdapter";

    /**
     * Copied into holders on every bind, so it must be assigned before rows are bound or holders
     * receive null.
     */
    public CartFragmentView view;
    /**
     * Handed to holders alongside view, both in onBindViewHolder and when the pinned header is
     * configured.
     */
    public ShopGlobalCarPresenter presenter;
    /**
     * Supplies the rows that follow the cart rows; getItemCount calls it unconditionally, so it
     * must not be null.
     */
    private RecommendFloorsManager sectionAdapter;

    /**
     * activity goes into the inherited field and serves as the inflation context and the bindView
     * argument for every holder.
     */
    public CartRecycleAdapter(BaseActivity activity, RecommendFloorsManager sectionAdapter) {
        this.activity = activity;
        this.sectionAdapter = sectionAdapter;
    }

    /**
     * Counts cart rows only, treating a null list as zero, which keeps the recommendation offset
     * correct even before any data arrives.
     */
    private int getDataSize() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int positionForSection(int sectionIndex) {
        if (sectionIndex < 0) {
            return -1;
        }
        return indexMap != null ? indexMap.get(sectionIndex, -1) : -1;
    }

    @Override
    public int getHeaderState(int position) {
        Log.d(TAG, " getHeaderState ---> position : " + position);
        if (position >= 0 && (this.position == -1 || this.position != position)) {
            // Clears the cached position so that the next call with the same position is evaluated
            // again.
            this.position = -1;
            int section = sectionForPosition(position);
            if (section == -1) {
                // header gone
                return 0;
            }
            int nextSectionPosition = positionForSection(section + 1);
            Log.d(TAG, " getHeaderState ---> section : " + section);
            Log.d(TAG, " getHeaderState ---> nextSectionPosition : " + nextSectionPosition);
            // True only for the last row before the next section starts; a -1 result, meaning
            // there is no next section, never triggers the push state.
            if (nextSectionPosition != -1 && position + 0 == nextSectionPosition - 1) {
                // header pushed up by the next section
                return 2;
            }
            // header visible
            return 1;
        }
        return 0;
    }

    @Override
    public int sectionForPosition(int position) {
        if (position < 0 || position >= getDataSize()) {
            return -1;
        }
        return positions == null ? -1 : positions.get(position);
    }

    @Override
    public void configureHeader(View headerView, int position, int alpha, boolean mustUpdate) {
        if (headerView == null) {
            return;
        }
        int section = sectionForPosition(position);
        int sectionPos = positionForSection(section);
        Object obj = getItemData(sectionPos);
        Log.d(TAG, " configureHeader ---> obj : " + obj);
        if (obj instanceof CartResponseShop) {
            CartResponseShop shop = (CartResponseShop) obj;
            Log.d(TAG, " configureHeader ---> sectionForPosition : " + section);
            Log.d(TAG, " configureHeader ---> positionForSection : " + sectionPos);
            Log.d(TAG, " configureHeader ---> shopName : " + shop.shopName);
            if (headerView.getTag() != null) {
                CartShopViewHolder holder = (CartShopViewHolder) headerView.getTag();
                // Rebinds only when forced or when the shop name differs from the cached shop,
                // which avoids redundant binding while scrolling within one section.
                // TextUtils.equals treats two null names as equal.
                if (mustUpdate || (headerView.getTag(R.id.ci) == null || !(headerView.getTag(R.id.ci) instanceof CartResponseShop) || !TextUtils.equals(((CartResponseShop) headerView.getTag(R.id.ci)).shopName, shop.shopName))) {
                    holder.presenter = presenter;
                    holder.view = view;
                    holder.bindView(activity, shop, section);
                    headerView.setTag(holder);
                    headerView.setTag(R.id.ci, shop);
                    return;
                }
            } else {
                // Returning true consumes every touch event on the header view.
                headerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                CartShopViewHolder holder = new CartShopViewHolder(headerView);
                holder.presenter = presenter;
                holder.view = view;
                holder.bindView(activity, shop, section);
                headerView.setTag(holder);
                headerView.setTag(R.id.ci, shop);
            }
        }
    }

    /**
     * Returns null for negative positions and for positions past the cart rows. For example, with
     * 5 items, position 7, a recommendation row, yields null.
     */
    public Object getItemData(int position) {
        if (position < 0) {
            return null;
        }
        if (items != null && position + 0 < items.size()) {
            return items.get(position + 0);
        }
        return null;
    }


    // 重置并刷新
    public void resetAndRefresh() {
        // selectedIndex is static, so resetting it is visible to every user of CartState, not only
        // this adapter.
        CartState.selectedIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int dataCount = getDataSize();
        return dataCount + sectionAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        int cartRowCount = getDataSize();
        Log.d(TAG, " getItemViewType ---> position : " + position);
        Log.d(TAG, " getItemViewType ---> cartShopCount : " + cartRowCount);
        if (position < cartRowCount) {
            Object obj = getItemData(position);
            Log.d(TAG, " getItemViewType ---> position : " + position);
            Log.d(TAG, " getItemViewType ---> item : " + obj);
            if (obj instanceof ICartBeanType) {
                return ((ICartBeanType) obj).getType();
            } else if (obj instanceof ScrambleInfo) {
                return 32;
            } else if (obj instanceof KeyValue) {
                return 31;
            } else if (obj instanceof Integer) {
                return 33;
            }
        } else if (position >= cartRowCount && position < cartRowCount + sectionAdapter.getItemCount()) {
            return sectionAdapter.getItemViewType(position - cartRowCount);
        }

        return -1;
    }

    /**
     * indexMap maps a section to its first row and positions maps a row to its section, so the
     * three arguments must describe the same rows. Elements are copied into the existing items
     * list while both maps are stored by reference. A null items argument leaves the adapter with
     * no cart rows.
     */
    public void setData(SparseArray<Integer> indexMap, ArrayList<Object> items, List<Integer> positions) {
        this.indexMap = indexMap;
        this.positions = positions;
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        Log.d(TAG, " setData --->  : ");
        resetAndRefresh();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.d(TAG, " onBindViewHolder ---> position : " + position);
        Object item = getItemData(position);
        int type = getItemViewType(position);
        Log.d(TAG, " onBindViewHolder ---> item : " + item);
        Log.d(TAG, " onBindViewHolder ---> itemViewType : " + type);
        switch (type) {
            case 1:
                if (item instanceof CartResponseShop) {

                    CartShopViewHolder shopViewHolder = (CartShopViewHolder) holder;
                    shopViewHolder.view = view;
                    shopViewHolder.presenter = presenter;
                    shopViewHolder.bindView(activity, item, position);
                }
                break;
            case 2:
                if (item instanceof CartResponseSuit) {
                    CartPackViewHolder packViewHolder = (CartPackViewHolder) holder;
                    packViewHolder.view = view;
                    packViewHolder.presenter = presenter;
                    packViewHolder.bindView(activity, item, position);
                }
                break;
            case 3:
                if (item instanceof CartResponseSku) {
                    CartListSkuViewHolder cartSkuViewHolder = (CartListSkuViewHolder) holder;
                    cartSkuViewHolder.view = view;
                    cartSkuViewHolder.presenter = presenter;
                    cartSkuViewHolder.bindView(activity, item, position);
                }
                break;
            case 14:
                if (!(item instanceof CartResponseSuit)) {
                    return;
                }
                CartPackBottomHolder packBottomHolder = (CartPackBottomHolder) holder;
                packBottomHolder.view = view;
                packBottomHolder.presenter = presenter;
                packBottomHolder.bindView(activity, item, position);
                break;
            case 4:
                if (item instanceof CartResponseGift) {
                    CartGiftViewHolder giftViewholder = (CartGiftViewHolder) holder;
                    giftViewholder.view = view;
                    giftViewholder.presenter = presenter;
                    giftViewholder.bindView(activity, item, position);
                }
                break;
            // These types all share CartExtraViewHolder, and the item is passed along without any
            // class check.
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 15:
            case 16:
            case 17:
            case 19:
                CartExtraViewHolder extraViewHolder = (CartExtraViewHolder) holder;
                extraViewHolder.view = view;
                extraViewHolder.presenter = presenter;
                extraViewHolder.bindView(activity, item, position);
                break;
            // Spacer and hint holders receive no view or presenter, only the item.
            case 18:
                SpacerViewHolder spacerViewHolder = (SpacerViewHolder) holder;
                spacerViewHolder.bindView(activity, item, position);
                break;
            case 101:
                CartHintHolder cartHintHolder = (CartHintHolder) holder;
                cartHintHolder.bindView(activity, item, position);
                break;
            case 13:
                if (!(item instanceof CartCardListBean)) {
                    return;
                }
                CartLoginViewHolder cartLoginViewHolder = (CartLoginViewHolder) holder;
                cartLoginViewHolder.view = view;
                cartLoginViewHolder.presenter = presenter;
                cartLoginViewHolder.bindView(activity, item, position);
                break;
            case 20:
                CartTextHolder cartTextHolder = (CartTextHolder) holder;
                cartTextHolder.bindView(activity,item, position);
                break;
            case 50:
                if (item instanceof CartCard) {
                    CartButtonHolder cartButtonHolder = (CartButtonHolder) holder;
                    cartButtonHolder.view = view;
                    cartButtonHolder.presenter = presenter;
                    cartButtonHolder.bindView(activity, item, position);
                }
                break;
            case 51:
                if (item instanceof CartCard) {
                    CartBannerHolder bannerHolder = (CartBannerHolder) holder;
                    bannerHolder.view = view;
                    bannerHolder.presenter = presenter;
                    bannerHolder.bindView(activity, item, position);
                }
                break;

            case 53:
                CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
                couponViewHolder.presenter = presenter;
                couponViewHolder.view = view;
                couponViewHolder.bindView(activity, item, position);
                break;

            case 31:
                if (item instanceof KeyValue) {
                    SeckillCountdownHolder seckillCountdownHolder = (SeckillCountdownHolder) holder;
                    seckillCountdownHolder.presenter = presenter;
                    seckillCountdownHolder.bindView(activity, item, position);
                }
                break;

            case 32:
                if (item instanceof ScrambleInfo) {
                    ScrambleSectionHolder scrambleSectionHolder = (ScrambleSectionHolder) holder;
                    scrambleSectionHolder.presenter = presenter;
                    scrambleSectionHolder.view = view;
                    scrambleSectionHolder.bindView(activity, item, position);
                }
                break;
            // Nothing is bound, so the row shows its inflated layout unchanged.
            case 33:

                break;
            default:
                // Recommendation types are bound with the cart row count subtracted from the
                // position.
                if (sectionAdapter.isRecommendType(type)) {
                    sectionAdapter.bindViewHolder(holder, position - getDataSize());
                }

                break;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d(TAG, " onCreateViewHolder ---> viewType : " + viewType);
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 1: {
                View view = ImageUtil.inflate(activity.getApplicationContext(), R.layout.a5, null);
                viewHolder = new CartShopViewHolder(view);
                break;
            }
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 15:
            case 16:
            case 17:
            case 19: {
                View view = ImageUtil.inflate(activity.getApplicationContext(), R.layout.a6, parent, false);
                viewHolder = new CartExtraViewHolder(view);
                break;
            }
            case 2: {
                View view = ImageUtil.inflate(activity.getApplicationContext(), R.layout.ad, parent, false);
                viewHolder = new CartPackViewHolder(view);
                break;
            }
            case 3: {
                View view = ImageUtil.inflate(activity.getApplicationContext(), R.layout.an, parent, false);
                // Unlike the other holders, the SKU row holder receives this adapter.
                viewHolder = new CartListSkuViewHolder(this, view);
                break;
            }
            case 14: {
                View view = ImageUtil.inflate(activity.getApplicationContext(), R.layout.ac, null);
                viewHolder = new CartPackBottomHolder(view);
                break;
            }
            case 4: {
                View view = ImageUtil.inflate(activity.getApplicationContext(), R.layout.a1, null);
                viewHolder = new CartGiftViewHolder(view);
                break;
            }
            case 18: {
                View view = ImageUtil.inflate(activity.getApplicationContext(), R.layout.s, null);
                viewHolder = new SpacerViewHolder(view);
                break;
            }
            case 101: {
                View view = ImageUtil.inflate(activity.getApplicationContext(), R.layout.r, null);
                viewHolder = new CartHintHolder(view);
                break;
            }
            case 13: {
                View view = ImageUtil.inflate(activity.getApplicationContext(), R.layout.ab, parent, false);
                viewHolder = new CartLoginViewHolder(view);
                break;
            }

            case 20: {
                View view = ImageUtil.inflate(activity.getApplicationContext(), R.layout.al, parent, false);
                viewHolder = new CartTextHolder(view);
                break;
            }
            case 51: {
                View view = ImageUtil.inflate(activity.getApplicationContext(), R.layout.w, null);
                viewHolder = new CartBannerHolder(view);
                break;
            }
            case 50: {
                View view = ImageUtil.inflate(activity.getApplicationContext(), R.layout.v, null);
                viewHolder = new CartButtonHolder(view);
                break;
            }
            case 53: {
                View view = ImageUtil.inflate(activity.getApplicationContext(), R.layout.x, null);
                viewHolder = new CouponViewHolder(view);
                break;
            }

            case 31: {
                View view = ImageUtil.inflate(activity.getApplicationContext(), R.layout.af, null);
                viewHolder = new SeckillCountdownHolder(view);
                break;
            }

            case 32: {
                // This row's view is built in code from the activity instead of being inflated.
                viewHolder = new ScrambleSectionHolder(new ScrambleSectionView(activity));
                break;
            }

            case 33: {
                View view = ImageUtil.inflate(activity.getApplicationContext(), R.layout.ae, null);
                viewHolder = new ScrambleBaseHolder(view);
                break;
            }


            default:
                if (sectionAdapter.isRecommendType(viewType)) {
                    viewHolder = sectionAdapter.createViewHolder(parent, viewType);
                    break;
                } else {
                    viewHolder = new CartPresenterHolder<>(new View(activity.getApplicationContext()));
                    break;
                }

        }
        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
