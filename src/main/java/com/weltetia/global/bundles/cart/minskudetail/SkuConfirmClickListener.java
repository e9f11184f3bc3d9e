/*
 * On a confirm click, requests ware info for the dialog's current sku with needAttr "true", its
 * distribution flag and its store id. Clicks rejected by isClickTooFast(500), or made with no
 * current sku or no presenter, do nothing.
 */
package com.weltetia.global.bundles.cart.minskudetail;

import android.text.TextUtils;
import android.view.View;

class SkuConfirmClickListener implements View.OnClickListener {

	final SkuDetailDialog host;

	SkuConfirmClickListener(SkuDetailDialog host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		if (host.isClickTooFast(500)) {
			return;
		}

		if (TextUtils.isEmpty(host.currentSkuId) || host.presenter == null) {
			return;
		}

		host.presenter.loadWareInfo(host.currentSkuId, "true", host.isDistribution, host.storeId);
	}
}
