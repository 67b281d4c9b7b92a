/*
 * Checks the VAT screen with withholding switched on in open(). Forward mode starts from an
 * exclusive amount and fills the levy base, VAT, total tax, gross, withholding and payable fields.
 * Reverse mode, starting from a gross amount, must reach the same figures. The first test also
 * covers partial inputs and the formulas dialog.
 */
package com.apps.tonysed.elasticity.Calculators;

import static com.apps.tonysed.elasticity.UserInput.click;
import static com.apps.tonysed.elasticity.UserInput.idle;
import static com.apps.tonysed.elasticity.UserInput.text;
import static com.apps.tonysed.elasticity.UserInput.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.apps.tonysed.elasticity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VATCalculatorTest {

    private VATCalculator activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(VATCalculator.class).setup().get();
        idle();
        // Both tests rely on this tick for the withholding (7.42) and payable (114.48) figures.
        click(activity, R.id.checkBoxIncludeWHTVAT);
    }

    @Test
    public void addsVatLeviesAndWithholdingToAnExclusiveAmount() {
        // A lone "." or "+" leaves the VAT field blank instead of failing. Clearing the field
        // afterwards means "100" is typed from empty.
        type(activity.editTextAmount, ".");
        assertEquals("", text(activity, R.id.textViewSolution_5x5_4));
        activity.editTextAmount.setText("+");
        assertEquals("", text(activity, R.id.textViewSolution_5x5_4));
        activity.editTextAmount.setText("");
        // 100 + 2.5 GETFund + 2.5 NHIL + 1 COVID levy = tax base 106; VAT 15% of it 15.9;
        // total tax 21.9; gross 121.9; withholding 7% of 106 = 7.42, so 114.48 payable.
        type(activity.editTextAmount, "100");
        assertEquals("106.00", text(activity, R.id.textViewSolution_5x5_3));
        assertEquals("15.90", text(activity, R.id.textViewSolution_5x5_4));
        assertEquals("21.90", text(activity, R.id.textViewSolution_5x5_5));
        assertEquals("121.90", text(activity, R.id.textViewSolution_5x5_6));
        assertEquals("7.42", text(activity, R.id.textViewSolution7));
        assertEquals("114.48", text(activity, R.id.textViewSolution8));

        click(activity, R.id.imageButtonSolutionFormula);
        // The latest dialog is an appcompat AlertDialog, so its title is found under appcompat's
        // alertTitle id.
        AlertDialog formulas = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(formulas.isShowing());
        assertEquals("VAT Formulas",
                ((TextView) formulas.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void reverseFromTheGrossGivesTheSameFigures() {
        // Reverse mode backs 121.9 out to the net 100. _5x5_6 shows the net amount here, where
        // forward mode showed the gross, and withholding is still 7% of the 106 base.
        click(activity, R.id.radioButtonReverseCal);
        type(activity.editTextAmount, "121.9");
        assertEquals("15.90", text(activity, R.id.textViewSolution_5x5_4));
        assertEquals("21.90", text(activity, R.id.textViewSolution_5x5_5));
        assertEquals("100.00", text(activity, R.id.textViewSolution_5x5_6));
        assertEquals("7.42", text(activity, R.id.textViewSolution7));
        assertEquals("114.48", text(activity, R.id.textViewSolution8));
    }
}
