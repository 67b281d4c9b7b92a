/*
 * Checks the interest rates screen on one activity. It covers the real rate from a nominal rate
 * and a negative inflation rate, the lone-sign empty-field rule on Calculate, and the effective
 * annual rate after switching to another option.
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
public class InterestRatesTest {

    @Test
    public void realRateUnderDeflationThenEffectiveAnnualRate() {
        InterestRates screen = Robolectric.buildActivity(InterestRates.class).setup().get();
        idle();
        type(screen.editTextRate, "5");
        // Typed last: the lone "-" must wait for the 1.
        type(screen.editTextInflationRate, "-1");
        // 1.05 / 0.99 − 1 = 6.06 %
        assertEquals("Real Interest Rate:", screen.textViewSolutionTitle.getText().toString());
        assertEquals("6.06%", screen.interestValueTV.getText().toString());
        // On Calculate a lone "+" counts as an empty field, as a lone "-" does.
        screen.editTextInflationRate.setText("+");
        screen.findViewById(R.id.calculateButton).performClick();
        // This screen's message is "Empty field" with a lower-case f, unlike the "Empty Field" the
        // other screens use, and the comparison is exact.
        assertEquals("Empty field", screen.editTextInflationRate.getError().toString());

        // Position 2 is the effective annual rate. The 12 typed next is an annual rate compounded
        // monthly, 1 % a month.
        screen.optionsSpinner.setSelection(2);
        idle();
        type(screen.editTextRate, "12");
        // monthly compounding: 1.01^12 − 1 = 12.68 %
        assertEquals("12.68%", screen.interestValueTV.getText().toString());
    }
}
