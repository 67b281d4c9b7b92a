/*
 * Presses calculator keys by their visible labels and checks the expression and result views. A
 * bracketed expression with implied multiplication must evaluate, and a doubled operator must
 * produce the "Invalid expression" message.
 */
package com.apps.tonysed.elasticity.Calculators;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.apps.tonysed.elasticity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArithmeticCalculatorTest {

    @Test
    public void keysWorkOutAnExpressionAndAMalformedOneIsReported() {
        Activity calculator = Robolectric.buildActivity(ArithmeticCalculator.class).setup().get();
        // Runs the tasks queued on the main looper, so setup work finishes before any key is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        TextView result = calculator.findViewById(R.id.textViewCalculatorResult);

        // 2(3+4)−5 = 2 × 7 − 5 = 9. The minus key's label is the "−" sign, not a hyphen, and key
        // labels are matched exactly.
        press(calculator, "2", "(", "3", "+", "4", ")", "−", "5", "=");
        assertEquals("2(3+4)−5", ((TextView) calculator.findViewById(R.id.textViewCalculatorExpression)).getText().toString());
        assertEquals("9", result.getText().toString());

        // C is pressed first, so "2++" is evaluated on its own.
        press(calculator, "C", "2", "+", "+", "=");
        assertEquals("Invalid expression", result.getText().toString());
    }

    private static void press(Activity calculator, String... keys) {
        ViewGroup keypad = calculator.findViewById(R.id.tableLayoutKeypad);
        for (String key : keys) {
            key(keypad, key).performClick();
        }
    }

    /**
     * Scans every row of the keypad table and returns the first child whose text equals the label.
     * Each row is cast to ViewGroup and each cell to Button, so any other kind of view in the
     * table would throw ClassCastException.
     */
    private static View key(ViewGroup keypad, String key) {
        for (int r = 0; r < keypad.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) keypad.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) {
                if (((Button) row.getChildAt(k)).getText().toString().equals(key)) return row.getChildAt(k);
            }
        }
        // A label that no button shows fails the test here instead of silently skipping a press.
        throw new AssertionError("No key " + key);
    }
}
