/*
 * Attaches PropertySelectionHandler to a SkuDetailDialog and keeps its own reference to that
 * dialog.
 */
package com.weltetia.global.bundles.cart.minskudetail;

class SkuPropertyListener extends PropertySelectionHandler {
	final SkuDetailDialog dialog;

	SkuPropertyListener(SkuDetailDialog dialog) {
		super(dialog);
		this.dialog = dialog;
	}
}
