/*
 * Builds and toggles a bottom sheet of offer rows inside an anchor view. The first show looks up
 * the panel, close button, close icon and content layout under the anchor, fixes the panel height
 * at 60% of the screen, and adds a half-black overlay the height of the status bar to the window's
 * decor view. Each show on a gone panel rebuilds the rows from the item list and animates the
 * height from 0 to panelHeight through HeightUpdateListener. A show while the panel is visible, or
 * a tap on either close control, goes to hide, which animates back to 0 and only then marks the
 * panel gone and clears its rows.
 */
package com.weltetia.global.bundles.cart.common.view;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartPreferentialItem;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.sdk.utils.UnStatusBarTintUtil;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.List;

/**
 * 优惠活动面板
 */
public class PreferentialPanel implements View.OnClickListener {

    private BaseActivity activity;
    /**
     * Created once by show and attached to the decor view; it is made visible only when
     * UnStatusBarTintUtil.isEnable reports true for the activity.
     */
    View overlay;
    private View anchorView;
    private View closeButton;
    /**
     * Stays null until the first show; HeightUpdateListener reads it directly to resize it.
     */
    public ConstraintLayout panel;
    private ImageView closeIcon;
    private LinearLayout contentLayout;
    /**
     * Set once on the first show to 60% of DPIUtil.getHeight(), e.g. 2000 px gives 1200. It is the
     * end value of the expand and the start value of the collapse.
     */
    public int panelHeight;
    private OnPanelDismissListener dismissListener;

    public interface OnPanelDismissListener {
        void onDismiss(PreferentialPanel panel);
    }

    public PreferentialPanel(BaseActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    /**
     * The highlighted variant (isHolidayOffer) adds 20dp of top padding, a red price and a bold
     * name. The name is constrained LEFT_OF the price, so a long name is cut with an ellipsis
     * before it reaches the price.
     */
    private RelativeLayout createTitleRow(String itemName, String priceText, boolean isHolidayOffer) {
        RelativeLayout titleRow = new RelativeLayout(activity.getApplicationContext());
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleRow.setLayoutParams(rowParams);
        if (isHolidayOffer) {
            titleRow.setPadding(0, DPIUtil.dip2px(20F), 0, 0);
        } else {
            titleRow.setPadding(0, 0, 0, 0);
        }
        TextView price = new TextView(activity.getApplicationContext());
        // The name's LEFT_OF rule refers to this id; every row reuses it, but each row is its own
        // RelativeLayout, so the rule resolves within that row.
        price.setId(R.id.c7);
        RelativeLayout.LayoutParams priceParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        priceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (isHolidayOffer) {
            price.setTextColor(Color.parseColor("#fa2c19"));
        } else {
            price.setTextColor(Color.parseColor("#1a1a1a"));
        }
        price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        price.setIncludeFontPadding(false);
        price.setSingleLine();
        FontsUtil.changeTextFont(price);
        price.setEllipsize(TextUtils.TruncateAt.END);
        price.setText(priceText);
        titleRow.addView(price, priceParams);

        TextView name = new TextView(activity.getApplicationContext());
        name.setId(R.id.c6);
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        nameParams.addRule(RelativeLayout.LEFT_OF, R.id.c7);
        name.setTextColor(Color.parseColor("#1a1a1a"));
        if (isHolidayOffer) {
            name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        name.setTextColor(Color.parseColor("#1a1a1a"));
        name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        name.setIncludeFontPadding(false);
        name.setSingleLine();
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setText(itemName);
        titleRow.addView(name, nameParams);
        return titleRow;
    }

    /**
     * index is the position in the item's subItemNames, counting skipped empty names. For example,
     * names ["", "a", "b"] give "a" a 6dp top margin and "b" 6dp, because only index 0 gets 10dp.
     */
    private TextView createSubItem(String subItem, int index) {
        TextView subRow = new TextView(activity.getApplicationContext());
        subRow.setId(R.id.c8);
        LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subParams.topMargin = DPIUtil.dip2px(index == 0 ? 10F : 6F);
        subRow.setTextColor(Color.parseColor("#808080"));
        subRow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        subRow.setIncludeFontPadding(false);
        subRow.setEllipsize(TextUtils.TruncateAt.END);
        subRow.setText(subItem);
        subRow.setLayoutParams(subParams);
        return subRow;
    }

    /**
     * Does nothing before the first show, while the panel collapses (its close button is gone
     * then) or once the panel is already gone.
     */
    public void hide() {
        if (closeButton == null
                || panel == null
                || overlay == null
                || contentLayout == null
                || panel.getLayoutParams() == null
                || closeButton.getVisibility() == View.GONE
                || panel.getVisibility() == View.GONE) {
            return;
        }
        // The final frame of the 250 ms collapse reaches 0. Only then does the listener set the
        // panel to GONE and clear its rows, so isShowing stays true for the whole animation.
        ValueAnimator animator = ValueAnimator.ofInt(panelHeight, 0).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                panel.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                panel.requestLayout();
                int height = (Integer) animation.getAnimatedValue();
                if (height == 0) {
                    panel.setVisibility(View.GONE);
                    contentLayout.removeAllViews();
                }
            }
        });
        animator.start();
        // Hiding the close button at once marks a collapse in progress, so a second hide during
        // the animation returns at the guard above.
        closeButton.setVisibility(View.GONE);
        if (UnStatusBarTintUtil.isEnable(activity)) {
            overlay.setVisibility(View.GONE);
        }
        // The listener is told when the collapse starts, while the panel is still visible.
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    public boolean isShowing() {
        return panel != null && panel.getVisibility() != View.GONE;
    }

    public void setDismissListener(OnPanelDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Acts as a toggle: it expands a gone panel and otherwise calls hide. If a collapse is under
     * way, that hide call returns early, so the call has no effect.
     */
    public void show(List<CartPreferentialItem> preferentialItems) {
        // These lookups run once and need anchorView to contain the panel and close-button ids,
        // and the panel to contain the icon and content ids.
        if (panel == null) {
            closeButton = anchorView.findViewById(R.id.el);
            panel = anchorView.findViewById(R.id.ej);
            panelHeight = (int) (DPIUtil.getHeight() * 0.6);
            ViewGroup.LayoutParams layoutParams = panel.getLayoutParams();
            // A panel without layout params gets new MATCH_PARENT × panelHeight params; otherwise
            // only the existing height is overwritten.
            if (layoutParams == null) {
                panel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panelHeight));
            } else {
                layoutParams.height = panelHeight;
            }
            closeIcon = panel.findViewById(R.id.e2);
            contentLayout = panel.findViewById(R.id.fm);
            closeButton.setOnClickListener(this);
            closeIcon.setOnClickListener(this);
        }
        if (overlay == null) {
            overlay = new View(activity);
            View decorView = activity.getWindow().getDecorView();
            // The overlay is attached only when the decor view is a ViewGroup; otherwise it exists
            // but is never in the hierarchy.
            if (decorView instanceof ViewGroup) {
                ViewGroup root = (ViewGroup) decorView;
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        UnStatusBarTintUtil.getStatusBarHeight(activity));
                overlay.setBackgroundColor(Color.parseColor("#80000000"));
                overlay.setVisibility(View.GONE);
                root.addView(overlay, params);
            }
        }
        if (panel == null) return;
        if (panel.getVisibility() == View.GONE) {
            if (closeButton == null
                    || panel == null
                    || overlay == null
                    || contentLayout == null
                    || panel.getLayoutParams() == null) {
                return;
            }
            // Showing the close button again re-arms hide, whose guard rejects a GONE close
            // button.
            closeButton.setVisibility(View.VISIBLE);
            panel.setVisibility(View.VISIBLE);
            // Clearing first keeps rows from piling up across repeated shows. A null list leaves
            // the panel open and empty.
            contentLayout.removeAllViews();
            if (preferentialItems != null) {
                for (CartPreferentialItem item : preferentialItems) {
                    // An item with no name is skipped along with all of its sub-items.
                    if (item == null || TextUtils.isEmpty(item.itemName)) {
                        continue;
                    }
                    // itemType "1" gives a plain row followed by a 16dp spacer, "2" a highlighted
                    // row followed by a 20dp spacer; items of any other type add nothing.
                    if (TextUtils.equals(item.itemType, "1")) {
                        // 普通项
                        RelativeLayout titleRow = createTitleRow(item.itemName, item.price, false);
                        contentLayout.addView(titleRow);
                        if (item.subItemNames != null && item.subItemNames.size() > 0) {
                            int count = item.subItemNames.size();
                            for (int i = 0; i < count; i++) {
                                if (!TextUtils.isEmpty(item.subItemNames.get(i))) {
                                    TextView subRow = createSubItem(item.subItemNames.get(i), i);
                                    contentLayout.addView(subRow);
                                }
                            }
                        }
                        View spacer = new View(activity.getApplicationContext());
                        spacer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(16F)));
                        contentLayout.addView(spacer);
                    } else if (TextUtils.equals(item.itemType, "2")) {
                        // 高亮项
                        RelativeLayout titleRow = createTitleRow(item.itemName, item.price, true);
                        contentLayout.addView(titleRow);
                        if (item.subItemNames != null && item.subItemNames.size() > 0) {
                            int count = item.subItemNames.size();
                            for (int i = 0; i < count; i++) {
                                if (!TextUtils.isEmpty(item.subItemNames.get(i))) {
                                    TextView subRow = createSubItem(item.subItemNames.get(i), i);
                                    contentLayout.addView(subRow);
                                }
                            }
                        }
                        View spacer = new View(activity.getApplicationContext());
                        spacer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(20F)));
                        contentLayout.addView(spacer);
                    }
                }
            }
            // The first animated frame sets the height to 0, so the panel grows from collapsed
            // even though its params were set to panelHeight on the first show.
            ValueAnimator animator = ValueAnimator.ofInt(0, panelHeight).setDuration(250);
            animator.addUpdateListener(new HeightUpdateListener(this));
            animator.start();
            if (UnStatusBarTintUtil.isEnable(activity)) {
                overlay.setVisibility(View.VISIBLE);
            }
        } else {
            hide();
        }
    }

    /**
     * Both the close button and the close icon lead to hide; other views are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            // 多处点击关闭
            hide();
        } else if (v == closeIcon) {
            // 多处点击关闭
            hide();
        }
    }

}
