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
public class MoneySupplyTest {

    @Test
    public void moneyMultiplierFromTheThreeRatios() {
        MoneySupply screen = Robolectric.buildActivity(MoneySupply.class).setup().get();
        idle();
        // Each ratio starts with a lone "."; the last one is typed with the other two filled.
        type(screen.editText1, ".2");
        type(screen.editText2, ".1");
        type(screen.editText3, ".05");
        // (0.2 + 1) / (0.2 + 0.1 + 0.05) = 3.43
        assertEquals("Money Multiplier:", screen.textViewSolutionTitle.getText().toString());
        assertEquals("3.43", screen.answerTextView.getText().toString());
        // On Calculate a lone "+" counts as an empty field.
        screen.editText3.setText("+");
        screen.findViewById(R.id.calculateButton).performClick();
        assertEquals("Empty Field", screen.editText3.getError().toString());
    }
}
