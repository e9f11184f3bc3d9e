package com.weltetia.global.bundles.cart.minskudetail;

import android.view.View;

/**
 * A state controller interface who controls the state of container.
 */

public interface StateController {
    void setOnStateChangedListener(OnStateChangedListener listener);

    int setState(int state);

    int getState();

    View getView();

    /**
     * Receives the state from before and after a change.
     */
    public interface OnStateChangedListener {
        void onStateChanged(int oldState, int newState);
    }
}
