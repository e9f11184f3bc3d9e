/*
 * Connects a property row to the dialog. The handler creates one Host, which copies the dialog's
 * summary view, summary text and selected sku id, and takes the shared display info from
 * CartStateHolder.
 */
package com.weltetia.global.bundles.cart.minskudetail;

import android.widget.TextView;

import com.weltetia.global.bundles.cart.main.entity.CartDisplayInfo;
import com.weltetia.global.bundles.cart.main.entity.CartStateHolder;

/** The listener of a property row; SkuPropertyLayout drives the dialog through its host. */
class PropertySelectionHandler implements SkuPropertyLayout.SelectionListener {

    final Host host;

    PropertySelectionHandler(SkuDetailDialog dialog) {
        host = new Host(dialog);
    }

    /** The dialog's parts that a pick reads and updates. */
    static final class Host {
        final SkuDetailDialog dialog;
        /** The item shown; a pick drops its new-user price. */
        final CartDisplayInfo displayInfo;
        /** Shows the picked names, e.g. "Red; M". */
        final TextView selectedLabel;
        /**
         * selectedText and selectedSkuId are copies. They go stale when the dialog changes its
         * selection, until refreshViews copies them again.
         */
        Object selectedText;
        /** The sku the picks resolve to, null when they resolve to none. */
        String selectedSkuId;

        Host(SkuDetailDialog dialog) {
            this.dialog = dialog;
            displayInfo = CartStateHolder.getInstance().getState();
            selectedLabel = dialog.summaryView;
            selectedText = dialog.summary;
            selectedSkuId = dialog.selectedSkuId;
        }

        /** Resolves the sku of the current picks and loads its price, image and services. */
        void refreshViews() {
            // refreshSelection must run first, so the two copies below read the dialog's updated
            // values.
            dialog.refreshSelection();
            selectedText = dialog.summary;
            selectedSkuId = dialog.selectedSkuId;
        }
    }
}
