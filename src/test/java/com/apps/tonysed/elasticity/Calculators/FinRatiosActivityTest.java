/*
 * Exercises the financial ratios screen. A category radio button picks the list shown in the
 * options spinner, and the three generic inputs, editText1 to editText3, take their meaning from
 * the chosen ratio. Tests cover the default current ratio and its interpretation fragment, and
 * inventory turnover and the cash collection period from the Activity category. They also check
 * that a lone "." or "+" in the optional third field is treated as blank on Calculate.
 */
package com.apps.tonysed.elasticity.Calculators;

import static com.apps.tonysed.elasticity.UserInput.idle;
import static com.apps.tonysed.elasticity.UserInput.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.tonysed.elasticity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinRatiosActivityTest {

    private static FinRatiosActivity open() {
        FinRatiosActivity screen = Robolectric.buildActivity(FinRatiosActivity.class).setup().get();
        idle();
        return screen;
    }

    /** Opens a ratio of the Activity category. */
    private static FinRatiosActivity activityRatio(int position) {
        // The Activity category is clicked before the spinner is set, so the position indexes that
        // category's list.
        FinRatiosActivity screen = open();
        screen.radioButtonActivity.performClick();
        idle();
        screen.optionsSpinner.setSelection(position);
        idle();
        return screen;
    }

    @Test
    public void currentRatioAndItsInterpretation() {
        FinRatiosActivity screen = open();
        assertEquals("Current Ratio", screen.textViewSolutionTitle.getText().toString());
        type(screen.editText1, "1.5");
        // Typed last: the lone "." must wait for the 75.
        type(screen.editText2, ".75");
        // 1.5 / 0.75 = 2, shown in ratio form as "2 :1".
        assertEquals("2 :1", screen.resultsTextView.getText().toString());

        // The interpretation button must add a fragment tagged "Elasticity Fragment". The tag is
        // the same one the elasticity screen uses.
        screen.findViewById(R.id.imageButtonSolutionInterpretation).performClick();
        idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("Elasticity Fragment"));
    }

    @Test
    public void inventoryTurnoverIsCostOfSalesOverAverageInventory() {
        FinRatiosActivity screen = activityRatio(0);
        assertEquals("Inventory Turnover", screen.textViewSolutionTitle.getText().toString());
        type(screen.editText1, "200");
        type(screen.editText2, "1000");
        // editText2 over editText1: 1,000 / 200 = 5. Here editText1 holds the average inventory
        // and editText2 the cost of sales.
        assertEquals("5 times", screen.resultsTextView.getText().toString());
    }

    @Test
    public void calculateTakesALonePointInTheOptionalThirdFieldAsEmpty() {
        FinRatiosActivity screen = activityRatio(1);
        type(screen.editText1, "1000");
        type(screen.editText2, "500");
        // The result from the first two fields is saved. Each lone entry in the third field must
        // leave it unchanged after Calculate, as a blank field would.
        String result = screen.resultsTextView.getText().toString();
        for (String lone : new String[]{".", "+"}) {
            screen.editText3.setText(lone);
            screen.findViewById(R.id.calculateButton).performClick();
            idle();
            assertEquals(result, screen.resultsTextView.getText().toString());
        }
    }

    @Test
    public void cashCollectionPeriodIsHoldingPlusCollectionLessPayment() {
        FinRatiosActivity screen = activityRatio(5);
        // The third field's caption is read from the first child of its parent group, so the label
        // must come before the field in that group.
        TextView thirdLabel = (TextView) ((ViewGroup) screen.editText3.getParent()).getChildAt(0);
        assertEquals("Average Payment Period", thirdLabel.getText().toString());
        type(screen.editText1, "60");
        type(screen.editText2, "45");
        type(screen.editText3, "30");
        // Holding plus collection less payment: 60 + 45 − 30 = 75 days.
        assertEquals("75 days", screen.resultsTextView.getText().toString());
    }
}
