/*
 * Tests the stock valuation screen in two spinner modes. The first gives the growth-model price,
 * which updates live as each field or the year-zero checkbox changes. The second gives the
 * required rate from a price, computed on Calculate, with its interpretation note. The same three
 * edit texts serve both modes, and the required-rate field holds the price in the second.
 */
package com.apps.tonysed.elasticity.Calculators;

import static com.apps.tonysed.elasticity.UserInput.click;
import static com.apps.tonysed.elasticity.UserInput.idle;
import static com.apps.tonysed.elasticity.UserInput.text;
import static com.apps.tonysed.elasticity.UserInput.type;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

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
        // Gordon: D1 / (r − g) = 2 / (0.10 − (−0.05)) = 13.33, the rate and growth typed key by key
        // from their signs.
        type(activity.editTextDividend, "2");
        type(activity.editTextRequiredRate, "+10");
        type(activity.editTextGrowthRate, "-5");
        // The result shows without Calculate, and a leading + or − typed first must not stop
        // parsing.
        assertEquals("GH₵13.33", text(activity, R.id.textViewSolution));

        // Ticked, the 2 is the year-0 dividend: D1 = 2 × 0.95 = 1.9, and 1.9 / 0.15 = 12.67.
        click(activity, R.id.checkBoxDividendsToUse);
        // The checkbox alone triggers the new price; nothing is retyped.
        assertEquals("GH₵12.67", text(activity, R.id.textViewSolution));
    }

    @Test
    public void requiredRateFromThePriceWithItsInterpretation() {
        // Spinner entry 1 switches to solving for the required rate, and idle() applies it before
        // typing.
        activity.spinnerStockCalc.setSelection(1);
        idle();
        // r = D1 / P + g = 2 / 40 + 0.05 = 10%.
        type(activity.editTextDividend, "2");
        // In this mode the required-rate field takes the price, 40.
        type(activity.editTextRequiredRate, "40");
        type(activity.editTextGrowthRate, "5");
        click(activity, R.id.calculateButton);
        // Shown with two decimals and no space before %, unlike the 125.00 % format on the
        // national income screen.
        assertEquals("10.00%", text(activity, R.id.textViewSolution));

        click(activity, R.id.imageButtonSolutionInterpretation);
        // Here the interpretation dialog is tagged NPV Fragment.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NPV Fragment");
        NoteContentModel note = (NoteContentModel) ((ListView) dialog.getView()
                .findViewById(R.id.listViewAnalysis)).getAdapter().getItem(0);
        assertEquals("Required Rate of a Stock", note.getHeading());
    }
}
