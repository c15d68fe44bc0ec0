/*
 * Pins a layout id that app code refers to by its number. The generated constant must keep that
 * value, and inflating by the parsed number must give the cell that has its keyword text view. If
 * the resources are renumbered, the first assertion fails before the inflate is tried.
 */
package com.torlano.shequbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /** ShoppingSearch names its hot-word cell by number ("2130903320"): the number keeps its layout. */
    @Test
    public void layoutNumberWrittenInTheCodeInflatesItsLayout() {
        assertEquals(2130903320, R.layout.item_search_classfy_cell);
        View cell = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(Integer.valueOf("2130903320"), null);
        assertTrue(cell.findViewById(R.id.tv_keyword) instanceof TextView);
    }
}
