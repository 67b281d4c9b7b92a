/*
 * Tests the schedule dialogs shared by the loan, sinking-fund and depreciation calculators. It
 * covers header cells, year labels and payment rows; closing the dialog; the refusal before any
 * calculation; and the Excel export, with its permission request and the FileProvider link it
 * opens. The helpers flatten views to strings: rows() gives one entry per table child, cells()
 * joins visible cell texts with "|", and type() fills input fields in layout order. Assertions can
 * then compare whole rows as text.
 */
package com.apps.tonysed.elasticity.DialogFragments;

import static com.apps.tonysed.elasticity.UserInput.click;
import static com.apps.tonysed.elasticity.UserInput.forgetSnackbars;
import static com.apps.tonysed.elasticity.UserInput.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.apps.tonysed.elasticity.Calculators.Amortization;
import com.apps.tonysed.elasticity.Calculators.DepreciationCalculator;
import com.apps.tonysed.elasticity.Calculators.SinkingFund;
import com.apps.tonysed.elasticity.R;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SheduleDialogFragmentTest {

    // 10,000 at 12% a year, 12 monthly payments: 1% a month, payment 10,000 × 0.01 × 1.01^12 / (1.01^12 − 1) = 888.49.
    @Test
    public void loanScheduleShowsTwelveMonthlyRowsEndingAtZero() {
        Dialog dialog = openLoanSchedule(Robolectric.buildActivity(Amortization.class).setup().get());
        assertEquals("Amortization Schedule", text(dialog, R.id.textViewScheduleName));
        // Each header cell keeps the newline before its currency line, because cells() trims only
        // the ends.
        assertEquals("Period|Opening Balance\nGH₵|Periodic Payment\nGH₵|Interest\nGH₵|Principal Repaid\nGH₵|Closing Balance\nGH₵",
                cells((ViewGroup) dialog.findViewById(R.id.textViewYears).getParent()));
        List<String> rows = rows(dialog);
        // 13 entries: one "Year 1" label plus 12 payments. In row 1, interest is 1% of 10,000 =
        // 100 and principal is 888.49 − 100 = 788.49.
        assertEquals(13, rows.size());
        assertEquals("Year 1", rows.get(0));
        assertEquals("1|10,000.00|888.49|100.00|788.49|9,211.51", rows.get(1));
        // The last interest is 879.69 × 1% = 8.80, and 8.80 + 879.69 = 888.49, so the balance
        // closes at exactly 0.00.
        assertEquals("12|879.69|888.49|8.80|879.69|0.00", rows.get(12));

        dialog.findViewById(R.id.buttonCloseAmortizationDialog).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    // 25,000 at 9% a year, 36 monthly payments of 789.08 in advance: interest on the balance left after each payment.
    @Test
    public void loanPaidInAdvanceChargesInterestAfterEachPayment() {
        Amortization loan = Robolectric.buildActivity(Amortization.class).setup().get();
        // No Calculate press comes before opening the schedule here.
        click(loan, R.id.radioButtonAdvance);
        type(loan, "25000", "9", "36");
        click(loan, R.id.imageButtonSolutionInterpretation);
        List<String> rows = rows(ShadowDialog.getLatestDialog());
        // The first payment is made up front, so interest is 0.75% of 25,000 − 789.08 = 24,210.92
        // ≈ 181.58. The last row carries no interest.
        assertEquals("1|25,000.00|789.08|181.58|607.49|24,392.51", rows.get(1));
        assertEquals("36|789.08|789.08|0.00|789.08|0.00", rows.get(rows.size() - 1));
    }

    // 10,000 at 8% a year, 8 quarterly deposits: 2% a quarter, deposit 10,000 × 0.02 / (1.02^8 − 1) = 1,165.10.
    @Test
    public void sinkingFundScheduleShowsQuarterlyDepositsByYear() {
        SinkingFund fund = Robolectric.buildActivity(SinkingFund.class).setup().get();
        ((Spinner) fund.findViewById(R.id.spinnerCompoundingFrequency)).setSelection(1);
        ((Spinner) fund.findViewById(R.id.spinnerPaymentFrequency)).setSelection(1);
        idle();
        type(fund, "10000", "8", "8");
        click(fund, R.id.calculateButton);
        click(fund, R.id.buttonViewTable);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Period|Opening Balance\nGH₵|Interest\nGH₵|Periodic Deposit\nGH₵|Closing Balance\nGH₵",
                cells((ViewGroup) dialog.findViewById(R.id.textViewYears).getParent()));
        List<String> rows = rows(dialog);
        // 10 entries: the "Year 1" label, deposits 1–4, the "Year 2" label at index 5, then
        // deposits 5–8.
        assertEquals(10, rows.size());
        assertEquals("Year 1", rows.get(0));
        assertEquals("1|0.00|0.00|1,165.10|1,165.10", rows.get(1));
        // 1,165.10 × 2% = 23.30 interest, and 1,165.10 + 23.30 + 1,165.10 = 2,353.50.
        assertEquals("2|1,165.10|23.30|1,165.10|2,353.50", rows.get(2));
        assertEquals("Year 2", rows.get(5));
        assertEquals("8|8,661.67|173.23|1,165.10|10,000.00", rows.get(9));
    }

    // Cost 10,000, salvage 1,000, life 5 years; rows 0..5 as "year|charge|accumulated|net book value".
    @Test
    public void depreciationScheduleFollowsEachMethod() {
        DepreciationCalculator calc = Robolectric.buildActivity(DepreciationCalculator.class).setup().get();
        // The values go in as cost, salvage and life, in the fields' layout order.
        type(calc, "10000", "1000", "5");
        // Sum of years' digits (15): 5/15 × 9,000 = 3,000 down to 1/15 × 9,000 = 600.
        List<String> syd = depreciationRows(calc, 1);
        assertEquals("1|3,000.00|3,000.00|7,000.00", syd.get(1));
        assertEquals("5|600.00|9,000.00|1,000.00", syd.get(5));
        // Reducing balance: rate 1 − 0.1^(1/5) = 0.369043 of the net book value, ending at the salvage value.
        List<String> reducing = depreciationRows(calc, 2);
        assertEquals("1|3,690.43|3,690.43|6,309.57", reducing.get(1));
        assertEquals("5|584.89|9,000.00|1,000.00", reducing.get(5));
        // Double reducing balance: 2 / 5 = 40% of the net book value, salvage ignored.
        List<String> doubleReducing = depreciationRows(calc, 3);
        // Row 0 is the start of life, with nothing charged and the net book value equal to cost.
        // Year 1 charges 4,000 and year 2 charges 40% of 6,000 = 2,400. After five years 10,000 ×
        // 0.6^5 = 777.60, below the salvage value.
        assertEquals("0|0.00|0.00|10,000.00", doubleReducing.get(0));
        assertEquals("2|2,400.00|6,400.00|3,600.00", doubleReducing.get(2));
        assertEquals("5|518.40|9,222.40|777.60", doubleReducing.get(5));
        // Reducing balance at its own 40%: 0.4 × (NBV − salvage), the last year takes what is left above salvage.
        ((Spinner) calc.findViewById(R.id.spinnerUniversal)).setSelection(2);
        idle();
        calc.findViewById(R.id.radioButton8).performClick();
        ((EditText) calc.findViewById(R.id.editTextDepreciationRate)).setText("40");
        List<String> ownRate = depreciationRows(calc, 2);
        // The first charge is 0.4 × (10,000 − 1,000) = 3,600.
        assertEquals("1|3,600.00|3,600.00|6,400.00", ownRate.get(1));
        assertEquals("5|1,166.40|9,000.00|1,000.00", ownRate.get(5));
        // Straight line (the switch unticks the own rate): 9,000 / 5 = 1,800 a year.
        List<String> straight = depreciationRows(calc, 0);
        assertEquals("1|1,800.00|1,800.00|8,200.00", straight.get(1));
        assertEquals("5|1,800.00|9,000.00|1,000.00", straight.get(5));
    }

    @Test
    public void eachCalculatorRefusesTheTableBeforeACalculation() {
        // Each calculator refuses with its own snackbar message.
        assertRefused(Robolectric.buildActivity(Amortization.class).setup().get(), "No Calculations performed");
        assertRefused(Robolectric.buildActivity(SinkingFund.class).setup().get(),
                "Nothing Calculated, Please perform some calculations to show table");
        assertRefused(Robolectric.buildActivity(DepreciationCalculator.class).setup().get(),
                "Please do some calculations to view Depreciation Schedule");
    }

    @Test
    public void saveWritesTheLoanToExcelAndOpensItThroughTheProvider() throws Exception {
        // As on a device, Download lies inside external storage, the root of the provider's external-path.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Amortization loan = Robolectric.buildActivity(Amortization.class).setup().get();
        Dialog dialog = openLoanSchedule(loan);
        // The export is expected in this folder under Downloads.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SuperCalc");

        dialog.findViewById(R.id.buttonSaveAmortizationDialog).performClick();
        idle();
        // Without the permission, the first press only asks for WRITE_EXTERNAL_STORAGE and creates
        // no folder.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(loan).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(folder.exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.findViewById(R.id.buttonSaveAmortizationDialog).performClick();
        idle();
        assertEquals("Excel File saved", ShadowToast.getTextOfLatestToast());
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        // Exactly one file is written, named "Amortization" plus twelve digits and ".xls".
        assertTrue(files[0].getName().matches("Amortization\\d{12}\\.xls"));

        // HSSFWorkbook reads the .xls format, and try-with-resources closes the workbook.
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(files[0]))) {
            Sheet sheet = book.getSheet("Amortization");
            assertEquals(text(dialog, R.id.textViewAmortizationHeading), sheet.getRow(0).getCell(0).getStringCellValue());
            // The sheet has the heading in row 0 and plain header names in row 1, with no currency
            // lines. Rows 2–13 hold the payments with no year label, row 14 is blank, and row 15
            // is the footer. Both merged regions span the six columns.
            assertEquals("Period|Opening Balance|Periodic Payment|Interest|Principal Repaid|Closing Balance", sheetRow(sheet.getRow(1)));
            assertEquals("1|10,000.00|888.49|100.00|788.49|9,211.51", sheetRow(sheet.getRow(2)));
            assertEquals("12|879.69|888.49|8.80|879.69|0.00", sheetRow(sheet.getRow(13)));
            assertNull(sheet.getRow(14));
            assertTrue(sheet.getRow(15).getCell(0).getStringCellValue().matches("Generated by SuperCalc App on \\w{3}, \\w{3} \\d{1,2}, '\\d{2}"));
            assertEquals("A1:F1", sheet.getMergedRegion(0).formatAsString());
            assertEquals("A16:F16", sheet.getMergedRegion(1).formatAsString());
        }

        // After saving, an alert offers to open the file, and its positive button starts the view
        // intent.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent view = shadowOf(loan).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The content URI is the provider authority, then the "supercalc" path, then the file
        // name. It carries only the read and write grant flags.
        assertEquals("content://com.apps.tonysed.elasticity.provider/supercalc/" + files[0].getName(), view.getDataString());
        assertEquals("application/vnd.ms-excel", view.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION, view.getFlags());
        // The manifest's provider names a FileProvider class that exists (Robolectric never creates it).
        ProviderInfo provider = loan.getPackageManager().resolveContentProvider("com.apps.tonysed.elasticity.provider", 0);
        assertTrue(FileProvider.class.isAssignableFrom(Class.forName(provider.name)));
    }

    /**
     * Enters 10,000, 12% and 12 periods, calculates, and opens the table from the interpretation
     * button.
     */
    private Dialog openLoanSchedule(Amortization loan) {
        type(loan, "10000", "12", "12");
        click(loan, R.id.calculateButton);
        click(loan, R.id.imageButtonSolutionInterpretation);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The method index maps to 0 straight line, 1 sum of years' digits, 2 reducing and 3 double
     * reducing. Closing the dialog before returning lets the next call's getLatestDialog() find
     * the new table. The 6 rows are years 0–5, with no year labels.
     */
    private List<String> depreciationRows(DepreciationCalculator calc, int method) {
        ((Spinner) calc.findViewById(R.id.spinnerUniversal)).setSelection(method);
        idle();
        click(calc, R.id.calculateButton);
        click(calc, R.id.buttonViewTable);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("End of Year|Depreciation Charge\nGH₵|Accumulated Depreciation\nGH₵|Net Book Value\nGH₵",
                cells((ViewGroup) dialog.findViewById(R.id.textViewYears).getParent()));
        List<String> rows = rows(dialog);
        dialog.findViewById(R.id.buttonCloseAmortizationDialog).performClick();
        idle();
        assertEquals(6, rows.size());
        return rows;
    }

    /**
     * assertNull holds only while no dialog has been shown in the test, so each refusal must open
     * none.
     */
    private void assertRefused(Activity calculator, String message) {
        forgetSnackbars();
        click(calculator, R.id.buttonViewTable);
        TextView snackbar = calculator.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(message, snackbar.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Types into the calculator's input fields in the order they are shown. */
    private static void type(Activity calculator, String... values) {
        // Fields past values.length are left as they are. More values than fields would throw
        // IndexOutOfBoundsException.
        List<EditText> fields = new ArrayList<>();
        collectEditTexts(calculator.findViewById(R.id.linearLayoutEditTextContainer), fields);
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
        idle();
    }

    /**
     * Walks depth first in child order, so fields come out in layout order.
     */
    private static void collectEditTexts(View view, List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectEditTexts(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    /** Each line of the table: a year label's text, or a row's cells joined by "|". */
    private static List<String> rows(Dialog dialog) {
        TableLayout table = dialog.findViewById(R.id.tableViewLoan);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            View child = table.getChildAt(i);
            // Table rows are ViewGroups turned into joined cells; any other child is a year-label
            // TextView.
            rows.add(child instanceof ViewGroup ? cells((ViewGroup) child) : ((TextView) child).getText().toString());
        }
        return rows;
    }

    /**
     * Hidden cells are skipped, so columns a calculator hides don't appear, and each text is
     * trimmed.
     */
    private static String cells(ViewGroup row) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getVisibility() == View.VISIBLE) {
                texts.add(((TextView) row.getChildAt(i)).getText().toString().trim());
            }
        }
        return String.join("|", texts);
    }

    /**
     * DataFormatter turns each cell into its displayed text. forEach visits only the cells that
     * exist in the row.
     */
    private static String sheetRow(Row row) {
        List<String> texts = new ArrayList<>();
        row.forEach(cell -> texts.add(new DataFormatter().formatCellValue(cell)));
        return String.join("|", texts);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
