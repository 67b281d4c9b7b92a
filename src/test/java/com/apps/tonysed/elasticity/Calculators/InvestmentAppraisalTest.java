/*
 * Drives the investment appraisal screen, whose table rows hold the initial outlay and then one
 * cash flow per year. It checks the NPV, profitability index, interpolated IRR, plain and
 * discounted payback, and the guards against an emptied row and a non-negative outlay. The helpers
 * find each row's field by its position in the table layout and type the rate and then the flows
 * in row order. The table-size spinner at position 1 gives four rows; the default table gives
 * three.
 */
package com.apps.tonysed.elasticity.Calculators;

import static com.apps.tonysed.elasticity.UserInput.click;
import static com.apps.tonysed.elasticity.UserInput.idle;
import static com.apps.tonysed.elasticity.UserInput.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;
import android.widget.EditText;

import com.apps.tonysed.elasticity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InvestmentAppraisalTest {

    private static InvestmentAppraisal open() {
        InvestmentAppraisal screen = Robolectric.buildActivity(InvestmentAppraisal.class).setup().get();
        idle();
        return screen;
    }

    /** The cash-flow field of a row: row 0 is the initial investment, then Year 1, Year 2... */
    private static EditText cashFlow(InvestmentAppraisal screen, int row) {
        ViewGroup rowView = (ViewGroup) screen.tableLayout.getChildAt(row);
        // Each table row must have a group as its first child, with the cash-flow field as that
        // group's second child. A layout change there breaks every test that enters flows.
        return (EditText) ((ViewGroup) rowView.getChildAt(0)).getChildAt(1);
    }

    /** Types the rate, then each row's cash flow from the outlay on, its prefilled "-0.0" cleared. */
    private static void enter(InvestmentAppraisal screen, String rate, String... flows) {
        type(screen.editTextDR, rate);
        // Only row 0 is cleared, because it alone is prefilled. Without this, "-1000" would be
        // appended to the "-0.0". Later rows are typed into as they are.
        cashFlow(screen, 0).setText("");
        for (int row = 0; row < flows.length; row++) type(cashFlow(screen, row), flows[row]);
    }

    @Test
    public void appraisesTwoYearsOfCashFlows() {
        InvestmentAppraisal screen = open();
        enter(screen, "10", "-1000", "600", "600");

        // NPV = −1,000 + 600 / 1.1 + 600 / 1.21 = 41.32; PI = 1,041.32 / 1,000
        assertEquals("GH₵41.32", screen.textViewNPV.getText().toString());
        // PI is the present value of the inflows over the outlay: (545.45 + 495.87) / 1,000 =
        // 1.04.
        assertEquals("1.04", screen.textViewPISolution.getText().toString());
        // NPV 41.32 at 10 %, −12.02 at 14 % (the first whole step at or below 0): 10 + 41.32 / 53.34 × 4
        assertEquals("13.1 %", screen.textViewIRR.getText().toString());
        // 400 of the second year's 600 is still owed after year 1: 400 / 600 × 365 days
        assertEquals("1 year & 243.33 days", screen.textViewPayBackSolution.getText().toString());
        // 454.55 of the second year's PV 495.87: 454.55 / 495.87 × 365 days
        assertEquals("1 year & 334.58 days", screen.textViewPBP.getText().toString());

        // Once results exist, the interpretation button must add the fragment tagged "NPV
        // Fragment".
        screen.findViewById(R.id.imageButtonSolutionInterpretation).performClick();
        idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("NPV Fragment"));
    }

    @Test
    public void aLonePointInTheRateWaitsForItsDigitsAndCalculateAsksForTheRate() {
        InvestmentAppraisal screen = open();
        type(screen.editTextDR, ".");
        // A lone "." produces no NPV while it is being typed. Calculate then reports the rate as
        // missing, not as unparsable.
        assertEquals("", screen.textViewNPV.getText().toString());
        click(screen, R.id.calculateButton);
        assertEquals("Please provide Discount rate (%)", screen.editTextDR.getError().toString());
    }

    @Test
    public void cashFlowsSummingToExactlyZeroPayBackAtTheYearEnd() {
        InvestmentAppraisal screen = open();
        screen.spinnerCFTables.setSelection(1); // four rows: the outlay and three years
        idle();
        enter(screen, "10", "-1000", "500", "500", "500");
        // This test presses Calculate before reading the payback, unlike the first test, which
        // reads results as they are typed.
        click(screen, R.id.calculateButton);
        // cumulative −1,000, −500, 0, 500: nothing is owed after year 2
        assertEquals("2 years & 0 days", screen.textViewPayBackSolution.getText().toString());
    }

    @Test
    public void undiscountedPaybackDoesNotWaitForAPositiveNpv() {
        InvestmentAppraisal screen = open();
        screen.spinnerCFTables.setSelection(1);
        idle();
        // At 15 %: 2,500 / 1.15 + 2,500 / 1.3225 + 2,000 / 1.520875 = 2,173.91 + 1,890.36 +
        // 1,315.03 = 5,379.30. That is short of 6,000, so the discounted payback is never reached.
        // The plain payback is 1,000 / 2,000 × 365 = 182.5 days into year 3.
        enter(screen, "15", "-6000", "2500", "2500", "2000");
        // NPV at 15% is negative, but the plain running total is −3,500, −1,000, +1,000
        assertEquals("2 years & 182.5 days", screen.textViewPayBackSolution.getText().toString());
        assertEquals("No Payback", screen.textViewPBP.getText().toString());
    }

    @Test
    public void anEmptiedRowCountsAsEmpty() {
        InvestmentAppraisal screen = open();
        enter(screen, "9", "-800", "500", "500");
        // −800 + 500 / 1.09 + 500 / 1.1881 = −800 + 458.72 + 420.84 = 79.56, which confirms a
        // result exists before a row is emptied.
        assertEquals("GH₵79.56", screen.textViewNPV.getText().toString());
        // Blanking Year 2 after a result exists must make Calculate refuse with a toast, not treat
        // the blank as 0.
        cashFlow(screen, 2).setText("");
        idle();
        click(screen, R.id.calculateButton);
        assertEquals("Please do not leave any field empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zeroInitialInvestmentIsRefusedNotSearchedForever() {
        InvestmentAppraisal screen = open();
        type(screen.editTextDR, "10");
        type(cashFlow(screen, 1), "600");
        type(cashFlow(screen, 2), "600");
        // Deleting the last key of the prefilled "-0.0" leaves an outlay of 0.
        EditText outlay = cashFlow(screen, 0);
        // Removing the last character, as a backspace would, leaves "-0.". The outlay warning must
        // then show right after the edit, with no Calculate press.
        outlay.getText().delete(outlay.length() - 1, outlay.length());
        idle();
        assertEquals("Your Initial Investments is not an outflow, put a negative sign before it.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPositiveOutlayCalculatesNothingSoThereIsNothingToAnalyse() {
        InvestmentAppraisal screen = open();
        enter(screen, "10", "1000", "600", "600");
        click(screen, R.id.calculateButton);
        // A positive outlay gets the same warning as a zero one.
        assertEquals("Your Initial Investments is not an outflow, put a negative sign before it.", ShadowToast.getTextOfLatestToast());
        // Because nothing was calculated, the interpretation button must not add the NPV fragment.
        screen.findViewById(R.id.imageButtonSolutionInterpretation).performClick();
        idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("NPV Fragment"));
    }
}
