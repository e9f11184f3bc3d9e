/*
 * Gives TabMenuView a tab list with a null in the middle. It checks which tab views land in the
 * container, the tag each carries and the text colour the selected tab gets.
 */
package com.weltetia.global.bundles.cart.common.view;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.entity.cart.CartTabMenuItem;
import com.weltetia.global.bundles.cart.feature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TabMenuViewTest {

    private static CartTabMenuItem tab(String name, int productNum) {
        CartTabMenuItem tab = new CartTabMenuItem();
        tab.tabName = name;
        tab.productNum = productNum;
        return tab;
    }

    @Test
    public void aMissingTabIsLeftOutAndTheOthersShow() {
        LinearLayout container = new LinearLayout(RuntimeEnvironment.getApplication());
        TabMenuView tabs = new TabMenuView(container);
        // The null at index 1 is skipped, yet the tab after it keeps its list index.
        tabs.setTabs(Arrays.asList(tab("All", 8), null, tab("Price cut", 1)));

        assertEquals(2, container.getChildCount());
        assertEquals("All", ((TextView) container.getChildAt(0).findViewById(R.id.h1)).getText().toString());
        assertEquals("Price cut", ((TextView) container.getChildAt(1).findViewById(R.id.h1)).getText().toString());
        // The tag is the list index 2, not the child position 1, and setSelected below is called
        // with that index.
        assertEquals(2, container.getChildAt(1).getTag());
        tabs.setSelected(2);
        // Selecting 2 has to reach the second child, whose text then takes colour ab.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.ab),
                ((TextView) container.getChildAt(1).findViewById(R.id.h1)).getCurrentTextColor());
    }
}
