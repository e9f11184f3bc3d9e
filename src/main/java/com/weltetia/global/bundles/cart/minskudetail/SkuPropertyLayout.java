/*
 * Lays out the values of one SKU property dimension as cells in a flow layout under a title and a
 * hint, and keeps each cell's look in step with its SkuProperty flags. populate, callable once,
 * creates an image cell or a text cell per property, stores cell-to-property pairs in propertyMap
 * and applies each property's state. A cell click rewrites the selected and disabled flags,
 * refreshes the cells and hands off to MinSkuDetailController and to the host reached through the
 * PropertySelectionHandler listener. filterByValues disables properties that no longer match, and
 * selectedView drives the hint visibility.
 */
package com.weltetia.global.bundles.cart.minskudetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.lib.cart.core.ui.PDFlowLayout;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.main.entity.SkuProperty;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SkuPropertyLayout extends LinearLayout {
    /**
     * Keyed by each cell's StateController. The mapped SkuProperty objects are the caller's own
     * and are changed in place.
     */
    private HashMap<StateController, SkuProperty> propertyMap = new HashMap<>();
    private SelectionListener listener;
    private PDFlowLayout flowLayout;
    private TextView titleView;
    private boolean initialized = false;
    private TextView hintView;
    /**
     * Set by applyState when a selected, enabled property is applied, and cleared only by
     * filterByValues.
     */
    private StateController selectedView;

    public SkuPropertyLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkuPropertyLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ImageUtil.inflate(context.getApplicationContext(), R.layout.i, this, true);

        titleView = findViewById(R.id.h);
        hintView = findViewById(R.id.g);
        flowLayout = findViewById(R.id.f);

        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Disabled takes precedence: a property that is both disabled and selected shows state 0 and
     * does not become selectedView. Applying a non-selected state does not clear selectedView.
     */
    private void applyState(StateController view, SkuProperty property) {
        boolean disabled = property.disabled;
        boolean selected = property.selected;

        if (disabled) {
            view.setState(0);
        } else if (selected) {
            view.setState(2);
            selectedView = view;
        } else {
            view.setState(1);
        }
    }

    private void updateHintVisibility() {
        // INVISIBLE hides the hint but keeps its space, so the cells do not shift when a selection
        // appears.
        hintView.setVisibility((selectedView == null) ? VISIBLE : INVISIBLE);
    }

    public Collection<SkuProperty> getPropertyValues() {
        return propertyMap.values();
    }

    public SkuProperty getProperty(StateController controller) {
        // With a null or unknown controller this returns null, so getSelectedProperty gives null
        // while nothing is selected.
        if (propertyMap.containsKey(controller)) {
            return propertyMap.get(controller);
        } else {
            return null;
        }
    }

    public SkuProperty getSelectedProperty() {
        return getProperty(selectedView);
    }

    /**
     * A property stays enabled when its values share at least one string with the given values;
     * for example A,B against B,C stays enabled, while A,B against C alone is disabled. A selected
     * property that becomes disabled is unselected, and the hint returns if it was the tracked
     * selection. The method returns false when such a selection was lost and true otherwise. The
     * equals check compares by identity, since SkuProperty declares no equals.
     */
    public boolean filterByValues(List<String> values) {
        List<String> temp = new ArrayList<>();
        boolean unbroken = true;
        for (SkuProperty sku : propertyMap.values()) {
            temp.clear();
            temp.addAll(sku.values);
            temp.retainAll(values);
            if (temp.size() > 0) {
                sku.disabled = false;
            } else {
                sku.disabled = true;
                if (sku.selected) {
                    sku.selected = false;
                    if (sku.equals(getProperty(selectedView))) {
                        selectedView = null;
                    }
                    unbroken = false;
                }
            }
        }
        refreshStates();
        updateHintVisibility();
        return unbroken;
    }

    public void populate(List<SkuProperty> properties) {
        // A second call throws, since cells and map entries would otherwise be added again.
        if (initialized) {
            throw new IllegalStateException("can't init skuPropertyLayout twice");
        }
        initialized = true;

        Context context = getContext();
        int n = properties.size();
        // A single property is shown as text even if it has an image.
        boolean simple = (n == 1);

        for (SkuProperty property : properties) {
            StateController created = null;
            // A null property creates no cell and is skipped entirely.
            if (property != null) {
                String imageUrl = property.imageUrl;
                String name = property.name;
                // A lone property is always shown as text
                if (!TextUtils.isEmpty(imageUrl) && !simple) {
                    SkuImagePropertyView imageView = new SkuImagePropertyView(context);
                    created = imageView;
                    imageView.setStateController(new DefaultStateController());
                    int spacing = flowLayout.getHorizontalSpacing();
                    // Fits five square cells per row with six spacings. For example, a width of
                    // 1080 and a spacing of 20 give (1080 - 120) / 5 = 192 pixels.
                    int size = (DPIUtil.getWidth() - spacing * 6) / 5;
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    JDImageUtils.displayImage(imageUrl, imageView);
                } else {
                    SkuTextPropertyView textView = new SkuTextPropertyView(context, null);
                    created = textView;
                    textView.setController(new DefaultStateController());
                    textView.setText(name);
                    textView.setMinWidth(DPIUtil.dip2px(60.0F));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
                    textView.setGravity(Gravity.CENTER);
                    textView.setSingleLine();
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    int horizontalPadding = (int) context.getResources().getDimension(R.dimen.c);
                    int verticalPadding = DPIUtil.dip2px(6.0F);
                    textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(30.0F));
                    params.rightMargin = DPIUtil.dip2px(10.0F);
                    textView.setLayoutParams(params);
                }
            }
            // Copied into a final local so the click listener below can capture it.
            final StateController stateController = created;
            if (stateController != null) {
                View propertyView = stateController.getView();
                propertyMap.put(stateController, property);
                flowLayout.addView(propertyView, propertyView.getLayoutParams());
                propertyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The listener must be a PropertySelectionHandler, or this cast throws
                            // ClassCastException.
                            PropertySelectionHandler handler = (PropertySelectionHandler) listener;
                            SkuPropertyLayout layout = SkuPropertyLayout.this;
                            StateController previous = layout.selectedView;
                            if (previous != null) {
                                // The previous cell is unselected first. If it is the clicked
                                // cell, it is selected again just below.
                                layout.getProperty(previous).selected = false;
                            }
                            SkuProperty clicked = layout.getProperty(stateController);
                            clicked.selected = true;
                            if (clicked.disabled) {
                                // Picking a disabled property resets all the others
                                clicked.disabled = false;
                                for (SkuProperty other : layout.getPropertyValues()) {
                                    if (other == clicked) {
                                        continue;
                                    }
                                    other.disabled = false;
                                    other.selected = false;
                                }
                                // Refreshing before the handler runs lets applyState point
                                // selectedView at the clicked cell.
                                layout.refresh();
                                MinSkuDetailController.handlePropertySelected(handler.host, layout, stateController);
                            } else {
                                // For an enabled cell the handler runs only while host.selectedSkuId
                                // is null.
                                layout.refresh();
                                if (handler.host.selectedSkuId == null) {
                                    MinSkuDetailController.handlePropertySelected(handler.host, layout, stateController);
                                }
                            }
                            // The stored new-user price is dropped before the views are refreshed.
                            if (handler.host.displayInfo != null) {
                                handler.host.displayInfo.newUserPrice = null;
                            }
                            // refreshViews runs after every click, whichever branch was taken.
                            handler.host.refreshViews();
                            if (handler.host.selectedSkuId != null) {
                                handler.host.selectedLabel.setText(handler.host.selectedText.toString());
                            }
                        }
                    }
                });
                // Applied after the click listener is attached. This also sets selectedView for a
                // property that arrives selected.
                applyState(stateController, property);
            }
        }
        // The hint is shown only when no populated property came in both selected and enabled.
        updateHintVisibility();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setHint(String hint) {
        hintView.setText(hint);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void refreshStates() {
        for (Map.Entry<StateController, SkuProperty> entry : propertyMap.entrySet()) {
            applyState(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Call this after changing property flags directly, as the click handler does, so both the
     * cells and the hint follow the flags.
     */
    public void refresh() {
        refreshStates();
        updateHintVisibility();
    }

    /**
     * Declares nothing; clicks act only when the listener set here is a PropertySelectionHandler.
     */
    interface SelectionListener {
    }
}
