package com.apps.tonysed.elasticity.Calculators;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.apps.tonysed.elasticity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NatIncomeActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(EditText field, String keys) {
        for (char key : keys.toCharArray()) field.append(String.valueOf(key));
        idle();
    }

    @Test
    public void gdpDeflatorThenInflationFromCpiTab() {
        NatIncomeActivity screen = Robolectric.buildActivity(NatIncomeActivity.class).setup().get();
        idle();
        type(screen.editText1, "1.2");
        // Typed last: the lone "." must wait for the 96.
        type(screen.editText2, ".96");
        // 1.2 / 0.96 × 100
        assertEquals("GDP Deflator", screen.textViewResultLable.getText().toString());
        assertEquals("125.00 %", screen.textViewResult.getText().toString());

        screen.findViewById(R.id.button8).performClick();
        idle();
        assertEquals("Inflation rate (current period)", screen.textViewResultLable.getText().toString());
        type(screen.editText1, "125");
        type(screen.editText2, "120");
        // (125 − 120) / 120 × 100
        assertEquals("4.17 %", screen.textViewResult.getText().toString());
    }
}
