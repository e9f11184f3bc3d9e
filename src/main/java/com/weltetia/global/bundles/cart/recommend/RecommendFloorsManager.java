/*
 * Supplies the recommendation section of a cart RecyclerView, handing data and view holders to a
 * RecommendProductManager and its RecommendUtil. The section has a header at position 0, then the
 * buy-a-see rows, then the recommendation items, then a footer. The host adapter passes positions
 * relative to this section into getItemCount, getItemViewType, createViewHolder and
 * bindViewHolder. Load results reach the RefreshListener through the manager's callbacks, and the
 * first-page flag is set by a callback and cleared by resetRecommend.
 */
package com.weltetia.global.bundles.cart.recommend;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.recommend.forlist.RecommendConfig;
import com.weltetia.common.recommend.forlist.RecommendProductManager;
import com.weltetia.common.recommend.forlist.RecommendUtil;
import com.weltetia.corelib.utils.Log;

/**
 * 功能描述：商品推荐模块管理
 */

public class RecommendFloorsManager {

    /**
     * isRecommendType and createViewHolder test these three ids before asking recommendUtil, so an
     * item type from recommendUtil equal to one of them would be handled as header, footer or
     * buy-a-see.
     */
    private static final int TYPE_RECOMMEND_HEADER = 21;
    private static final int TYPE_RECOMMEND_FOOTER = 22;
    private static final int TYPE_RECOMMEND_BUYASEE = 23;
    /**
     * Passed as the screen argument to every recommendUtil type-query, type-check and create call
     * made here.
     */
    private static final int CART_SCREEN = 1000;

    private BaseActivity activity;
    private RecommendProductManager manager;
    private final RecommendUtil recommendUtil;
    private boolean onePageFinished;
    private RefreshListener listener;

    public RecommendFloorsManager(BaseActivity activity, int screenType, RefreshListener listener, RecommendConfig config) {
        this.activity = activity;
        this.listener = listener;
        // Each callback reads the outer listener field at call time and skips it when null: a list
        // refresh reports true, while errors and empty data report false.
        manager = new RecommendProductManager(activity, screenType, null,config) {
            @Override
            protected void onRecommendOnePageFinish() {
                onePageFinished = true;
            }

            @Override
            protected void onRecommendDataError() {
                if (RecommendFloorsManager.this.listener != null) {
                    RecommendFloorsManager.this.listener.onRecommendRefresh(false);
                }
            }

            @Override
            protected void onRecommendNoData() {
                if (RecommendFloorsManager.this.listener != null) {
                    RecommendFloorsManager.this.listener.onRecommendRefresh(false);
                }
            }

            @Override
            protected void onRefreshListData() {
                if (RecommendFloorsManager.this.listener != null) {
                    RecommendFloorsManager.this.listener.onRecommendRefresh(true);
                }
            }

        };
        recommendUtil = manager.getRecommendUtil();
    }

    public int getItemViewType(int position) {
        // With 2 buy-a-see rows and 3 items the count is 7. Position 0 is the header, 1 and 2 are
        // buy-a-see, 3 to 5 map to item indexes 0 to 2, and 6 (3 + 1 + 2) is the footer.
        if (position >= 0 && position < getItemCount()) {
            if (position == 0) {
                if (Log.D) {
                    Log.d("RecommendFloorsManager", " getItemViewType ---> TYPE_RECOMMEND_HEADER : ");
                }
                return TYPE_RECOMMEND_HEADER;
            } else if (position > 0 && position <= recommendUtil.getRecommendBuyaSeeCount()) {
                if (Log.D) {
                    Log.d("RecommendFloorsManager", " getItemViewType ---> TYPE_RECOMMEND_BUYASEE : ");
                }
                return TYPE_RECOMMEND_BUYASEE;
            } else if (position == recommendUtil.getRecommendItemCount() + 1 + recommendUtil.getRecommendBuyaSeeCount()) {
                if (Log.D) {
                    Log.d("RecommendFloorsManager", " getItemViewType ---> TYPE_RECOMMEND_FOOTER : ");
                }
                return TYPE_RECOMMEND_FOOTER;
            } else {
                if (Log.D) {
                    Log.d("RecommendFloorsManager", " getItemViewType ---> else : ");
                }
                return recommendUtil.getRecommendItemType(position - 1 - recommendUtil.getRecommendBuyaSeeCount(), CART_SCREEN);
            }
        } else {
            // Out-of-range positions give -1, and so does every position when there is no
            // recommendation.
            return -1;
        }
    }

    public int getItemCount() {
        // The header and footer add 2, but the count is 0 rather than 2 when isHasRecommend is
        // false.
        return recommendUtil.isHasRecommend() ? 2 + recommendUtil.getRecommendItemCount() + recommendUtil.getRecommendBuyaSeeCount() : 0;
    }

    public boolean isOnePageFinished() {
        return onePageFinished;
    }

    public boolean isRecommendType(int type) {
        switch (type) {
            case TYPE_RECOMMEND_BUYASEE:
            case TYPE_RECOMMEND_FOOTER:
            case TYPE_RECOMMEND_HEADER:
                return true;
            default:
                return recommendUtil.isRecommendItemType(type, CART_SCREEN);
        }
    }

    public boolean isRecommendVisible() {
        return recommendUtil.isVisible();
    }

    public void loadRecommendData() {
        manager.loadRecommendData();
    }

    public void loadRecommendDataByIds(String[] skuIds) {
        manager.loadRecommendData(skuIds);
    }


    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_RECOMMEND_BUYASEE:
                recommendUtil.onBindRecommendBuyaSeeViewHolder(holder, position-1, activity);
                break;
            default:
                // Header and footer rows land in this branch and are bound only if
                // isRecommendItemType accepts their type.
                if (recommendUtil.isRecommendItemType(type, CART_SCREEN)) {
                    recommendUtil.onBindRecommendViewHolder(holder, position - 1 - recommendUtil.getRecommendBuyaSeeCount(), activity);
                }
                break;
        }
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int type) {
        if (!isRecommendType(type)) {
            // Types outside this section return null, leaving creation of their holders to the
            // caller.
            return null;
        }
        switch (type) {
            case TYPE_RECOMMEND_HEADER:
                return recommendUtil.onCreateRecommedHeaderViewHolder(parent);
            case TYPE_RECOMMEND_FOOTER:
                return recommendUtil.onCreateRecommedFooterViewHolder(parent);
            case TYPE_RECOMMEND_BUYASEE:
                return recommendUtil.onCreateRecommedBuyaSeeViewHolder(activity);
            default:
                return recommendUtil.onCreateRecommedViewHolder(activity, type, CART_SCREEN);
        }
    }


    /**
     * The first-page flag is cleared before the manager resets, and data reloads at once, so
     * isOnePageFinished stays false until the new first page finishes.
     */
    public void resetRecommend() {
        onePageFinished = false;
        manager.reSet();
        manager.loadRecommendData();
    }


    public void sendExposure() {
        manager.sendExposureMta();
    }

    public void hideRecommend() {
        manager.setRecommendVisible(false);
    }

    public interface RefreshListener {
        void onRecommendRefresh(boolean isSuccess);
    }

}
