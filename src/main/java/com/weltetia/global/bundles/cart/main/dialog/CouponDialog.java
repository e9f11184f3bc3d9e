/*
 * Dialog that reveals a coupon after a Lottie animation. The window starts undimmed and the coupon
 * views start invisible. Once the animation passes 23% progress, the saved dim returns and the
 * content fades in. When the fade ends, the content and close views become visible. bindCoupon
 * fills the text fields, and both buttons cancel the dialog.
 */
package com.weltetia.global.bundles.cart.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.weltetia.common.entity.CouponInfoEntity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.cart.feature.R;

public class CouponDialog extends Dialog implements View.OnClickListener {
    View closeView;
    View contentView;
    // 优惠金额
    private TextView discountView;
    // 优惠券样式
    private View styleView;
    // 门槛
    private TextView quotaView;
    // 限制
    private TextView limitView;
    // 日期时间
    private TextView timeView;
    // 使用按钮
    private TextView confirmButton;
    private TextView couponMsgView;
    private TextView couponTipsView;

    private LottieAnimationView lottieView;
    private Animation fadeAnimation;
    /**
     * Window dim taken from the dialog style, saved before it is set to 0 so the update listener
     * can restore it during the animation.
     */
    private float dimAmount;
    /**
     * Makes sure the fade starts once per play; ResetAnimatorListener clears it each time the
     * animation starts.
     */
    boolean animationStarted;

    public CouponDialog(Context context) {
        super(context, R.style.a);
        View rootView = ImageUtil.inflate(R.layout.a0, null);
        setContentView(rootView);
        closeView = rootView.findViewById(R.id.aa);
        contentView = rootView.findViewById(R.id.af);
        discountView = rootView.findViewById(R.id.al);
        styleView = rootView.findViewById(R.id.am);
        quotaView = rootView.findViewById(R.id.aj);
        limitView = rootView.findViewById(R.id.ag);
        timeView = rootView.findViewById(R.id.aw);
        confirmButton = rootView.findViewById(R.id.a_);
        couponMsgView = rootView.findViewById(R.id.ab);
        couponTipsView = rootView.findViewById(R.id.a9);
        lottieView = rootView.findViewById(R.id.ai);

        lottieView.addAnimatorUpdateListener(anim -> {
            // Update callbacks fire on every frame, so without the flag the fade would restart on
            // each frame past 0.23.
            if (lottieView.getProgress() >= 0.23) {
                if (!animationStarted) {
                    animationStarted = true;
                    getWindow().setDimAmount(dimAmount);
                    contentView.startAnimation(fadeAnimation);
                }
            }
        });
        lottieView.addAnimatorListener(new ResetAnimatorListener(this));

        // INVISIBLE keeps their layout space, so showing them later does not shift the dialog.
        closeView.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.INVISIBLE);

        confirmButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // Taps outside do not close the dialog; the close and confirm buttons do.
        setCanceledOnTouchOutside(false);

        // Loaded after the update listener is registered, which is fine because the listener reads
        // it only during playback, after construction has finished.
        fadeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.a);
        fadeAnimation.setAnimationListener(new ShowViewsAnimationListener(this));
        dimAmount = getWindow().getAttributes().dimAmount;
        // 动画开始前设置背景透明
        getWindow().setDimAmount(0);
    }

    public void bindCoupon(CouponInfoEntity coupon) {
        if (coupon == null) {
            return;
        }

        // Only a couponStyle of "0" shows the style view; null or any other value hides it.
        styleView.setVisibility("0".equals(coupon.couponStyle) ? View.VISIBLE : View.GONE);
        discountView.setText(coupon.discount);
        quotaView.setText(coupon.quota);
        limitView.setText(coupon.limit);
        // Both times are joined with " - ", and a null time prints as "null".
        timeView.setText(String.format("%s - %s", coupon.beginTime, coupon.endTime));
        couponMsgView.setText(coupon.getCouponMsg);
        couponTipsView.setText(coupon.getCouponTips);
    }

    @Override
    public void onClick(View v) {
        // Shared by the close and confirm buttons, so both of them simply cancel.
        cancel();
    }

    public void show() {
        super.show();
        lottieView.setVisibility(View.VISIBLE);
        // The animation begins 500 ms after the dialog is shown.
        lottieView.postDelayed(() -> lottieView.playAnimation(), 500);
    }
}
