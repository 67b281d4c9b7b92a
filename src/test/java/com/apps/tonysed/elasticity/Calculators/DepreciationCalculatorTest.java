package com.apps.tonysed.elasticity.Calculators;

import static com.apps.tonysed.elasticity.UserInput.idle;
import static com.apps.tonysed.elasticity.UserInput.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.apps.tonysed.elasticity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DepreciationCalculatorTest {

    /** Opens the screen with cost 1,000, salvage 100 and a 5-year life typed in. */
    private static DepreciationCalculator costSalvageAndLife() {
        DepreciationCalculator screen = Robolectric.buildActivity(DepreciationCalculator.class).setup().get();
        idle();
        type(screen.editTextCost, "1000");
        type(screen.editTextSalvage, "100");
        type(screen.editTextLife, "5");
        return screen;
    }

    @Test
    public void firstYearChargeByMethodAndItsSchedule() {
        DepreciationCalculator screen = costSalvageAndLife();
        // straight line: (1,000 − 100) / 5
        assertEquals("GH₵180.00", screen.textViewResult.getText().toString());

        screen.spinnerMethods.setSelection(1);
        idle();
        // sum of years' digits: 5 / 15 × 900
        assertEquals("GH₵300.00", screen.textViewResult.getText().toString());

        screen.findViewById(R.id.buttonViewTable).performClick();
        idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("Depreciation Fragment"));
    }

    @Test
    public void anotherMethodUnticksTheOwnRateAndRecomputes() {
        DepreciationCalculator screen = costSalvageAndLife();
        screen.spinnerMethods.setSelection(2);
        idle();
        screen.checkBoxDepreciationRate.performClick();
        // A 25% own rate on reducing balance, then straight line, which takes no own rate.
        type(screen.editTextDepreciationRate, "25");

        // Selected as a tap in the list does: setSelection(int) alone calls the listener twice here.
        screen.spinnerMethods.setSelection(0, false);
        idle();
        assertFalse(screen.checkBoxDepreciationRate.isChecked());
        // (1,000 − 100) / 5, not the reducing-balance figure left standing
        assertEquals("GH₵180.00", screen.textViewResult.getText().toString());
    }
}
