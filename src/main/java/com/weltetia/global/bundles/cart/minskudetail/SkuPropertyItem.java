/*
 * Forwards every StateController call to the wrapped cell. Equality and hashing follow the cell's
 * identity.
 */
package com.weltetia.global.bundles.cart.minskudetail;

import android.view.View;

/** A picked cell of a property row; it stands for the cell, also as a key of the row's map. */
class SkuPropertyItem implements StateController {

    private final StateController cell;

    SkuPropertyItem(StateController cell) {
        this.cell = cell;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        cell.setOnStateChangedListener(listener);
    }

    @Override
    public int setState(int state) {
        return cell.setState(state);
    }

    @Override
    public int getState() {
        return cell.getState();
    }

    @Override
    public View getView() {
        return cell.getView();
    }

    @Override
    public boolean equals(Object o) {
        // equals matches another wrapper of the same cell and also the bare cell itself, so a row
        // map can be searched with either. hashCode uses the cell's hash to stay consistent with
        // that.
        return o == cell || o instanceof SkuPropertyItem && ((SkuPropertyItem) o).cell == cell;
    }

    @Override
    public int hashCode() {
        return cell.hashCode();
    }
}
