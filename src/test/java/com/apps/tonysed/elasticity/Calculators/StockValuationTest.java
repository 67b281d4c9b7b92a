package com.apps.tonysed.elasticity.Calculators;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.apps.tonysed.elasticity.Models.NoteContentModel;
import com.apps.tonysed.elasticity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StockValuationTest {

    private StockValuation activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(StockValuation.class).setup().get();
        idle();
    }

    @Test
    public void growthModelPriceFollowsEachInputAndTheYearZeroBox() {
        // Gordon: D1 / (r − g) = 2 / (0.10 − (−0.05)) = 13.33, the growth typed key by key.
        type(activity.editTextDividend, "2");
        type(activity.editTextRequiredRate, "10");
        type(activity.editTextGrowthRate, "-5");
        assertEquals("GH₵13.33", text(R.id.textViewSolution));

        // Ticked, the 2 is the year-0 dividend: D1 = 2 × 0.95 = 1.9, and 1.9 / 0.15 = 12.67.
        click(R.id.checkBoxDividendsToUse);
        assertEquals("GH₵12.67", text(R.id.textViewSolution));
    }

    @Test
    public void requiredRateFromThePriceWithItsInterpretation() {
        activity.spinnerStockCalc.setSelection(1);
        idle();
        // r = D1 / P + g = 2 / 40 + 0.05 = 10%.
        type(activity.editTextDividend, "2");
        type(activity.editTextRequiredRate, "40");
        type(activity.editTextGrowthRate, "5");
        click(R.id.calculateButton);
        assertEquals("10.00%", text(R.id.textViewSolution));

        click(R.id.imageButtonSolutionInterpretation);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NPV Fragment");
        NoteContentModel note = (NoteContentModel) ((ListView) dialog.getView()
                .findViewById(R.id.listViewAnalysis)).getAdapter().getItem(0);
        assertEquals("Required Rate of a Stock", note.getHeading());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void type(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            field.append(String.valueOf(key));
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
