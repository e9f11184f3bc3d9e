/*
 * Inflates layout o and checks that its ImageCheckBox ev drops a second click that comes straight
 * after a first one.
 */
package com.weltetia.global.bundles.cart.common.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import com.weltetia.global.bundles.cart.feature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCheckBoxTest {

    @Test
    public void rowLayoutInflatesWithTheDebounceIntervalItDeclares() {
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.o, null);
        ImageCheckBox checkBox = row.findViewById(R.id.ev);
        // A listener is needed for performClick to return true, so the return value tells whether
        // a click got through.
        checkBox.setOnClickListener(v -> { });

        assertTrue(checkBox.performClick());
        // The layout gives 500 ms through StyleableIds' attribute id, so a second click is dropped.
        assertFalse(checkBox.performClick());
    }
}
