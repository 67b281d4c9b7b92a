/*
 * Checks the full PAYE results screen in two ways. Opened from a filled-in PAYE screen through its
 * interpretation text, every summary row must match PAYE's own views. Started directly from an
 * intent with basic salary, mode and PF rates, only the pension tier list is read. The rows helper
 * turns either RecyclerView into an ordered map from row label to displayed amount, so rows can be
 * looked up by label or compared in order.
 */
package com.apps.tonysed.elasticity.Calculators;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.tonysed.elasticity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PAYE_ResultsActivityTest {

    /** The rows a list shows, name -> amount. */
    private static Map<String, String> rows(Activity screen, int listId) {
        // The main looper is idled so the adapter's rows are laid out before getChildCount is
        // read. Only rows attached as child views are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(listId);
        Map<String, String> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Labels are trimmed before they become keys, but amounts are kept exactly as shown.
            // The LinkedHashMap keeps display order, which the annual test compares as a string.
            rows.put(((TextView) row.findViewById(R.id.textView51)).getText().toString().trim(),
                    ((TextView) row.findViewById(R.id.textView28)).getText().toString());
        }
        return rows;
    }

    private static PAYE_ResultsActivity openFullResults(PAYE paye) {
        // The click must start the results activity. The intent PAYE builds is reused unchanged,
        // so everything shown comes from PAYE's extras.
        paye.textViewInterpretation.performClick();
        Intent intent = shadowOf(paye).getNextStartedActivity();
        return Robolectric.buildActivity(PAYE_ResultsActivity.class, intent).setup().get();
    }

    private static void assertAgreesWithPaye(PAYE paye, Map<String, String> rows) {
        // Each label must match a row exactly; a missing row gives null and fails against PAYE's
        // text.
        assertEquals(paye.textViewGrossPay.getText().toString(), rows.get("Gross Pay"));
        assertEquals(paye.textViewTaxableIncome.getText().toString(), rows.get("Taxable Income"));
        assertEquals(paye.textViewIncomeTax.getText().toString(), rows.get("Income Tax"));
        assertEquals(paye.textViewNetSalary.getText().toString(), rows.get("Net Salary"));
    }

    // Slip 6. Monthly, basic 5000, allowances 1000 + 500 (non-taxable), PF 5% / 10%, overtime 3000
    // withheld (2500*5% + 500*10% = 175), Marriage relief 1200/12 = 100. Gross 9500; SSNIT 275;
    // taxable 9500 - 275 - 500 - 250 - 100 - 3000 = 5375; tax 5.5 + 13 + 525 + 1770*25% = 986,
    // plus 175 = 1161; deductions 1161 + 250 + 275 = 1686; net 7814.
    @Test
    public void fullResultsAgreeWithPayeWithOvertimeReliefsAndSsnit() {
        PAYE paye = Robolectric.buildActivity(PAYE.class).setup().get();
        paye.editTextBSalary.setText("5000");
        paye.editTextTaxableAllowance.setText("1000");
        paye.editTextNonTaxAllowance.setText("500");
        paye.editTextPFEmployeeRate.setText("5");
        paye.editTextPFEmployerRate.setText("10");

        // At the flat rate, 175 is withheld and the whole 3000 is taken out of taxable income.
        PAYETest.addOvertime(paye, "3000", true);
        // In monthly mode the relief's yearly 1200 counts as 100.
        PAYETest.selectRelief(paye, "Marriage or Responsibility Relief");

        assertEquals("GH₵9,500.00", paye.textViewGrossPay.getText().toString());
        assertEquals("GH₵5,375.00", paye.textViewTaxableIncome.getText().toString());
        assertEquals("GH₵1,161.00", paye.textViewIncomeTax.getText().toString());
        assertEquals("GH₵7,814.00", paye.textViewNetSalary.getText().toString());

        PAYE_ResultsActivity results = openFullResults(paye);
        assertEquals("Monthly PAYE Income Tax", results.getTitle().toString());
        Map<String, String> rows = rows(results, R.id.recyclerViewResults);
        assertAgreesWithPaye(paye, rows);
        assertEquals("GH₵275.00", rows.get("SSNIT"));
        assertEquals("GH₵250.00", rows.get("Provident Fund - Employee Contribution"));
        // Employer PF is 10% of 5000 = 500. It is listed, but it is not part of the 1686 total
        // deductions.
        assertEquals("GH₵500.00", rows.get("Provident Fund - Employer Contribution"));
        assertEquals("GH₵175.00", rows.get("Final Withholding Tax on Overtime"));
        assertEquals("GH₵100.00", rows.get("Total Tax Reliefs"));
        // 1161 tax + 250 employee PF + 275 SSNIT.
        assertEquals("GH₵1,686.00", rows.get("Total Deductions"));
    }

    // Annual, basic 12000, bonus 3000, SSNIT excluded: bonus tax 1800*5% = 90, excess 1200;
    // taxable 15000 + 1200 - 3000 = 13200; bands 66 + 156 + 5940*17.5% = 1261.5, plus 90 = 1351.5.
    @Test
    public void fullResultsAgreeWithPayeWithoutOvertimeReliefsOrSsnit() {
        PAYE paye = Robolectric.buildActivity(PAYE.class).setup().get();
        paye.radioButtonAnnual.performClick();
        ((CheckBox) paye.findViewById(R.id.checkBoxSSNIT)).performClick();
        paye.editTextBSalary.setText("12000");
        paye.editTextBonus.setText("3000");
        // The tax is 1261.5 from the bands plus 90 withheld on the bonus.
        assertEquals("GH₵1,351.50", paye.textViewIncomeTax.getText().toString());

        PAYE_ResultsActivity results = openFullResults(paye);
        assertEquals("Annual PAYE Income Tax", results.getTitle().toString());
        Map<String, String> rows = rows(results, R.id.recyclerViewResults);
        assertAgreesWithPaye(paye, rows);
        // The exact key order shows that the SSNIT, PF, overtime and relief rows are all left out
        // when unused.
        assertEquals("[Gross Pay, Taxable Income, Withholding Tax on Bonus, Excess Bonus, Income Tax, "
                + "Total Deductions, Net Salary]", rows.keySet().toString());
        assertEquals("GH₵90.00", rows.get("Withholding Tax on Bonus"));
        assertEquals("GH₵1,200.00", rows.get("Excess Bonus"));
        // 15000 − 1351.5, with no SSNIT deducted.
        assertEquals("GH₵13,648.50", rows.get("Net Salary"));
        // textView42 shows 3000, the bonus typed on PAYE.
        assertEquals("GH₵3,000.00", ((TextView) results.findViewById(R.id.textView42)).getText().toString());
    }

    /**
     * Builds the intent by hand with the four extras behind the tier figures, so tiers can be
     * checked without a PAYE screen. PF rates are fractions here, 0.05 for 5%.
     */
    private static PAYE_ResultsActivity results(double basic, boolean monthly, double pfEmployee, double pfEmployer) {
        return Robolectric.buildActivity(PAYE_ResultsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PAYE_ResultsActivity.class)
                        .putExtra("BASIC_SALARY", basic).putExtra("IS_MONTHLY", monthly)
                        .putExtra("P_FUND_EMPLOYEE_RATE", pfEmployee).putExtra("P_FUND_EMPLOYER_RATE", pfEmployer))
                .setup().get();
    }

    // Slip 1. Annual basic 500000 is capped at 420000: Tier 1 13.5% = 56700, Tier 2 5% = 21000.
    @Test
    public void annualTiersUseTheAnnualCap() {
        Map<String, String> tiers = rows(results(500000, false, 0, 0), R.id.recyclerTiers);
        // The cap is 420000, so 13.5% of it is 56700 and 5% is 21000.
        assertEquals("GH₵56,700.00", tiers.get("Tier 1  - Total"));
        assertEquals("GH₵21,000.00", tiers.get("Tier 2"));
    }

    // Slip 2. Monthly basic 40000 is capped at 35000 in every tier row: Tier 1 13% = 4550,
    // 0.5% = 175; Tier 3 at 5% + 10% = 5250, 1750 and 3500.
    @Test
    public void everyTierRowUsesTheCappedSalary() {
        Map<String, String> tiers = rows(results(40000, true, 0.05, 0.10), R.id.recyclerTiers);
        // The 4725 is 4550 employer + 175 employee, both worked on the capped 35000.
        assertEquals("GH₵4,725.00", tiers.get("Tier 1  - Total"));
        assertEquals("GH₵4,550.00", tiers.get("Tier 1 - Employer Contribution"));
        assertEquals("GH₵175.00", tiers.get("Tier 1 - Employee Contribution"));
        // 5250 is 15% of 35000, split into 1750 employee at 0.05 and 3500 employer at 0.10.
        assertEquals("GH₵5,250.00", tiers.get("Tier 3 - Total"));
        assertEquals("GH₵1,750.00", tiers.get("Tier 3 - Employee Contribution"));
        assertEquals("GH₵3,500.00", tiers.get("Tier 3 - Employer Contribution"));
    }
}
