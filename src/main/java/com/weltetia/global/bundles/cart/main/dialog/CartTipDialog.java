/*
 * Bottom dialog with a fixed layout at a 0.4 height ratio that one child's click dismisses. In
 * compact mode another child's bottom margin is set to 0.
 */
package com.weltetia.global.bundles.cart.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jd.lib.cart.core.view.BottomDialog;
import com.weltetia.global.bundles.cart.feature.R;

public class CartTipDialog extends BottomDialog {
    private boolean compact;

    public CartTipDialog(Context context, boolean compact) {
        super(context);
        this.compact = compact;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z);
        setHeightRatio(0.4f);

        findViewById(R.id.ei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ViewGroup.LayoutParams layoutParams = findViewById(R.id.e0).getLayoutParams();
        // The margin is changed only when that child's params are ConstraintLayout params; any
        // other params keep their margin even in compact mode.
        if (compact && layoutParams instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) layoutParams).bottomMargin = 0;
        }
    }
}
