/*
 * Watches touches on the cart list without consuming them. When a touch lands on a row other than
 * the one stored in CartState.selectedIndex, the fragment redraws that stored row and the index is
 * reset.
 */
package com.weltetia.global.bundles.cart;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.core.state.CartState;

class ItemTouchListener implements RecyclerView.OnItemTouchListener {
  final JDShoppingCartFragment fragment;

  ItemTouchListener(JDShoppingCartFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    View childView = rv.findChildViewUnder(e.getX(), e.getY());
    int vhPos = rv.getChildLayoutPosition(childView);

    // -1 means no row is stored, so a redraw happens only when a row is stored and a different row
    // was touched.
    if (vhPos != CartState.selectedIndex && CartState.selectedIndex != -1) {
      fragment.notifyItemChanged(CartState.selectedIndex);
      CartState.selectedIndex = -1;
    }
    return false;
  }

  @Override
  public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
  }
}
