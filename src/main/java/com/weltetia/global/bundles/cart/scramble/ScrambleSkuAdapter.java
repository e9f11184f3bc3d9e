/*
 * Supplies the SKU cards for a ScrambleSectionView on top of FooterRecyclerAdapter, which this
 * class feeds a data count, one view type and data view holders. The section view fills it through
 * setSkuList, setPresenter and setListener and then calls notifyDataSetChanged. Every bind copies
 * the current presenter and listener into the ScrambleSkuHolder.
 */
package com.weltetia.global.bundles.cart.scramble;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.ScrambleSkuInfo;
import com.weltetia.global.bundles.cart.common.view.FooterRecyclerAdapter;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.interactor.CartFragmentView;
import com.weltetia.global.bundles.cart.interactor.ShopGlobalCarPresenter;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class ScrambleSkuAdapter extends FooterRecyclerAdapter {
    private BaseActivity activity = null;
    private LayoutInflater inflater = null;
    /**
     * Public and reassignable, so the count and bind paths guard against null.
     */
    public List<ScrambleSkuInfo> skuInfos;
    private ShopGlobalCarPresenter presenter;
    private CartFragmentView listener;

    public ScrambleSkuAdapter(BaseActivity activity) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity
                .getApplicationContext());
        this.skuInfos = new ArrayList<ScrambleSkuInfo>();
    }

    @Override
    public int getDataCount() {
        if (null == this.skuInfos) {
            return 0;
        } else {
            return this.skuInfos.size();
        }
    }

    @Override
    public int getDataViewType(int position) {
        // Every data item uses the same layout, so one type is returned for all positions.
        return 1;
    }

    @Override
    public void bindFooter() {

    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder viewHolder,
                                   final int position) {

        if (null == this.skuInfos)
            return;
        final ScrambleSkuInfo info = skuInfos.get(position);
        ScrambleSkuHolder skuHolder = (ScrambleSkuHolder) viewHolder;
        // Both branches set every margin because holders are recycled: a holder first shown at
        // position 0 would otherwise keep its 10dp left margin at a later position. The result is
        // 10dp before the first card and 10dp after each card.
        if (position == 0) {
            RecyclerView.LayoutParams layoutParam = (RecyclerView.LayoutParams) skuHolder.itemView.getLayoutParams();
            layoutParam.setMargins(DPIUtil.dip2px(10), 0, DPIUtil.dip2px(10), 0);
        } else {
            RecyclerView.LayoutParams layoutParam = (RecyclerView.LayoutParams) skuHolder.itemView.getLayoutParams();
            layoutParam.setMargins(0, 0, DPIUtil.dip2px(10), 0);
        }
        // Set on every bind so a recycled holder never keeps a presenter or listener older than
        // the last setPresenter or setListener call.
        skuHolder.presenter = this.presenter;
        skuHolder.view = this.listener;
        skuHolder.bind(activity, info, position);
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent,
                                                        int viewType) {
        View view = inflater.inflate(R.layout.ag, parent, false);
        return new ScrambleSkuHolder(activity, view);
    }

    /**
     * Replaces the contents of the adapter's own list instead of keeping the caller's list; null
     * just clears it. It does not notify, so the caller has to call notifyDataSetChanged.
     */
    public void setSkuList(List<ScrambleSkuInfo> skuList, int oBCount) {
        this.skuInfos.clear();
        if (null != skuList)
            this.skuInfos.addAll(skuList);
    }

    public void setPresenter(ShopGlobalCarPresenter presenter) {
        this.presenter = presenter;
    }

    public void setListener(CartFragmentView listener) {
        this.listener = listener;
    }

}
