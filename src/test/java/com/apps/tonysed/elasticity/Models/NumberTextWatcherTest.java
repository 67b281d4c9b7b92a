package com.apps.tonysed.elasticity.Models;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.apps.tonysed.elasticity.Calculators.Amortization;
import com.apps.tonysed.elasticity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberTextWatcherTest {

    @Test
    public void loanRepaymentFieldsGroupThousandsAsTheUserTypes() {
        Activity loan = Robolectric.buildActivity(Amortization.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        EditText amount = field(loan, "Loan Amount");
        type(amount, "1234567.891");
        assertEquals("1,234,567.891", amount.getText().toString());

        // A leading minus stays, and the fields keep at most 4 decimals.
        EditText rate = field(loan, "Interest Rate(%)");
        type(rate, "-1234.56789");
        assertEquals("-1,234.5678", rate.getText().toString());
    }

    /** Types key by key at the cursor, as the keyboard does. */
    private static void type(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            field.getText().insert(field.getSelectionEnd(), String.valueOf(key));
        }
    }

    private static EditText field(Activity activity, String label) {
        ViewGroup rows = activity.findViewById(R.id.linearLayoutEditTextContainer);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup texts = (ViewGroup) ((ViewGroup) rows.getChildAt(i)).getChildAt(0);
            if (((TextView) texts.getChildAt(0)).getText().toString().equals(label)) return (EditText) texts.getChildAt(1);
        }
        throw new AssertionError("No field " + label);
    }
}
