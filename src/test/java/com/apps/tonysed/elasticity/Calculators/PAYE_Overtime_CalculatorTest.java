/*
 * Runs the overtime calculator on its own, started with a 5000 basic salary in the BASIC_SALARY
 * extra. It checks the withheld and assessable figures as the amount and the flat-rate choice
 * change, and the three doubles the confirm button returns. It also checks that partial signs or
 * points in the amount field are passed over.
 */
package com.apps.tonysed.elasticity.Calculators;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.apps.tonysed.elasticity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PAYE_Overtime_CalculatorTest {

    /**
     * The basic salary is passed as a double, so the calculator shows it as 5000.0, Java's default
     * string form of a double.
     */
    private PAYE_Overtime_Calculator overtime = Robolectric.buildActivity(PAYE_Overtime_Calculator.class,
            new Intent(RuntimeEnvironment.getApplication(), PAYE_Overtime_Calculator.class)
                    .putExtra("BASIC_SALARY", 5000.0)).setup().get();

    // Yes: 5% of half the basic (2500) = 125 plus 10% of the excess 500 = 50, so 175, nothing
    // assessable. No: no withholding, the whole 3000 is assessable.
    @Test
    public void withholdsOrAddsOvertimeAndReturnsIt() {
        assertEquals("5000.0", overtime.textViewBasicSalaryAmount.getText().toString());
        overtime.editTextOvertimeAmount.setText("3000");
        // Yes is the starting choice, so the flat-rate split applies without any click.
        assertEquals("GH₵175.00", overtime.textViewOvertimeWHT.getText().toString());
        assertEquals("GH₵0.00", overtime.textViewOvertimeAssessable.getText().toString());

        overtime.radioButtonNo.performClick();
        assertEquals("GH₵0.00", overtime.textViewOvertimeWHT.getText().toString());
        assertEquals("GH₵3,000.00", overtime.textViewOvertimeAssessable.getText().toString());

        overtime.findViewById(R.id.button16).performClick();
        Intent result = shadowOf(overtime).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(overtime).getResultCode());
        // The default of −1 makes a missing extra fail the check instead of reading as 0.
        assertEquals(0.0, result.getDoubleExtra("OVERTIME_WHT", -1), 0);
        assertEquals(3000.0, result.getDoubleExtra("OVERTIME_ASSESSABLE", -1), 0);
        assertEquals(3000.0, result.getDoubleExtra("OVERTIME_AMOUNT", -1), 0);
    }

    // Slip 14: "-", "+", "." and "-." on the way to a number are passed over. Emptying the field
    // afterwards leaves no overtime (not the .2 last typed) for Done to return.
    @Test
    public void loneSignOrPointDoesNotCrash() {
        // Each setText replaces the previous text, so the field ends at "." with no figure shown.
        for (String typed : new String[]{"-", "+", "-.", "+.", "."}) overtime.editTextOvertimeAmount.setText(typed);
        assertEquals("", overtime.textViewOvertimeWHT.getText().toString());
        overtime.editTextOvertimeAmount.append("2");
        // Appending 2 gives .2, and 5% of 0.2 is 0.01.
        assertEquals("GH₵0.01", overtime.textViewOvertimeWHT.getText().toString());
        overtime.editTextOvertimeAmount.setText("");
        // An emptied field shows GH₵0.00, unlike the partial entries, which left the view empty.
        assertEquals("GH₵0.00", overtime.textViewOvertimeWHT.getText().toString());
        overtime.findViewById(R.id.button16).performClick();
        assertEquals(0.0, shadowOf(overtime).getResultIntent().getDoubleExtra("OVERTIME_AMOUNT", -1), 0);
    }
}
