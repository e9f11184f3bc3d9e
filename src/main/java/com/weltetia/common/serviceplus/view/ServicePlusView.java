/*
 * Rebuilds its children on each update: a title, then for each category a name and one check box
 * per service, gathered from all of that category's main products. A click goes to select, which
 * clears the category, sets the picked product and tells the listener. The choice is read back
 * from the caller's own product objects.
 */
package com.weltetia.common.serviceplus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.R;
import com.weltetia.common.serviceplus.entity.ServicePlusCategory;
import com.weltetia.common.serviceplus.entity.ServicePlusInfo;
import com.weltetia.common.serviceplus.entity.ServicePlusProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a product's services by category, each with a check box. At most one service of a
 * category is selected; the choice is kept in the products' isSelected.
 */
public class ServicePlusView extends LinearLayout {

    private OnServicePlusProductSelectChangedListener listener;

    public ServicePlusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(OnServicePlusProductSelectChangedListener listener) {
        this.listener = listener;
    }

    /** The view is hidden when there are no categories. The entry (2 from the cart) shows no differently. */
    public void update(List<ServicePlusCategory> categories, int entry) {
        // Old boxes and their click handlers are dropped, but the selection survives in the
        // caller's products.
        removeAllViews();
        boolean empty = categories == null || categories.isEmpty();
        setVisibility(empty ? GONE : VISIBLE);
        if (empty) {
            return;
        }
        TextView title = new TextView(getContext());
        title.setText(R.string.lib_service_plus_title);
        addView(title);
        for (ServicePlusCategory category : categories) {
            // Such a category shows neither a name nor boxes; if every category is skipped, the
            // title alone still shows.
            if (category.fuWuItem == null || category.fuWuItem.bindSkuInfoList == null) {
                continue;
            }
            TextView name = new TextView(getContext());
            name.setText(category.name);
            addView(name);
            // Pooling the services of all main products makes the single-selection rule span the
            // whole category.
            List<ServicePlusProduct> products = new ArrayList<>();
            for (ServicePlusInfo info : category.fuWuItem.bindSkuInfoList) {
                if (info.serviceSkuDetailList != null) {
                    products.addAll(info.serviceSkuDetailList);
                }
            }
            List<CheckBox> boxes = new ArrayList<>();
            for (ServicePlusProduct product : products) {
                CheckBox box = new CheckBox(getContext());
                box.setText(product.name + "  " + product.price);
                box.setChecked(product.isSelected);
                // products and boxes grow in step, so index i points to the same service in both;
                // the handler runs only on a click, after both lists are complete.
                box.setOnClickListener(v -> select(products, boxes, product));
                boxes.add(box);
                addView(box);
            }
        }
    }

    private void select(List<ServicePlusProduct> products, List<CheckBox> boxes, ServicePlusProduct picked) {
        // Taken before the loop, because the loop also clears the picked flag. Clicking a selected
        // box gives false and leaves nothing selected; clicking another box selects it alone.
        boolean selected = !picked.isSelected;
        for (int i = 0; i < products.size(); i++) {
            products.get(i).isSelected = false;
            // Overrides the state each check box toggled by itself on the click.
            boxes.get(i).setChecked(false);
        }
        picked.isSelected = selected;
        boxes.get(products.indexOf(picked)).setChecked(selected);
        if (listener != null) {
            listener.onSelectedChanged();
        }
    }

    public interface OnServicePlusProductSelectChangedListener {
        void onSelectedChanged();
    }
}
