/*
 * Shows one SKU property as an image cell whose look follows a state held by a separate
 * StateController. State 0 draws the image half-transparent with one overlay drawable, while
 * states 1 and 2 draw it fully opaque with other overlays. setStateController registers this view
 * as the controller's listener and applies the controller's current state at once. setState and
 * getState pass straight to the controller, and onDraw paints the current overlay over the loaded
 * image. Each state change is also forwarded to this view's own listener.
 */
package com.weltetia.global.bundles.cart.minskudetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.global.bundles.cart.feature.R;

public class SkuImagePropertyView extends SimpleDraweeView implements StateController, StateController.OnStateChangedListener {

    private StateController controller;
    private OnStateChangedListener listener;

    private Drawable stateDrawable;

    public SkuImagePropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHierarchy();
    }

    /**
     * Every constructor calls this, so an instance gets the same rounded hierarchy however it is
     * created.
     */
    private void initHierarchy() {
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        RoundingParams cornerParams = RoundingParams.fromCornersRadius(8);
        setHierarchy(GenericDraweeHierarchyBuilder.newInstance(getResources())
                .setRoundingParams(roundingParams)
                .setRoundingParams(cornerParams)
                .build()
        );
    }

    public SkuImagePropertyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHierarchy();
    }

    public SkuImagePropertyView(Context context) {
        super(context);
        initHierarchy();
    }

    /**
     * A resId of 0 keeps the previous overlay; the redraw is requested either way.
     */
    private void setStateDrawable(@DrawableRes int resId) {
        if (resId != 0) {
            stateDrawable = ContextCompat.getDrawable(getContext(), resId);
        }
        invalidate();
    }

    /**
     * 0 - disabled; 1 - available but not selected; 2 - selected
     */
    @Override
    public void onStateChanged(int oldState, int newState) {
        // Any other state changes nothing visible, but the listener below is still told.
        switch (newState) {
            case 1: {
                setImageAlpha(255);
                setStateDrawable(R.drawable.d3);
            }
            break;
            case 0: {
                setStateDrawable(R.drawable.d2);
                // An alpha of 128 out of 255 draws the disabled image at about half opacity.
                setImageAlpha(128);
            }
            break;
            case 2: {
                setImageAlpha(255);
                setStateDrawable(R.drawable.d4);
            }
            break;
        }

        if (listener != null) {
            listener.onStateChanged(oldState, newState);
        }
    }

    @Override
    public int setState(int state) {
        // Returns -1 when no controller is attached; otherwise it returns whatever the controller
        // returns.
        if (controller != null) {
            return controller.setState(state);
        } else {
            return -1;
        }
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Precondition: controller must be a DefaultStateController, or the cast below throws
     * ClassCastException. The old controller is detached first so it no longer reports to this
     * view. With no previous controller oldState is -1, so a first controller in state 1 differs
     * from it and the state-1 look is applied at once.
     */
    public void setStateController(StateController controller) {
        int oldState = -1;
        if (this.controller != null) {
            this.controller.setOnStateChangedListener(null);
            oldState = this.controller.getState();
        }
        this.controller = controller;
        ((DefaultStateController) controller).setOnStateChangedListener(this);
        int newState = this.controller.getState();
        if (newState != oldState) {
            onStateChanged(oldState, newState);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getState() {
        if (controller != null) {
            return controller.getState();
        } else {
            return -1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stateDrawable != null) {
            // The overlay is stretched to the full view bounds and drawn after the image, so it
            // sits on top.
            stateDrawable.setBounds(0, 0, getWidth(), getHeight());
            stateDrawable.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent constraints are ignored and the size comes exactly from the layout params. These
        // must hold pixel sizes before measuring, as populate sets with size by size.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(getLayoutParams().width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getLayoutParams().height, MeasureSpec.EXACTLY));
    }
}
