/*
 * Wraps the picked cell in a SkuPropertyItem and hands it, with the host's dialog and the row
 * layout, to SkuDetailDialog.onPropertySelected.
 */
package com.weltetia.global.bundles.cart.minskudetail;

class MinSkuDetailController {

    /** Limits the other rows to the values that go with the picked one. */
    static void handlePropertySelected(PropertySelectionHandler.Host host, SkuPropertyLayout layout, StateController picked) {
        SkuDetailDialog.onPropertySelected(host.dialog, layout, new SkuPropertyItem(picked));
    }
}
