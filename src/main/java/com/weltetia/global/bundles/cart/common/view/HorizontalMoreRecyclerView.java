/*
 * Horizontal RecyclerView that lets the user pull past its last item to ask for more data. While
 * the last item is fully visible, finger moves to the left grow overscrollOffset up to endPadding.
 * The value is applied as right padding on a text view inside the FooterRecyclerAdapter footer.
 * When the finger lifts, onLoadMore runs if the last item is still fully visible, the offset
 * reached endPadding and a listener is set. The padding then goes back to 0.
 */
package com.weltetia.global.bundles.cart.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;

public class HorizontalMoreRecyclerView extends RecyclerView {

    /**
     * Pixel sizes converted from 225 dp and 8 dp in init. endPadding is both the largest footer
     * padding a pull can produce and the threshold for load more.
     */
    protected int itemWidth, endPadding;

    public HorizontalMoreRecyclerView(Context context) {
        super(context);
        init();
    }

    public HorizontalMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Shared by both constructors, so either way of building the view gets the same listener and
     * sizes.
     */
    private void init() {
        setFocusable(false);

        setOnScrollListener(scrollListener);

        itemWidth = DPIUtil.dip2px(225);
        endPadding = DPIUtil.dip2px(8);
    }

    private OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }

            // 項目の端に合わせるスナップは無効
            int FALSE = 0;
            if (FALSE == 0) {
                return;
            }

            View firstView = getChildAt(0);
            int firstViewLeft = firstView.getLeft();// 向左拉，left为负值

            if (firstViewLeft == 0) {
                return;
            }

            if (Math.abs(firstViewLeft) > (itemWidth >> 1)) {//向左拉超过了一半

                LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();

                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItem = getAdapter().getItemCount();

                if (lastVisibleItem < totalItem - 1) {
                    //向左拉一半以上,则左拉
                    smoothScrollBy(itemWidth - Math.abs(firstViewLeft), 0);
                }
            } else {
                //向右拉一半以上,则右拉
                smoothScrollBy(-Math.abs(firstViewLeft), 0);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Optional. When it is null, a pull past the end only widens and then resets the footer
     * padding.
     */
    private LoadMoreListener loadMoreListener;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * When false, onTouchEvent skips all pull tracking and hands the event straight to
     * RecyclerView.
     */
    private boolean touchEnabled = true;

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private int touchState = 0; // 0:なし 1:一本指 2:複数指

    /**
     * lastX is the raw x of the previous event, or -1 once a gesture has ended. overscrollOffset
     * is the pull distance past the end in pixels.
     */
    float lastX;
    float overscrollOffset;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any throwable from RecyclerView's own handling is swallowed here, and the event is then
        // reported as not consumed.
        if (!touchEnabled) {
            try {
                return super.onTouchEvent(event);
            } catch (Throwable e) {
            }
            return false;
        }
        // After a gesture ends lastX is -1, so a move that arrives without a down first takes its
        // own raw x as the baseline and gets a zero delta.
        if (lastX == -1)
            lastX = event.getRawX();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                touchState = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastX = event.getRawX();
                touchState = 2;
                break;
            // A second finger lifting is treated like the whole gesture ending, so the load-more
            // check and the reset both run.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                if (Log.D)
                    Log.d("MMM", "MotionEvent.ACTION_UP");

                try {

                    if (getLayoutManager() != null) {
                        // Example: with endPadding 16 and the last item fully shown, an offset of
                        // 16 triggers onLoadMore, while 15 does not.
                        if (((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition() == getAdapter()
                                .getItemCount() - 1 && overscrollOffset >= endPadding && loadMoreListener != null) {
                            // 末尾で十分に引っ張ったら次を読み込む
                            loadMoreListener.onLoadMore();
                        }

                        updateEndPadding(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The next gesture starts counting from an offset of 1 rather than 0.
                overscrollOffset = 1;
                lastX = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX;
                if (touchState == 1) {
                    deltaX = event.getRawX() - lastX;
                } else if (event.getPointerCount() == 2) {
                    deltaX = Math.min(event.getX(0) - lastX, event.getX(1) - lastX);
                }

                deltaX = event.getRawX() - lastX;
                if (Log.D) {
                    Log.d("MMM", "=> getRawX : " + event.getRawX() + " | mLastX : " + lastX + " | deltaX \uff1a" + deltaX);
                }

                // lastX moves forward on every move, so each delta is the distance since the
                // previous event, not since touch down.
                lastX = event.getRawX();

                try {
                    if (getLayoutManager() != null) {
                        // A move only changes the footer padding while the last item is fully
                        // visible.
                        if (((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition() == getAdapter()
                                .getItemCount() - 1) {
                            // 末尾を越えて引っ張った分だけフッターの余白を広げる
                            overscrollOffset += (-deltaX / 1.5f);

                            // Moving left gives a negative deltaX, which adds two thirds of the
                            // distance. For example, a 12 px move left adds 8, and the total is
                            // then held between 0 and endPadding.
                            if (overscrollOffset > endPadding) {
                                overscrollOffset = endPadding;
                            }
                            if (overscrollOffset < 0) {
                                overscrollOffset = 0;
                            }

                            updateEndPadding((int) overscrollOffset);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // A cancel falls through into default, so besides this padding reset it also clears
            // lastX and overscrollOffset.
            case MotionEvent.ACTION_CANCEL:
                if (Log.D)
                    Log.d("MMM", "MotionEvent.ACTION_CANCEL");
                updateEndPadding(0);
            default:
                // 余白と状態を元に戻す
                updateEndPadding(0);
                lastX = -1;
                overscrollOffset = 1;
                break;
        }
        // Every action still reaches RecyclerView's own handling, so normal scrolling goes on
        // alongside the padding effect.
        try {
            return super.onTouchEvent(event);
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Runs later from the view's message queue rather than inside the touch event. The adapter is
     * cast to FooterRecyclerAdapter, so it must be one, and nothing happens while the adapter or
     * its footer view is null.
     */
    private void updateEndPadding(final int padding) {
        post(new Runnable() {
            @Override
            public void run() {
                if (getAdapter() != null && ((FooterRecyclerAdapter) getAdapter()).getFooterView() != null) {
                    TextView textView = ((FooterRecyclerAdapter) getAdapter()).getFooterView().findViewById(
                            R.id.dn);
                    textView.setPadding(0, 0, padding, 0);
                }
            }
        });
    }
}
