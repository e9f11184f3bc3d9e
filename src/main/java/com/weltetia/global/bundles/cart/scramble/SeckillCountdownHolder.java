/*
 * Shows a header row with a three-part countdown and a more button. bind reads a KeyValue whose
 * key is the remaining time in milliseconds and whose value is the text passed to
 * CartTrackHelper.openWebUrl when more is tapped. CartCountDownUtil drives ticks against the
 * presenter's lastSyncTime. Each tick writes two-digit labels into a TripleLabelDrawable, which
 * then redraws itself.
 */
package com.weltetia.global.bundles.cart.scramble;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.cart.core.holder.CartPresenterHolder;
import com.jd.lib.cart.core.ui.TripleLabelDrawable;
import com.weltetia.common.BaseActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.interactor.CartFragmentView;
import com.weltetia.global.bundles.cart.interactor.ShopGlobalCarPresenter;
import com.weltetia.global.bundles.cart.main.entity.KeyValue;
import com.weltetia.global.bundles.cart.core.MtaAction;
import com.weltetia.global.bundles.cart.tracking.CartCountDownUtil;
import com.weltetia.global.bundles.cart.tracking.CartTrackHelper;

public class SeckillCountdownHolder
        extends CartPresenterHolder<ShopGlobalCarPresenter, CartFragmentView> {
    private ImageView countdownView;
    private TextView moreButton;
    private String title;
    /**
     * Parsed from the key on each bind; 0 when the key is empty.
     */
    private long remainMillis = 0;

    private TripleLabelDrawable countdownDrawable;

    public SeckillCountdownHolder(View itemView) {
        super(itemView);
        countdownView = itemView.findViewById(R.id.e6);
        moreButton = itemView.findViewById(R.id.c);
        countdownDrawable = new TripleLabelDrawable(itemView.getContext());
        // All three labels read "00" until the first tick arrives.
        countdownDrawable.firstText = "00";
        countdownDrawable.secondText = "00";
        countdownDrawable.thirdText = "00";
        countdownView.setImageDrawable(countdownDrawable);

    }

    @Override
    public void bind(final BaseActivity activity, Object data, int position) {
        super.bind(activity, data, position);
        if (data instanceof KeyValue) {
            KeyValue kv = (KeyValue) data;
            title = TextUtils.isEmpty(kv.value) ? "" : kv.value;
            if (!TextUtils.isEmpty(kv.key)) {
                remainMillis = Long.valueOf(kv.key);
            } else {
                remainMillis = 0;
            }
            countdownView.setVisibility(View.VISIBLE);
            // An empty key gives 0, which still starts a countdown. Only a negative key skips it,
            // leaving the labels at their last values.
            if (remainMillis >= 0) {
                // presenter must be set before bind because lastSyncTime is read here; ticks come
                // every 1000 ms.
                CartCountDownUtil.startCountDown(remainMillis, presenter.lastSyncTime, 1000, null, new CartCountDownUtil.TickListener() {
                    @Override
                    public void onTick(long[] dhms) {
                        if (Log.D) {
                            Log.d("timecount", " onTick ---> dhms[1] : " + dhms[1]);
                            Log.d("timecount", " onTick ---> dhms[2] : " + dhms[2]);
                            Log.d("timecount", " onTick ---> dhms[3] : " + dhms[3]);
                        }
                        // Only indices 1 to 3 are shown, and index 0 is ignored. A single digit
                        // gets a leading zero, so 7 becomes "07" while 12 stays "12".
                        String firstText = "" + dhms[1];
                        String secondText = "" + dhms[2];
                        String thirdText = "" + dhms[3];
                        countdownDrawable.firstText = firstText.length() <= 1 ? "0" + firstText : firstText;
                        countdownDrawable.secondText = secondText.length() <= 1 ? "0" + secondText : secondText;
                        countdownDrawable.thirdText = thirdText.length() <= 1 ? "0" + thirdText : thirdText;
                        // Field changes on the drawable are not drawn until it is invalidated.
                        countdownDrawable.invalidateSelf();
                    }
                });
            }
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MtaAction.Builder builder = new MtaAction.Builder(v.getContext());
                    builder.setEventId("Shopcart_SeckillTitleMore");
                    builder.setPageId("Shopcart_Main");
                    builder.setPage(getFragment());
                    builder.build().sendClick();
                    // Opens title, which is the KeyValue value; an empty value passes an empty
                    // string.
                    CartTrackHelper.openWebUrl(activity, title);
                }
            });
        }

    }

}
