/*
 * Computes the level deposit that grows to a target future value in a sinking fund, and
 * recalculates it live as the user types. Three EditText fields built in code are placed in a
 * container by the payment-frequency spinner. That spinner's position, like the compounding
 * spinner's, is mapped to a count per year. Every text or spinner change goes through
 * validateInputs into workings, which turns the nominal rate into a per-deposit rate and sets
 * periodicPayment and the calculated flag. The table dialog, the interpretation dialog and
 * dataTransfer then read those results, and dataTransfer records them on Calculate and on leaving
 * the screen. The toolbar's favourite item toggles this calculator's name in a list persisted
 * through FavoriteCalculators.
 */
package com.apps.tonysed.elasticity.Calculators;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.apps.tonysed.elasticity.Components.CustomInputFields;
import com.apps.tonysed.elasticity.DialogFragments.SheduleDialogFragment;
import com.apps.tonysed.elasticity.Fragments.AnaysisDialogFragment;
import com.apps.tonysed.elasticity.Models.ClipboardHistoryManager;
import com.apps.tonysed.elasticity.Models.DoubleClickListener;
import com.apps.tonysed.elasticity.Models.NoteContentModel;
import com.apps.tonysed.elasticity.Models.NumberTextWatcher;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.Utils.DataTransfer;
import com.apps.tonysed.elasticity.Utils.FavoriteCalculators;
import com.apps.tonysed.elasticity.Utils.UniversalFunctions;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SinkingFund extends AppCompatActivity implements View.OnClickListener {

    ArrayAdapter<String> arrayAdapterCompoundingFreq, arrayAdapterPaymentFreq;
    Spinner spinnerCompounding, spinnerPaymentsFreq;
    EditText editTextFutureValue, editTextInterestRate, editTextNumberOfDeposits;
    TextView textViewTitle, textViewPeriodicDeposit, textViewFormula, textViewInterpretation;
    /**
     * Set by workings from the parsed fields. futureValue and numberOfDeposits stay null until
     * workings first runs, so reading them earlier can throw.
     */
    Double totalBeginning, interestPayment, totalEnd, futureValue, numberOfDeposits;
    /**
     * periodicPayment doubles as the table's readiness check. After workings, rate holds the
     * per-deposit rate as a fraction, not the typed percentage.
     */
    Double periodicPayment = 0.0, rate = 0.0;
    /**
     * Plural period noun set by the payment spinner and used in the interpretation text.
     */
    String period ="";
    Button buttonViewTable;
    Context context;

    /**
     * Locale and decimal count handed to the formatting watcher on the future value field.
     */
    Locale locale = new Locale("en", "GH"); int numDecs = 2;
    UniversalFunctions univ = new UniversalFunctions();
    ClipboardHistoryManager clipboardHistoryManager = new ClipboardHistoryManager(this);

    LinearLayout linearLayoutCustomTextFieldsContainer;

    /**
     * True only after workings finishes. clearResults resets it at the start of every validation,
     * so it matches the current field contents. It gates the interpretation dialog and the stored
     * record.
     */
    boolean calculated = false;

    CustomInputFields customInputFields = new CustomInputFields();

    //Create favourite settings Fields
    String calculatorName = "Sinking Fund";
    /**
     * Times per year for compounding and for deposits, filled from spinner positions. Both are 0
     * until a selection is reported.
     */
    int compounding, paymentTimesInYear;
    /**
     * In-memory copy of the saved favourites, loaded in onCreate and written back whole on each
     * toggle.
     */
    List<String> favCalcNames = new ArrayList<>();
    FavoriteCalculators favoriteCalculators;


    Button clearButton, calcButon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sinking_fund);
        context = SinkingFund.this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Prevent keyboard popping up on extras
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        linearLayoutCustomTextFieldsContainer = findViewById(R.id.linearLayoutEditTextContainer);

        // The fields are built in code rather than found in the layout. They exist before any
        // spinner selection, so listeners can be attached here, and the payment spinner later
        // wraps these same objects and adds them to the container.
        editTextFutureValue = new EditText(context);
        editTextInterestRate = new EditText(context);
        editTextNumberOfDeposits = new EditText(context);


        clearButton = findViewById(R.id.clearButton);
        calcButon = findViewById(R.id.calculateButton);
        textViewTitle = findViewById(R.id.textViewSolutionName);
        textViewPeriodicDeposit =  findViewById(R.id.textViewSolution);
        buttonViewTable = findViewById(R.id.buttonViewTable);

        spinnerCompounding = findViewById(R.id.spinnerCompoundingFrequency);
        spinnerPaymentsFreq = findViewById(R.id.spinnerPaymentFrequency);

        textViewFormula = findViewById(R.id.imageButtonSolutionFormula);
        textViewInterpretation = findViewById(R.id.imageButtonSolutionInterpretation);


        //Textview listeners
        textViewPeriodicDeposit.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                univ.makeSnackBar("Double tap to copy ",textViewPeriodicDeposit);
            }

            @Override
            public void onDoubleClick(View v) {

                univ.copyTextViewContent(SinkingFund.this, textViewPeriodicDeposit);

            }
        });

        buttonViewTable.setOnClickListener(view ->{
            showTable();
        });

        textViewFormula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                univ.openFormulaActivity(SinkingFund.this, "Sinking Fund");
            }
        });

        textViewInterpretation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInterpretationDialog();
            }
        });

        textViewTitle.setText("Periodic Deposit");
        clearButton.setOnClickListener(this);
        calcButon.setOnClickListener(this);

        // Each change to a field recomputes through validateInputs, so the result tracks typing
        // without pressing Calculate. The before-text hooks touch numberOfDeposits only inside a
        // try, so its null value before the first calculation is swallowed.
        editTextInterestRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try{
                    int retrValue = numberOfDeposits.intValue();
                }catch(Exception e){
                    //ignore
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                validateInputs();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editTextFutureValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try{
                    int retrValue = numberOfDeposits.intValue();
                }catch(Exception e){
                    //ignore
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                validateInputs();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editTextNumberOfDeposits.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try{
                    int retrValue = numberOfDeposits.intValue();
                }catch(Exception e){
                    //ignore
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                validateInputs();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // workings strips commas from this field only, before parsing it.
        NumberTextWatcher numberTextWatcher1 = new NumberTextWatcher(editTextFutureValue, locale, numDecs);
        editTextFutureValue.addTextChangedListener(numberTextWatcher1);

        setUpSpinners();

        //Set Default Selection
        spinnerCompounding.setSelection(3);
        spinnerPaymentsFreq.setSelection(3);


        spinnerCompounding.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions follow the label order in setUpSpinners: Monthly gives 12, Quarterly
                // 4, Semi-Annually 2 and Annually 1.
                switch(i){
                    case 0:
                        compounding = 12;
                        break;
                    case 1:
                        compounding = 4;
                        break;
                    case 2:
                        compounding = 2;
                        break;
                    case 3:
                        compounding = 1;
                        break;
                }

                // Changing compounding alters the per-deposit rate, so the result is recomputed.
                validateInputs();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        spinnerPaymentsFreq.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The container is rebuilt on every selection, and only the deposits label differs
                // between frequencies.
                linearLayoutCustomTextFieldsContainer.removeAllViews();

                switch(position){
                    //Monthly
                    case 0:
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextFutureValue, "Future Value of Fund", "", 0, context));
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextInterestRate, "Interest Rate(%)", "", 0, context));
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextNumberOfDeposits, "Number of Months", "", 1, context));

                        paymentTimesInYear = 12;
                        period = "months";

                        break;

                    //Quarterly
                    case 1:
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextFutureValue, "Future Value of Fund", "", 0, context));
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextInterestRate, "Interest Rate(%)", "", 0, context));
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextNumberOfDeposits, "Number of Quarters", "", 1, context));

                        paymentTimesInYear = 4;
                        period = "quarters";
                        break;

                    //Semi-annually
                    case 2:
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextFutureValue, "Future Value of Fund", "", 0, context));
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextInterestRate, "Interest Rate(%)", "", 0, context));
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextNumberOfDeposits, "Number of Half Years", "", 1, context));

                        paymentTimesInYear = 2;
                        period = "half years";
                        break;

                    //Annually
                    case 3:
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextFutureValue, "Future Value of Fund", "", 0, context));
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextInterestRate, "Interest Rate(%)", "", 0, context));
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextNumberOfDeposits, "Number of Years", "", 1, context));

                        paymentTimesInYear = 1;
                        period = "years";
                        break;
                }
                // Recompute, because paymentTimesInYear decides whether the rate is split evenly
                // or converted.
                validateInputs();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //create Custom Listeners for editText Field
        editTextDoubleClickListeners();


        //Get Favourites lists
        favoriteCalculators = new FavoriteCalculators(context);

        // Copied into favCalcNames so that toggles can edit a local list.
        for(String favName : favoriteCalculators.getFavItems()){
            favCalcNames.add(favName);
        }
    }

    /**
     * Each spinner gets its own adapter over the same list, so a position means the same frequency
     * in both. Any adapter failure is only logged.
     */
    private void setUpSpinners(){
        //Frequency options shared by both spinners
        ArrayList<String> compoundings = new ArrayList<>();
        compoundings.add("Monthly");
        compoundings.add("Quarterly");
        compoundings.add("Semi-Annually");
        compoundings.add("Annually");

        try{

            arrayAdapterCompoundingFreq = new ArrayAdapter<>(this, R.layout.spinner_item, compoundings);
            arrayAdapterPaymentFreq = new ArrayAdapter<>(this, R.layout.spinner_item, compoundings);

            spinnerPaymentsFreq.setAdapter(arrayAdapterPaymentFreq);
            spinnerCompounding.setAdapter(arrayAdapterCompoundingFreq);
        }catch(Exception e){
            Log.i("Adapter Error", e.getMessage());
        }
    }

    /**
     * A payment under 1 is treated as nothing calculated, and that includes the 0 set by clearResults().
     * The summary reads the fields as they are now, not as they were at calculation time.
     */
    private void showTable(){
        //Show Table here

        if(periodicPayment < 1){
            Snackbar.make(textViewPeriodicDeposit, "Nothing Calculated, Please perform some calculations to show table", Snackbar.LENGTH_SHORT ).show();
        }else{
            // The deposit count is the raw field text and the rate is reparsed from its field. The
            // noun and the adjective both come from getMonthOrYearPeriodName.
            String summary = ("Showing a fund of " + univ.formatCurrency(futureValue, SinkingFund.this) + " saved over "+ editTextNumberOfDeposits.getText().toString() + " " +
                    getMonthOrYearPeriodName(false) + " with " + getMonthOrYearPeriodName(true) + " deposit of " + univ.formatCurrency(periodicPayment, SinkingFund.this) + " at an interest rate of " +
                    univ.intFormat.format(Double.parseDouble(editTextInterestRate.getText().toString())) + "% compounded " + spinnerCompounding.getSelectedItem().toString().toLowerCase() + ".");

            // The rate passed here is the per-deposit rate from workings and numberOfDeposits is
            // the parsed count, so the schedule uses the same figures as the shown deposit.
            SheduleDialogFragment sheduleDialogFragment = new SheduleDialogFragment("Sinking Fund", rate, numberOfDeposits, periodicPayment, futureValue, paymentTimesInYear, summary);
            sheduleDialogFragment.show(getSupportFragmentManager(), "Sinking Fragment");
        }
    }

    /**
     * Returns the period noun, or the adjective form when asAdjective is true. For example, "months"
     * gives "monthly", "quarters" gives "quarterly" and "years" gives "yearly", while half years
     * gives "semi annual". The table summary uses both forms.
     */
    private String getMonthOrYearPeriodName(boolean asAdjective){
        String periodName = "";

        // Reads the spinner position directly and gives the same nouns as the period field.
        switch (spinnerPaymentsFreq.getSelectedItemPosition()){
            case 0:
                periodName = "months";
                break;
            case 1:
                periodName = "quarters";
                break;
            case 2:
                periodName = "half years";
                break;
            case 3:
                periodName = "years";
                break;
        }

        if(asAdjective){
            //if half yearly
            if(spinnerPaymentsFreq.getSelectedItemPosition() == 2){
                periodName = "semi annual";
            }else{
                // Drops the trailing s and appends ly, so quarters becomes quarter and then
                // quarterly.
                periodName = periodName.substring(0, periodName.length() - 1);
                periodName = periodName + "ly";
            }
        }

        return periodName;
    }


    public void clear(){
        calculated = false;
        // Each setText fires the watchers, which run validateInputs and clear the results as the
        // fields empty.
        editTextFutureValue.setText("");
        editTextNumberOfDeposits.setText("");
        editTextInterestRate.setText("");

        // Zeroing periodicPayment makes showTable refuse until a new result exists.
        totalBeginning = totalEnd = interestPayment = periodicPayment = 0.0;

        textViewPeriodicDeposit.setText("0.0");

        periodicPayment = 0.0;

        editTextFutureValue.requestFocus();
    }

    /**
     * futureValue, numberOfDeposits and rate keep their last parsed values; only the payment
     * figures and the flag are reset.
     */
    public void clearResults(){
        totalBeginning = totalEnd = interestPayment = periodicPayment = 0.0;
        calculated = false;
    }

    public void calculate(){

        // The pattern matches an empty field or one holding only a sign and/or a dot, such as "",
        // "-", "." or "+.", which Double.parseDouble would reject. Fields are checked in order,
        // and only the first empty one gets the error and focus.
        if(editTextFutureValue.getText().toString().matches("[-+]?\\.?")){
            editTextFutureValue.setError("Don't leave here empty");
            editTextFutureValue.requestFocus();
            return;
        }

        if(editTextNumberOfDeposits.getText().toString().matches("[-+]?\\.?")){
            editTextNumberOfDeposits.setError("Don't leave here empty");
            editTextNumberOfDeposits.requestFocus();
            return;
        }

        if(editTextInterestRate.getText().toString().matches("[-+]?\\.?")){
            editTextInterestRate.setError("Don't leave here empty");
            editTextInterestRate.requestFocus();
            return;

        }

        // workings runs first so that dataTransfer finds calculated set and the result text
        // current.
        workings();

        dataTransfer();
    }

    /**
     * Runs on every text change and every compounding change. It drops the last result, and does
     * nothing more until all three fields hold a number: a lone "-" or "." still being typed
     * counts as empty.
     */
    public void validateInputs(){
        clearResults();

        if(editTextFutureValue.getText().toString().matches("[-+]?\\.?")){
            return;
        }

        if(editTextNumberOfDeposits.getText().toString().matches("[-+]?\\.?")){
            return;
        }

        if(editTextInterestRate.getText().toString().matches("[-+]?\\.?")){
            return;

        }

        //calculate only when all 3 fields are not empty
        workings();

    }

    public void workings(){

        //Reset parameters
        clearResults();

        // Commas are stripped only from this field, and the other two are parsed as typed. Any
        // text that passes the emptiness checks but is not a number makes parseDouble throw
        // NumberFormatException.
        futureValue = Double.parseDouble(editTextFutureValue.getText().toString().replace(",", ""));

        numberOfDeposits = Double.parseDouble(editTextNumberOfDeposits.getText().toString());

        rate = Double.parseDouble(editTextInterestRate.getText().toString());

        // Converts the percentage to a fraction, so 5 becomes 0.05.
        rate = rate / 100;

        // When deposits and compounding share a frequency, the nominal rate is split evenly. For
        // example, 0.12 compounded monthly with monthly deposits gives 0.01 per period. Otherwise
        // the effective annual rate of the nominal one is spread over the deposits.
        if(compounding == paymentTimesInYear){
            rate = rate / compounding;
        }else {
            // Example: 12% compounded monthly with quarterly deposits gives an effective annual
            // rate of 1.01^12 − 1 ≈ 0.126825. equivalentPeriodRate then turns that into 1.01^3 − 1
            // ≈ 0.030301 per quarter.
            rate = equivalentPeriodRate(Math.pow(1 + rate / compounding, compounding) - 1, paymentTimesInYear);
        }

        // Deposit = FV × r / ((1 + r)^n − 1), kept unrounded so the schedule ends at FV and shown
        // to cents. Example: FV 10,000, r 0.05 and n 5 give 1.05^5 − 1 ≈ 0.27628, and 500 / 0.27628
        // ≈ 1809.75. A zero rate gives 0/0 = NaN, which counts as 0 (nothing calculated).
        periodicPayment = futureValue * rate / (Math.pow(1 + rate, numberOfDeposits) - 1);
        if (Double.isNaN(periodicPayment)) periodicPayment = 0.0;

        textViewPeriodicDeposit.setText(univ.formatCurrency(periodicPayment, SinkingFund.this));

        // Set last, so a parse failure above leaves calculated false from clearResults.
        calculated = true;
    }

    /**
     * Returns the per-period rate equivalent to an annual effective rate, (1 + annual)^(1/k) − 1.
     * paymentsInYear is a double, so 1 / paymentsInYear is a fractional exponent, such as 0.25 for
     * four deposits.
     */
    private double equivalentPeriodRate(double rateYear, double paymentsInYear) {
        return  (Math.pow(1 + rateYear, 1 / paymentsInYear)) - 1;
    }

    private void editTextDoubleClickListeners(){

        // A double tap on any input opens the clipboard history for that field, while single taps
        // only log.
        editTextNumberOfDeposits.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Log.i("Single  Click", "Yes!!");
            }

            @Override
            public void onDoubleClick(View v) {
                clipboardHistoryManager.showClipBoardDialogFragment(editTextNumberOfDeposits);
                Log.i("Double Click", String.valueOf(clipboardHistoryManager.generateCopiedItemsLists()));
            }
        });

        editTextFutureValue.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Log.i("Single  Click", "Yes!!");
            }

            @Override
            public void onDoubleClick(View v) {
                clipboardHistoryManager.showClipBoardDialogFragment(editTextFutureValue);
                Log.i("Double Click", String.valueOf(clipboardHistoryManager.generateCopiedItemsLists()));
            }
        });

        editTextInterestRate.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Log.i("Single  Click", "Yes!!");
            }

            @Override
            public void onDoubleClick(View v) {
                clipboardHistoryManager.showClipBoardDialogFragment(editTextInterestRate);
                Log.i("Double Click", String.valueOf(clipboardHistoryManager.generateCopiedItemsLists()));
            }
        });
    }

    /**
     * Builds one note from the current field text and spinner labels. Any edit recomputes or
     * clears the result, so the text read here matches the shown deposit whenever the dialog can
     * open.
     */
    private ArrayList<NoteContentModel> getInterpretation(){

        String interpretation = "";
        interpretation = ("If you " + "deposit " + univ.formatCurrency(periodicPayment, SinkingFund.this) + " "  +
                spinnerPaymentsFreq.getSelectedItem().toString().toLowerCase() +  " in an investment that earns an interest "+
                "rate of " + editTextInterestRate.getText() + "% compounded " +
                spinnerCompounding.getSelectedItem().toString().toLowerCase() + ",  you'll earn an amount of " +
                univ.formatCurrency(futureValue, SinkingFund.this) + " at the end of "  +
                editTextNumberOfDeposits.getText().toString().trim() + " " + period + "");
        ArrayList<NoteContentModel> noteContentModels = new ArrayList<>();
        noteContentModels.add(new NoteContentModel("Sinking Fund Results", interpretation, "a"));

        return noteContentModels;
    }

    /**
     * Opens only while a result is valid; otherwise a snackbar tells the user to calculate first.
     */
    private void openInterpretationDialog(){
        if(calculated){
            AnaysisDialogFragment anaysisDialogFragment = new AnaysisDialogFragment("Sinking Fund", getInterpretation());
            anaysisDialogFragment.show(getSupportFragmentManager(), "Sinking Fund");
        }else{
            Snackbar.make(editTextNumberOfDeposits, R.string.no_calculation_msg, Snackbar.LENGTH_LONG).show();
        }
    }

    private void dataTransfer(){
        //Store the calculation record
        DataTransfer dataTransfer = new DataTransfer(SinkingFund.this);
        // Input is the three raw field texts joined by commas, and output is the formatted result
        // text.
        String input = editTextFutureValue.getText().toString() + "," + editTextInterestRate.getText().toString() + "," +
                editTextNumberOfDeposits.getText().toString();
        String output = textViewPeriodicDeposit.getText().toString();

        // Records nothing when the current inputs did not produce a result.
        if(calculated){
            dataTransfer.storeCalculated(dataTransfer.getTodayDateString(), "Sinking Fund Calculator", input, output, dataTransfer.getUserID());
        }

    }

    @Override
    public void onClick(View view) {
        // Both buttons use this activity as their listener and are told apart by view id.
        switch(view.getId()){
            case R.id.clearButton :
                clear();
                break;

            case R.id.calculateButton :
                calculate();
                break;
        }
    }


    /**
     * Membership is checked by the fixed calculatorName string.
     */
    private boolean isPartOfFavList(){
        if(favCalcNames.contains(calculatorName)){
            return true;
        }else{
            return false;
        }
    }


    //Inflate the menu; this adds items to the action bar if it is present
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calculator_pages, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs whenever the menu is prepared, so the icon reflects favCalcNames at that moment.
        MenuItem menuItem = menu.findItem(R.id.favorite);

        if(isPartOfFavList()){
            menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_favorited));
        }else{
            menuItem.setIcon(ContextCompat.getDrawable(this,R.drawable.ic_unfavorite));
        }

        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.favorite) {

            //If item is already a favourite
            if(isPartOfFavList()){
                //Remove Item
                favCalcNames.remove(calculatorName);
                item.setIcon(R.drawable.ic_unfavorite);
                Toast.makeText(context, "Removed from Favourites List", Toast.LENGTH_LONG).show();
                // The whole edited list is saved, not just the change.
                favoriteCalculators.updateFavItems(favCalcNames);

            }else{

                //Not favourite
                favCalcNames.add(calculatorName);
                item.setIcon(R.drawable.ic_favorited);
                Toast.makeText(context, "Added to Favourites List", Toast.LENGTH_LONG).show();
                // Saves the whole list with the name appended.
                favoriteCalculators.updateFavItems(favCalcNames);
            }

            Log.i("UpdateList", "" + favCalcNames.size());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // User Pressed Back
        dataTransfer();
        // dataTransfer runs first, storing the current result if calculated is set. Typing alone
        // calculates, so this also records results that were never submitted with the Calculate
        // button.
        super.onBackPressed();
    }

}
