/*
 * Sets needsRefresh on the owning SkuDetailDialog whenever the service-plus selection changes,
 * leaving any refresh to the dialog.
 */
package com.weltetia.global.bundles.cart.minskudetail;

import com.weltetia.common.serviceplus.view.ServicePlusView;

class ServicePlusSelectListener implements ServicePlusView.OnServicePlusProductSelectChangedListener {

	final SkuDetailDialog dialog;

	ServicePlusSelectListener(SkuDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSelectedChanged() {
		dialog.needsRefresh = true;
	}
}
