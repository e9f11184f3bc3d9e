/*
 * Frame layout that places a header view above its other children and, as a nested-scrolling
 * parent, slides the header as a vertical child scrolls. onNestedPreScroll spends each step on
 * scrollOffset first and moves every child by the same amount, until the offset reaches 0 or
 * maxScrollOffset. The rest of the step is left for the scrolling child. onLayout recomputes
 * maxScrollOffset and places the children again from the current offset, so a layout pass keeps
 * the slide. With scrollable off, the header stays put and the other children are remeasured to
 * fit below it.
 */
package com.weltetia.global.bundles.cart.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;

public class ScrollTitleLayout extends FrameLayout implements NestedScrollingParent {

    /**
     * Also added as a child, so it is laid out and shifted together with the others.
     */
    private View headerView = null;

    //スクロールオフセット
    private int scrollOffset = 0;

    //スクロールオフセットの最大値（headerViewの高さから固定部分を引いた値）
    private int maxScrollOffset = 0;

    //スクロールしても残るheaderViewの高さ
    private int pinnedHeight = 0;

    //スクロールするかどうか
    private boolean scrollable = true;

    private OffsetListener scrollListener;

    public ScrollTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 視覚的な子要素のスクロール
     *
     * @param offset
     */
    private void offsetChildren(int offset) {
        // offsetTopAndBottom moves the views without a layout pass, and onLayout later rebuilds
        // the same positions from scrollOffset.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.offsetTopAndBottom(offset);
        }
    }

    /**
     * headerViewを設定
     *
     * @param headerView
     */
    public void setHeaderView(View headerView) {
        // The old header is removed first, so each call leaves only the newest header as a child.
        // scrollOffset is left as it was.
        if (this.headerView != null) {
            removeView(this.headerView);
        }
        addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.headerView = headerView;
    }

    public void resetOffset() {
        // 0でない場合だけオフセットする
        if (scrollOffset != 0) {
            // The listener is not told about this reset.
            offsetChildren(-scrollOffset);
            scrollOffset = 0;
        }
    }

    public void setScrollListener(OffsetListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Takes effect at the next layout, where maxScrollOffset is recomputed from it.
     */
    public void setPinnedHeight(int pinnedHeight) {
        this.pinnedHeight = pinnedHeight;
    }

    /**
     * @param scrollable headerViewをスクロールさせない場合はfalseを指定
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        // レイアウトを再設定
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        final int parentLeft = getPaddingLeft();
        final int parentRight = r - l;
        final int parentTop = getPaddingTop();
        final int parentBottom = b - t;
        if (headerView != null) {
            // スクロールのmaxScrollOffset自体を更新
            maxScrollOffset = headerView.getMeasuredHeight() - pinnedHeight;
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // 各子要素の幅と高さを取得
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // スクロールしない場合
            if (!scrollable) {
                //headerViewのサイズを除外
                if (null != headerView && child != headerView) {
                    // ずらして再測定
                    int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                    // Example: a child measured at 1000 px under a 300 px header is remeasured to
                    // exactly 700 px.
                    int heightSpec = MeasureSpec.makeMeasureSpec(height - headerView.getMeasuredHeight(),
                            MeasureSpec.EXACTLY);
                    child.measure(widthSpec, heightSpec);
                    // 測った結果を入れる
                    height = child.getMeasuredHeight();
                }
            }
            int childLeft;
            int childTop;
            int gravity = lp.gravity;
            if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
                gravity = Gravity.TOP | Gravity.START;
            }
            // The layout direction is fixed to left-to-right, so START always resolves to the left
            // side.
            final int layoutDirection = View.LAYOUT_DIRECTION_LTR;
            final int absoluteGravity = Gravity.getAbsoluteGravity(gravity, layoutDirection);
            final int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.CENTER_HORIZONTAL:
                    childLeft = (parentLeft + (parentRight - parentLeft - width) / 2 + lp.leftMargin - lp.rightMargin);
                    break;
                case Gravity.RIGHT:
                    childLeft = parentRight - width - lp.rightMargin;
                    break;
                case Gravity.LEFT:
                default:
                    childLeft = parentLeft + lp.leftMargin;
            }
            // Only TOP gravity uses this value. Example: with a 300 px header and an offset of
            // 120, a content child's top is 180, and the header's top is -120 when scrollable or 0
            // when not.
            int headerViewHeight = headerView == null ? 0 : (child != headerView ? headerView.getMeasuredHeight() -
                    scrollOffset : (scrollable ? -scrollOffset : 0));
            switch (verticalGravity) {
                case Gravity.TOP:
                    childTop = parentTop + headerViewHeight + lp.topMargin;
                    break;
                case Gravity.CENTER_VERTICAL:
                    childTop = parentTop + (parentBottom - parentTop - height) / 2 + lp.topMargin - lp.bottomMargin;
                    break;
                case Gravity.BOTTOM:
                    childTop = parentBottom - height - lp.bottomMargin;
                    break;
                default:
                    childTop = parentTop + lp.topMargin;
            }
            child.layout(childLeft, childTop, childLeft + width, childTop + height);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int oldScrollOffset = scrollOffset;
        if (headerView != null && scrollable) {
            // A step is consumed whole while the new offset stays between 0 and maxScrollOffset.
            // Otherwise only the part up to the clamped offset is consumed and moves the children,
            // and the child scrolls the rest itself.
            scrollOffset += dy;
            if (dy > 0) {
                // 上にスクロールするので、子要素をスクロールする可能性が出てくる
                if (scrollOffset < maxScrollOffset) {
                    consumed[1] = dy;
                    offsetChildren(-dy);
                } else {
                    scrollOffset = maxScrollOffset;
                    // Example: with offset 150, max 200 and dy 80, the new value 230 is held at
                    // 200. Only 50 is consumed and the children move up 50, leaving 30 for the
                    // child to scroll.
                    consumed[1] = maxScrollOffset - oldScrollOffset;
                    offsetChildren(oldScrollOffset - maxScrollOffset);
                }
            } else if (dy < 0) {
                // 子要素をスクロールする
                if (scrollOffset > 0) {
                    consumed[1] = dy;
                    offsetChildren(-dy);
                } else {
                    scrollOffset = 0;
                    // Example: with offset 30 and dy -50, the offset stops at 0, -30 is consumed
                    // and the children move down 30.
                    consumed[1] = -oldScrollOffset;
                    offsetChildren(oldScrollOffset);
                }
            }
        }
        // The listener hears every real change, clamped ones included, but not steps that leave
        // the offset unchanged.
        if (oldScrollOffset != scrollOffset && scrollListener != null) {
            scrollListener.onOffsetChanged(scrollOffset);
        }
        // The ViewGroup implementation passes the step on to this layout's own nested-scrolling
        // parent.
        super.onNestedPreScroll(target, dx, dy, consumed);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Claims only purely vertical nested scrolls, and only while scrollable. Anything else
        // goes to the ViewGroup default.
        if (scrollable && ViewCompat.SCROLL_AXIS_VERTICAL == axes) {
            return true;
        }
        return super.onStartNestedScroll(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
    }

    /**
     * Receives the new scrollOffset, which stays between 0 and maxScrollOffset after each change
     * made during a nested pre-scroll.
     */
    public interface OffsetListener {
        void onOffsetChanged(int offset);
    }
}
