/*
 * An Android screen that works out the level payment on an amortizing loan from a principal, an
 * annual percentage rate and a number of payments, with a choice of compounding frequency, payment
 * frequency and payment in advance or in arrears. The three input fields are built in code and
 * placed in a container that the payment-frequency spinner rebuilds. Every text edit, spinner pick
 * or radio change runs validateInputs, which calls calculate once all three fields are filled.
 * calculate turns the rate into a per-period rate, gets the payment, walks the schedule to total
 * the interest and writes four formatted results. It also leaves its working values in fields,
 * which the schedule dialog and the saved-history record read later.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.apps.tonysed.elasticity.Components.CustomInputFields;
import com.apps.tonysed.elasticity.DialogFragments.SheduleDialogFragment;
import com.apps.tonysed.elasticity.Models.DoubleClickListener;
import com.apps.tonysed.elasticity.Models.NumberTextWatcher;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.Utils.DataTransfer;
import com.apps.tonysed.elasticity.Utils.FavoriteCalculators;
import com.apps.tonysed.elasticity.Utils.UniversalFunctions;
import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Amortization extends AppCompatActivity implements View.OnClickListener{
    /**
     * These three fields are created in code in initViews rather than found in the layout, so the
     * container must receive them before the user can see or edit them.
     */
    EditText editTexLoanPrincipal,editTextInterest,editTextNumberPayments;
    TextView textViewPPText, tvPrincipal, tvTotalPayment, tvTotalInterest;
    TextView textViewTotalPamentText,textViewTIText,textViewPrincipalText;
    TextView tvPeriodicPayment,textViewFormula,textViewInterpretation;
    TableLayout amortizationTable;
    Button clearButton, calcButton, buttonViewTable;
    /**
     * Groups thousands and drops decimals, so 1234.0 payments prints as "1,234"; it is used only
     * for the payment count in the schedule message.
     */
    DecimalFormat yearFormat = new DecimalFormat("#,###");
    /**
     * The boxed values without an initializer stay null until clear or clearResults assigns them.
     */
    Double debt_outstanding, principal_repaid, interest, beginAmount, totalPayment = 0.0, totalInterest = 0.0, periodicPayment = 0.0;
    Context context;

    UniversalFunctions universalFunctions = new UniversalFunctions();
    /**
     * Both frequencies are periods per year (12, 4, 2 or 1) and are kept in step with the
     * spinners. paymentType is 1 for payment in advance and 0 for payment in arrears, matching the
     * radio button that is checked by default.
     */
    int compoundingFrequency = 12,paymentFrequency = 12,paymentType = 0;
    RadioButton radioButtonAdvance, radioButtonArrears;
    ArrayList<String> frequency = new ArrayList<>();
    ArrayAdapter<String> arrayAdapterCompoundingFreq, arrayAdapterPaymentFreq;
    RadioGroup radioGroupPaymentOptions;
    Spinner spinnerCompoundingFreq,spinnerPaymentFreq;
    LinearLayout linearLayoutCustomTextFieldsContainer;
    /**
     * Set by calculate. After the conversion step, interest_rate holds the per-period rate rather
     * than the annual fraction, and the schedule dialog receives it in that form.
     */
    Double loan_amount, numberPayments, interest_rate;
    /**
     * True only after calculate finishes. clear and clearResults reset it, and dataTransfer checks
     * it before storing a record.
     */
    boolean calculated = false;

    CustomInputFields customInputFields = new CustomInputFields();
    FavoriteCalculators favoriteCalculators;
    /**
     * Mutable copy of the stored favourites, loaded in initViews. The menu toggle edits it and
     * writes the whole list back.
     */
    List<String> favCalcNames = new ArrayList<>();
    String calculatorName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: context must be assigned before initViews, because initViews builds
        // the EditTexts with it. The spinners and text views must exist before setUpSpinner,
        // setTexts and textListeners use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amortization);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = this;
        calculatorName = getResources().getString(R.string.amortization);
        setTitle(calculatorName);
        // Keeps the keyboard hidden when the screen opens, even though an input field may hold
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();
        setUpSpinner();
        setTexts();
        clearButton.setOnClickListener(Amortization.this);
        calcButton.setOnClickListener(Amortization.this);
        buttonViewTable.setOnClickListener(Amortization.this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        textListeners();

        // Collects the three input fields so they can be registered together with the shared
        // helper.
        ArrayList<EditText> editTextList = new ArrayList<>();
        editTextList.add(editTextNumberPayments);
        editTextList.add(editTexLoanPrincipal);
        editTextList.add(editTextInterest);
        universalFunctions.editTextsDoubleClickListeners(editTextList,this);

    }

    private void initViews(){
        linearLayoutCustomTextFieldsContainer = findViewById(R.id.linearLayoutEditTextContainer);
        textViewFormula = findViewById(R.id.imageButtonSolutionFormula);
        textViewInterpretation = findViewById(R.id.imageButtonSolutionInterpretation);
        editTexLoanPrincipal = new EditText(context);
        editTextInterest = new EditText(context);
        editTextNumberPayments = new EditText(context);
        clearButton = findViewById(R.id.clearButton);
        calcButton = findViewById(R.id.calculateButton);
        buttonViewTable = findViewById(R.id.buttonViewTable);

        textViewPPText = findViewById(R.id.tv4x4three);
        textViewPrincipalText = findViewById(R.id.tv4x4one);
        textViewTIText = findViewById(R.id.tv4x4five);
        textViewTotalPamentText = findViewById(R.id.tv4x4seven);

        tvPrincipal = findViewById(R.id.tv4x4two);
        tvTotalInterest = findViewById(R.id.editText3six);
        tvTotalPayment = findViewById(R.id.editText3eight);
        tvPeriodicPayment = findViewById(R.id.editText3four);

        spinnerCompoundingFreq = findViewById(R.id.spinnerCompoundingFrequency);
        spinnerPaymentFreq = findViewById(R.id.spinnerPaymentFrequency);

        radioButtonAdvance = findViewById(R.id.radioButtonAdvance);
        radioButtonArrears = findViewById(R.id.radioButtonArrears);
        radioGroupPaymentOptions = findViewById(R.id.radioGroupPayAdvanceArrears);

        // Checking arrears matches the initial paymentType of 0, so the model and the radio group
        // agree before any change.
        radioButtonArrears.setChecked(true);
        radioGroupPaymentOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the advance button counts as arrears. The result is
                // recalculated at once, so the shown figures follow the new timing.
                if(checkedId == R.id.radioButtonAdvance)paymentType = 1;
                else paymentType = 0;
                validateInputs();
            }
        });

        textViewFormula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                universalFunctions.openFormulaActivity(Amortization.this,"Amortization");
            }
        });
        // The interpretation button is relabelled and given a table icon here, and it opens the
        // same schedule dialog as the View Table button.
        textViewInterpretation.setText("View Schedule");
        textViewInterpretation.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_table, 0, 0);
        textViewInterpretation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewScheduleFragment();
            }
        });

        // The stored favourites are copied into the local list so that isPartOfFavList and the
        // menu toggle can work on it without rereading storage.
        favoriteCalculators = new FavoriteCalculators(context);
        for (String fav:favoriteCalculators.getFavItems()){
            favCalcNames.add(fav);
        }
    }

    private void setUpSpinner() {

        // The order of these labels must match the switch positions 0 to 3 in both spinner
        // listeners. The same strings are the keys for getPaymentFrequencyPeriodName and
        // getPaymentFrequencyPeriodNameInLY.
        frequency.add("Monthly");
        frequency.add("Quarterly");
        frequency.add("Semi-Annually");
        frequency.add("Annually");

        try{
            arrayAdapterCompoundingFreq = new ArrayAdapter<>(this, R.layout.spinner_item, frequency);
            arrayAdapterPaymentFreq = new ArrayAdapter<>(this, R.layout.spinner_item, frequency);
            spinnerPaymentFreq.setAdapter(arrayAdapterPaymentFreq);
            spinnerCompoundingFreq.setAdapter(arrayAdapterCompoundingFreq);

        }catch (Exception e){
            // An adapter failure is only logged, so the spinners would be left without entries and
            // their listeners would not report a selection.
            Log.i("Adapter Error",e.getMessage());
        }

        spinnerCompoundingFreq.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the list position to compounding periods per year, for example position 1
                // (Quarterly) gives 4. The default of 0 cannot come from the four listed entries.
                switch (position){
                    case 0:
                        compoundingFrequency = 12;
                        break;
                    case 1:
                        compoundingFrequency = 4;
                        break;
                    case 2:
                        compoundingFrequency = 2;
                        break;
                    case 3:
                        compoundingFrequency = 1;
                        break;
                    default:
                        compoundingFrequency = 0;
                        break;
                }
                validateInputs();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerPaymentFreq.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The container is emptied and the same three EditText objects are wrapped again,
                // so that the payment-count label shows the selected unit (months, quarters, half
                // years or years).
                linearLayoutCustomTextFieldsContainer.removeAllViews();
                switch (position){
                    case 0:
                        paymentFrequency = 12;
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTexLoanPrincipal,"Loan Amount","",0,context));
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextInterest,"Interest Rate(%)","",0,context));
                        // Passing getChildCount() as the index appends at the end, so the position
                        // is the same as a plain addView.
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextNumberPayments,"Numbers of Payments(Mths)","",1,context),linearLayoutCustomTextFieldsContainer.getChildCount());
                        break;
                    case 1:
                        paymentFrequency = 4;
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTexLoanPrincipal,"Loan Amount","",0,context));
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextInterest,"Interest Rate(%)","",0,context));
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextNumberPayments,"Numbers of Payments(Qtrs)","",1,context),linearLayoutCustomTextFieldsContainer.getChildCount());
                        break;
                    case 2:
                        paymentFrequency = 2;
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTexLoanPrincipal,"Loan Amount","",0,context));
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextInterest,"Interest Rate(%)","",0,context));
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextNumberPayments,"Numbers of Payments(Half yrs)","",1,context));
                        break;
                    case 3:
                        paymentFrequency = 1;
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTexLoanPrincipal,"Loan Amount","",0,context));
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextInterest,"Interest Rate(%)","",0,context));
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextNumberPayments,"Numbers of Payments(Yrs)","",1,context));
                        break;
                    default:
                        // The unexpected case sets the frequency to 0 and labels the field with an
                        // error message in place of a unit.
                        paymentFrequency = 0;
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTexLoanPrincipal,"Loan Amount","",0,context));
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextInterest,"Interest Rate(%)","",0,context));
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextNumberPayments,"Error, please restart app","",1,context));
                        break;
                }
                validateInputs();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void textListeners() {
        // Each of the three fields recalculates on every keystroke through onTextChanged, so
        // results stay live without pressing Calculate.
        editTextInterest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                try {
                    // numberPayments is null until the first calculation, so the unboxing throws
                    // and the catch leaves the screen unchanged.
                    int no_Of_Rows = numberPayments.intValue();
                    amortizationTable.removeViews(0, no_Of_Rows);
                } catch (Exception e) {
                    //ignore
                }
            }
            @Override
            public void onTextChanged(CharSequence s,int start,int before,int count){ validateInputs(); }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        editTextNumberPayments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                try {
                    int no_Of_Rows = numberPayments.intValue();
                    amortizationTable.removeViews(0, no_Of_Rows);
                } catch (Exception e) {
                    //ignore
                }
            }
            @Override
            public void onTextChanged(CharSequence s,int start,int before,int count){ validateInputs(); }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        editTexLoanPrincipal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                try {
                    int no_Of_Rows  = numberPayments.intValue();
                    amortizationTable.removeViews(0,no_Of_Rows);
                } catch (Exception e) {
                    //ignore
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInputs();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A second watcher on each field handles number entry with the shared locale, alongside
        // the recalculating watcher registered above.
        editTexLoanPrincipal.addTextChangedListener(new NumberTextWatcher(editTexLoanPrincipal,universalFunctions.locale, 4));
        editTextInterest.addTextChangedListener(new NumberTextWatcher(editTextInterest,universalFunctions.locale, 4));
        editTextNumberPayments.addTextChangedListener(new NumberTextWatcher(editTextNumberPayments,universalFunctions.locale, 4));

        // On each result view, a single tap shows a hint and a double tap copies the shown value
        // through the shared helper.
        tvPeriodicPayment.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                makeSnackBar("Double Tab to Copy Value");
            }
            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(Amortization.this,tvPeriodicPayment);
            }
        });
        tvPrincipal.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                makeSnackBar("Double Tab to Copy Value");
            }
            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(Amortization.this,tvPrincipal);
            }
        });
        tvTotalInterest.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                makeSnackBar("Double Tab to Copy Value");
            }
            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(Amortization.this, tvTotalInterest);
            }
        });
        tvTotalPayment.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                makeSnackBar("Double Tab to Copy Value");
            }
            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(Amortization.this,tvTotalPayment);
            }
        });
    }

    private void makeSnackBar(String message){
        // The snackbar is anchored to the View Table button, so it appears within this screen's
        // layout.
        Snackbar.make(buttonViewTable, message, Snackbar.LENGTH_SHORT).show();
    }

    private void setTexts() {
        textViewPPText.setText("Periodic Payment");
        textViewTotalPamentText.setText("Total Payment");
        textViewTIText.setText("Total Interest");
        textViewPrincipalText.setText("Principal");

        // The initial labels carry no period unit. The payment-frequency listener replaces these
        // views with unit-specific labels once it reports a selection.
        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTexLoanPrincipal,"Loan Amount","",0,context));
        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextInterest,"Interest Rate(%)","",0,context));
        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextNumberPayments,"Numbers of Payments","",1,context));

        // The principal result row starts hidden, although calculate still fills its text.
        tvPrincipal.setVisibility(View.GONE);
        textViewPrincipalText.setVisibility(View.GONE);

    }

    /**
     * Emptying the result views is what makes viewScheduleFragment report that nothing has been
     * calculated yet.
     */
    public void clear() {
        tvPeriodicPayment.setText("");
        tvPrincipal.setText("");
        tvTotalInterest.setText("");
        tvTotalPayment.setText("");

        // Setting the fields to empty fires their watchers. validateInputs then sees an empty
        // principal and stops, so no calculation runs during the clear.
        editTexLoanPrincipal.setText("");
        editTextInterest.setText("");
        editTextNumberPayments.setText("");

        debt_outstanding = 0.0;
        principal_repaid = 0.0;
        interest = 0.0;
        beginAmount = 0.0;
        periodicPayment = 0.0;

        // Focus returns to the first input so the user can start typing a new loan right away.
        editTexLoanPrincipal.requestFocus();
        calculated = false;
    }

    /**
     * Resets only the working values and the flag. The EditTexts are left untouched, so no watcher
     * fires and calculate cannot loop back into itself.
     */
    public void clearResults() {
        calculated = false;

        debt_outstanding = 0.0;
        principal_repaid = 0.0;
        interest = 0.0;
        beginAmount = 0.0;
        periodicPayment = 0.0;
    }

    /**
     * Checks principal, then payment count, then rate. Only the first empty field is flagged and
     * focused, and calculate runs only when all three have text.
     */
    public void checkInputs() {
        if (editTexLoanPrincipal.getText().toString().isEmpty()) {
            editTexLoanPrincipal.setError("Empty Field");
            editTexLoanPrincipal.requestFocus();
        } else if (editTextNumberPayments.getText().toString().isEmpty()) {
            editTextNumberPayments.setError("Empty Field");
            editTextNumberPayments.requestFocus();
        } else if (editTextInterest.getText().toString().isEmpty()) {
            editTextInterest.setError("Empty Field");
            editTextInterest.requestFocus();
        } else {
            calculate();
        }
    }

    /**
     * Same order as checkInputs but silent, because it runs on every keystroke. One empty field is
     * enough to skip the calculation.
     */
    public void validateInputs() {
        if (editTexLoanPrincipal.getText().toString().isEmpty()) {
            //** no error message required **//
        } else if (editTextNumberPayments.getText().toString().isEmpty()) {
            //** no error message required **//
        } else if (editTextInterest.getText().toString().isEmpty()) {
            //** no error message required **//
        } else {
            calculate();
        }
    }

    public double convertEditTextTextToDouble(EditText editText) {
        double parsedValue = 0.0;
        // Strips plus signs, grouping commas and spaces before parsing, so "1,234.50" becomes
        // "1234.50" and parses to 1234.5.
        String text = editText.getText().toString().trim().replace("+", "").replace(",", "").replace(" ", "");

        // More than 10 characters after stripping, for example "12345678901", shows a toast and
        // returns 0.0 without parsing.
        if (text.length() > 10) {
            Toast.makeText(this, "Limit reached", Toast.LENGTH_SHORT).show();
            return 0.0;
        }

        try {
            parsedValue = Double.parseDouble(text);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            Log.i("NumberError", "" + e.getMessage());
        }
        return parsedValue;
    }

    public void calculate() {
        // clearResults resets the working values without touching the EditTexts. Clearing the fields
        // here would fire their text watchers, which call validateInputs and then calculate again.
        clearResults();
        // The totals are reset on every run because the loop below adds to totalInterest.
        totalPayment = 0.0; totalInterest = 0.0;

        loan_amount = convertEditTextTextToDouble(editTexLoanPrincipal);
        numberPayments = convertEditTextTextToDouble(editTextNumberPayments);
        // The percent field becomes a fraction here, so an entry of 6 gives 0.06 before the
        // per-period conversion.
        interest_rate = convertEditTextTextToDouble(editTextInterest) / 100;

        // When both frequencies match, the nominal annual rate is split evenly. For example, 6%
        // monthly gives 0.06 / 12 = 0.005 per period. Otherwise the effective annual rate of the
        // nominal one is spread over the payments: 12% monthly paid quarterly gives 1.01^3 − 1.
        if (compoundingFrequency == paymentFrequency) interest_rate = interest_rate / compoundingFrequency;
        else interest_rate = equivalentPeriodRate(Math.pow(1 + interest_rate / compoundingFrequency, compoundingFrequency) - 1, paymentFrequency);

        // Must come after the rate conversion, because periodicPayment reads the per-period
        // interest_rate and the current numberPayments.
        periodicPayment = periodicPayment();

        // Runs once per whole payment. A fractional count such as 12.5 gives 12 passes, because i
        // is compared with the double count.
        for (int i = 1; i <= numberPayments; i++) {
            if (i == 1) {
                // Each period's opening balance is rounded to cents. For example, 1000.456 becomes
                // 1000.46, so a tiny difference can build up over many periods.
                beginAmount = (Math.round(loan_amount * 100.0) / 100.0);
            } else {
                beginAmount = (Math.round(debt_outstanding * 100.0) / 100.0);
            }

            // Paid in advance, interest runs on the balance left after the period's payment.
            interest = interest_rate * (paymentType == 1 ? beginAmount - periodicPayment : beginAmount);

            totalInterest += interest;
            // The part of the payment left after interest reduces the balance, and that balance
            // becomes the next period's opening amount.
            principal_repaid = periodicPayment - interest;
            debt_outstanding = beginAmount - principal_repaid;
        }

        // Total payment is the principal plus the summed interest. For 10,000 at 1% over 12
        // periods in arrears, that is about 888.49 × 12 ≈ 10,661.85.
        totalPayment = totalInterest + loan_amount;

        // The four results are written through the shared currency formatter. tvPrincipal shows
        // the parsed loan amount even though its row starts hidden.
        tvTotalPayment.setText(universalFunctions.formatCurrency(totalPayment,this));
        tvTotalInterest.setText(universalFunctions.formatCurrency(totalInterest,this));
        tvPrincipal.setText(universalFunctions.formatCurrency(loan_amount,this));
        tvPeriodicPayment.setText(universalFunctions.formatCurrency(periodicPayment,this));

        calculated = true;
    }

    /**
     * Level-payment annuity formula P·i·(1+i)^n / ((1+i)^n − 1), with i as the per-period
     * rate. For example, P = 10,000, i = 0.01 and n = 12 give 1.01^12 ≈ 1.126825, so the
     * payment is 10,000 × 0.01 × 1.126825 / 0.126825 ≈ 888.49. A zero rate makes both the
     * numerator and the denominator 0, so the result is NaN.
     * Paid in advance, each payment falls a period earlier, so it is discounted by one period.
     */
    private double periodicPayment() {
        // Reads loan_amount, interest_rate and numberPayments from fields, so it gives a
        // meaningful result only after calculate has set them.
        double payment = (loan_amount * interest_rate * (Math.pow((1 + interest_rate), numberPayments))) / ((Math.pow((1 + interest_rate), numberPayments)) - 1);
        return paymentType == 1 ? payment / (1 + interest_rate) : payment;
    }

    private double equivalentPeriodRate(double rate, double periods) {
        // Takes the periods-th root of one plus the rate, minus one. For example, an effective
        // 0.1025 over 2 periods gives √1.1025 − 1 = 0.05 per half year.
        return (Math.pow((rate + 1), (1 / periods)) - 1);
    }

    /**
     * Turns a spinner label into the plural unit used in the schedule message, for example
     * "Quarterly" gives "quarters". An unlisted label gives an empty string.
     */
    private String getPaymentFrequencyPeriodName(String frequency) {
        String name="";
        switch (frequency) {
            case "Monthly":
                name = "months";
                break;
            case "Quarterly":
                name = "quarters";
                break;
            case "Semi-Annually":
                name = "half years";
                break;
            case "Annually":
                name = "years";
                break;
        }
        return name;
    }
    /**
     * Adjective form of the same label for the message, for example "Semi-Annually" gives "semi
     * annual". An unlisted label gives an empty string.
     */
    private String getPaymentFrequencyPeriodNameInLY(String frequency) {
        String name = "";
        switch (frequency) {
            case "Monthly":
                name = "monthly";
                break;
            case "Quarterly":
                name = "quarterly";
                break;
            case "Semi-Annually":
                name = "semi annual";
                break;
            case "Annually":
                name = "yearly";
                break;
        }
        return name;
    }

    private String getPaymentOptionName(){
        String optionName = "";
        // Reads the radio group itself rather than paymentType. If no button is checked, the
        // phrase is empty.
        int id = radioGroupPaymentOptions.getCheckedRadioButtonId();
        if (id == R.id.radioButtonAdvance) {
            optionName = "paid in advance";
        } else if (id == R.id.radioButtonArrears) {
            optionName = "paid in arrears";
        }
        return optionName;
    }

    private void viewScheduleFragment(){
        // An empty total-payment view stands for "not calculated", since clear empties it and
        // calculate fills it.
        if(tvTotalPayment.getText().toString().isEmpty()){
            Snackbar.make(tvPeriodicPayment, "No Calculations performed", Snackbar.LENGTH_SHORT).show();
        }else{
            // Builds a sentence such as "Showing a loan of … to be paid over 12 months with
            // monthly payments of … paid in arrears and compounded Monthly" from the stored values
            // and the current spinner and radio choices.
            String message = "Showing a loan of "+universalFunctions.formatCurrency(loan_amount,this)+
                    " to be paid over "+yearFormat.format(numberPayments)
                    +" "+getPaymentFrequencyPeriodName(spinnerPaymentFreq.getSelectedItem().toString())
                    +" with "+getPaymentFrequencyPeriodNameInLY(spinnerPaymentFreq.getSelectedItem().toString())
                    +" payments of "+universalFunctions.formatCurrency(periodicPayment,this)+" "+getPaymentOptionName()
                    +" and compounded "+spinnerCompoundingFreq.getSelectedItem().toString();

            // Recomputes the payment from the fields left by the last calculate. interest_rate is
            // already per period there, so no further conversion is needed.
            periodicPayment = periodicPayment();
            SheduleDialogFragment sheduleDialogFragment = new SheduleDialogFragment("Amortization",interest_rate,numberPayments,periodicPayment,loan_amount,paymentFrequency,message);
            // The payment timing is set on the dialog after construction, because the constructor
            // takes no timing argument.
            sheduleDialogFragment.paymentType = paymentType;
            sheduleDialogFragment.show(getSupportFragmentManager(),"Amortization Fragment");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One listener serves all three buttons and picks the action by view id.
        if (id == R.id.buttonViewTable) {
            viewScheduleFragment();
        } else if (id == R.id.calculateButton) {
            checkInputs();
            // Runs after checkInputs so it records the values from this calculation. If a field
            // was empty, nothing new was calculated, and dataTransfer relies on the calculated
            // flag.
            dataTransfer();
        } else if (id == R.id.clearButton) {
            clear();
        }
    }
    private void dataTransfer() {
        DataTransfer dataTransfer = new DataTransfer(this);
        // Inputs are joined with commas: the parsed principal, the raw rate text and the parsed
        // count, for example "10000.0,12,12.0". The result string holds payment, total interest
        // and total payment in that order.
        String inputs = loan_amount + "," + editTextInterest.getText().toString() + "," + numberPayments;
        String result = periodicPayment+","+totalInterest+","+totalPayment;
        // A record is stored with today's date string and the user id only when the calculated
        // flag is set.
        if(calculated) dataTransfer.storeCalculated(dataTransfer.getTodayDateString(),"Amortization",inputs,result,dataTransfer.getUserID());
    }


    private boolean isPartOfFavList(){
        boolean val = false;
        // Membership is tested against this screen's localized title, the same string the toggle
        // adds and removes.
        if (favCalcNames.contains(calculatorName)){
            val = true;
        }
        return val;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_calculator_pages, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The favourite icon is chosen from the local list each time the menu is prepared, so it
        // matches the list after every toggle.
        MenuItem menuItem = menu.findItem(R.id.favorite);

        if(isPartOfFavList()){
            menuItem.setIcon(ContextCompat.getDrawable(this,R.drawable.ic_favorited));
        }else{
            menuItem.setIcon(ContextCompat.getDrawable(this,R.drawable.ic_unfavorite));
        }

        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Toggles this calculator in the local list, updates the icon and a toast, and writes the
        // whole list back through updateFavItems in both branches.
        if (id == R.id.favorite){
            if(isPartOfFavList()){
                favCalcNames.remove(calculatorName);
                item.setIcon(R.drawable.ic_unfavorite);
                Toast.makeText(context, "Removed from Favourites List", Toast.LENGTH_LONG).show();
                favoriteCalculators.updateFavItems(favCalcNames);

            }else{
                favCalcNames.add(calculatorName);
                item.setIcon(R.drawable.ic_favorited);
                Toast.makeText(context, "Added to Favourites List", Toast.LENGTH_LONG).show();
                favoriteCalculators.updateFavItems(favCalcNames);
            }
            Log.i("UpdateList",""+favCalcNames.size());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
