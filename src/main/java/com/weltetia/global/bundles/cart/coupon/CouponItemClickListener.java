/*
 * Tap handler for coupon rows that flips a coupon's expanded overlap state and redraws the list.
 */
package com.weltetia.global.bundles.cart.coupon;

import com.weltetia.common.entity.cart.CartCouponEntry;
import com.weltetia.global.bundles.cart.coupon2.CouponItemBase;
import com.weltetia.global.bundles.cart.coupon2.CouponGroupItem;

class CouponItemClickListener extends CouponItemClickHandler {

    CouponItemClickListener(CartCouponCombineOrderPresenter presenter) {
        super(presenter);
    }

    @Override
    public void onCouponClick(int pos) {
        CouponItemBase itemBase = presenter.adapter.getItem(pos);
        if (itemBase == null || !(itemBase instanceof CouponGroupItem)) {
            return;
        }
        CartCouponEntry couponEntry = ((CouponGroupItem) itemBase).coupon;
        if(couponEntry != null){
            // 0 becomes 1 and any other value becomes 0. The value is kept on the shared entry, so
            // the presenter's next list rebuild reads it back.
            couponEntry.isOverLapOpen = (couponEntry.isOverLapOpen == 0) ? 1 : 0;
            presenter.adapter.notifyDataSetChanged();
        }
    }
}
