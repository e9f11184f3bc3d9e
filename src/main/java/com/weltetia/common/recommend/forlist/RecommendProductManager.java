/*
 * Drives the paging of the recommendation floor and stores the results in a RecommendUtil it owns,
 * which the list reads to make its rows. loadRecommendData with ids resets and fetches page 1; the
 * no-arg form fetches the next page, guarded by loading and hasMore. Replies are merged into the
 * util, and subclasses learn the outcome through four abstract hooks. A generation counter
 * captured when each request is made lets replies from before a reset be ignored.
 */
package com.weltetia.common.recommend.forlist;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.recommend.entity.RecommendProduct;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.Collections;
import java.util.List;

/**
 * Loads the recommended products page by page from the server: "cartRecommend" with
 * {page (from 1), skuIds, screen}; the reply {title, wareInfoList, buyaSeeList (page 1), hasNext}.
 * The callbacks run on the main thread.
 */
public abstract class RecommendProductManager {

    private final BaseActivity activity;
    private final int screenType;
    private final RecommendUtil recommendUtil;
    private String[] skuIds;
    /** The next page to ask for. */
    private int page;
    private boolean hasMore;
    private boolean loading;
    /** Counts the resets, so that a reply to a request from before one is dropped. */
    private int generation;

    /** Both callers pass null for extra; config may be null (no click callback). */
    public RecommendProductManager(BaseActivity activity, int screenType, Object extra, RecommendConfig config) {
        this.activity = activity;
        this.screenType = screenType;
        this.recommendUtil = new RecommendUtil(config == null ? null : config.clickCallBack);
        // recommendUtil must already exist here; the reset sets page 1, sets hasMore, and raises
        // generation to 1 before any load.
        reSet();
    }

    public RecommendUtil getRecommendUtil() {
        return recommendUtil;
    }

    /** Starts over with the recommendations for these products. */
    public void loadRecommendData(String[] skuIds) {
        this.skuIds = skuIds;
        reSet();
        loadRecommendData();
    }

    /** Asks for the next page, unless one is on its way or the last has come. */
    public void loadRecommendData() {
        // A second call while a request is pending does nothing, so repeated calls cannot ask for
        // the same page twice.
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        // Example: a request is sent at generation 2, then loadRecommendData(ids) raises the
        // counter to 3. The old reply sees 2 != 3 and is dropped, so old products are never mixed
        // into page 1 of the new ids.
        final int asked = generation;
        HttpSetting setting = new HttpSetting();
        setting.setHost(Configuration.getCartHost());
        setting.setFunctionId("cartRecommend");
        setting.putJsonParam("page", page);
        // A null id list is sent as an empty array rather than being left out.
        setting.putJsonParam("skuIds", skuIds == null ? new String[0] : skuIds);
        setting.putJsonParam("screen", screenType);
        setting.setListener(new HttpGroup.OnEndListener() {
            @Override
            public void onEnd(HttpResponse response) {
                // A stale reply leaves loading alone, because reSet already cleared it for the new
                // round.
                if (asked == generation) {
                    onPage(response.getFastJsonObject());
                }
            }

            @Override
            public void onError(HttpError error) {
                if (asked == generation) {
                    loading = false;
                    onRecommendDataError();
                }
            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    private void onPage(JDJSONObject reply) {
        loading = false;
        // The title and the buy-a-see list are taken only from the first page; later pages add
        // only products.
        if (page == 1) {
            recommendUtil.title = reply.optString("title");
            recommendUtil.buyaSee.addAll(products(reply, "buyaSeeList"));
        }
        recommendUtil.products.addAll(products(reply, "wareInfoList"));
        // A missing hasNext reads as false, which stops further loads until the next reset.
        hasMore = reply.optBoolean("hasNext");
        // page advances only on a successful reply; an error leaves it unchanged, so the next call
        // asks for the same page again.
        page++;
        // Checks the totals, not just this page: an empty later page that follows filled ones
        // still counts as a page finished.
        if (recommendUtil.products.isEmpty() && recommendUtil.buyaSee.isEmpty()) {
            onRecommendNoData();
            return;
        }
        // A page that lands shows the floor again (the cart hides it while it redraws).
        recommendUtil.visible = true;
        onRecommendOnePageFinish();
        onRefreshListData();
    }

    private static List<RecommendProduct> products(JDJSONObject reply, String key) {
        JDJSONArray array = reply.optJSONArray(key);
        return array == null ? Collections.<RecommendProduct>emptyList() : array.toJavaList(RecommendProduct.class);
    }

    /** Drops the products shown; the next load asks for page 1 again. */
    public void reSet() {
        // Raising generation first invalidates any reply still in flight.
        generation++;
        page = 1;
        hasMore = true;
        loading = false;
        recommendUtil.title = null;
        // The lists are cleared in place, because RecommendUtil's final lists are the ones the
        // rows read.
        recommendUtil.products.clear();
        recommendUtil.buyaSee.clear();
    }

    public void setRecommendVisible(boolean visible) {
        recommendUtil.visible = visible;
    }

    /** Reports the products shown since the last report. */
    public void sendExposureMta() {
        if (recommendUtil.exposed.isEmpty()) {
            return;
        }
        // Ids are joined with commas in the order they were first bound, since exposed is a
        // LinkedHashSet; for example, {"12", "34"} gives "12,34".
        JDMtaUtils.sendCommonData(activity, "Recommend_ProductExpo", TextUtils.join(",", recommendUtil.exposed), "",
                activity.getClass().getSimpleName(), String.valueOf(screenType), "", "", "");
        // Cleared after sending, so an id is reported again only if its row is bound again.
        recommendUtil.exposed.clear();
    }

    /**
     * Called after a page that left rows has been merged, just before onRefreshListData.
     */
    protected abstract void onRecommendOnePageFinish();

    /**
     * Called on a network error of a current request, after loading has been cleared, so a later
     * call may retry.
     */
    protected abstract void onRecommendDataError();

    /**
     * Called when both lists are still empty after the merge; the visible flag is left as it was.
     */
    protected abstract void onRecommendNoData();

    protected abstract void onRefreshListData();
}
