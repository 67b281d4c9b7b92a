/*
 * Shows a full-screen dialog that builds one of three schedules from the values passed to the
 * constructor: a loan amortization, a sinking fund or an asset depreciation, chosen by the
 * scheduleType string. onCreateView finds the views, wires the buttons, then runs the matching
 * populate method, which adds a TableRow per period to the on-screen table and records an
 * AmortizationRowItem per period in a shared list. Save checks the storage permission and, when it
 * is granted, turns that list into an .xls workbook with Apache POI in Downloads/SuperCalc, then
 * asks whether to open it through a FileProvider URI. The same row list feeds a plain-text PDF
 * writer, and getHeadingTitles gives the workbook its column titles for each schedule type.
 */
package com.apps.tonysed.elasticity.DialogFragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.apps.tonysed.elasticity.Calculators.DepreciationCalculator;
import com.apps.tonysed.elasticity.Models.AmortizationRowItem;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.RetainableDialogFragment;
import com.apps.tonysed.elasticity.SettingsActivity;
import com.apps.tonysed.elasticity.Utils.UniversalFunctions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.joda.time.LocalDateTime;

public class SheduleDialogFragment extends RetainableDialogFragment {
    View view;

    /**
     * Its decimalFormat formats every number shown in the table cells; the fragment's own
     * decimalFormat field is a separate object.
     */
    UniversalFunctions universalFunctions = new UniversalFunctions();
    String currencySymbol;
    LinearLayout linearLayoutToSave;
    TextView buttonExit;
    TextView buttonSave;
    TableLayout tableLayoutSchedule;
    /**
     * Sinking fund balances carried from one loop pass to the next: the closing balance of one
     * period becomes the opening balance of the next.
     */
    Double total_end;
    Double total_beg;
    TextView textViewScheduleType;
    TextView textViewScheduleTitle;
    TextView textViewPeriodicPayment;
    /**
     * Must be exactly "Amortization", "Sinking Fund" or "Depreciation", because compareTo is
     * case-sensitive; any other value builds no rows, sets no headings and gives getHeadingTitles
     * an empty list.
     */
    String scheduleType;
    /**
     * Per-period interest rate as a fraction for the loan and the fund, so 0.01 charges 1 on a
     * balance of 100; Depreciation reads it with another meaning, noted inside that method.
     */
    Double rate;
    /**
     * A Double compared with int counters, so a fractional count is cut down to the whole periods
     * below it; Depreciation with 5.5 prints years 0 to 5, six rows.
     */
    Double periods;
    /**
     * Fixed payment per period for the loan and deposit per period for the fund; for Depreciation
     * a user-given rate, where zero or below selects the chosen method's default rate.
     */
    Double annuity;
    /**
     * Loan principal or asset cost; the sinking fund does not read it.
     */
    Double  amount;
    /**
     * For the loan and the fund, periods per year: 2, 4 or 12 insert "Year n" headings every that
     * many rows, and 1 inserts none. For Depreciation it picks the method: 1 straight line, 2 sum
     * of years' digits, 3 reducing balance, 4 the doubled straight-line rate.
     */
    int paymentFrequency;
    /**
     * Neither constructor sets it, so it stays 0 and interest runs on the full opening balance
     * unless it is assigned before onCreateView runs.
     */
    public int paymentType; // 1: a loan paid in advance, each payment at the start of its period
    String scheduleTitle;
    /**
     * Built in onCreate from the host activity; it supplies the currency symbol appended to the
     * column headings.
     */
    SettingsActivity settings;
    int compoundingFrequency;
    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView textView4;
    TextView textView5;
    Double future_value;
    /**
     * Interest earned in the current sinking fund period; it is 0 in period 1.
     */
    Double interest_payment = 0.0;
    /**
     * Filled by whichever populate method runs, one item per period in order, and read by
     * createExcelSheet and createPDF. Each schedule stores its columns in the item's fields by
     * position, not by what the setter names say.
     */
    ArrayList<AmortizationRowItem> amortizationRowItems = new ArrayList<>();

    public DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
    Date date = new Date();
    /**
     * Taken once when the fragment object is made, so every export from one dialog carries the
     * same timestamp in its file name and signature line.
     */
    LocalDateTime fileNameDate = LocalDateTime.now();

    /**
     * Request code handed to ActivityCompat.requestPermissions; the request is made through the
     * activity, so the result is delivered to the activity's permission callback.
     */
    private static final int MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * Set true only after the workbook has been written and both the stream and workbook closed;
     * isClosed reports it to the open-file prompt.
     */
    boolean fileSavedSuccesfully = false;

    /**
     * Android needs a public no-argument constructor to re-create a fragment; this one sets none
     * of the schedule fields, which come only from the constructor below.
     */
    public SheduleDialogFragment() {

    }
    /**
     * Stores the schedule inputs for onCreateView to read; paymentType is not among them.
     */
    public SheduleDialogFragment(String scheduleType, Double rate, Double periods, Double annuity, Double amount, int paymentFrequency, String scheduleTitle) {
        this.scheduleType = scheduleType;
        this.rate = rate;
        this.periods = periods;
        this.annuity = annuity;
        this.amount = amount;
        this.paymentFrequency = paymentFrequency;
        this.scheduleTitle = scheduleTitle;
    }

    /**
     * Builds a fresh list on each call: six titles for Amortization, five for Sinking Fund, four
     * for Depreciation. Its size sets how many cells each exported row gets and how wide the title
     * and signature merges span, and its order must match the column branches in createExcelSheet.
     */
    ArrayList<String> getHeadingTitles(){
        ArrayList<String> headingTitles1 = new ArrayList<>();
        if(scheduleType.compareTo("Amortization") == 0){
            headingTitles1.add("Period");
            headingTitles1.add("Opening Balance");
            headingTitles1.add("Periodic Payment");
            headingTitles1.add("Interest");
            headingTitles1.add("Principal Repaid");
            headingTitles1.add("Closing Balance");
        }else if (scheduleType.compareTo("Sinking Fund") == 0){
            headingTitles1.add("Deposits");
            headingTitles1.add("Opening Balance");
            headingTitles1.add("Interest");
            headingTitles1.add("Periodic Deposit");
            headingTitles1.add("Closing Balance");
        }else if (scheduleType.compareTo("Depreciation") == 0){
            headingTitles1.add("End of Year");
            headingTitles1.add("Depreciation Charge");
            headingTitles1.add("Accumulated Depreciation");
            headingTitles1.add("Net Book Value");

        }
        return headingTitles1;
    }
    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with a full-screen, no-title theme makes the dialog cover the whole
        // screen without a frame.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // onCreate runs before onCreateView, so settings is ready by the time setHeadingTextViews
        // reads the currency symbol.
        settings = new SettingsActivity(getActivity());
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_layout_schedules, container, false);
        // Sets, under POI-prefixed keys, the Aalto classes as the XML stream factories; as JVM
        // system properties they stay set for the rest of the process.
        System.setProperty("org.apache.poi.javax.xml.stream.XMLInputFactory",
                "com.fasterxml.aalto.stax.InputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLOutputFactory",
                "com.fasterxml.aalto.stax.OutputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLEventFactory",
                "com.fasterxml.aalto.stax.EventFactoryImpl");

        // initViews must come first: the populate methods add rows to tableLayoutSchedule and the
        // listeners attach to the buttons that it looks up.
        initViews();
        buttonOnClickListeners();

        //checks the type of particular schedule and calls its related function;
        if(scheduleType.compareTo("Amortization") == 0){
            populateTableAmortization();
        }else if(scheduleType.compareTo("Sinking Fund") == 0){
            populateSinkingFundTable();
        }else if(scheduleType.compareTo("Depreciation") == 0){
            populateDepreciation();
        }

        // Runs after the table is filled; it only retitles or hides the fixed heading views above
        // the rows.
        setHeadingTextViews(scheduleType);
        return view;
    }

    private void initViews() {
        buttonSave = view.findViewById(R.id.buttonSaveAmortizationDialog);
        buttonExit = view.findViewById(R.id.buttonCloseAmortizationDialog);
        tableLayoutSchedule = view.findViewById(R.id.tableViewLoan);
        textViewScheduleType = view.findViewById(R.id.textViewScheduleName);
        textViewScheduleTitle = view.findViewById(R.id.textViewAmortizationHeading);
        linearLayoutToSave = view.findViewById(R.id.linearLayoutMain);
        textView1 = view.findViewById(R.id.textViewYears);
        textView2 = view.findViewById(R.id.textView22);
        textView3 = view.findViewById(R.id.textView20);
        textView4 = view.findViewById(R.id.textView4);
        textView5 = view.findViewById(R.id.textView5);
        textViewPeriodicPayment = view.findViewById(R.id.textViewPeriodicPayment);


        // Gives headings such as "Sinking Fund Schedule" and shows the title passed in.
        textViewScheduleType.setText(scheduleType + " Schedule");
        textViewScheduleTitle.setText(scheduleTitle);
    }

    //sets the heading of the textViews depending on the  schedule type passed
    private void setHeadingTextViews(String scheduleType) {
        currencySymbol = settings.getCurrencySymbol();

        if(scheduleType.compareTo("Amortization") == 0){
            textView1.setText("Period");
            textView2.setText("Opening Balance\n" + currencySymbol);
            textView3.setText("Interest\n" + currencySymbol);
            textView4.setText("Principal Repaid\n"  + currencySymbol);
            textView5.setText("Closing Balance\n"  + currencySymbol);
            textViewPeriodicPayment.setText("Periodic Payment\n"  + currencySymbol);
        }else if (scheduleType.compareTo("Sinking Fund") == 0){
            textView1.setText("Period");
            textView2.setText("Opening Balance\n"  + currencySymbol);
            textView3.setText("Interest\n"  + currencySymbol);
            textView4.setText("Periodic Deposit\n"  + currencySymbol);
            textView5.setText("Closing Balance\n"  + currencySymbol);
            // The fund has no separate payment heading, so this one is hidden; the deposit column
            // sits under textView4.
            textViewPeriodicPayment.setVisibility(View.GONE);

        }else if (scheduleType.compareTo("Depreciation") == 0){
            textView1.setText("End of Year\n");
            textView2.setText("Depreciation Charge\n"  + currencySymbol);
            textView3.setText("Accumulated Depreciation\n"  + currencySymbol);
            textView4.setText("Net Book Value\n"  + currencySymbol);
            // Depreciation rows have four cells, so the fifth heading and the payment heading are
            // hidden.
            textView5.setVisibility(View.GONE);
            textViewPeriodicPayment.setVisibility(View.GONE);
        }
    }

    private void buttonOnClickListeners() {
        buttonExit.setOnClickListener(
                view -> dismiss()
        );

        // An IOException from the export, such as a file that cannot be opened for writing, ends
        // up in the catch below and is only printed to the log.
        buttonSave.setOnClickListener(
                view -> {
                    try {
                        checkStoragePermission();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
        );
    }

    /**
     * Each period: interest = rate × opening (paid in advance: × opening less the payment),
     * principal = annuity - interest, closing = opening - principal. Only the loan amount is rounded to cents; later periods open at the unrounded
     * closing balance, so the last closing comes to 0 (10,000 at 0.01 over 12 ends at 0.00, where
     * rounding every opening ended at -0.01). The closing balance is shown and exported rounded to
     * cents, so a remainder such as -0.000000001 reads 0.00, not -0.00.
     * Example: amount 1000, rate 0.01, annuity 100 gives 10.00 interest, 90.00 principal, 910.00
     * closing; period 2 opens at 910.00 with 9.10 interest. The loop runs while x <= periods, so
     * 12.5 periods gives 12 rows.
     */
    private void populateTableAmortization() {
        // Closing balance of the previous pass, read back as the opening balance from period 2 on.
        double balance = 0.0;
        // y numbers the year headings and is advanced only in the frequency branches at the end of
        // the loop.
        for (int x = 1, y = 1; x <= periods; x++) {
            double beg;
            if(x == 1){
                // Math.round returns whole cents as a long; the division after the branch turns it
                // back into currency units, so 1234.567 becomes 123457 and then 1234.57.
                beg  = Math.round(amount * 100);
            }else{
                beg  = balance * 100;
            }
            beg = beg/100;

            // With paymentType 1 the payment comes off before interest accrues: opening 1000,
            // annuity 100 and rate 0.01 give 9.00 interest instead of 10.00 and 91.00 principal.
            double interest = rate * (paymentType == 1 ? beg - annuity : beg);
            double princ = annuity - interest;

            //Create table row dynamically
            TextView textViewPeriod = new TextView(getActivity());
            TextView textViewStartingBalance = new TextView(getActivity());
            TextView textViewInterest = new TextView(getActivity());
            TextView textViewPrincipalRepaid = new TextView(getActivity());
            TextView textViewLoanBalance = new TextView(getActivity());
            // Worked out once so that the same value feeds this row's closing cell and the next
            // period's opening balance.
            balance = beg - princ;
            TextView textViewPeriodicPayment= new TextView(getActivity());

            TableRow tableRow = new TableRow(getActivity());
            tableRow.addView(textViewPeriod);
            tableRow.addView(textViewStartingBalance);
            tableRow.addView(textViewPeriodicPayment);
            tableRow.addView(textViewInterest);
            tableRow.addView(textViewPrincipalRepaid);
            tableRow.addView(textViewLoanBalance);
            tableRow.setBackgroundResource(R.drawable.rows_bkg_bottom_border);

           TableRow.LayoutParams layoutParams =  new TableRow.LayoutParams(x, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

           //set row object values
            textViewPeriod.setText(x + "");
            textViewStartingBalance.setText(universalFunctions.decimalFormat.format(beg));
            textViewInterest.setText(universalFunctions.decimalFormat.format(interest));
            textViewPrincipalRepaid.setText(universalFunctions.decimalFormat.format(princ));
            textViewLoanBalance.setText(universalFunctions.decimalFormat.format(Math.round(balance * 100) / 100.0));
            textViewPeriodicPayment.setText(universalFunctions.decimalFormat.format(annuity));


            // The item keeps the unrounded opening, interest and principal; only the closing
            // balance is stored rounded, and the workbook shows all of them through a two-decimal
            // format.
            AmortizationRowItem amortizationRowItem = new AmortizationRowItem();
            amortizationRowItem.setPaymentNumber(x);
            amortizationRowItem.setOpeningBalance(beg);
            amortizationRowItem.setPeriodicPayment(annuity);
            amortizationRowItem.setInterest(interest);
            amortizationRowItem.setPrincipalRepaid(princ);
            amortizationRowItem.setClosingBalance(Math.round(balance * 100) / 100.0);
            amortizationRowItems.add(amortizationRowItem);
            //set textview widths
            textViewPeriod.setLayoutParams(layoutParams);
            textViewStartingBalance.setLayoutParams(layoutParams);
            textViewInterest.setLayoutParams(layoutParams);
            textViewPrincipalRepaid.setLayoutParams(layoutParams);
            textViewLoanBalance.setLayoutParams(layoutParams);
            textViewPeriodicPayment.setLayoutParams(layoutParams);

            textViewPeriod.setGravity(Gravity.CENTER);
            textViewStartingBalance.setGravity(Gravity.CENTER);
            textViewInterest.setGravity(Gravity.CENTER);
            textViewLoanBalance.setGravity(Gravity.CENTER);
            textViewPrincipalRepaid.setGravity(Gravity.CENTER);
            textViewPeriodicPayment.setGravity(Gravity.CENTER);

            int colorText = Color.parseColor("#455A64");
            textViewPeriod.setTextColor(colorText);
            textViewStartingBalance.setTextColor(colorText);
            textViewInterest.setTextColor(colorText);
            textViewPrincipalRepaid.setTextColor(colorText);
            textViewLoanBalance.setTextColor(colorText);
            textViewPeriodicPayment.setTextColor(colorText);

            textViewPeriod.setTextSize(11);
            textViewStartingBalance.setTextSize(11);
            textViewInterest.setTextSize(11);
            textViewPrincipalRepaid.setTextSize(11);
            textViewLoanBalance.setTextSize(11);
            textViewPeriodicPayment.setTextSize(11);


            // A heading view is made on every pass but added to the table only on passes that
            // start a new year.
            TextView textViewYear = new TextView(getActivity());
            textViewYear.setTextSize(15);
            textViewYear.setBackgroundResource(R.drawable.rows_bkg_bottom_border);
            textViewYear.setPadding(8, 0, 0, 0);

            // Frequency 1 adds no year headings. Only 1, 2, 4 and 12 place the row in the table;
            // with any other value the row item is still recorded but nothing is shown.
            if(paymentFrequency == 1){
                tableLayoutSchedule.addView(tableRow);
            }else if (paymentFrequency == 12){
                // The text is set before y is advanced, so the heading after row 12 reads "Year 2"
                // and the one after row 24 "Year 3".
                textViewYear.setText( "Year " + y);
                if (x == 1) {
                    y = y + 1;
                    tableLayoutSchedule.addView(textViewYear);
                    tableLayoutSchedule.addView(tableRow);
                } else if (x > 1 && x % 12 == 0 && x < periods) {
                    y = y + 1;

                    tableLayoutSchedule.addView(tableRow);
                    tableLayoutSchedule.addView(textViewYear);
                } else {
                    tableLayoutSchedule.addView(tableRow);
                }
            } else if(paymentFrequency == 4){
                // Same pattern with four rows per year: headings go before row 1 and after rows 4,
                // 8 and so on while more rows follow.
                textViewYear.setText( "Year " + y);
                if (x == 1) {
                    y = y + 1;
                    tableLayoutSchedule.addView(textViewYear);
                    tableLayoutSchedule.addView(tableRow);
                } else if (x > 1 && x % 4 == 0 && x < periods) {
                    y = y + 1;

                    tableLayoutSchedule.addView(tableRow);
                    tableLayoutSchedule.addView(textViewYear);
                } else {
                    tableLayoutSchedule.addView(tableRow);
                }

            } else if(paymentFrequency == 2){
                // Half-yearly: a new year heading after every second row.
                textViewYear.setText( "Year " + y);
                if (x == 1) {
                    y = y + 1;
                    tableLayoutSchedule.addView(textViewYear);
                    tableLayoutSchedule.addView(tableRow);
                } else if (x > 1 && x % 2 == 0 && x < periods) {
                    y = y + 1;

                    tableLayoutSchedule.addView(tableRow);
                    tableLayoutSchedule.addView(textViewYear);
                } else {
                    tableLayoutSchedule.addView(tableRow);
                }
            }
        }

    }
    /**
     * Each period the opening balance earns interest at rate, then the deposit is added at the
     * end: closing = opening + interest + annuity. Example: annuity 100 and rate 0.05 give
     * closings of 100.00, 205.00 and 315.25, since period 1 opens at 0 and earns nothing. Nothing
     * is rounded in the loop; only the display formats the values.
     */
    private void populateSinkingFundTable() {
        for (int px = 1, y = 1; px <= periods; px++) {
            // Period 1 starts from an empty fund, so the opening balance and interest are both 0.
            if (px == 1) {
                interest_payment = 0.0;
                total_beg = 0.0;
            } else {
                interest_payment = rate * total_beg;
                // Carries the previous closing balance forward as this period's opening balance.
                total_beg = total_end;

            }
            // Interest is taken on this period's opening balance, after the carry-forward above.
            interest_payment = rate * total_beg;
            total_end = interest_payment + annuity + total_beg;

           //codes for @android.widget.TableRow
            TextView textViewPeriod =new TextView(getActivity());
            TextView startingBalanceTextView =new TextView(getActivity());
            TextView interestTextView =new TextView(getActivity());
            TextView periodicDepositTextView =new TextView(getActivity());
            TextView closingBalanceTextView =new TextView(getActivity());

            TableRow tableRow1 = new TableRow(getActivity());
            TableRow.LayoutParams layoutParams;
            tableRow1.addView(textViewPeriod);
            tableRow1.addView(startingBalanceTextView);
            tableRow1.addView(interestTextView);
            tableRow1.addView(periodicDepositTextView);
            tableRow1.addView(closingBalanceTextView);
            tableRow1.setBackgroundResource(R.drawable.rows_bkg_bottom_border);
            layoutParams = new TableRow.LayoutParams(px, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

            //set values for each text view
            textViewPeriod.setText(""+ px);
            startingBalanceTextView.setText(universalFunctions.decimalFormat.format(total_beg));
            interestTextView.setText(universalFunctions.decimalFormat.format(interest_payment));
            periodicDepositTextView.setText(universalFunctions.decimalFormat.format(annuity) + "  ");
            closingBalanceTextView.setText(universalFunctions.decimalFormat.format(total_end));

            // The fund's closing balance goes in principalRepaid, because the export fills the
            // fund's fifth column, Closing Balance, from that field.
            AmortizationRowItem sinkingFundRowItem = new AmortizationRowItem();
            sinkingFundRowItem.setPaymentNumber(px);
            sinkingFundRowItem.setOpeningBalance(total_beg);
            sinkingFundRowItem.setInterest(interest_payment);
            sinkingFundRowItem.setPeriodicPayment(annuity);
            sinkingFundRowItem.setPrincipalRepaid(total_end);
            amortizationRowItems.add(sinkingFundRowItem);

            textViewPeriod.setLayoutParams(layoutParams);
            startingBalanceTextView.setLayoutParams(layoutParams);
            interestTextView.setLayoutParams(layoutParams);
            periodicDepositTextView.setLayoutParams(layoutParams);
            closingBalanceTextView.setLayoutParams(layoutParams);

            textViewPeriod.setGravity(Gravity.CENTER);
            startingBalanceTextView.setGravity(Gravity.CENTER);
            interestTextView.setGravity(Gravity.CENTER);
            periodicDepositTextView.setGravity(Gravity.CENTER);
            closingBalanceTextView.setGravity(Gravity.CENTER);

            int colorText = Color.parseColor("#455A64");
            textViewPeriod.setTextColor(colorText);
            startingBalanceTextView.setTextColor(colorText);
            interestTextView.setTextColor(colorText);
            periodicDepositTextView.setTextColor(colorText);
            closingBalanceTextView.setTextColor(colorText);

            textViewPeriod.setTextSize(11);
            startingBalanceTextView.setTextSize(11);
            interestTextView.setTextSize(11);
            periodicDepositTextView.setTextSize(11);
            closingBalanceTextView.setTextSize(11);


            TextView textViewYear = new TextView(getActivity());
            textViewYear.setTextSize(15);
            textViewYear.setBackgroundResource(R.drawable.rows_bkg_bottom_border);
            textViewYear.setPadding(8, 0, 0, 0);



            // Year headings follow the same rule as in the loan table.
            if(paymentFrequency == 1){
                tableLayoutSchedule.addView(tableRow1);
            }else if (paymentFrequency == 12){
                textViewYear.setText( "Year " + y);
                if (px == 1) {
                    y = y + 1;
                    tableLayoutSchedule.addView(textViewYear);
                    tableLayoutSchedule.addView(tableRow1);
                } else if (px > 1 && px % 12 == 0 && px < periods) {
                    y = y + 1;

                    tableLayoutSchedule.addView(tableRow1);
                    tableLayoutSchedule.addView(textViewYear);
                } else {
                    tableLayoutSchedule.addView(tableRow1);
                }
            } else if(paymentFrequency == 4){
                textViewYear.setText( "Year " + y);
                if (px == 1) {
                    y = y + 1;
                    tableLayoutSchedule.addView(textViewYear);
                    tableLayoutSchedule.addView(tableRow1);
                } else if (px > 1 && px % 4 == 0 && px < periods) {
                    y = y + 1;

                    tableLayoutSchedule.addView(tableRow1);
                    tableLayoutSchedule.addView(textViewYear);
                } else {
                    tableLayoutSchedule.addView(tableRow1);
                }

            } else if(paymentFrequency == 2){
                textViewYear.setText( "Year " + y);
                if (px == 1) {
                    y = y + 1;
                    tableLayoutSchedule.addView(textViewYear);
                    tableLayoutSchedule.addView(tableRow1);
                } else if (px > 1 && px % 2 == 0 && px < periods) {
                    y = y + 1;

                    tableLayoutSchedule.addView(tableRow1);
                    tableLayoutSchedule.addView(textViewYear);
                } else {
                    tableLayoutSchedule.addView(tableRow1);
                }
            }
        }
    }
    /**
     * Adds one row per year from year 0 to periods; year 0 charges nothing and shows the full cost
     * as net book value. After each charge the running total and NBV are updated, and the
     * reducing-balance and declining methods use that NBV as next year's base, so the order
     * charge, total, NBV must hold. Example, straight-line default: cost 10000, salvage 1000 and 5
     * years charge 1800 a year and leave NBV 1000 after year 5.
     */
    private void populateDepreciation() {

        // Declared outside the loop so the totals carry across years; a method value other than 1
        // to 4 leaves the charge at 0 every year.
        double deprn_charge = 0.0, totdeprn = 0.0, nbv = 0.0;
        double depreciationRate;
        for (int year = 0; year <= periods; year++) {

            //codes for @android.widget.TableRow
            TextView textViewPeriod = new TextView(getActivity());
            TextView depreciationChargeTextView = new TextView(getActivity());
            TextView accumulatedDepreciationTextView = new TextView(getActivity());
            TextView netBookValueTextView = new TextView(getActivity());

            //CALCULATE DEPRECIATION BASED ON THE SPECIFIED METHOD TO USE BY THE USER
            // rate holds the salvage value
            if (year > 0) {
                if (paymentFrequency == 1) // STRAIGHT LINE DEPRECIATION DEFAULT
                {
                    if (annuity <= 0) // DEFAULT DEPRECIATION
                    {
                        deprn_charge = (amount - rate) / periods;
                    } else {//user specified depreciation rate
                        depreciationRate = annuity;
                        // A specified straight-line rate applies to cost less salvage every year:
                        // 0.25 on 10000 less 1000 charges 2250 each year.
                        deprn_charge = depreciationRate * (amount - rate);
                    }
                } else if (paymentFrequency == 2) //SUM OF YEARS DIGITS METHOD
                {
                    // Casts the host activity, so this method needs a DepreciationCalculator as
                    // its activity; any other host makes the cast throw ClassCastException.
                    double syd = ((DepreciationCalculator)getActivity()).getSumOfYearsDigit(periods);
                    // The fraction falls by 1/syd each year: year 1 takes periods/syd of cost less
                    // salvage, year 2 (periods - 1)/syd, and so on.
                    deprn_charge = ((periods - (year - 1)) / syd) * (amount - rate);

                } else if (paymentFrequency == 3) //REDUCING BALANCE
                {
                    if (annuity <= 0) {//use default amount rate
                        // periods is a Double, so 1 / periods is floating-point division; as an
                        // integer type it would be 0. Example: cost 10000, salvage 1000, 5 years
                        // gives depreciationRate = 1 - 0.1^0.2 ≈ 0.369, so year 1 charges about
                        // 3690, and after 5 years the NBV comes down to 1000. With amount 0 this
                        // gives NaN or Infinity rather than an exception.
                        depreciationRate = 1 - Math.pow((rate / amount), (1 / periods));
                        deprn_charge = depreciationRate * nbv;
                    } else {//use specified rate

                        double specifiedRate = annuity;
                        // year is an int compared with the Double periods, so this is only true
                        // when periods is a whole number. With a fractional periods the last row
                        // never takes the remainder down to the salvage value.
                        if (year == periods) {
                            deprn_charge = nbv - rate;
                        } else {
                            // The specified rate applies to NBV minus salvage. Example:
                            // specifiedRate = 0.4, cost 10000, salvage 1000 charges 3600 in year 1.
                            deprn_charge = specifiedRate * (nbv - rate);
                        }
                    }
                }
                else if (paymentFrequency == 4) {
                    if (annuity <= 0) {//use default amount rate
                        // The default rate is twice the straight-line rate and salvage is not
                        // used. Example: 5 years gives depreciationRate = 0.4, so 4000 on a cost
                        // of 10000 in year 1 and 2400 on the remaining 6000 in year 2.
                        depreciationRate = 2 * (1 / periods);

                        // nbv still holds last year's value here, which is the full cost in year
                        // 1.
                        deprn_charge = depreciationRate * nbv;
                    } else {//use specified rate
                        depreciationRate = annuity;
                        // A specified 0.3 charges 3000 on 10000 in year 1 and 2100 on the
                        // remaining 7000 in year 2; salvage is not read.
                        deprn_charge = depreciationRate * nbv;
                    }
                }
            }
            // Running total of all charges; nbv is cost less that total and becomes the base for
            // next year's reducing or declining charge.
            totdeprn = totdeprn + deprn_charge;
            nbv = amount - totdeprn;

            //TableRow
            TableRow tableRow1 = new TableRow(getActivity());
            TableRow.LayoutParams layoutParams;
            tableRow1.addView(textViewPeriod);
            tableRow1.addView(depreciationChargeTextView);
            tableRow1.addView(accumulatedDepreciationTextView);
            tableRow1.addView(netBookValueTextView);
            tableRow1.setBackgroundResource(R.drawable.rows_bkg_bottom_border);
            // The row is attached before its cells are styled and filled; the text views it holds
            // update in place.
            tableLayoutSchedule.addView(tableRow1);
            layoutParams = new TableRow.LayoutParams(year, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

            textViewPeriod.setLayoutParams(layoutParams);
            depreciationChargeTextView.setLayoutParams(layoutParams);
            accumulatedDepreciationTextView.setLayoutParams(layoutParams);
            netBookValueTextView.setLayoutParams(layoutParams);

            textViewPeriod.setGravity(Gravity.CENTER);
            depreciationChargeTextView.setGravity(Gravity.CENTER);
            accumulatedDepreciationTextView.setGravity(Gravity.CENTER);
            netBookValueTextView.setGravity(Gravity.CENTER);

            int colorText = Color.parseColor("#455A64");
            textViewPeriod.setTextColor(colorText);
            depreciationChargeTextView.setTextColor(colorText);
            accumulatedDepreciationTextView.setTextColor(colorText);
            netBookValueTextView.setTextColor(colorText);


            textViewPeriod.setTextSize(11);
            depreciationChargeTextView.setTextSize(11);
            accumulatedDepreciationTextView.setTextSize(11);
            netBookValueTextView.setTextSize(11);


            //set values for each text view
            textViewPeriod.setText(String.valueOf(year));
            depreciationChargeTextView.setText(universalFunctions.decimalFormat.format(deprn_charge));
            accumulatedDepreciationTextView.setText(universalFunctions.decimalFormat.format(totdeprn));
            netBookValueTextView.setText(universalFunctions.decimalFormat.format(nbv));

            //add to list
            AmortizationRowItem depreciationRowItem = new AmortizationRowItem();
            depreciationRowItem.setPaymentNumber(year);
            depreciationRowItem.setOpeningBalance(deprn_charge);
            depreciationRowItem.setInterest(totdeprn);
            depreciationRowItem.setPeriodicPayment(nbv);
            amortizationRowItems.add(depreciationRowItem);
        }
    }


    /**
     * The workbook is written in this call only when WRITE_EXTERNAL_STORAGE is already granted;
     * otherwise the call either does nothing, when a rationale is due, or asks for the permission.
     */
    private void checkStoragePermission() throws IOException {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // A rationale would be due here; the permission is not requested again

            } else {
                // No explanation needed; request the permission
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE);
            }
        } else {
            // Permission has already been granted
            createExcelSheet(scheduleType);
        }
    }
    /**
     * Lays the sheet out top down: row 0 holds the title merged across every heading column, row 1
     * the headings, then one row per recorded item from row 2, a blank row and a merged signature
     * line. The file goes to Downloads/SuperCalc, named after the sheet and the fragment's
     * timestamp. Only after a write that does not throw are the stream and workbook closed, the
     * saved flag set and the open prompt shown.
     */
    private void createExcelSheet(String sheetName) throws IOException {

        HSSFWorkbook workbook = new HSSFWorkbook();
        // sheetName is the schedule type, which names both the sheet and the file.
        HSSFSheet sheet = workbook.createSheet(sheetName);
        HSSFCellStyle hcellStyleTitle = workbook.createCellStyle();
        Font title = workbook.createFont();
        title.setBold(true);
        hcellStyleTitle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        hcellStyleTitle.setFillForegroundColor(IndexedColors.PALE_BLUE.getIndex());
        hcellStyleTitle.setWrapText(true);
        hcellStyleTitle.setFont(title);


        hcellStyleTitle.setVerticalAlignment(VerticalAlignment.CENTER);
        hcellStyleTitle.setAlignment(HorizontalAlignment.CENTER);
        hcellStyleTitle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        hcellStyleTitle.setBorderBottom(BorderStyle.THIN);
        hcellStyleTitle.setBorderLeft(BorderStyle.THIN);
        hcellStyleTitle.setBorderRight(BorderStyle.THIN);
        hcellStyleTitle.setBorderTop(BorderStyle.THIN);

        HSSFRow rowTitle = sheet.createRow(0);
        HSSFCell cellTitle = rowTitle.createCell(0);
        // POI row heights are in twentieths of a point, so 800 is 40 points and the 500 used below
        // is 25.
        rowTitle.setHeight((short) 800);
        cellTitle.setCellStyle(hcellStyleTitle);
// Merges the title cell across all heading columns
        CellRangeAddress cellRangeAddressTitle = new CellRangeAddress(0, 0, 0, getHeadingTitles().size()-1);
//method to merge the range of cells
        sheet.addMergedRegion(cellRangeAddressTitle);
// set the text which would need to be displayed as title in the merged cell
        cellTitle.setCellValue(scheduleTitle);


        HSSFRow headingsRow = sheet.createRow(1);
        DataFormat dataFormat = workbook.createDataFormat();
        HSSFCellStyle cellStylePrice = workbook.createCellStyle();
        cellStylePrice.setBorderLeft(BorderStyle.THIN);
        cellStylePrice.setBorderRight(BorderStyle.THIN);
        cellStylePrice.setBorderBottom(BorderStyle.THIN);
        cellStylePrice.setBorderTop(BorderStyle.THIN);
        // Money columns show thousands separators and two decimals, so 1234.5 displays as 1,234.50
        // while the cell keeps the full value.
        cellStylePrice.setDataFormat(dataFormat.getFormat("#,##0.00"));


        // Used only for column 0, the period or year number, which gets borders but no number
        // format.
        HSSFCellStyle cellStyleMonth = workbook.createCellStyle();
        cellStyleMonth.setBorderLeft(BorderStyle.THIN);
        cellStyleMonth.setBorderRight(BorderStyle.THIN);
        cellStyleMonth.setBorderBottom(BorderStyle.THIN);
        cellStyleMonth.setBorderTop(BorderStyle.THIN);

        HSSFCellStyle hcellStyleType = workbook.createCellStyle();
        hcellStyleType.setBorderLeft(BorderStyle.THIN);
        hcellStyleType.setBorderRight(BorderStyle.THIN);
        hcellStyleType.setBorderBottom(BorderStyle.THIN);
        hcellStyleType.setBorderTop(BorderStyle.THIN);
        hcellStyleType.setFont(title);
        hcellStyleType.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        hcellStyleType.setFillForegroundColor(IndexedColors.YELLOW.getIndex());
        hcellStyleType.setWrapText(true);

        hcellStyleType.setVerticalAlignment(VerticalAlignment.CENTER);
        hcellStyleType.setAlignment(HorizontalAlignment.CENTER);

        headingsRow.setHeight((short) 500);

        // getHeadingTitles builds a new list on each call in these loops; its contents are the
        // same every time.
        for (int a = 0; a < getHeadingTitles().size(); a++) {
            HSSFCell cell = headingsRow.createCell(a);
            cell.setCellValue(getHeadingTitles().get(a));
            cell.setCellStyle(hcellStyleType);

        }

        // Sinking fund and depreciation rows keep the third column in interest and the fourth in periodicPayment
        boolean amortization = scheduleType.compareTo("Amortization") == 0;
        // Data starts under the title row and the headings row.
        int rowIndex = 2;
        for (int b = 0; b < amortizationRowItems.size(); b++) {
            AmortizationRowItem rowItem = amortizationRowItems.get(b);
            HSSFRow dataRow = sheet.createRow(rowIndex);
            for (int a = 0; a < getHeadingTitles().size(); a++) {
                HSSFCell cell = dataRow.createCell(a);
                // The branches pick the item field by column index; column 5 exists only for
                // Amortization, the one heading list with six entries.
                if (a == 0) {
                    cell.setCellValue(rowItem.getPaymentNumber());
                } else if (a == 1) {
                    cell.setCellValue(rowItem.getOpeningBalance());
                } else if (a == 3) {
                    cell.setCellValue(amortization ? rowItem.getInterest() : rowItem.getPeriodicPayment());
                } else if (a == 2) {
                    cell.setCellValue(amortization ? rowItem.getPeriodicPayment() : rowItem.getInterest());
                } else if (a == 4) {
                    cell.setCellValue(rowItem.getPrincipalRepaid());
                } else if (a == 5) {
                    cell.setCellValue(rowItem.getClosingBalance());
                }
                if (a == 0) {
                    cell.setCellStyle(cellStyleMonth);
                } else {
                    cell.setCellStyle(cellStylePrice);
                }
            }
            rowIndex++;
        }

        // rowIndex now points one past the last data row, so +1 leaves a blank row: with 12 items
        // the data fills rows 2 to 13 and the signature goes in row 15.
        HSSFRow signatureRow = sheet.createRow(rowIndex + 1);
        HSSFCellStyle signatureCellStyle = workbook.createCellStyle();
        signatureCellStyle.setWrapText(true);

        signatureCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        signatureCellStyle.setAlignment(HorizontalAlignment.CENTER);

        HSSFCell signatureCell = signatureRow.createCell(0);
        // Two single quotes in the Joda pattern print a literal apostrophe before the two-digit
        // year.
        signatureCell.setCellValue("Generated by SuperCalc App on "+ fileNameDate.toString("EEE, MMM d, ''yy"));
        CellRangeAddress signaturecellRangeAddress = new CellRangeAddress(rowIndex+1, rowIndex+1, 0, getHeadingTitles().size()-1);

        sheet.addMergedRegion(signaturecellRangeAddress);
        signatureCell.setCellStyle(signatureCellStyle);

        for (int a = 0; a < getHeadingTitles().size(); a++) {
            // Column widths are in 1/256 of a character, so 2800 is about 11 characters.
            sheet.setColumnWidth(a, 28 * 100);
        }
        String fileName = "";
        // The pattern gives two-digit year through seconds as twelve digits, then the zone offset.
        // Because fileNameDate is fixed per fragment, a second save from the same dialog builds
        // the same path, and FileOutputStream replaces the first file.
        fileName  = sheetName + fileNameDate.toString("yyMMddHHmmssZ");


        // The shared public Downloads folder of external storage.
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        String folder_main = "SuperCalc";

        File folder = new File(root, folder_main);
        if (!folder.exists()) {
            // When the folder cannot be made the toast shows but the method goes on; the
            // FileOutputStream constructor then throws, and that exception leaves this method for
            // the Save listener.
            if (!folder.mkdirs()) {
                Toast.makeText(getActivity(), "Cannot create directory to save file", Toast.LENGTH_SHORT).show();
            }
        }
        String filePath =   folder.getPath() + File.separator + fileName + ".xls";
        Log.i("Path", filePath);

        String extStorageDirectory = Environment.getExternalStorageDirectory().getPath();
        File file = new File(filePath);
        // Opened outside the try, so a failure to open the file propagates as an IOException
        // instead of reaching the toast in the catch.
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
            workbook.write(outputStream);
            Toast.makeText(getActivity(), "Excel File saved", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity().getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
            // A failed write is not offered to open.
            outputStream.close();
            workbook.close();
            return;
        }


        outputStream.close();
        workbook.close();
        // Set only after both closes return, which is what isClosed reports when Open Now is
        // tapped.
        fileSavedSuccesfully = true;

        askToOpenFile(fileName +".xls", file);

    }
    /**
     * Reports whether the last export finished writing and closing its file.
     */
    private boolean isClosed() {
        return fileSavedSuccesfully;
    }
    private void openSavedExcelFile(String fileName, File file) {

        // The authority must match a FileProvider declared in the app manifest, and the file must
        // lie under one of that provider's configured paths, or getUriForFile throws
        // IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(requireActivity(), "com.apps.tonysed.elasticity.provider", file);

        Intent myIntent = new Intent(Intent.ACTION_VIEW);

        // The Excel 97 MIME type matches the .xls format that HSSF writes.
        myIntent.setDataAndType(fileUri, "application/vnd.ms-excel");
            // The grant flags let the receiving app read and write the content URI without a
            // storage permission of its own.
            myIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            try {
            // Throws ActivityNotFoundException when no installed app handles the type; the catch
            // turns that into a toast.
            startActivity(myIntent);

            } catch (ActivityNotFoundException a) {
                Toast.makeText(getActivity(), "No Application Available to View Excel", Toast.LENGTH_SHORT).show();
            }

    }
    /**
     * Shown after a successful save: Open Now hands the file to an external viewer and Later only
     * dismisses. The title is a single space and the body comes from the dialog_layout_save_file
     * layout.
     */
    private void askToOpenFile(String filename, File file) {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        final View customLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_layout_save_file, null);
        alertDialog.setTitle(" ");
        alertDialog.setView(customLayout);
        alertDialog.setPositiveButton("Open Now", (dialog, which) -> {
            //executes when Open Now is clicked



                if (isClosed()) {
                    // fileSavedSuccesfully is already true when this prompt is built, so the check
                    // passes for the file just written.
                    openSavedExcelFile(filename, file);
                } else {
                    Toast.makeText(getActivity(), "Waiting for file to Close", Toast.LENGTH_SHORT).show();

                }

        }).setNegativeButton("Later", (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    /**
     * Writes the recorded rows as text lines with | between fields onto one 300 by 600 point page,
     * then saves it as the schedule type plus timestamp with a .pdf extension. All lines are drawn
     * on that single page.
     */
    private void createPDF() {
        PdfDocument document = new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(300,600, 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);
        Paint paint = new Paint();
        String data_body = "";
        String header_ = scheduleTitle +"Payments|Opening Balance|Interest|Principal Repaid|Closing Balance";
        data_body = data_body+header_ +"\n";
        for(AmortizationRowItem loanRowItem : amortizationRowItems) {
            // Numbers are appended in Java's default double-to-string form, not the two-decimal
            // format used on screen.
            data_body = data_body +
                    loanRowItem.getPaymentNumber() +"|" +
                    loanRowItem.getOpeningBalance() +  loanRowItem.getPeriodicPayment() +"|" +
                    loanRowItem.getInterest() +"|"+
                    loanRowItem.getPrincipalRepaid() +"|"+
                    loanRowItem.getClosingBalance() +
                    "\n";
        }
        // Baseline of the first line is 25 points down; each next line moves down by the font's
        // descent minus ascent, and the compound assignment casts that float back to int, dropping
        // the fraction.
        int y = 25;
        for (String line : data_body.split("\n")){
            page.getCanvas().drawText(line, 10,y , paint);
            y+=paint.descent()-paint.ascent();
        }
        // A page must be finished before the document can be written.
        document.finishPage(page);

        String fileName = "";

        String type = scheduleType;

        String currentDate = fileNameDate.toString("yyMMddHHmmssZ");
        fileName =  type + currentDate;

        String desc = "/"+fileName + ".pdf";
        // Saved in the external storage root, not in the SuperCalc folder that the workbook uses.
        String myFilePath = Environment.getExternalStorageDirectory().getPath() + desc;
        File pdfFile = new File(myFilePath);

        try {
            // document.close below runs whether or not writeTo threw.
            document.writeTo(new FileOutputStream(pdfFile));
            Toast.makeText(getActivity(), "PDF generated", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity().getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        document.close();

    }
}
