/*
 * Checks the pop-up calculator opened from an input field on the loan screen. It starts with the
 * field's value as its expression, keys are pressed by their labels, and "use result" writes the
 * evaluated value back into the same field and removes the fragment tagged "Calculator".
 */
package com.apps.tonysed.elasticity.DialogFragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.apps.tonysed.elasticity.Calculators.Amortization;
import com.apps.tonysed.elasticity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculatorDialogFragmentTest {

    @Test
    public void thePopUpCalculatorWritesItsResultIntoTheFieldItCameFrom() {
        AppCompatActivity loan = Robolectric.buildActivity(Amortization.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The test depends on this nesting: the first row's child 0 holds the field at index 1,
        // and its child 1 holds the calculator button at index 0.
        ViewGroup row = (ViewGroup) ((ViewGroup) loan.findViewById(R.id.linearLayoutEditTextContainer)).getChildAt(0);
        EditText amount = (EditText) ((ViewGroup) row.getChildAt(0)).getChildAt(1);
        amount.setText("12");

        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View calculator = ((DialogFragment) loan.getSupportFragmentManager().findFragmentByTag("Calculator")).getView();
        assertEquals("12", ((TextView) calculator.findViewById(R.id.textViewCalculatorExpression)).getText().toString());
        // 12 × 3 makes the 36 expected back in the field.
        key(calculator, "×").performClick();
        key(calculator, "3").performClick();
        calculator.findViewById(R.id.buttonUseResult).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("36", amount.getText().toString());
        assertEquals(null, loan.getSupportFragmentManager().findFragmentByTag("Calculator"));
    }

    /**
     * Scans every row of the keypad table for a child whose text equals the key exactly. Every
     * child is cast to Button, so a different kind of view there would throw. A missing key fails
     * with an AssertionError naming it.
     */
    private static View key(View calculator, String key) {
        ViewGroup keypad = calculator.findViewById(R.id.tableLayoutKeypad);
        for (int r = 0; r < keypad.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) keypad.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) {
                if (((Button) row.getChildAt(k)).getText().toString().equals(key)) return row.getChildAt(k);
            }
        }
        throw new AssertionError("No key " + key);
    }
}
