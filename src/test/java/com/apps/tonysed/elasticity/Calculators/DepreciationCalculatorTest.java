package com.apps.tonysed.elasticity.Calculators;

import static com.apps.tonysed.elasticity.UserInput.idle;
import static com.apps.tonysed.elasticity.UserInput.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.apps.tonysed.elasticity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DepreciationCalculatorTest {

    @Test
    public void firstYearChargeByMethodAndItsSchedule() {
        DepreciationCalculator screen = Robolectric.buildActivity(DepreciationCalculator.class).setup().get();
        idle();
        type(screen.editTextCost, "1000");
        type(screen.editTextSalvage, "100");
        type(screen.editTextLife, "5");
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
}
