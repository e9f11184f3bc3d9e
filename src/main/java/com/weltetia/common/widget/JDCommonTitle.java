/*
 * Builds a title bar with a back image pinned to the left and centred vertically. The back image
 * starts hidden and reports clicks through the listener.
 */
package com.weltetia.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.weltetia.common.R;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * A plain title bar with a back button on the left, built in code; the layout may add more.
 */
public class JDCommonTitle extends RelativeLayout {
    private final ImageView backButton;
    private OnTitleClickListener listener;

    public JDCommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 44dp minimum keeps the bar from collapsing when the layout adds nothing else.
        setMinimumHeight(DPIUtil.dip2px(44));
        backButton = new ImageView(context);
        backButton.setImageResource(R.drawable.title_back);
        backButton.setPadding(DPIUtil.dip2px(12), 0, DPIUtil.dip2px(12), 0);
        backButton.setVisibility(GONE);
        // The listener is read at click time, so it can be set after construction; with none set,
        // clicks do nothing.
        backButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBackClicked(v);
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(44));
        params.addRule(ALIGN_PARENT_LEFT);
        params.addRule(CENTER_VERTICAL);
        addView(backButton, params);
    }

    /**
     * Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setBackButtonVisible(int visibility) {
        backButton.setVisibility(visibility);
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    public interface OnTitleClickListener {
        void onBackClicked(View view);
    }
}
