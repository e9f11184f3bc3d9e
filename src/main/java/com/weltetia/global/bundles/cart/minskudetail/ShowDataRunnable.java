/*
 * When run, binds a CartDisplayInfo into a SkuDetailDialog in this order: ware info, sku property
 * groups, then service-plus categories. It holds a reference to the info object, so binding uses
 * that object's contents at run time.
 */
package com.weltetia.global.bundles.cart.minskudetail;

import com.weltetia.global.bundles.cart.main.entity.CartDisplayInfo;
import com.weltetia.sdk.log.Log;

class ShowDataRunnable implements Runnable {

    final SkuDetailDialog dialog;
    final CartDisplayInfo info;

    ShowDataRunnable(SkuDetailDialog dialog, CartDisplayInfo info) {
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public void run() {
        SkuDetailDialog.bindWareInfo(dialog, info);
        Log.d("CartChangeInfoDialog", " showDataView ---> getImageUrl : " + info.imageUrl);

        dialog.bindSkuProperties(info.getGroups());
        SkuDetailDialog.bindServicePlus(dialog, info.serviceCategories);
    }
}
