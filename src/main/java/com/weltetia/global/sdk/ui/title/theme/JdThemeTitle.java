/*
 * Builds a 44dp title row in code on a RelativeLayout: a hidden icon pinned left, a FrameLayout
 * pinned right and a centered FrameLayout. The side and center layouts each hold only the one view
 * a caller last set. The status-bar hint adds top padding so the row sits below a bar drawn over
 * the content. Theming always paints the background white, and notifyChange just repeats that.
 */
package com.weltetia.global.sdk.ui.title.theme;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.R;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * A module's title bar, built in code: an icon on the left, the caller's center and right views,
 * and optionally room for the status bar above them. It shows the default theme (see
 * ThemeTitleHelper).
 */
public class JdThemeTitle extends RelativeLayout {
    /**
     * Kept for measuring the status bar height when the hint is turned on.
     */
    private final BaseActivity activity;
    private final ImageView left1ImageView;
    private final FrameLayout centerLayout;
    private final FrameLayout rightLayout;

    public JdThemeTitle(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        // All three children share this height; DPIUtil.dip2px rounds, so 44dp at density 2.75 is
        // 121 px.
        int height = DPIUtil.dip2px(44);
        left1ImageView = new ImageView(activity);
        left1ImageView.setId(View.generateViewId());
        left1ImageView.setPadding(DPIUtil.dip2px(12), 0, DPIUtil.dip2px(12), 0);
        // Stays hidden until setLeft1DrawableId gets a name it knows, so an untouched title shows
        // no icon.
        left1ImageView.setVisibility(GONE);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(left1ImageView, leftParams);

        rightLayout = new FrameLayout(activity);
        rightLayout.setId(View.generateViewId());
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightLayout, rightParams);

        // Added last, so wide center content that overlaps a side view is drawn over it; no rule
        // keeps it clear of the sides.
        centerLayout = new FrameLayout(activity);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        centerParams.addRule(CENTER_HORIZONTAL);
        addView(centerLayout, centerParams);
    }

    public View getLeft1ImageView() {
        return left1ImageView;
    }

    public View getCenterLayout() {
        return centerLayout;
    }

    public View getRightLayout() {
        return rightLayout;
    }

    public void setCenterView(View view) {
        // Clearing first keeps at most one child, so a second call replaces the first view instead
        // of stacking it.
        centerLayout.removeAllViews();
        centerLayout.addView(view);
    }

    public void setRightView(View view) {
        rightLayout.removeAllViews();
        rightLayout.addView(view);
    }

    // The icon by its theme name; "back" is the one this program knows.
    public void setLeft1DrawableId(String name) {
        // Any other name, null included, leaves the icon as it was: still hidden, or still showing
        // its previous image.
        if ("back".equals(name)) {
            left1ImageView.setImageResource(R.drawable.title_back);
            left1ImageView.setVisibility(VISIBLE);
        }
    }

    public void setLeftIv1ClickListener(View.OnClickListener listener) {
        left1ImageView.setOnClickListener(listener);
    }

    // With the hint on, the title is padded by the status bar's height, for screens drawn under it.
    public void setStatusBarHint(boolean hint) {
        // Replaces all padding, so any left, right or bottom padding set earlier is reset to zero.
        setPadding(0, hint ? UnStatusBarTintUtil.getStatusBarHeight(activity) : 0, 0, 0);
    }

    // The module and whether it may have its own theme: no module has one in this program.
    public void setModuleId(String moduleId) {
    }

    public void setCustomOpen(boolean customOpen) {
    }

    public void loadTheme() {
        setBackgroundColor(Color.WHITE);
    }

    public void notifyChange() {
        loadTheme();
    }
}
