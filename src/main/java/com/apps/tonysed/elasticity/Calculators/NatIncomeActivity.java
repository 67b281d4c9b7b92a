/*
 * Runs four two-input national-income calculators in one screen: GDP deflator, inflation from
 * deflators, CPI, and inflation from CPI. calulatorView (1–4) decides which formula, result label
 * and field captions apply. A tab tap sets that mode, rebuilds the input container around the same
 * two EditText objects and clears everything. Typing recomputes live through autoValidateInputs.
 * The Calculate button goes through validateInputs, which also flags empty fields and hands the
 * result to dataTransfer for storage. The inner Calculations class holds the formulas; the result
 * view copies on double tap and each input opens clipboard history on double tap.
 */
package com.apps.tonysed.elasticity.Calculators;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.apps.tonysed.elasticity.Components.CustomInputFields;
import com.apps.tonysed.elasticity.Models.ClipboardHistoryManager;
import com.apps.tonysed.elasticity.Models.DoubleClickListener;
import com.apps.tonysed.elasticity.Models.NumberTextWatcher;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.Utils.DataTransfer;
import com.apps.tonysed.elasticity.Utils.UniversalFunctions;

public class NatIncomeActivity extends AppCompatActivity implements View.OnClickListener {
    UniversalFunctions universalFunctions = new UniversalFunctions();
    Context context;
    LinearLayout linearLayoutCustomTextFieldsContainer;
    TextView imageButtonViewFormula, textViewResultLable;
    /**
     * Both fields are built in code rather than found in the layout, live as long as the activity,
     * and are reused by every mode; their text is what every calculation and every stored record
     * reads.
     */
    EditText editText1, editText2;
    TextView imageButtonViewInterpretation, textViewResult;
    /**
     * input1 and input2 hold the last parsed values and are shared by the live and the
     * button-driven paths.
     */
    Double input1, input2, input3, input4;
    /**
     * Current mode, 1 to 4; onCreate overwrites the starting 1 with the tag of the default tab.
     */
    int calulatorView = 1;
    /**
     * True only for the short span inside validateInputs around its dataTransfer call;
     * dataTransfer stores nothing while it is false.
     */
    boolean calculated = false;
    Button buttonCalculate, buttonClear, buttonGDPDeflator, buttonImplicitInflation, buttonCPI, buttonInflationCPI;
    CustomInputFields customInputFields = new CustomInputFields();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before tappedButtonsColorChanges, which uses the buttons, container
        // and fields. The default tab is selected before textChangeListeners attaches the
        // recompute watchers, so the clearing it does at startup triggers no recompute.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_national_income_accounting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();
        // Starts in the GDP deflator mode; that button's tag must parse to the number of the mode
        // it should select.
        tappedButtonsColorChanges(buttonGDPDeflator);
        clickListeners();
        textChangeListeners();
        editTextDoubleClickListeners();
    }

    private void initViews() {
        linearLayoutCustomTextFieldsContainer = findViewById(R.id.linearLayoutEditTextContainer);
        imageButtonViewFormula = findViewById(R.id.imageButtonSolutionFormula);
        imageButtonViewInterpretation = findViewById(R.id.imageButtonSolutionInterpretation);
        buttonCPI = findViewById(R.id.button7);
        buttonGDPDeflator = findViewById(R.id.button5);
        buttonImplicitInflation = findViewById(R.id.button6);
        buttonInflationCPI = findViewById(R.id.button8);
        textViewResultLable = findViewById(R.id.textViewSolutionName);
        textViewResult = findViewById(R.id.textViewSolution);
        editText1 = new EditText(context);
        editText2 = new EditText(context);
        buttonCalculate = findViewById(R.id.calculateButton);
        buttonClear = findViewById(R.id.clearButton);
        // Each field gets its NumberTextWatcher before the recompute watchers are added, so it is
        // called first on each change; the later parsing strips commas from whatever text is left.
        NumberTextWatcher inputWatcher = new NumberTextWatcher(editText1, universalFunctions.locale, 4);
        editText1.addTextChangedListener(inputWatcher);
        NumberTextWatcher inputWatcher2 = new NumberTextWatcher(editText2, universalFunctions.locale, 4);
        editText2.addTextChangedListener(inputWatcher2);
    }

    private void textChangeListeners() {
        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Resetting to "0.0" before every change means an input that is then incomplete or
                // fails to parse leaves 0.0 showing, not a stale result.
                textViewResult.setText("0.0");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recomputes on every keystroke. Unlike the Calculate button, this path never sets
                // calculated and never stores history.
                // A lone "-" or "." (on the way to -5 or .5) counts as an empty field.
                try { autoValidateInputs(calulatorView); } catch (NumberFormatException e) { }
            }

            @Override
            public void afterTextChanged(Editable e) {

            }
        });


        // Same wiring as the first field; a change in either field recomputes using both.
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                textViewResult.setText("0.0");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try { autoValidateInputs(calulatorView); } catch (NumberFormatException e) { }
            }

            @Override
            public void afterTextChanged(Editable e) {
            }
        });


    }

    private void clickListeners() {
        buttonClear.setOnClickListener(this);
        buttonCalculate.setOnClickListener(this);
        imageButtonViewInterpretation.setOnClickListener(this);
        imageButtonViewFormula.setOnClickListener(this);
        // A single tap only shows a hint; a double tap copies the shown result.
        textViewResult.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View view) {
                universalFunctions.makeSnackBar("Double tap to copy ", textViewResult);
            }

            @Override
            public void onDoubleClick(View view) {
                universalFunctions.copyTextViewContent(NatIncomeActivity.this, textViewResult);

            }
        });
    }


    @SuppressLint("ResourceAsColor")
    public void tappedButtonsColorChanges(View view) {
        calulatorView = Integer.parseInt(view.getTag().toString());
        changeResultLabel(calulatorView);
        viewsToDisplay(calulatorView);
        clearFields();
        switch (calulatorView) {
            case 1:
                buttonGDPDeflator.setBackgroundResource(R.color.tab_selected);
                buttonGDPDeflator.setTextColor(Color.parseColor("#ffffff"));
                buttonInflationCPI.setBackgroundResource(R.color.tab_unselected);
                buttonInflationCPI.setTextColor(Color.parseColor("#e0e0e0"));
                buttonImplicitInflation.setBackgroundResource(R.color.tab_unselected);
                buttonImplicitInflation.setTextColor(Color.parseColor("#e0e0e0"));
                buttonCPI.setBackgroundResource(R.color.tab_unselected);
                buttonCPI.setTextColor(Color.parseColor("#e0e0e0"));
                break;
            case 2:
                buttonImplicitInflation.setBackgroundResource(R.color.tab_selected);
                buttonImplicitInflation.setTextColor(Color.parseColor("#ffffff"));
                buttonGDPDeflator.setBackgroundResource(R.color.tab_unselected);
                buttonGDPDeflator.setTextColor(Color.parseColor("#e0e0e0"));
                buttonInflationCPI.setBackgroundResource(R.color.tab_unselected);
                buttonInflationCPI.setTextColor(Color.parseColor("#e0e0e0"));
                buttonCPI.setBackgroundResource(R.color.tab_unselected);
                buttonCPI.setTextColor(Color.parseColor("#e0e0e0"));
                break;
            case 3:
                buttonCPI.setBackgroundResource(R.color.tab_selected);
                buttonCPI.setTextColor(Color.parseColor("#ffffff"));
                buttonGDPDeflator.setBackgroundResource(R.color.tab_unselected);
                buttonGDPDeflator.setTextColor(Color.parseColor("#e0e0e0"));
                buttonImplicitInflation.setBackgroundResource(R.color.tab_unselected);
                buttonImplicitInflation.setTextColor(Color.parseColor("#e0e0e0"));
                buttonInflationCPI.setBackgroundResource(R.color.tab_unselected);
                buttonInflationCPI.setTextColor(Color.parseColor("#e0e0e0"));
                break;
            case 4:
                buttonInflationCPI.setBackgroundResource(R.color.tab_selected);
                buttonInflationCPI.setTextColor(Color.parseColor("#ffffff"));
                buttonGDPDeflator.setBackgroundResource(R.color.tab_unselected);
                buttonGDPDeflator.setTextColor(Color.parseColor("#e0e0e0"));
                buttonImplicitInflation.setBackgroundResource(R.color.tab_unselected);
                buttonImplicitInflation.setTextColor(Color.parseColor("#e0e0e0"));
                buttonCPI.setBackgroundResource(R.color.tab_unselected);
                buttonCPI.setTextColor(Color.parseColor("#e0e0e0"));
                break;
            default:
                break;
        }
    }


    /**
     * Any other mode leaves the previous label in place.
     */
    private void changeResultLabel(int calulatorView) {
        switch (calulatorView) {
            case 1:
                textViewResultLable.setText("GDP Deflator");
                break;
            case 2:
                textViewResultLable.setText("Inflation rate (current year)");
                break;
            case 3:
                textViewResultLable.setText("CPI");
                break;
            case 4:
                textViewResultLable.setText("Inflation rate (current period)");
                break;
        }

    }

    private void viewsToDisplay(int calulatorView) {
        // Emptying the container first makes a mode switch replace the two inputs rather than add
        // more; the same two EditText objects come back with new captions at positions 0 and 1.
        linearLayoutCustomTextFieldsContainer.removeAllViews();
        switch (calulatorView) {
            case 1:
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editText1, "Nominal GDP", "", 0, context));
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editText2, "Real GDP", "", 1, context));
                break;
            case 2:
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editText1, "GDP Deflator (current year)", "", 0, context));
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editText2, "GDP Deflator (prev. year)", "", 1, context));
                break;
            case 3:
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editText1, "Cost of Basket in Current Period", "", 0, context));
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editText2, "Cost of Basket in Base Period", "", 1, context));
                break;
            case 4:
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editText1, "CPI (current period)", "", 0, context));
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editText2, "CPI (prev. period)", "", 1, context));
                break;

        }
    }


    private void clearFields() {
        // Also resets calculated, so a cleared screen never counts as a stored result. With the
        // watchers attached, each setText("") fires autoValidateInputs, which returns at the
        // now-empty field and leaves 0.0 showing.
        textViewResult.setText("0.0");
        editText2.setText("");
        editText1.setText("");
        calculated = false;
    }

    private String setResultTextFormat(int calulatorView, double result) {
        // Every mode 1–4 appends " %" to the decimalFormat text. For example, a deflator of 120
        // comes back as the formatted 120 followed by " %". Any other mode returns the formatted
        // number alone.
        String resultString = universalFunctions.decimalFormat.format(result);
        switch (calulatorView) {
            case 1:
            case 2:
            case 3:
            case 4:
                resultString = resultString + " %";
                break;
            default:
                break;
        }
        return resultString;
    }


    private void validateInputs(int calulatorView) {
        String resultText = "NaN";
        if (calulatorView == 1 || calulatorView == 2 || calulatorView == 3 || calulatorView == 4) {
            // The pattern matches an empty string, a lone sign, a lone point or a sign with a
            // point ("", "-", "+", ".", "-.", "+."); these are flagged as empty and nothing is
            // computed. Field 1 is checked and parsed before field 2 is examined, so with both
            // empty only field 1 shows the error.
            if (editText1.getText().toString().trim().matches("[-+]?\\.?")) {
                editText1.setError("Empty Field");
                editText1.requestFocus();
                return;
            }
            // Commas are removed before parsing, so text such as "1,200" reads as 1200.
            input1 = Double.parseDouble(editText1.getText().toString().trim().replace(",", ""));

            if (editText2.getText().toString().trim().matches("[-+]?\\.?")) {
                editText2.setError("Empty Field");
                editText2.requestFocus();
                return;
            }
            input2 = Double.parseDouble(editText2.getText().toString().trim().replace(",", ""));

        }

        Calculations calculations = new Calculations();
        switch (calulatorView) {

            case 1:
                resultText = setResultTextFormat(1, calculations.getGDPDeflator(input1, input2));
                break;
            case 2:
                resultText = setResultTextFormat(2, calculations.getImplicitInflation(input1, input2));
                break;
            case 3:
                resultText = setResultTextFormat(3, calculations.getCPI(input1, input2));
                break;
            case 4:
                resultText = setResultTextFormat(4, calculations.getCPIInflation(input1, input2));
                break;
            default:
                resultText = "NaN";
                break;
        }
        textViewResult.setText(resultText);
        // Marks the result as ready for history, then resets the flag once it is stored.
        calculated = true;
        dataTransfer();
        calculated = false;

    }

    /**
     * Only blank text stops this early, leaving the "0.0" set in beforeTextChanged. Text such as
     * "-" passes the check, and its parse throws NumberFormatException, which the watcher catches.
     */
    private void autoValidateInputs(int calulatorView) {
        String resultText = "NaN";
        if (calulatorView == 1 || calulatorView == 2 || calulatorView == 3 || calulatorView == 4) {
            if (editText1.getText().toString().trim().isEmpty()) {
                return;
            }
            input1 = Double.parseDouble(editText1.getText().toString().trim().replace(",", ""));

            if (editText2.getText().toString().trim().isEmpty()) {
                return;
            }
            input2 = Double.parseDouble(editText2.getText().toString().trim().replace(",", ""));

        }

        Calculations calculations = new Calculations();
        switch (calulatorView) {
            case 1:
                resultText = setResultTextFormat(1, calculations.getGDPDeflator(input1, input2));
                break;
            case 2:
                resultText = setResultTextFormat(2, calculations.getImplicitInflation(input1, input2));
                break;
            case 3:
                resultText = setResultTextFormat(3, calculations.getCPI(input1, input2));
                break;
            case 4:
                resultText = setResultTextFormat(4, calculations.getCPIInflation(input1, input2));
                break;
            default:
                resultText = "NaN";
                break;
        }
        textViewResult.setText(resultText);

    }

    private void editTextDoubleClickListeners() {
        // One ClipboardHistoryManager serves both fields. A double tap opens its dialog targeted
        // at the tapped field; a single tap only logs.
        ClipboardHistoryManager clipboardHistoryManager = new ClipboardHistoryManager(this);
        editText1.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Log.i("Single  Click", "Yes!!");
            }

            @Override
            public void onDoubleClick(View v) {
                clipboardHistoryManager.showClipBoardDialogFragment(editText1);
            }
        });
        editText2.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Log.i("Single  Click", "Yes!!");
            }

            @Override
            public void onDoubleClick(View v) {
                clipboardHistoryManager.showClipBoardDialogFragment(editText2);
                Log.i("Double Click", String.valueOf(clipboardHistoryManager.generateCopiedItemsLists()));
            }
        });
    }

    /**
     * Stateless formulas on doubles, so a zero denominator yields Infinity or NaN instead of
     * throwing.
     */
    public class Calculations {

        /**
         * Ratio times 100, e.g. nominal 1200 and real 1000 give 1.2 × 100 = 120.
         */
        public Double getGDPDeflator(double nominalGDP, double realGDP) {
            return (nominalGDP / realGDP) * 100.0;
        }

        /**
         * Percentage change, e.g. current 110 and previous 100 give (10 / 100) × 100 = 10.
         */
        public Double getImplicitInflation(double currentDeflator, double previousDeflator) {
            return ((currentDeflator - previousDeflator) / previousDeflator) * 100.0;
        }

        /**
         * Basket cost ratio times 100, e.g. 550 against a base of 500 gives 110.
         */
        public Double getCPI(double costOfFixedBasketCurrentPeriod, double costOfFixedBasketBasePeriod) {
            return (costOfFixedBasketCurrentPeriod / costOfFixedBasketBasePeriod) * 100;
        }

        /**
         * Percentage change, e.g. 121 against 110 gives (11 / 110) × 100 = 10.
         */
        public Double getCPIInflation(double cPICurrentPeriod, double cPIPreviousPeriod) {
            return ((cPICurrentPeriod - cPIPreviousPeriod) / cPIPreviousPeriod) * 100;
        }


    }

    /**
     * Stores the inputs and the shown result only after Calculate has succeeded. It is also called
     * on back press, where the flag is already reset, so a calculated result is not stored again.
     */
    private void dataTransfer() {
        DataTransfer dataTransfer = new DataTransfer(this);
        // The inputs are kept as the raw field texts joined by one comma; the result is kept as
        // displayed, including its " %".
        String inputs = editText1.getText().toString() + "," + editText2.getText().toString();
        String results = textViewResult.getText().toString();
        if (calculated) {
            // Each record carries today's date string, the fixed category "National Income
            // Calculators" and the user ID from DataTransfer.
            dataTransfer.storeCalculated(dataTransfer.getTodayDateString(), "National Income Calculators", inputs, results, dataTransfer.getUserID());
        }
    }

    @Override
    public void onClick(View view) {
        // Clear resets the screen and Calculate runs the validated path. The formula button opens
        // the formula screen for "National Income", and the interpretation button only shows a
        // toast.
        switch (view.getId()) {
            case R.id.clearButton:
                clearFields();
                break;
            case R.id.calculateButton:
                validateInputs(calulatorView);
                break;
            case R.id.imageButtonSolutionFormula:
                universalFunctions.openFormulaActivity(this, "National Income");
                break;
            case R.id.imageButtonSolutionInterpretation:
                Toast.makeText(getApplicationContext(), "Will be made available soon", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        dataTransfer();
        super.onBackPressed();
    }
}
