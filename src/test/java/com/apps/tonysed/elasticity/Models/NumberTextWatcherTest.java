/*
 * Opens the Loan Repayment screen (Amortization) under Robolectric, finds its inputs by label and
 * types into them one character at a time. It then checks that the integer part is grouped with
 * commas while the sign and the decimals stay as typed.
 */
package com.apps.tonysed.elasticity.Models;

import static com.apps.tonysed.elasticity.UserInput.field;
import static com.apps.tonysed.elasticity.UserInput.idle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.apps.tonysed.elasticity.Calculators.Amortization;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberTextWatcherTest {

    @Test
    public void loanRepaymentFieldsGroupThousandsAsTheUserTypes() {
        Activity loan = Robolectric.buildActivity(Amortization.class).setup().get();
        idle();

        EditText amount = field(loan, "Loan Amount");
        type(amount, "1234567.891");
        assertEquals("1,234,567.891", amount.getText().toString());

        // A leading minus stays, and the fields keep at most 4 decimals.
        EditText rate = field(loan, "Interest Rate(%)");
        type(rate, "-1234.56789");
        // Worked case: "-1234.56789" has five decimals. The expected "-1,234.5678" shows that the
        // fifth digit is dropped, not rounded up to 5679.
        assertEquals("-1,234.5678", rate.getText().toString());
    }

    /** Types key by key at the cursor, as the keyboard does. */
    private static void type(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            // The selection end is read before each insert, so every key lands at the cursor as it
            // stands after the previous key's text change.
            field.getText().insert(field.getSelectionEnd(), String.valueOf(key));
        }
    }
}
