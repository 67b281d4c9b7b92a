/*
 * Starts the relief selector with yearly amounts and one relief already selected. It checks the
 * nine checkboxes, the pre-ticked first box and the yearly title. It then checks the total and
 * summary list after a second relief is ticked, and the ordered selection that Done returns in
 * NewSelection.
 */
package com.apps.tonysed.elasticity.Calculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.tonysed.elasticity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PAYE_TaxReliefsSelectorActivityTest {

    // Yearly amounts: Old Age 1500 + Marriage or Responsibility 1200 = 2700.
    @Test
    public void listsTicksTotalsAndReturnsTheSelection() {
        // SelectedReliefs preloads the ticks, and YEAR_OR_MONTH picks the yearly title and amounts
        // asserted below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PAYE_TaxReliefsSelectorActivity.class)
                .putExtra("YEAR_OR_MONTH", "Yearly")
                .putStringArrayListExtra("SelectedReliefs", new ArrayList<>(Arrays.asList("Old Age Relief")));
        PAYE_TaxReliefsSelectorActivity selector =
                Robolectric.buildActivity(PAYE_TaxReliefsSelectorActivity.class, intent).setup().get();
        LinearLayout boxes = selector.findViewById(R.id.linearLayoutContainer);
        assertEquals(9, boxes.getChildCount());
        CheckBox first = (CheckBox) boxes.getChildAt(0);
        assertEquals("Old Age Relief", first.getText().toString());
        assertTrue(first.isChecked());
        assertEquals("Selected Reliefs - (Amount Per Year)", selector.textViewTitle.getText().toString());

        boxes.findViewWithTag("Marriage or Responsibility Relief").performClick();
        // The main looper is idled after the click so the summary list and the total are updated
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GH₵2,700.00", selector.textViewTotalReliefs.getText().toString());
        RecyclerView rows = selector.findViewById(R.id.recyclerViewSelectedReliefs);
        // Two rows for two ticked reliefs. The newly ticked one comes second, with its yearly
        // 1200.
        assertEquals(2, rows.getChildCount());
        assertEquals("GH₵1,200.00", ((TextView) rows.getChildAt(1).findViewById(R.id.textViewReliefAmount)).getText().toString());

        selector.buttonDone.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        // Done returns the existing selection followed by the new one as a string ArrayList extra.
        assertEquals(Arrays.asList("Old Age Relief", "Marriage or Responsibility Relief"),
                shadowOf(selector).getResultIntent().getStringArrayListExtra("NewSelection"));
    }
}
