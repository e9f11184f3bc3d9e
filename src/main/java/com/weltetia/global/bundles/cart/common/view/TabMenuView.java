/*
 * Manages a row of cart tabs inside a given container. setTabs inflates one view per non-null item
 * and keeps its name view, count view and product number in parallel arrays indexed by list
 * position. It tags each view with that index, attaches the external click listener, restyles, and
 * reports visibility to OnTabsChangedListener. refreshTabs colours every tab by its product number
 * and the selected index; setSelected only stores the index and restyles.
 */
package com.weltetia.global.bundles.cart.common.view;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.common.entity.cart.CartTabMenuItem;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.List;
import java.util.Locale;

/**
 * 购车Tab菜单
 */
public class TabMenuView {

    /**
     * Not checked against the tab count and not reset by setTabs.
     */
    private int selected = 0;

    private ViewGroup container;
    /**
     * Sized to the tab list; a null item leaves null entries at its position, which refreshTabs
     * skips.
     */
    private TextView[] names;
    private TextView[] counts;
    private int[] productNums;
    /**
     * Attached while setTabs builds the views, so it must be set before setTabs to reach them.
     */
    private View.OnClickListener tabClickListener;
    private OnTabsChangedListener listener;

    final Typeface selectedTypeface = Typeface.create("sans-serif-condensed-medium", Typeface.NORMAL);

    public TabMenuView(ViewGroup container) {
        this.container = container;
    }

    public int getSelected() {
        return selected;
    }

    /**
     * 获取指定位置的商品数量
     *
     * @param position 位置
     * @return 位置不合法或者不存在的位置返回-1
     */
    public int getProductNum(int position) {
        if (productNums == null
                || productNums.length <= position
                || position < 0) {
            return -1;
        }
        return productNums[position];
    }

    public boolean hasProducts() {
        return productNums != null && productNums.length > 0;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        refreshTabs();
    }

    /**
     * 设置Tab菜单布局
     *
     * @param tabs 0个或多个tab
     */
    public void setTabs(List<CartTabMenuItem> tabs) {
        container.removeAllViews();
        // An empty or null list hides the container and reports false, but the arrays keep the
        // previous tabs, so hasProducts and getProductNum still describe them.
        if (tabs == null || tabs.size() <= 0) {
            container.setVisibility(View.GONE);
            if (listener != null) {
                listener.onTabsChanged(false);
            }
            return;
        }
        int tabCount = tabs.size();
        this.names = new TextView[tabCount];
        this.counts = new TextView[tabCount];
        this.productNums = new int[tabCount];
        for (int i = 0; i < tabCount; i++) {
            CartTabMenuItem info = tabs.get(i);
            if (info == null) {
                continue;
            }
            View v = ImageUtil.inflate(R.layout.ao, container, false);
            this.names[i] = v.findViewById(R.id.h1);
            this.counts[i] = v.findViewById(R.id.h0);
            // A null tabName is formatted as the text "null".
            this.names[i].setText(String.format(Locale.getDefault(), "%s", info.tabName));
            this.productNums[i] = info.productNum;
            this.counts[i].setVisibility(View.GONE);
            container.addView(v);
            // The tag is the list index, not the child index: with a null item at 1, the view
            // tagged 2 is the container's second child.
            v.setTag(i);
            v.setOnClickListener(this.tabClickListener);
        }
        refreshTabs();
        container.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onTabsChanged(true);
        }
    }

    public void setTabClickListener(View.OnClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setListener(OnTabsChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Requires a prior non-empty setTabs, since productNums is dereferenced. Null entries of the
     * list have no views and are skipped.
     */
    public void refreshTabs() {
        for (int i = 0; i < productNums.length; i++) {
            if (names[i] == null) {
                continue;
            }
            names[i].setTypeface(Typeface.DEFAULT);
            FontsUtil.changeTextFont(counts[i], 0x1002);
            int colorId = R.color.a6;
            // Zero products outranks selection, so a selected tab with no products gets colour a_
            // and the default typeface.
            if (productNums[i] <= 0) {
                colorId = R.color.a_;
            } else if (selected == i) {
                colorId = R.color.ab;
                names[i].setTypeface(selectedTypeface);
                FontsUtil.changeTextFont(counts[i], 0x1003);
            }
            int color = container.getResources().getColor(colorId);
            names[i].setTextColor(color);
            counts[i].setTextColor(color);
        }
    }

    public interface OnTabsChangedListener {
        void onTabsChanged(boolean show);
    }

}
