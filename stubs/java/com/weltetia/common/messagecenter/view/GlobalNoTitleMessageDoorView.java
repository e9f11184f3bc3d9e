// Stand-in for the message centre's title entry of the larger app, which is not rebuilt here: an
// icon built in code, gray on a light title or white on a dark one; a tap goes to the listener
// only, and there is no unread count to mark.
package com.weltetia.common.messagecenter.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.weltetia.common.R;
import com.weltetia.jdsdk.utils.DPIUtil;

public class GlobalNoTitleMessageDoorView extends FrameLayout {
    private final ImageView iconView;
    private MessageClickListener listener;

    public GlobalNoTitleMessageDoorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.message_door);
        int size = DPIUtil.dip2px(24);
        addView(iconView, new LayoutParams(size, size, Gravity.CENTER));
        setOnClickListener(v -> {
            if (listener != null) {
                listener.OnMessageClick();
            }
        });
    }

    // channel: the module showing the door (4: the cart).
    public void initChannelAndColor(int channel, boolean gray) {
        scrollChangeGrayIcon(gray);
    }

    public void scrollChangeGrayIcon(boolean gray) {
        iconView.setColorFilter(gray ? ContextCompat.getColor(getContext(), R.color.c_888888) : Color.WHITE);
    }

    // Asks for the unread count through the page's request group; see the top of this file.
    public void getMessageDoorRedDot(Object httpGroup) {
    }

    public void setMessageClickListener(MessageClickListener listener) {
        this.listener = listener;
    }

    public interface MessageClickListener {
        void OnMessageClick();
    }
}
