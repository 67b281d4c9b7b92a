/*
 * Runs an accounting-ratio calculator screen: a radio group picks one of five categories and fills
 * the spinner with that category's ratio names, and the spinner position decides which labelled
 * input fields setTexts places in the container. The same four EditText objects are reused for
 * every ratio. checkInputs (the Calculate button) and validateInputs (every keystroke) parse them
 * into input1 to input4, and calculate maps category plus spinner position to a formula and shows
 * the result with its unit. Spinner positions get their meaning from the order of the get...Ratios
 * lists, so setTexts, calculate and getSolutionEndString must stay in step with those lists. Each
 * new result is stored once through DataTransfer, on Calculate or on Back, and the menu toggles
 * this calculator's name in the favourites list.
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
import com.apps.tonysed.elasticity.Fragments.AnaysisDialogFragment;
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

/**
 * All screen state lives in fields shared by the view listeners, which Android runs on the main
 * thread, so no locking is used.
 */
public class FinRatiosActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; openInterpretationsActivity casts it back to
     * AppCompatActivity to reach the fragment manager.
     */
    Context context;

    /**
     * Built in code, not found in the layout, so the fields and their watchers persist while
     * setTexts removes and re-adds them under different labels for each ratio.
     */
    EditText editText1, editText2, editText3, editText4;
    Button calculateButton, clearButton;

    TextView textView1, textView2, textView3, textView4, resultsTextView, textViewSolutionTitle,
            textViewFormula, textViewInterpretation;

    RadioGroup radioGroupOptions;
    RadioButton radioButtonInvestment, radioButtonLiquidity, radioButtonSolvency, radioButtonProfitability, radioButtonActivity;

    LinearLayout linearLayoutCustomTextFieldContainer;

    TableLayout table;
    Spinner optionsSpinner;

    /**
     * Only input4 starts at 0.0; the other inputs and result stay null until clear() runs, which
     * first happens when onCreate checks the Liquidity button. result keeps the last computed
     * ratio even after the display is reset, and openInterpretationsActivity reads it.
     */
    Double input1, input2, input3, input4 = 0.0, result;

    /**
     * The one list object the adapter displays; category changes clear and refill it in place so
     * the adapter sees the new names after notifyDataSetChanged.
     */
    ArrayList<String> spinner_list;
    ArrayAdapter<String> spinnerArrayAdapter;
    /**
     * At most two decimals with thousands grouping in the default locale's symbols, e.g. 1234.5
     * shows as 1,234.5 and 2.0 as 2.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
    /**
     * Shown before every edit of any input field; clear() shows 0.0 instead.
     */
    String answerZero = "0.00";
    UniversalFunctions universalFunctions = new UniversalFunctions();
    /**
     * Starts as Liquidity to match the button checked at the end of onCreate; only the radio
     * listener changes it, and it feeds the interpretation dialog and the stored record.
     */
    String selectedCategory = "Liquidity";
    /**
     * Set true by calculate, so also by live recalculation while typing; only clear() sets it
     * false, and openInterpretationsActivity refuses to open while it is false.
     */
    Boolean calculated = false;
    /** True once the shown result is stored, so Back does not store it again after Calculate. */
    boolean stored = false;

    CustomInputFields customInputFields = new CustomInputFields();

    FavoriteCalculators favoriteCalculators;
    /**
     * Name this screen uses as its entry in the shared favourites list.
     */
    String calculatorName = "Accounting Ratios";
    /**
     * Loaded once in onCreate and edited in memory; each favourite toggle writes the whole list
     * back.
     */
    List<String> favCalcNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fin_ratios);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        spinner_list = new ArrayList<>();

        context = this;

        textViewFormula = findViewById(R.id.imageButtonSolutionFormula);
        textViewInterpretation = findViewById(R.id.imageButtonSolutionInterpretation);
        linearLayoutCustomTextFieldContainer = findViewById(R.id.linearLayoutEditTextContainer);
        textView1 = findViewById(R.id.textViewLabelA_Layout4x4);
        textView2 = findViewById(R.id.textViewLabelB_Layout4x4);
        textView3 = findViewById(R.id.textViewLabelC_Layout4x4);
        textView4 = findViewById(R.id.textViewLabelD_Layout4x4);

        // These four fields are not part of the layout; setTexts adds them to
        // linearLayoutCustomTextFieldContainer through customInputFields.
        editText1 = new EditText(context);
        editText2 = new EditText(context);
        editText3 = new EditText(context);
        editText4 = new EditText(context);

        resultsTextView = findViewById(R.id.textViewSolution);

        optionsSpinner = findViewById(R.id.spinnerUniversal);

        calculateButton = findViewById(R.id.calculateButton);
        clearButton = findViewById(R.id.clearButton);

        table = findViewById(R.id.tableLayout4x4);

        // Replaces the empty list created above; this object is what the adapter receives below,
        // so the radio listener must keep mutating it rather than assigning a new list.
        spinner_list = getLiquidityRatios();

        radioGroupOptions = findViewById(R.id.radioGroupOptions);
        radioButtonInvestment = findViewById(R.id.radioButton);
        radioButtonLiquidity = findViewById(R.id.radioButton2);
        radioButtonSolvency = findViewById(R.id.radioButton3);
        radioButtonProfitability = findViewById(R.id.radioButton4);
        radioButtonActivity = findViewById(R.id.radioButton5);

        textViewSolutionTitle = findViewById(R.id.textViewSolutionName);

        //Keep the soft keyboard hidden
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Each field gets a NumberTextWatcher built with the app locale; checkInputs and
        // validateInputs remove commas before parsing, so grouped text such as 1,250.5 still
        // parses.
        NumberTextWatcher number1Listener = new NumberTextWatcher(editText1, universalFunctions.locale, 4);
        editText1.addTextChangedListener(number1Listener);

        NumberTextWatcher number2Listener = new NumberTextWatcher(editText2, universalFunctions.locale, 4);
        editText2.addTextChangedListener(number2Listener);

        NumberTextWatcher number3Listener = new NumberTextWatcher(editText3, universalFunctions.locale, 4);
        editText3.addTextChangedListener(number3Listener);

        NumberTextWatcher number4Listener = new NumberTextWatcher(editText4, universalFunctions.locale, 4);
        editText4.addTextChangedListener(number4Listener);

        // Runs before the change listener is attached, so it does not trigger the refresh logic
        // below.
        radioGroupOptions.check(0);

        // The listener uses spinnerArrayAdapter, which is only assigned further down; it first
        // fires from radioButtonLiquidity.setChecked(true) after the adapter exists, so checking a
        // button through the group before the adapter is built would hit a null adapter.
        radioGroupOptions.setOnCheckedChangeListener( (group, selectedId) -> {
            if (selectedId == radioButtonActivity.getId()) {
                // Activity sets selectedCategory before refreshing while the other branches set it
                // after; setTexts and clear read the radio buttons rather than selectedCategory,
                // so this order does not change which fields appear.
                selectedCategory = "Activity";
                spinner_list.clear();
                spinner_list.addAll(getActivityRatios());
                spinnerArrayAdapter.notifyDataSetChanged();
                setTexts();
                clear();
            } else if (selectedId == radioButtonInvestment.getId()) {
                spinner_list.clear();
                spinner_list.addAll(getInvestmentRatios());
                spinnerArrayAdapter.notifyDataSetChanged();
                setTexts();
                clear();
                selectedCategory = "Investment";
            } else if (selectedId == radioButtonLiquidity.getId()) {
                spinner_list.clear();
                spinner_list.addAll(getLiquidityRatios());
                spinnerArrayAdapter.notifyDataSetChanged();
                setTexts();
                clear();
                selectedCategory = "Liquidity";

            } else if (selectedId == radioButtonProfitability.getId()) {
                spinner_list.clear();
                spinner_list.addAll(getProfitabilityRatios());
                spinnerArrayAdapter.notifyDataSetChanged();
                setTexts();
                clear();
                selectedCategory = "Profitability";

            } else if (selectedId == radioButtonSolvency.getId()) {
                spinner_list.clear();
                spinner_list.addAll(getSolvencyRatios());
                spinnerArrayAdapter.notifyDataSetChanged();
                setTexts();
                clear();
                selectedCategory = "Solvency";

            } else {
                // Reached when the checked id matches none of the five buttons, such as the -1 a
                // RadioGroup reports once its selection is cleared.
                Toast.makeText(getApplicationContext(), "Cannot Identify Radio button selected", Toast.LENGTH_SHORT).show();
            }
            getCurrentRatioCategory();
        });

        try {
            // The adapter holds spinner_list itself, so the radio listener's in-place edits plus
            // notifyDataSetChanged refresh the spinner.
            spinnerArrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, spinner_list);
            optionsSpinner.setAdapter(spinnerArrayAdapter);
        } catch (Exception e) {
            Log.i("Adapter Error", e.getMessage());
        }

        // Shows the fields for the newly chosen ratio; clear runs first here while the radio
        // listener calls setTexts first, and both orders end with empty fields and a reset result.
        optionsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                clear();
                setTexts();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        textOnClickListeners();

        // Checking Liquidity here fires the radio listener, which loads the Liquidity names,
        // builds the input fields and clears them.
        radioButtonLiquidity.setChecked(true);

        ArrayList<EditText> editTexts = new ArrayList<>();
        editTexts.add(editText1);
        editTexts.add(editText2);
        editTexts.add(editText3);
        editTexts.add(editText4);

        universalFunctions.editTextsDoubleClickListeners(editTexts, context);

        favoriteCalculators = new FavoriteCalculators(context);
        // Favourites are read once here; onPrepareOptionsMenu and the favourite menu item work
        // from this in-memory copy.
        favCalcNames.addAll(favoriteCalculators.getFavItems());
    }

    /**
     * Called once from onCreate after the fields exist; wires the buttons, live recalculation on
     * every field, and the taps on the result and the two link texts.
     */
    private void textOnClickListeners() {
        // Calculate validates strictly, computes and stores at once; Clear only resets and stores
        // nothing.
        calculateButton.setOnClickListener(view -> checkInputs());
        clearButton.setOnClickListener(view -> clear());

        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before each edit, so the display reads 0.00 whenever validateInputs then
                // returns early on a blank required field; the result field itself keeps its last
                // value.
                resultsTextView.setText(answerZero);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone "-" or "." (on the way to -5 or .5) counts as an empty field.
                try { validateInputs(); } catch (NumberFormatException e) { }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                resultsTextView.setText(answerZero);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every field triggers a full recompute from all fields, not just from the one
                // being edited.
                try { validateInputs(); } catch (NumberFormatException e) { }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                resultsTextView.setText(answerZero);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try { validateInputs(); } catch (NumberFormatException e) { }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                resultsTextView.setText(answerZero);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try { validateInputs(); } catch (NumberFormatException e) { }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // A single tap only shows a hint; a double tap hands the result view to
        // copyTextViewContent.
        resultsTextView.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ", resultsTextView);
            }

            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(context, resultsTextView);
            }
        });

        textViewInterpretation.setOnClickListener(view -> {
            openInterpretationsActivity();
        });

        textViewFormula.setOnClickListener(view -> {
            // Opens the same formula page, keyed Ratios, whichever category or ratio is selected.
            new UniversalFunctions().openFormulaActivity(context, "Ratios");
        });
    }

    /**
     * Rebuilds the input area for the checked category and spinner position. Field order fixes
     * meaning: the first label shown becomes input1 in calculate, the second input2, the third
     * input3, and editText4 is never added.
     */
    private void setTexts() {
        // getSelectedItem returns null when nothing is selected, and the resulting exception is
        // swallowed so the previous title stays.
        try {
            textViewSolutionTitle.setText(optionsSpinner.getSelectedItem().toString());
        } catch (Exception e) {}

        // Empties the container first so only the current ratio's fields remain, since the same
        // EditText objects are added again on each call.
        linearLayoutCustomTextFieldContainer.removeAllViews();

        // Positions follow the get...Ratios lists, e.g. Activity 2 is Average Collection Period
        // and Investment 5 is Dividend Cover. In every group the last field is built with 1 as the
        // fourth argument and the earlier ones with 0.
        switch (optionsSpinner.getSelectedItemPosition()) {
            case 0:
                if (radioButtonLiquidity.isChecked()) {
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText1, "Current Assets", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText2, "Current Liabilities", "", 1, context));
                } else if (radioButtonActivity.isChecked()) {
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText1, "Average Inventory", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText2, "Cost of Sales", "", 1, context));
                } else if (radioButtonProfitability.isChecked()) {
                    // Return on Capital Employed takes capital employed as total assets minus
                    // current liabilities, which calculate subtracts.
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText1, "Profit Before Interest and Tax", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText2, "Total Assets", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText3, "Current Liabilities", "", 1, context));
                } else if (radioButtonSolvency.isChecked()) {
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText1, "Profit Before Interest & Tax", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText2, "Interest Expense", "", 1, context));
                } else if (radioButtonInvestment.isChecked()) {
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText1, "Profit After Tax", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText2, "Preference Dividends", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText3, "Number of Ordinary Shares", "", 1, context));
                }
                break;
            case 1:
                if (radioButtonLiquidity.isChecked()) {
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText1, "Current Assets", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText2, "Inventory", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText3, "Current Liability", "", 1, context));
                } else if (radioButtonActivity.isChecked()) {
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText1, "Sales", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText2, "Capital Employed", "", 1, context));
                } else if (radioButtonProfitability.isChecked()) {
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText1, "Profit Before Interest and Tax", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText2, "Total Revenue", "", 1, context));
                } else if (radioButtonSolvency.isChecked()) {
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText1, "Long Term Debt", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText2, "Equity Capital", "", 1, context));
                }
                // Investment is tested with a separate if rather than else if; the radio group
                // allows only one checked button, so still at most one set of fields is added.
                if (radioButtonInvestment.isChecked()) {
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText1, "Market Price of Stock", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText2, "Earnings Per Share", "", 1, context));
                }
                break;
            case 2:
                if (radioButtonLiquidity.isChecked()) {
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText1, "Cash", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText2, "Cash Equivalents", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText3, "Current Liabilities", "", 1, context));
                } else if (radioButtonActivity.isChecked()) {
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText1, "Average Receivables", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText2, "Credit Sales", "", 1, context));
                } else if (radioButtonProfitability.isChecked()) {
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText1, "Gross Profit", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText2, "Total Revenue", "", 1, context));
                } else if (radioButtonSolvency.isChecked()) {
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText1, "Long Term Debt", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText2, "Equity Capital", "", 1, context));
                } else if (radioButtonInvestment.isChecked()) {
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText1, "Dividend Per Share", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText2, "Market Price of Stock", "", 1, context));
                }
                break;
            case 3:
                // Liquidity has three ratios, so position 3 adds no fields for it, and Solvency,
                // also with three, has no branch here.
                if (radioButtonLiquidity.isChecked()) {
                    //No Ratio
                } else if (radioButtonActivity.isChecked()) {
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText1, "Average Trade Creditors", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText2, "Cost of Sales/Credit Purchases", "", 1, context));
                } else if (radioButtonProfitability.isChecked()) {
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText1, "Profit Attributable to Ordinary Shareholders", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText2, "Equity Capital", "", 1, context));
                } else if (radioButtonInvestment.isChecked()) {
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText1, "Equity Dividend Declared", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText2, "Number of Ordinary Shares", "", 1, context));
                }
                break;
            case 4:
                if (radioButtonProfitability.isChecked()) {
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText1, "Profit Before Interest and Tax", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText2, "Capital Employed", "", 1, context));
                } else if (radioButtonActivity.isChecked()) {
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText1, "Average Inventory", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText2, "Cost of Sales", "", 1, context));
                } else if (radioButtonInvestment.isChecked()) {
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText1, "Earnings Per Share", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText2, "Market Price Per Share", "", 1, context));
                }
                break;
            case 5:
                if (radioButtonProfitability.isChecked()) {
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText1, "Net Income", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText2, "Stakeholder' Equity", "", 1, context));
                } else if (radioButtonActivity.isChecked()) {
                    // Cash Collection Period is built from three periods already in days rather
                    // than from raw amounts.
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText1, "Inventory Holding Period", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText2, "Average Collection Period", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText3, "Average Payment Period", "", 1, context));
                } else if (radioButtonInvestment.isChecked()) {
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText1, "Profit Attributable to Ord. Shareholders", "", 0, context));
                    linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editText2, "Equity Dividend Declared", "", 1, context));
                }
                break;
        }
    }

    /**
     * Resets fields, display and parsed inputs and marks nothing calculated. Emptying each field
     * fires its watchers, so validateInputs runs during the reset, and the final setText leaves
     * 0.0 shown whatever they displayed. stored is left alone; the next calculate resets it.
     */
    private void clear() {
        calculated = false;
        editText1.setText("");
        editText1.requestFocus();
        editText2.setText("");
        editText3.setText("");
        editText4.setText("");
        resultsTextView.setText("0.0");
        input1 = input3 = input4 = input2 = 0.0;
    }

    /**
     * Strict path behind the Calculate button: each required field must hold more than a sign or a
     * dot, otherwise it gets focus and an Empty Field error and nothing is computed. On success it
     * computes, then stores the result at once through dataTransfer.
     */
    public void checkInputs() {
        // Reset first so any input a ratio does not read is 0.0 rather than a value left from an
        // earlier ratio.
        input1 = input2 = input3 = input4 = 0.0;

        if (radioButtonSolvency.isChecked() || radioButtonProfitability.isChecked() || radioButtonActivity.isChecked()) {    //All ratios in this category
            // The pattern matches an empty string, a lone + or -, a lone dot, or a sign followed
            // by a dot such as -. ; any other text goes on to parseDouble.
            if (editText1.getText().toString().trim().matches("[-+]?\\.?")) {
                editText1.requestFocus();
                editText1.setError("Empty Field");
                return;
            }
            if (editText2.getText().toString().trim().matches("[-+]?\\.?")) {
                editText2.requestFocus();
                editText2.setError("Empty Field");
                return;
            }
            // Commas are removed first, so 1,250.5 parses as 1250.5.
            input1 = Double.parseDouble(editText1.getText().toString().trim().replace(",", ""));
            input2 = Double.parseDouble(editText2.getText().toString().trim().replace(",", ""));

            // The third field is optional here and counts as 0 when empty. With Profitability's
            // first ratio, an empty Current Liabilities field gives PBIT / Total Assets * 100. A
            // lone "-" or "." counts as empty.
            if (editText3.getText().toString().trim().matches("[-+]?\\.?")) {
                input3 = 0.0;
            } else {
                input3 = Double.parseDouble(editText3.getText().toString().trim().replace(",", ""));
            }
            input4 = 0.0;

        } else if (radioButtonLiquidity.isChecked()) {  //All ratios in this category
            if (optionsSpinner.getSelectedItemPosition() == 0) {
                if (editText1.getText().toString().trim().matches("[-+]?\\.?")) {
                    editText1.requestFocus();
                    editText1.setError("Empty Field");
                    return;
                }
                if (editText2.getText().toString().trim().matches("[-+]?\\.?")) {
                    editText2.requestFocus();
                    editText2.setError("Empty Field");
                    return;
                }
                input1 = Double.parseDouble(editText1.getText().toString().trim().replace(",", ""));
                input2 = Double.parseDouble(editText2.getText().toString().trim().replace(",", ""));
                input3 = 0.0;
                input4 = 0.0;
            } else {
                if (editText1.getText().toString().trim().matches("[-+]?\\.?")) {
                    editText1.requestFocus();
                    editText1.setError("Empty Field");
                    return;
                }
                if (editText2.getText().toString().trim().matches("[-+]?\\.?")) {
                    editText2.requestFocus();
                    editText2.setError("Empty Field");
                    return;
                }
                if (editText3.getText().toString().trim().matches("[-+]?\\.?")) {
                    editText3.requestFocus();
                    editText3.setError("Empty Field");
                    return;
                }
                input1 = Double.parseDouble(editText1.getText().toString().trim().replace(",", ""));
                input2 = Double.parseDouble(editText2.getText().toString().trim().replace(",", ""));
                input3 = Double.parseDouble(editText3.getText().toString().trim().replace(",", ""));
            }

        }
        // Investment is outside the chain above, so this separate block is the only one that reads
        // its fields. Earnings Per Share at position 0 needs three fields; the other five
        // Investment ratios need two.
        if (radioButtonInvestment.isChecked()) {  //All ratios in this category
            if (optionsSpinner.getSelectedItemPosition() != 0) {
                if (editText1.getText().toString().trim().matches("[-+]?\\.?")) {
                    editText1.requestFocus();
                    editText1.setError("Empty Field");
                    return;
                }
                if (editText2.getText().toString().trim().matches("[-+]?\\.?")) {
                    editText2.requestFocus();
                    editText2.setError("Empty Field");
                    return;
                }
                input1 = Double.parseDouble(editText1.getText().toString().trim().replace(",", ""));
                input2 = Double.parseDouble(editText2.getText().toString().trim().replace(",", ""));
            } else {
                if (editText1.getText().toString().trim().matches("[-+]?\\.?")) {
                    editText1.requestFocus();
                    editText1.setError("Empty Field");
                    return;
                }
                if (editText2.getText().toString().trim().matches("[-+]?\\.?")) {
                    editText2.requestFocus();
                    editText2.setError("Empty Field");
                    return;
                }
                if (editText3.getText().toString().trim().matches("[-+]?\\.?")) {
                    editText3.requestFocus();
                    editText3.setError("Empty Field");
                    return;
                }
                input1 = Double.parseDouble(editText1.getText().toString().trim().replace(",", ""));
                input2 = Double.parseDouble(editText2.getText().toString().trim().replace(",", ""));
                input3 = Double.parseDouble(editText3.getText().toString().trim().replace(",", ""));
            }

        }

       // calculate has just set stored to false, so dataTransfer writes this result and then marks
       // it stored, which keeps a later Back from writing it again.
       calculate();
       calculated = true;
       dataTransfer();
    }

    /**
     * Live path run from every field's watcher: it returns silently when a required field is
     * blank, otherwise parses and recomputes. It tests only for blank text, so a lone - or .
     * reaches parseDouble and throws NumberFormatException, which the watchers catch. It stores
     * nothing, but its calculate call clears stored, so Back will store the new result.
     */
    private void validateInputs() {
        if (radioButtonSolvency.isChecked() || radioButtonProfitability.isChecked() || radioButtonActivity.isChecked()) {    //All ratios in this category
            if (editText1.getText().toString().trim().isEmpty()) {
                return;
            }
            if (editText2.getText().toString().trim().isEmpty()) {
                return;
            }
            input1 = Double.parseDouble(editText1.getText().toString().trim().replace(",", ""));
            input2 = Double.parseDouble(editText2.getText().toString().trim().replace(",", ""));

            // An empty third field counts as 0, so Return on Capital Employed shows PBIT / Total
            // Assets * 100 until Current Liabilities is typed.
            if (editText3.getText().toString().isEmpty()) {
                input3 = 0.0;
            } else {
                input3 = Double.parseDouble(editText3.getText().toString().trim().replace(",", ""));
            }
            input4 = 0.0;

        } else if (radioButtonLiquidity.isChecked()) {  //All ratios in this category
            // Cash Ratio at position 2 and Quick Ratio at position 1 need three fields; Current
            // Ratio at position 0 needs two.
            if (optionsSpinner.getSelectedItemPosition() == 2) {
                if (editText1.getText().toString().trim().isEmpty()) return;
                if (editText2.getText().toString().trim().isEmpty()) return;
                if (editText3.getText().toString().trim().isEmpty()) return;
                input1 = Double.parseDouble(editText1.getText().toString().trim().replace(",", ""));
                input2 = Double.parseDouble(editText2.getText().toString().trim().replace(",", ""));
                input3 = Double.parseDouble(editText3.getText().toString().trim().replace(",", ""));
                input4 = 0.0;
            } else if (optionsSpinner.getSelectedItemPosition() == 0) {
                if (editText1.getText().toString().trim().isEmpty()) return;
                if (editText2.getText().toString().trim().isEmpty()) return;
                input1 = Double.parseDouble(editText1.getText().toString().trim().replace(",", ""));
                input2 = Double.parseDouble(editText2.getText().toString().trim().replace(",", ""));
                input3 = 0.0;
                input4 = 0.0;
            } else if (optionsSpinner.getSelectedItemPosition() == 1) {
                if (editText1.getText().toString().trim().isEmpty()) return;
                if (editText2.getText().toString().trim().isEmpty()) return;
                if (editText3.getText().toString().trim().isEmpty()) return;
                input1 = Double.parseDouble(editText1.getText().toString().trim().replace(",", ""));
                input2 = Double.parseDouble(editText2.getText().toString().trim().replace(",", ""));
                input3 = Double.parseDouble(editText3.getText().toString().trim().replace(",", ""));
            }
        }

        // As in checkInputs, Earnings Per Share needs three fields and the other Investment ratios
        // need two.
        if (radioButtonInvestment.isChecked()) {  //All ratios in this category
            if (optionsSpinner.getSelectedItemPosition() != 0) {
                if (editText1.getText().toString().trim().isEmpty()) return;
                if (editText2.getText().toString().trim().isEmpty()) return;
                input1 = Double.parseDouble(editText1.getText().toString().trim().replace(",", ""));
                input2 = Double.parseDouble(editText2.getText().toString().trim().replace(",", ""));
            } else {
                if (editText1.getText().toString().trim().isEmpty()) return;
                if (editText2.getText().toString().trim().isEmpty()) return;
                if (editText3.getText().toString().trim().isEmpty()) return;
                input1 = Double.parseDouble(editText1.getText().toString().trim().replace(",", ""));
                input2 = Double.parseDouble(editText2.getText().toString().trim().replace(",", ""));
                input3 = Double.parseDouble(editText3.getText().toString().trim().replace(",", ""));
            }
        }

        calculate();
    }

    /**
     * Picks the formula by spinner position and checked category, writes result and shows it with
     * its unit; inputs must already be parsed by checkInputs or validateInputs. Division by zero
     * on doubles gives Infinity or NaN rather than an exception, and when no branch matches,
     * result keeps its previous value.
     */
    private void calculate() {
        RatioCalculations.RatioFunctions ratioFunctions = new RatioCalculations.RatioFunctions();

        switch (optionsSpinner.getSelectedItemPosition()) {
            case 0:
                // Current Ratio is delegated to RatioCalculations; every other formula here is
                // inline.
                if (radioButtonLiquidity.isChecked()) {
                    result = ratioFunctions.getCurrentRatio(input1, input2);
                } else if (radioButtonActivity.isChecked()) {
                    // Inventory Turnover is cost of sales over average inventory, e.g. 600 / 150 =
                    // 4, shown as 4 times.
                    result = input2 / input1;
                } else if (radioButtonProfitability.isChecked()) {
                    // Return on Capital Employed with capital employed as total assets minus
                    // current liabilities, e.g. 200 / (1000 - 200) * 100 = 25, shown as 25 %.
                    result = (input1 / (input2 - input3)) * 100;
                } else if (radioButtonSolvency.isChecked()) {
                    result = input1 / input2;
                } else if (radioButtonInvestment.isChecked()) {
                    // Earnings Per Share is (profit after tax - preference dividends) / shares,
                    // e.g. (1000 - 200) / 400 = 2, shown as currency per share.
                    result = (input1 - input2) / input3;
                }

                break;
            case 1:
                if (radioButtonLiquidity.isChecked()) {
                    // Quick ratio is (current assets - inventory) / current liabilities, e.g. (500
                    // - 200) / 150 = 2, shown as 2 :1.
                    result = (input1 - input2) / input3;
                } else if (radioButtonActivity.isChecked()) {
                    result = input1 / input2;
                } else if (radioButtonProfitability.isChecked()) {
                    result = (input1 / input2) * 100;
                } else if (radioButtonSolvency.isChecked()) {
                    // Gearing is debt over debt plus equity, e.g. 400 / (600 + 400) * 100 = 40,
                    // shown as 40 %.
                    result = (input1 / (input2 + input1)) * 100;
                } else if (radioButtonInvestment.isChecked()) {
                    result = input1 / input2;
                }
                break;
            case 2:
                if (radioButtonLiquidity.isChecked()) {
                    result = (input1 + input2) / input3;
                } else if (radioButtonActivity.isChecked()) {
                    // Average Collection Period in days is receivables over credit sales times
                    // 365, e.g. 50 / 365 * 365 = 50 days.
                    result = (input1 / input2) * 365;
                } else if (radioButtonProfitability.isChecked()) {
                    result = (input1 / input2) * 100;
                } else if (radioButtonSolvency.isChecked()) {
                    result = (input1 / input2) * 100;
                } else if (radioButtonInvestment.isChecked()) {
                    result = (input1 / input2) * 100;
                }
                break;
            case 3:
                if (radioButtonActivity.isChecked()) {
                    result = (input1 / input2) * 365;
                } else if (radioButtonProfitability.isChecked()) {
                    result = (input1 / input2) * 100;
                } else if (radioButtonInvestment.isChecked()) {
                    result = input1 / input2;
                }
                break;
            case 4:
                if (radioButtonActivity.isChecked()) {
                    result = (input1 / input2) * 365;
                } else if (radioButtonInvestment.isChecked()) {
                    result = (input1 / input2) * 100;
                }
                break;
            case 5:
                if (radioButtonActivity.isChecked()) {
                    // Cash Collection Period in days is holding plus collection minus payment,
                    // e.g. 40 + 50 - 30 = 60 days.
                    result = input1 + input2 - input3;
                } else if (radioButtonInvestment.isChecked()) {
                    // Dividend Cover is profit attributable over dividend declared, shown with a
                    // times suffix.
                    result = input1 / input2;
                }
                break;
        }
        // A Double argument selects DecimalFormat.format(Object), which throws
        // IllegalArgumentException when result is still null; the display then keeps its previous
        // text.
        try {
            resultsTextView.setText(getSolutionEndString(result));
        } catch (IllegalArgumentException ignored) {}

        // Every new result starts unstored, so Back stores it even when it came from typing rather
        // than from Calculate.
        calculated = true;
        stored = false;
    }

    /**
     * Formats the number with decimalFormat and adds a unit chosen by category and spinner
     * position; this text is also what dataTransfer stores.
     */
    public String getSolutionEndString(Double ans) {
        String proposedText = decimalFormat.format(ans);

        // Every Liquidity ratio reads as x :1 and every Profitability ratio as a percentage.
        if (radioButtonLiquidity.isChecked()) {
            proposedText += " :1";
        } else if (radioButtonProfitability.isChecked()) {
            proposedText += " %";
        } else if (radioButtonActivity.isChecked()) {
            // Activity positions 0 and 1 are turnovers in times; positions 2 to 5 are periods in
            // days.
            if (optionsSpinner.getSelectedItemPosition() == 0 || optionsSpinner.getSelectedItemPosition() == 1) {
                proposedText += " times";
            } else {
                proposedText += " days";
            }
        } else if (radioButtonSolvency.isChecked()) {
            // Solvency position 0, Interest Coverage, is in times; Gearing and Debt to Equity are
            // percentages.
            if (optionsSpinner.getSelectedItemPosition() == 0) {
                proposedText += " times";
            } else {
                proposedText += " %";
            }
        } else {
            // Investment lands here: Earnings Per Share (0) and Dividend Per Share (3) are rebuilt
            // as currency through formatCurrency, Dividend Yield (2) and Earnings Yield (4) are
            // percentages, Price Earning Ratio (1) is x : 1 with a spaced colon, and Dividend
            // Cover (5) is in times.
            if (optionsSpinner.getSelectedItemPosition() == 0 || optionsSpinner.getSelectedItemPosition() == 3) {
                proposedText = universalFunctions.formatCurrency(ans, context);
                proposedText += " per share";
            } else if (optionsSpinner.getSelectedItemPosition() == 2 || optionsSpinner.getSelectedItemPosition() == 4) {
                proposedText += " %";
            } else if (optionsSpinner.getSelectedItemPosition() == 1) {
                proposedText += " : 1";
            } else {
                proposedText += " times";
            }
        }
        return proposedText;
    }

    //**********LIQUIDITY RATIOES******************************************************
    public ArrayList<String> getLiquidityRatios() {
        // Each name's index is the spinner position that setTexts, calculate and
        // getSolutionEndString switch on, so reordering or inserting a name needs matching changes
        // in all three; Liquidity uses positions 0 to 2.
        ArrayList<String> ratios = new ArrayList<>();
        ratios.clear();
        ratios.add("Current Ratio");
        ratios.add("Quick Ratio/Acid Test Ratio");
        ratios.add("Cash Ratio");
        return ratios;
    }

    //**********INVESTMENT RATIOS*****************************************************
    public ArrayList<String> getInvestmentRatios() {
        // Six ratios at positions 0 to 5.
        ArrayList<String> ratios = new ArrayList<>();
        ratios.clear();
        ratios.add("Earnings Per Share");
        ratios.add("Price Earning Ratio");
        ratios.add("Dividend Yield");
        ratios.add("Dividend Per Share");
        ratios.add("Earnings Yield");
        ratios.add("Dividend Cover");
        return ratios;
    }

    //*****************SOLVENCY RATIOS*************************************************
    public ArrayList<String> getSolvencyRatios() {
        // Three ratios at positions 0 to 2.
        ArrayList<String> ratios = new ArrayList<>();
        ratios.clear();
        ratios.add("Interest Coverage Ratio");
        ratios.add("Gearing Ratio");
        ratios.add("Debt to Equity Ratio");
        return ratios;
    }

    //***************PROFITABILITY RATIOS*********************************************
    public ArrayList<String> getProfitabilityRatios() {
        // Four ratios at positions 0 to 3.
        ArrayList<String> ratios = new ArrayList<>();
        ratios.clear();
        ratios.add("Return on Capital Employed");
        ratios.add("Operating Profit Margin");
        ratios.add("Gross Profit Margin");
        ratios.add("Return on Equity");
        return ratios;
    }

    //****************ACTIVITY RATIOS**************************************************
    public ArrayList<String> getActivityRatios() {
        // Six ratios at positions 0 to 5; positions 0 and 1 are in times, the rest in days.
        ArrayList<String> ratios = new ArrayList<>();
        ratios.clear();
        ratios.add("Inventory Turnover");
        ratios.add("Assets Turnover");
        ratios.add("Average Collection Period");
        ratios.add("Average Payment Period");
        ratios.add("Inventory Holding Period");
        ratios.add("Cash Collection Period");
        return ratios;
    }

    /**
     * Maps selectedCategory onto the same five names, with any other value falling back to
     * Liquidity; dataTransfer puts this name into the stored record.
     */
    public String getCurrentRatioCategory() {
        String category;
        switch (selectedCategory) {
            case "Investment":
                category = "Investment";
                break;
            case "Solvency":
                category = "Solvency";
                break;
            case "Activity":
                category = "Activity";
                break;
            case "Profitability":
                category = "Profitability";
                break;
            case "Liquidity":
            default:
                category = "Liquidity";
                break;
        }
        return category;
    }

    /**
     * Shows a snackbar until something has been calculated; afterwards builds RatioInterpretations
     * from the category, the selected ratio name and the last numeric result and shows its text in
     * AnaysisDialogFragment.
     */
    private void openInterpretationsActivity() {
        if (!calculated) {
            //Nothing calculated yet
            Snackbar.make(optionsSpinner, "Please do some calculations to show interpretation", Snackbar.LENGTH_LONG).show();
        } else {
            //Make RatioInterpretation object and input class parameters then get AnalysisDialogFragment to display interpretations
            RatioInterpretations ratioInterpretations = new RatioInterpretations(selectedCategory, optionsSpinner.getSelectedItem().toString(), result, context);
            Log.i("Opener", selectedCategory + " | " + optionsSpinner.getSelectedItem().toString() + " | " + result);
            // context is this activity, so the cast yields its own fragment manager.
            new AnaysisDialogFragment("Accounting Ratios", ratioInterpretations.getInterpretations())
                    .show(((AppCompatActivity) context).getSupportFragmentManager(), "Elasticity Fragment");
        }
    }
    /**
     * Builds a record from the four field texts as displayed, the category and the ratio name
     * joined by commas, and stores it with the shown result text, the date and the user id. It
     * writes only when a result exists and has not been stored yet, so Calculate followed by Back
     * writes once.
     */
    private void dataTransfer() {
        DataTransfer dataTransfer = new DataTransfer(context);
        String rawData = editText1.getText().toString() + "," +
                editText2.getText().toString() + "," +
                editText3.getText().toString() + "," +
                editText4.getText().toString() + "," +
                getCurrentRatioCategory() + "," +
                optionsSpinner.getSelectedItem();
        // This local hides the numeric result field; what gets stored is the formatted display
        // text with its unit.
        String result = resultsTextView.getText().toString();

        if (calculated && !stored) {
            dataTransfer.storeCalculated(
                    dataTransfer.getTodayDateString(),
                    "Accounting Ratios", rawData,
                    result,
                    dataTransfer.getUserID());
            stored = true;
        }
    }

    //*******************************************************************************************

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calculator_pages, menu);
        return true;
    }

    // Select Icon based on whether item is part of favorite list
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs before the menu is shown, so the icon reflects favCalcNames as loaded in onCreate
        // or changed by later toggles.
        MenuItem favoriteMenuIcon = menu.findItem(R.id.favorite);

        if (isPartOfFavList()) {
            favoriteMenuIcon.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_favorited));
        } else {
            favoriteMenuIcon.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_unfavorite));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /*
         * If item in favorite menu has been clicked
         * If item exists in favorite list, remove
         * If item does not exists in fav. list, add*/
        //If item is the favorite option in the menu bar
        if (item.getItemId() == R.id.favorite) {
            // Toggles this calculator's name in the in-memory list, swaps the icon to match and
            // writes the whole list back through updateFavItems.
            if (isPartOfFavList()) { //Remove from list
                favCalcNames.remove(calculatorName);

                item.setIcon(R.drawable.ic_unfavorite);
                Toast.makeText(context, "Removed from Favourites List", Toast.LENGTH_LONG).show();
                favoriteCalculators.updateFavItems(favCalcNames);
            } else { //Add to list
                favCalcNames.add(calculatorName);

                item.setIcon(R.drawable.ic_favorited);
                Toast.makeText(context, "Added to Favourites List", Toast.LENGTH_LONG).show();
                favoriteCalculators.updateFavItems(favCalcNames);
            }

            Log.i("UpdateList", favCalcNames.size()+"");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //check if item is part of list
    private boolean isPartOfFavList() {
        // Membership is an exact match on calculatorName.
        if (favCalcNames.contains(calculatorName)) return true;
        else return false;
    }

    @Override
    public void onBackPressed() {
        // Stores any result not yet stored before the activity finishes; nothing is written when
        // nothing was calculated or the result is already stored.
        dataTransfer();
        super.onBackPressed();
    }
}
