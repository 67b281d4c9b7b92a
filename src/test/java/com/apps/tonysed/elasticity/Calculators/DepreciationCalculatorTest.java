package com.apps.tonysed.elasticity.Calculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.apps.tonysed.elasticity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DepreciationCalculatorTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(EditText field, String keys) {
        for (char key : keys.toCharArray()) field.append(String.valueOf(key));
        idle();
    }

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
