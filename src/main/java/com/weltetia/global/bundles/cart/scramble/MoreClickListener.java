/*
 * Routes a tap on the section's footer view to ScrambleSectionView.openMore for the section that
 * owns it.
 */
package com.weltetia.global.bundles.cart.scramble;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final ScrambleSectionView owner;

    MoreClickListener(ScrambleSectionView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ScrambleSectionView.openMore(owner);
    }
}
