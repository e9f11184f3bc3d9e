/*
 * Holds an integer state that starts at 0 and notifies one optional listener when the value
 * changes. It has no view of its own, so getView returns null.
 */
package com.weltetia.global.bundles.cart.minskudetail;

import android.view.View;

public class DefaultStateController implements StateController {

    private int state = 0;
    private OnStateChangedListener listener;

    /**
     * Returns the previous state even when nothing changes, and setting the same value fires no
     * callback. Example: with state 2, setState(5) calls onStateChanged(2, 5) and returns 2.
     */
    @Override
    public int setState(int newState) {
        int oldState = state;
        if (oldState != newState) {
            state = newState;
            if (listener != null) {
                listener.onStateChanged(oldState, newState);
            }
        }

        return oldState;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        // Replaces any earlier listener, and null stops notifications.
        this.listener = listener;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public View getView() {
        return null;
    }
}
