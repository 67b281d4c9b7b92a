package com.apps.tonysed.elasticity.Calculators;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoneySupplyTest {

    private static void type(EditText field, String keys) {
        for (char key : keys.toCharArray()) field.append(String.valueOf(key));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void moneyMultiplierFromTheThreeRatios() {
        MoneySupply screen = Robolectric.buildActivity(MoneySupply.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Each ratio starts with a lone "."; the last one is typed with the other two filled.
        type(screen.editText1, ".2");
        type(screen.editText2, ".1");
        type(screen.editText3, ".05");
        // (0.2 + 1) / (0.2 + 0.1 + 0.05) = 3.43
        assertEquals("Money Multiplier:", screen.textViewSolutionTitle.getText().toString());
        assertEquals("3.43", screen.answerTextView.getText().toString());
    }
}
