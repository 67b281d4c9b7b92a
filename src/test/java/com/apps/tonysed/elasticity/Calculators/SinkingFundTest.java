/*
 * Tests the sinking fund calculator: the empty-field error, and the annual deposit for a target
 * with its interpretation note and table dialog. It also checks how payment and compounding
 * frequencies change the periodic rate. The dialog helper looks up dialog fragments by tag and
 * gives null when none with that tag is shown.
 */
package com.apps.tonysed.elasticity.Calculators;

import static com.apps.tonysed.elasticity.UserInput.click;
import static com.apps.tonysed.elasticity.UserInput.idle;
import static com.apps.tonysed.elasticity.UserInput.text;
import static com.apps.tonysed.elasticity.UserInput.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.apps.tonysed.elasticity.Models.NoteContentModel;
import com.apps.tonysed.elasticity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SinkingFundTest {

    private SinkingFund activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(SinkingFund.class).setup().get();
        idle();
    }

    @Test
    public void annualDepositToReachTheFund() {
        click(activity, R.id.calculateButton);
        // Calculate with every field empty puts this error on the future value field.
        assertEquals("Don't leave here empty", activity.editTextFutureValue.getError().toString());

        // 10,000 in 5 years at 5%: 10,000 × 0.05 / (1.05^5 − 1) = 1,809.75, to the cent.
        type(activity.editTextFutureValue, "10000");
        type(activity.editTextInterestRate, "5");
        type(activity.editTextNumberOfDeposits, "5");
        click(activity, R.id.calculateButton);
        assertEquals("GH₵1,809.75", text(activity, R.id.textViewSolution));

        click(activity, R.id.imageButtonSolutionInterpretation);
        NoteContentModel note = (NoteContentModel) ((ListView) dialog("Sinking Fund").getView()
                .findViewById(R.id.listViewAnalysis)).getAdapter().getItem(0);
        // Only the opening is checked; it repeats the displayed deposit in its currency format.
        assertTrue(note.getDescription().startsWith("If you deposit GH₵1,809.75 annually"));

        click(activity, R.id.buttonViewTable);
        // The table dialog is shown while a valid result exists.
        assertNotNull(dialog("Sinking Fragment"));

        // With the rate emptied there is no result to tabulate (the table read the empty field).
        dialog("Sinking Fragment").dismiss();
        activity.editTextInterestRate.setText("");
        click(activity, R.id.buttonViewTable);
        assertNull(dialog("Sinking Fragment"));
    }

    @Test
    public void monthlyDepositsUseTheMonthlyEquivalentOfTheAnnualRate() {
        type(activity.editTextFutureValue, "12000");
        type(activity.editTextNumberOfDeposits, "12");
        // A lone point, then a lone plus, in the rate both leave the solution empty rather than
        // failing.
        type(activity.editTextInterestRate, ".");
        assertEquals("", text(activity, R.id.textViewSolution));
        activity.editTextInterestRate.setText("+");
        assertEquals("", text(activity, R.id.textViewSolution));
        // Setting 12 recomputes live, with yearly deposits and yearly compounding.
        activity.editTextInterestRate.setText("12");
        // 12 yearly deposits: 12,000 × 0.12 / (1.12^12 − 1) = 497.24.
        assertEquals("GH₵497.24", text(activity, R.id.textViewSolution));

        // 12 monthly deposits, compounded annually: r = 1.12^(1/12) − 1 = 0.0094888 a month and
        // 12,000 × r / (1.12 − 1) = 948.88.
        activity.spinnerPaymentsFreq.setSelection(0);
        // Spinner selections are applied only after idle(), so the solution is read after it.
        idle();
        assertEquals("GH₵948.88", text(activity, R.id.textViewSolution));

        // 12 yearly deposits, compounded monthly: r = 1.01^12 − 1 = 12.6825% a year, so 476.99.
        activity.spinnerCompounding.setSelection(0);
        // Both spinners are set before a single idle(), so the solution reflects the two changes
        // together.
        activity.spinnerPaymentsFreq.setSelection(3);
        idle();
        assertEquals("GH₵476.99", text(activity, R.id.textViewSolution));
    }

    private DialogFragment dialog(String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
