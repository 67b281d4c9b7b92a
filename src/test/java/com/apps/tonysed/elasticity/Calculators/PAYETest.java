/*
 * Exercises the PAYE income-tax screen end to end. Tests fill the salary fields and read the four
 * summary views. The overtime calculator and the relief selector run as real child activities, and
 * their result intents are handed back to PAYE through its shadow. addOvertime and selectRelief
 * are static and package-visible, and PAYE_ResultsActivityTest calls them too. Each must be given
 * a PAYE whose matching button starts an activity for result, and each consumes that pending
 * request.
 */
package com.apps.tonysed.elasticity.Calculators;

import static com.apps.tonysed.elasticity.UserInput.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.Utils.FavoriteCalculators;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PAYETest {

    /**
     * JUnit makes a new test instance per test method, so each test gets a fresh PAYE activity. It
     * starts in monthly mode, which the tests that never click a mode button rely on.
     */
    private PAYE paye = Robolectric.buildActivity(PAYE.class).setup().get();

    /**
     * Compares all four summary views at once as displayed strings, with the GH₵ prefix, thousands
     * separators and two decimals. Four empty strings mean the views were cleared.
     */
    private void assertResults(String gross, String taxable, String tax, String net) {
        assertEquals(gross, paye.textViewGrossPay.getText().toString());
        assertEquals(taxable, paye.textViewTaxableIncome.getText().toString());
        assertEquals(tax, paye.textViewIncomeTax.getText().toString());
        assertEquals(net, paye.textViewNetSalary.getText().toString());
    }

    /** Enters overtime through PAYE's overtime button and calculator; not flat-rate answers "No". */
    static void addOvertime(PAYE paye, String amount, boolean flatRate) {
        // The click must start the overtime calculator for a result.
        // getNextStartedActivityForResult takes that request, and its intent, carrying whatever
        // PAYE put in it, starts the child.
        paye.buttonOvertimeCalculator.performClick();
        ShadowActivity.IntentForResult request = shadowOf(paye).getNextStartedActivityForResult();
        PAYE_Overtime_Calculator overtime = Robolectric.buildActivity(PAYE_Overtime_Calculator.class, request.intent).setup().get();
        // The calculator starts on the flat-rate Yes choice, as PAYE_Overtime_CalculatorTest
        // shows, so only the No case needs a click.
        if (!flatRate) overtime.radioButtonNo.performClick();
        overtime.editTextOvertimeAmount.setText(amount);
        // button16 confirms the calculator, which sets the result intent passed back on the next
        // line.
        overtime.findViewById(R.id.button16).performClick();
        // Delivering the child's result intent with RESULT_OK runs PAYE's result handling as if
        // the child had finished normally.
        shadowOf(paye).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(overtime).getResultIntent());
    }

    /** Ticks one relief in the selector that PAYE's reliefs button opens, returns with Done, and gives the total the selector showed. */
    static String selectRelief(PAYE paye, String relief) {
        paye.buttonReliefsSelector.performClick();
        ShadowActivity.IntentForResult request = shadowOf(paye).getNextStartedActivityForResult();
        PAYE_TaxReliefsSelectorActivity selector =
                Robolectric.buildActivity(PAYE_TaxReliefsSelectorActivity.class, request.intent).setup().get();
        ((LinearLayout) selector.findViewById(R.id.linearLayoutContainer)).findViewWithTag(relief).performClick();
        // The total is read before Done so the caller can check the selector's own figure, e.g.
        // 1250 for Disability Relief on a 5000 monthly salary.
        String total = selector.textViewTotalReliefs.getText().toString();
        selector.buttonDone.performClick();
        shadowOf(paye).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        return total;
    }

    // Monthly: SSNIT 5.5% of 5000 = 275; gross 6500; taxable 6500 - 275 - 500 = 5725;
    // tax 110*5% + 130*10% + 3000*17.5% + 2120*25% = 5.5 + 13 + 525 + 530 = 1073.5; net 6500 - 1348.5.
    @Test
    public void monthlyTaxShowsLiveAndOnCalculateAndCopies() {
        // The salary is appended one character at a time, like keystrokes. The field ends up
        // showing 5,000 with a thousands separator, and the next assertion checks that.
        for (char key : "5000".toCharArray()) paye.editTextBSalary.append(String.valueOf(key));
        paye.editTextTaxableAllowance.setText("1000");
        paye.editTextNonTaxAllowance.setText("500");
        assertEquals("5,000", paye.editTextBSalary.getText().toString());
        // The figures are already shown before Calculate is pressed, so they are computed live as
        // fields change. Calculate must then give the same values.
        assertResults("GH₵6,500.00", "GH₵5,725.00", "GH₵1,073.50", "GH₵5,151.50");

        paye.findViewById(R.id.calculateButton).performClick();
        assertResults("GH₵6,500.00", "GH₵5,725.00", "GH₵1,073.50", "GH₵5,151.50");

        // Two clicks in a row on the net salary view trigger the copy, and the toast repeats the
        // displayed amount.
        paye.textViewNetSalary.performClick();
        paye.textViewNetSalary.performClick();
        idle();
        assertEquals("GH₵5,151.50 copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptySalaryErrorClearFavouriteAndFormula() {
        // Calculate with an empty basic salary sets an error on that field instead of computing.
        paye.findViewById(R.id.calculateButton).performClick();
        assertEquals("Input Employee Basic Salary", paye.editTextBSalary.getError().toString());

        paye.editTextBSalary.setText("5000");
        // Clear empties the salary field and every result view.
        paye.findViewById(R.id.clearButton).performClick();
        assertEquals("", paye.editTextBSalary.getText().toString());
        assertResults("", "", "", "");

        // The favourite menu item stores the calculator under the name PAYE Income Tax, which is
        // checked through a new FavoriteCalculators reading the same store.
        shadowOf(paye).clickMenuItem(R.id.favorite);
        assertEquals("Added to Favourites List", ShadowToast.getTextOfLatestToast());
        assertTrue(new FavoriteCalculators(paye).getFavItems().contains("PAYE Income Tax"));

        // Tapping the formula text opens an AppCompat alert dialog, and its title view is found by
        // the appcompat alertTitle id.
        paye.textViewFormula.performClick();
        idle();
        Dialog formula = ShadowDialog.getLatestDialog();
        assertEquals("PAYE Formulas",
                ((TextView) formula.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    // Slip 4. Annual: gross 15000; SSNIT 660; bonus 3000 > 15% of 12000 = 1800, so bonus tax
    // 1800*5% = 90, excess 1200; taxable 15000 - 660 + 1200 - 3000 = 12540; bands: 1320*5% +
    // 1560*10% + 5280*17.5% = 66 + 156 + 924 = 1146; tax 1236. Monthly on the same 12000:
    // SSNIT 660, taxable 11340, tax 5.5 + 13 + 525 + 7735*25% = 2477.25, no bonus.
    @Test
    public void bonusCountsOnlyInAnnualMode() {
        // In annual mode the input container is checked to hold four children, and the bonus feeds
        // into gross pay and tax.
        paye.radioButtonAnnual.performClick();
        paye.editTextBSalary.setText("12000");
        paye.editTextBonus.setText("3000");
        assertEquals(4, ((LinearLayout) paye.findViewById(R.id.linearLayoutEditTextContainer)).getChildCount());
        assertResults("GH₵15,000.00", "GH₵12,540.00", "GH₵1,236.00", "GH₵13,104.00");

        // Switching back to monthly drops the bonus from every figure. SSNIT is 660 in both modes,
        // being 5.5% of the 12000 basic. Net is 15000 − 660 − 1236 = 13104 annually and 12000 −
        // 660 − 2477.25 = 8862.75 monthly.
        paye.radioButtonMonthly.performClick();
        assertResults("GH₵12,000.00", "GH₵11,340.00", "GH₵2,477.25", "GH₵8,862.75");
    }

    // Slip 3. No SSNIT; PF employee 5% of 5000 = 250; taxable 4750;
    // tax 5.5 + 13 + 525 + 1145*25% = 829.75; net 5000 - 829.75 - 250 = 3920.25.
    @Test
    public void excludingSsnitStillDeductsProvidentFund() {
        ((CheckBox) paye.findViewById(R.id.checkBoxSSNIT)).performClick();
        // The PF rate fields sit in an expandable layout that the advanced-options text opens. It
        // is asserted expanded before a rate is typed.
        paye.textViewAdvancedOptions.performClick();
        assertTrue(paye.expandableLayoutPFRates.isExpanded());
        paye.editTextBSalary.setText("5000");
        paye.editTextPFEmployeeRate.setText("5");
        // Net subtracts both the tax and the 250 employee PF contribution, with SSNIT excluded.
        assertResults("GH₵5,000.00", "GH₵4,750.00", "GH₵829.75", "GH₵3,920.25");
    }

    // Slip 5. Monthly Disability Relief = 25% of assessable 5000 = 1250 (not 1250/12);
    // taxable 5000 - 275 - 1250 = 3475; tax 5.5 + 13 + 2870*17.5% = 520.75; net 4204.25.
    @Test
    public void monthlyDisabilityReliefIsAQuarterOfMonthlyIncome() {
        paye.editTextBSalary.setText("5000");
        // The relief is checked twice: the selector shows 1250, and PAYE's taxable income reflects
        // it once the result returns.
        assertEquals("GH₵1,250.00", selectRelief(paye, "Disability Relief"));
        assertResults("GH₵5,000.00", "GH₵3,475.00", "GH₵520.75", "GH₵4,204.25");
    }

    // Monthly basic 4000 and 1000 of overtime not taxed at the flat rate: assessable 5000, so
    // Disability Relief 1250 (of this calculation, not the last); taxable 5000 - 220 - 1250 = 3530; tax 5.5 + 13 + 2925*17.5% = 530.375.
    @Test
    public void assessableIncomeCountsOvertimeOnceBeforeTheReliefs() {
        paye.editTextBSalary.setText("4000");
        // Not at the flat rate, so the 1000 is added to assessable income rather than withheld.
        // SSNIT stays 5.5% of the 4000 basic, i.e. 220.
        addOvertime(paye, "1000", false);
        assertEquals("GH₵1,250.00", selectRelief(paye, "Disability Relief"));
        // Net 4249.62 is 5000 − 220 SSNIT − the 530.375 tax, rounded for display.
        assertResults("GH₵5,000.00", "GH₵3,530.00", "GH₵530.38", "GH₵4,249.62");
        // A new basic 8000 gives the relief 25% of 9000 at once: taxable 9000 - 440 - 2250 = 6310.
        paye.editTextBSalary.setText("8000");
        // The tax is 5.5 + 13 + 525 + 2705 × 25% = 1219.75, and net is 9000 − 440 − 1219.75. The
        // relief follows the new assessable income without reopening the selector.
        assertResults("GH₵9,000.00", "GH₵6,310.00", "GH₵1,219.75", "GH₵7,340.25");
    }

    // Slip 14. A lone "." in a PF rate counts as an empty rate, live and on Calculate:
    // taxable 5000 - 275 = 4725; tax 5.5 + 13 + 525 + 1120*25% = 823.5; net 3901.5.
    @Test
    public void loneDecimalPointInPfRateDoesNotCrash() {
        paye.editTextBSalary.setText("5000");
        // Both PF rates hold only a decimal point. Each must read as no rate rather than failing
        // to parse.
        paye.editTextPFEmployerRate.setText(".");
        paye.editTextPFEmployeeRate.setText(".");
        paye.findViewById(R.id.calculateButton).performClick();
        // These are the same figures as a plain 5000 salary with SSNIT and no PF.
        assertResults("GH₵5,000.00", "GH₵4,725.00", "GH₵823.50", "GH₵3,901.50");
    }
}
