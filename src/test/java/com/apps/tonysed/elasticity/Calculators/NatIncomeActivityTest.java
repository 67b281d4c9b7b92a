/*
 * Drives the national income screen under Robolectric. On the GDP deflator tab the result fills in
 * as both fields are typed, and Calculate puts an error on a field that holds only a sign. The tab
 * behind button8 then relabels the result and computes inflation from two index values.
 */
package com.apps.tonysed.elasticity.Calculators;

import static com.apps.tonysed.elasticity.UserInput.idle;
import static com.apps.tonysed.elasticity.UserInput.type;
import static org.junit.Assert.assertEquals;

import com.apps.tonysed.elasticity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NatIncomeActivityTest {

    @Test
    public void gdpDeflatorThenInflationFromCpiTab() {
        NatIncomeActivity screen = Robolectric.buildActivity(NatIncomeActivity.class).setup().get();
        idle();
        type(screen.editText1, "1.2");
        // Typed last: the lone "." must wait for the 96.
        type(screen.editText2, ".96");
        // 1.2 / 0.96 × 100
        assertEquals("GDP Deflator", screen.textViewResultLable.getText().toString());
        // This is checked with no Calculate click, so the deflator must be computed live from the
        // two text fields.
        assertEquals("125.00 %", screen.textViewResult.getText().toString());
        // On Calculate a lone "+" counts as an empty field.
        screen.editText1.setText("+");
        screen.findViewById(R.id.calculateButton).performClick();
        assertEquals("Empty Field", screen.editText1.getError().toString());

        // button8 switches tabs, and idle() runs before the new label is read.
        screen.findViewById(R.id.button8).performClick();
        idle();
        assertEquals("Inflation rate (current period)", screen.textViewResultLable.getText().toString());
        // The change 125 − 120 is 5, and 5 / 120 is 0.041666…, so the expected 4.17 % is that
        // percentage rounded to two places.
        type(screen.editText1, "125");
        type(screen.editText2, "120");
        // (125 − 120) / 120 × 100
        assertEquals("4.17 %", screen.textViewResult.getText().toString());
    }
}
