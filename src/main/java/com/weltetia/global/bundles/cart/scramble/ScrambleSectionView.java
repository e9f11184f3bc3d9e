/*
 * Shows a horizontally scrolling list of scramble SKUs inside a cart row, with a footer that opens
 * a web page of more items. setTitle must run first to build the layout manager, adapter and
 * footer. bindScrambleInfo then either clears the list at once or posts a ScrambleInfoUpdater on
 * the activity's handler to fill it. Tapping the footer and scrolling past the end both reach
 * openMore, which uses the URL stored by the last non-empty bind.
 */
package com.weltetia.global.bundles.cart.scramble;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.ScrambleInfo;
import com.weltetia.common.entity.cart.ScrambleSkuInfo;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.cart.common.view.HorizontalMoreRecyclerView;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.interactor.CartFragmentView;
import com.weltetia.global.bundles.cart.interactor.ShopGlobalCarPresenter;
import com.weltetia.global.bundles.cart.core.MtaAction;
import com.weltetia.global.bundles.cart.tracking.CartTrackHelper;
import com.weltetia.jdsdk.utils.DPIUtil;

public class ScrambleSectionView extends HorizontalMoreRecyclerView implements ScrambleTitleBindable<ScrambleInfo> {
    private ScrambleSkuAdapter adapter;
    private String moreUrl;
    BaseActivity activity;
    private View footerView;
    /**
     * The update posted by the last non-empty bind, kept so that a newer bind can cancel it before
     * it runs.
     */
    private ScrambleInfoUpdater pendingUpdate;
    private ShopGlobalCarPresenter presenter;
    private CartFragmentView listener;

    public ScrambleSectionView(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        this.endPadding = DPIUtil.dip2px(20);
    }

    /**
     * Shared by MoreClickListener and MoreScrollListener. With a null or empty moreUrl nothing is
     * tracked or opened; otherwise the click is tracked first and then the page opens in the
     * owner's activity.
     */
    static void openMore(ScrambleSectionView owner) {
        if (!TextUtils.isEmpty(owner.moreUrl)) {
            MtaAction.Builder builder = new MtaAction.Builder(owner.getContext());
            builder.setEventId("Shopcart_SeckillProdMore");
            builder.setPageId("Shopcart_Main");
            builder.setPage("JDShoppingCartFragment");
            builder.build().sendClick();

            CartTrackHelper.openWebUrl(owner.activity, owner.moreUrl);
        }
    }

    @Override
    public void setTitle(String title) {
        // Builds the whole list setup each time it is called; the holder calls it once, from its
        // constructor. The 10dp margins keep the list off both edges of the row.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DPIUtil.dip2px(10);
        layoutParams.rightMargin = DPIUtil.dip2px(10);
        this.setLayoutParams(layoutParams);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.setLayoutManager(linearLayoutManager);
        adapter = new ScrambleSkuAdapter(activity);
        this.setAdapter(adapter);
        // The footer is only created here; ScrambleInfoUpdater attaches it to the adapter later,
        // and only when there are items.
        footerView = ImageUtil.inflate(activity.getApplicationContext(), R.layout.ah, null);
        footerView.setAlpha(0.6f);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(154)));
        footerView.setOnClickListener(new MoreClickListener(this));
        this.setLoadMoreListener(new MoreScrollListener(this));
    }

    public void setPresenter(ShopGlobalCarPresenter presenter) {
        this.presenter = presenter;
    }

    public void setListener(CartFragmentView listener) {
        this.listener = listener;
    }

    public void bindScrambleInfo(@NonNull ScrambleInfo info) {
        // Cancels an update still waiting on the handler, so an older ScrambleInfo cannot
        // overwrite this one when the row is rebound quickly; removing one that has already run
        // does nothing.
        if (pendingUpdate != null) {
            activity.getHandler().removeCallbacks(pendingUpdate);
        }
        // A null or empty list is cleared synchronously, with no footer and touch turned off.
        // moreUrl keeps its previous value, but the footer that would use it is detached.
        if (info.scrambleSkuInfos == null || info.scrambleSkuInfos.isEmpty()) {
            adapter.setSkuList(null, 0);
            adapter.setFooterView(null);
            setTouchEnabled(false);
            adapter.notifyDataSetChanged();
        } else {
            pendingUpdate = new ScrambleInfoUpdater(info);
            moreUrl = info.url;
            // Filling is posted rather than done here, so the adapter is filled on a later turn of
            // the handler's loop and not inside the bind call.
            activity.getHandler().post(pendingUpdate);
        }
    }

    /**
     * Fills the adapter from one ScrambleInfo when run. It reads the list only at run time, so any
     * change made to that list before it runs is what gets shown.
     */
    public class ScrambleInfoUpdater implements Runnable {
        ScrambleInfo info;

        public ScrambleInfoUpdater(ScrambleInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            // adapter stays null until setTitle has run.
            if (null != adapter) {
                // A list emptied between posting and running leaves the adapter untouched, with no
                // notify.
                if (info.scrambleSkuInfos != null && info.scrambleSkuInfos.size() > 0) {
                    // Only the type of the first element is checked; a list whose first entry is
                    // not a ScrambleSkuInfo is shown as empty.
                    if ((info.scrambleSkuInfos.get(0) instanceof ScrambleSkuInfo)) {
                        //给adapter设置数据
                        adapter.setSkuList(info.scrambleSkuInfos, 0);
                        adapter.setFooterView(footerView);
                        adapter.setPresenter(presenter);
                        adapter.setListener(listener);
                        setTouchEnabled(true);
                    } else {
                        adapter.setSkuList(null, 0);
                        adapter.setFooterView(null);
                        setTouchEnabled(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
