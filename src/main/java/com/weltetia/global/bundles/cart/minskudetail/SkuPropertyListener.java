package com.weltetia.global.bundles.cart.minskudetail;

/**
 * Keeps the dialog for SkuPropertyLayout selection callbacks and overrides no methods here.
 */
class SkuPropertyListener implements SkuPropertyLayout.SelectionListener {
	final SkuDetailDialog dialog;

	SkuPropertyListener(SkuDetailDialog dialog) {
		this.dialog = dialog;
	}
}
