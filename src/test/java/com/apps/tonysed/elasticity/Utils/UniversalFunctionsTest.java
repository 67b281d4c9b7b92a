/*
 * Tests three behaviours shared by the calculators: a double-tapped result is copied into a
 * field's paste history, amounts use the currency chosen in settings, and the formula button opens
 * a dialog. The loan helper only types the three inputs and never presses calculate. The results
 * checked after it must therefore update as the fields change. Robolectric resets app state
 * between tests, so only the currency test sees "$". The others see the GH₵ default.
 */
package com.apps.tonysed.elasticity.Utils;

import static com.apps.tonysed.elasticity.UserInput.field;
import static com.apps.tonysed.elasticity.UserInput.idle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.apps.tonysed.elasticity.Calculators.Amortization;
import com.apps.tonysed.elasticity.Calculators.Wacc;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UniversalFunctionsTest {

    @Test
    public void aDoubleTappedResultIsCopiedIntoThePasteHistoryOfAField() {
        AppCompatActivity loan = loanOf1000At12PercentFor12Months();
        TextView payment = loan.findViewById(R.id.editText3four);
        // Two clicks in a row count as a double tap, which copies the shown payment and toasts it.
        payment.performClick();
        payment.performClick();
        idle();
        assertEquals("GH₵88.85 copied", ShadowToast.getTextOfLatestToast());

        EditText amount = field(loan, "Loan Amount");
        // A double tap on an input field opens the "ClipBoard" dialog, whose list starts with the
        // value just copied.
        amount.performClick();
        amount.performClick();
        idle();
        DialogFragment history = (DialogFragment) loan.getSupportFragmentManager().findFragmentByTag("ClipBoard");
        ListView copied = history.getView().findViewById(R.id.listViewCopiedItems);
        assertEquals("GH₵88.85", copied.getAdapter().getItem(0));
    }

    @Test
    public void amountsShowTheCurrencyChosenInSettings() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((Spinner) settings.findViewById(R.id.spinnerCurrency)).setSelection(1);
        idle();

        Activity loan = loanOf1000At12PercentFor12Months();
        assertEquals("$88.85", ((TextView) loan.findViewById(R.id.editText3four)).getText().toString());
        // The total paid is 12 × 88.8488 ≈ 1,066.19, shown with a thousands separator.
        assertEquals("$1,066.19", ((TextView) loan.findViewById(R.id.editText3eight)).getText().toString());
    }

    @Test
    public void theFormulaButtonListsThatCalculatorsFormulas() {
        Activity loan = Robolectric.buildActivity(Amortization.class).setup().get();
        loan.findViewById(R.id.imageButtonSolutionFormula).performClick();
        idle();
        AlertDialog formulas = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView rows = formulas.getListView();
        // Amortization stores exactly two formulas, listed in this order.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Periodic payment: A = P × r ÷ (1 − (1 + r)^−n)", text(rows, 0));
        assertEquals("Interest in a period = r × opening balance", text(rows, 1));

        // No formulas are stored under "WACC".
        Activity wacc = Robolectric.buildActivity(Wacc.class).setup().get();
        wacc.findViewById(R.id.imageButtonSolutionFormula).performClick();
        idle();
        // With no formulas stored, the dialog shows a message instead of a list.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("No formulas available for this calculator yet.", message.getText().toString());
    }

    private static String text(ListView rows, int position) {
        // The row comes straight from the adapter with no recycled view, so it can be read without
        // the dialog laying it out.
        ViewGroup row = (ViewGroup) rows.getAdapter().getView(position, null, rows);
        return ((TextView) row.findViewById(R.id.textViewRatioFormula)).getText().toString();
    }

    private static AppCompatActivity loanOf1000At12PercentFor12Months() {
        AppCompatActivity loan = Robolectric.buildActivity(Amortization.class).setup().get();
        idle();
        field(loan, "Loan Amount").setText("1000");
        field(loan, "Interest Rate(%)").setText("12");
        field(loan, "Numbers of Payments(Mths)").setText("12");
        return loan;
    }
}
