/*
 * Computes a stock's price from a dividend, a required rate and an optional growth rate, using D /
 * (r - g) with growth or D / r without, or works the formula backwards to give the required rate
 * from a price. The three inputs are EditTexts built in code and placed into a container that is
 * rebuilt whenever the model, the spinner option or the year-0 checkbox changes. Every keystroke
 * goes through validateInputs, which silently skips incomplete input and otherwise calls workings.
 * The Calculate button goes through checkInputs, which flags the first empty field. Both paths
 * leave the shared fields holding the last result, and the interpretation dialog reads them. The
 * toolbar menu adds this calculator's name to, or removes it from, a saved favourites list.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.apps.tonysed.elasticity.Components.CustomInputFields;
import com.apps.tonysed.elasticity.Fragments.AnaysisDialogFragment;
import com.apps.tonysed.elasticity.Models.DoubleClickListener;
import com.apps.tonysed.elasticity.Models.NoteContentModel;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.Utils.FavoriteCalculators;
import com.apps.tonysed.elasticity.Utils.UniversalFunctions;
import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Stock Valuation Calculator
 * Calculates the current price/value of a stock, given:
 * - required rate of return: When investors put their money into a security/stock they expect a minimum rate of return
 */

public class StockValuation extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the dynamic input fields. setTextFields and the spinner listener empty it and refill
     * it in the order dividend, second field, then growth rate.
     */
    LinearLayout linearLayoutCustomTextFieldsContainer;

    RadioButton radioButtonGrowthModel, radioButtonNoGrowth;
    RadioGroup radioGroupDividendType;

    /**
     * Created in initViews rather than found in the layout. The same three objects are re-added
     * each time the container is rebuilt, so the watchers attached once in onClickListeners stay
     * with them.
     */
    EditText editTextDividend,editTextRequiredRate, editTextGrowthRate;
    CheckBox checkBoxDividendsToUse;

    Context context;

    /**
     * required_rate and growth_rate hold fractions after division by 100. stock_value holds either
     * a price or a rate fraction, depending on the spinner option.
     */
    Double stock_value,required_rate, dividend,growth_rate,stockValueInput;

    UniversalFunctions universalFunctions = new UniversalFunctions();
    Button clearButton, calcButton;
    TextView resultTextView,textViewFormula, textViewInterpretation,textViewSolutionTitle;

    /**
     * Gates the interpretation dialog. workings sets it to true, while setTextFields and clear
     * reset it to false.
     */
    boolean calculated = false;
    ArrayList<String> stockCalcOptions = new ArrayList<>();
    ArrayAdapter<String> arrayAdapterSpinner;
    Spinner spinnerStockCalc;

    CustomInputFields customInputFields = new CustomInputFields();

    /**
     * Key looked up in, and written to, the favourites list.
     */
    String calculatorName = "Stock Valuation";
    FavoriteCalculators favoriteCalculators;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_valuation);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Must run before initViews, which passes context to new EditText and to
        // FavoriteCalculators.
        context = StockValuation.this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
        // initViews has just checked the growth radio button, so the first layout shows the growth
        // model fields.
        setTextFields(checkBoxDividendsToUse.isChecked(),spinnerStockCalc.getSelectedItemPosition(), radioButtonGrowthModel.isChecked());

        textViewSolutionTitle.setText("Stock Value:");
        // A single tap only shows a hint; a double tap copies the displayed result.
        resultTextView.setOnClickListener(new DoubleClickListener() {

            @Override
            public void onSingleClick(View view) {
                universalFunctions.makeSnackBar("Double tap to copy ", resultTextView);
            }

            @Override
            public void onDoubleClick(View view) {
                universalFunctions.copyTextViewContent(StockValuation.this, resultTextView);
            }
        });

        // Switching between growth and no growth rebuilds the fields, then recomputes from
        // whatever text the reused EditTexts still hold.
        radioGroupDividendType.setOnCheckedChangeListener((radioGroup, i) -> {
            setTextFields(checkBoxDividendsToUse.isChecked(),spinnerStockCalc.getSelectedItemPosition(), radioButtonGrowthModel.isChecked());
            validateInputs();

        });

        textViewFormula.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                universalFunctions.openFormulaActivity(StockValuation.this, "Stock Valuation");
            }
        });

        textViewInterpretation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Position 0 passes the computed price as the price argument. In rate mode the
                // second field held the entered price, and required_rate stored it divided by 100,
                // so required_rate * 100 restores it. For example, 30 was stored as 0.30 and comes
                // back as 30. The computed rate in stock_value then goes in as the rate argument.
                if (StockValuation.this.calculated) {
                    if (StockValuation.this.spinnerStockCalc.getSelectedItemPosition() == 0) {
                        new AnaysisDialogFragment("Stock Valuation",getInterpretations(stock_value,required_rate,growth_rate,dividendToUseForCalculation)).show(getSupportFragmentManager(), "NPV Fragment");
                    } else {
                        new AnaysisDialogFragment("Stock Valuation", getInterpretations(required_rate * 100.0, StockValuation.this.stock_value, StockValuation.this.growth_rate, dividendToUseForCalculation)).show(StockValuation.this.getSupportFragmentManager(), "NPV Fragment");
                    }
                } else {
                    Snackbar.make(StockValuation.this.radioButtonNoGrowth, "Make some calculations to view interpretation", Snackbar.LENGTH_SHORT).show();
                }

            }
        });

        checkBoxDividendsToUse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Toggling the checkbox changes the dividend label between year 0 and year 1, and
                // decides whether workings grows the dividend by one year.
                setTextFields(checkBoxDividendsToUse.isChecked(),spinnerStockCalc.getSelectedItemPosition(), radioButtonGrowthModel.isChecked());
                validateInputs();
            }
        });

        // Registered after initViews, because the watchers and the spinner listener attach to
        // views that initViews creates.
        onClickListeners();

        ArrayList<EditText> textFields = new ArrayList<>();
        textFields.add(editTextDividend);
        textFields.add(editTextRequiredRate);
        textFields.add(editTextGrowthRate);

        universalFunctions.editTextsDoubleClickListeners(textFields,this);


    }


    /**
     * Finds the layout views, creates the input fields, defaults to the growth model, fills the
     * spinner and loads the saved favourites into favCalcNames.
     */
    private void initViews() {
        linearLayoutCustomTextFieldsContainer = findViewById(R.id.linearLayoutEditTextContainer);

        editTextDividend = new EditText(context);
        editTextRequiredRate = new EditText(context);
        editTextGrowthRate = new EditText(context);
        checkBoxDividendsToUse = findViewById(R.id.checkBoxDividendsToUse);
        textViewSolutionTitle = findViewById(R.id.textViewSolutionName);
        radioButtonGrowthModel = findViewById(R.id.radioButtonGrowth);
        radioButtonNoGrowth = findViewById(R.id.radioButtonZero);

        resultTextView =  findViewById(R.id.textViewSolution);
        textViewFormula = findViewById(R.id.imageButtonSolutionFormula);
        textViewInterpretation = findViewById(R.id.imageButtonSolutionInterpretation);

        spinnerStockCalc = findViewById(R.id.spinnerUniversal);
        clearButton =  findViewById(R.id.clearButton);
        calcButton =  findViewById(R.id.calculateButton);
        radioGroupDividendType = findViewById(R.id.radioGroupDividendModel);

        radioButtonGrowthModel.setChecked(true);

        // Order matters: every getSelectedItemPosition() == 0 check in this class means "Price of
        // Stock", and 1 means "Required Rate of Stock".
        stockCalcOptions.add("Price of Stock");
        stockCalcOptions.add("Required Rate of Stock");


        // If creating the adapter throws, the error is only logged and the spinner is left without
        // options.
        try {
            arrayAdapterSpinner = new ArrayAdapter<>(this, R.layout.spinner_item, stockCalcOptions);
            spinnerStockCalc.setAdapter(arrayAdapterSpinner);
        } catch (Exception e) {
            Log.i("Adapter Error", e.getMessage());
        }

        favoriteCalculators = new FavoriteCalculators(context);

        // Copies the stored names into favCalcNames, the list that isPartOfFavList checks and the
        // menu handler edits.
        for (String texts : favoriteCalculators.getFavItems()) {
            favCalcNames.add(texts);
        }

    }


    private void onClickListeners() {

        clearButton.setOnClickListener(this);
        calcButton.setOnClickListener(this);

        // Each watcher resets the result to "0.0" before the text changes, then recomputes in
        // onTextChanged. When input is incomplete validateInputs returns early, so "0.0" stays on
        // screen.
        editTextRequiredRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int j, int k) {
                resultTextView.setText("0.0");

            }

            public void onTextChanged(CharSequence s, int i, int j, int k) {
                validateInputs();
            }

            public void afterTextChanged(Editable editable) {
            }
        });

        editTextGrowthRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int j, int k) {
                resultTextView.setText("0.0");


            }

            public void onTextChanged(CharSequence s, int i, int j, int k) {
                validateInputs();
            }

            public void afterTextChanged(Editable editable) {
            }
        });

        editTextDividend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int j, int k) {
                resultTextView.setText("0.0");
            }

            public void onTextChanged(CharSequence s, int i, int j, int k) {
                validateInputs();

            }

            public void afterTextChanged(Editable editable) {
            }
        });

        spinnerStockCalc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Changing the option first clears all inputs and the result, then rebuilds the
            // fields. editTextRequiredRate is reused for the second field, so in rate mode it
            // holds the stock price, not a rate.
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                StockValuation.this.clear();
                StockValuation.this.linearLayoutCustomTextFieldsContainer.removeAllViews();

                if(checkBoxDividendsToUse.isChecked()) {
                    StockValuation.this.linearLayoutCustomTextFieldsContainer.addView(StockValuation.this.customInputFields.textFieldComponent(editTextDividend, "Dividend @ Year 0", "", 0, StockValuation.this.context));
                }else{
                    StockValuation.this.linearLayoutCustomTextFieldsContainer.addView(StockValuation.this.customInputFields.textFieldComponent(editTextDividend, "Dividend @ Year 1", "", 0, StockValuation.this.context));
                }

                // The options listed in initViews contain no "Calculate", so the title shows the
                // option text unchanged.
                StockValuation.this.textViewSolutionTitle.setText(StockValuation.this.spinnerStockCalc.getSelectedItem().toString().replace("Calculate", ""));


                if (position == 0) {
                    StockValuation.this.linearLayoutCustomTextFieldsContainer.addView(StockValuation.this.customInputFields.textFieldComponent(editTextRequiredRate, "Required Rate (%)", "", 0, StockValuation.this.context));
                } else {
                    StockValuation.this.linearLayoutCustomTextFieldsContainer.addView(StockValuation.this.customInputFields.textFieldComponent(editTextRequiredRate, "Stock Value/Price", "", 0, StockValuation.this.context));
                }
                // The growth rate field appears only under the growth model.
                if (StockValuation.this.radioButtonGrowthModel.isChecked()) {
                    StockValuation.this.linearLayoutCustomTextFieldsContainer.addView(StockValuation.this.customInputFields.textFieldComponent(editTextGrowthRate, "Growth Rate (%)", "", 1, StockValuation.this.context));
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


    }


    /**
     * The Calculate button path. It checks the required rate, the dividend, then the growth rate,
     * in that order. The first empty one gets an error and focus, and the method stops without
     * computing.
     */
    private void checkInputs() {

        boolean growthModel = radioButtonGrowthModel.isChecked();

        // The pattern treats "", "-", "+", "." and "-." as empty. "5" or "-2.5" does not match, so
        // it passes.
        if (editTextRequiredRate.getText().toString().matches("[-+]?\\.?")) {
            editTextRequiredRate.setError("Empty Field");
            editTextRequiredRate.requestFocus();
            return;
        }
        if (editTextDividend.getText().toString().matches("[-+]?\\.?")) {
            editTextDividend.setError("Empty Field");
            editTextDividend.requestFocus();
            return;
        }
        if (growthModel) {
            if (editTextGrowthRate.getText().toString().matches("[-+]?\\.?")) {
                editTextGrowthRate.setError("Empty Field");
                editTextGrowthRate.requestFocus();
                return;
            } else {
                // growth_rate is updated only under the growth model; otherwise it keeps its
                // previous value, which workings does not read in that mode.
                growth_rate = Double.parseDouble(editTextGrowthRate.getText().toString().trim().replace(",", ""));
                growth_rate = growth_rate / 100.0;
            }
        }

        // Commas are stripped first, so "1,200" parses as 1200.0.
        required_rate = Double.parseDouble(editTextRequiredRate.getText().toString().trim().replace(",", ""));
        dividend = Double.parseDouble(editTextDividend.getText().toString().trim().replace(",", ""));
        // A percentage becomes a fraction: 12 becomes 0.12.
        required_rate = required_rate / 100.0;

        workings();
        calculated = true;
    }


    /**
     * This is to dynamically set the textFields to the setUp according to selected approach
     */
    private void setTextFields(boolean isYearZero,int position, boolean isGrowthModel) {
        // Rebuilding the fields invalidates the previous result for the interpretation dialog.
        calculated = false;
        String dividendTextFieldText = "";
        int imeIndex = 0;

        // Only the growth model shows the year-0 checkbox and the growth rate field.
        if(isGrowthModel){
            checkBoxDividendsToUse.setVisibility(View.VISIBLE);

            if(isYearZero){
                dividendTextFieldText = "Dividend at year 0";
            }else{
                dividendTextFieldText = "Dividend at year 1";
            }

        }else{
            checkBoxDividendsToUse.setVisibility(View.GONE);
            dividendTextFieldText = "Dividend";
            imeIndex = 1;
        }

        // Removing all views first keeps the container holding exactly one copy of each field, in
        // the fixed order.
        linearLayoutCustomTextFieldsContainer.removeAllViews();
        // The dividend label reflects the model: "Dividend" with no growth, or the year-0 or
        // year-1 wording, chosen by the checkbox, with growth.
        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextDividend, dividendTextFieldText, "", 0, StockValuation.this.context));

        if (position == 0) {
            linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextRequiredRate, "Required Rate (%)", "", imeIndex, context));
        } else {
            linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextRequiredRate, "Stock Value/Price", "", imeIndex, context));
        }
        if (isGrowthModel) {
            linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextGrowthRate, "Growth Rate (%)", "", 1, context));
        }



    }


    /**
     * concurrent validation. A lone "-" or "." still being typed counts as an empty field.
     */
    private void validateInputs() {

        if (editTextRequiredRate.getText().toString().matches("[-+]?\\.?")) {
            return;
        }
        if (editTextDividend.getText().toString().matches("[-+]?\\.?")) {
            return;
        }

            // These fields are updated before the growth check, so they change even when the
            // method then returns on an empty growth field.
            required_rate = Double.parseDouble(editTextRequiredRate.getText().toString().trim());
            dividend = Double.parseDouble(editTextDividend.getText().toString().trim());
            required_rate = required_rate / 100.0;

        if (radioButtonGrowthModel.isChecked()) {
            if (editTextGrowthRate.getText().toString().matches("[-+]?\\.?")) {
                return;
            } else {
                growth_rate = Double.parseDouble(editTextGrowthRate.getText().toString().trim());
                growth_rate = growth_rate / 100.0;
            }
        }

        workings();
    }

    /**
     * The dividend actually fed into the formulas. The interpretation listener also reads it.
     */
    double dividendToUseForCalculation= 0.0;
    private void workings() {
        calculated = true;
        // By default the entered dividend is used as is, as the year-1 dividend or the flat
        // dividend.
        dividendToUseForCalculation = dividend;

        if (radioButtonGrowthModel.isChecked()) {

            if(radioButtonGrowthModel.isChecked() && checkBoxDividendsToUse.isChecked()){
                // A year-0 dividend is grown one year. For example, D0 = 2 and g = 0.05 give 2 *
                // 1.05 = 2.1.
                dividendToUseForCalculation = dividend*(1+growth_rate);
            }


            if (spinnerStockCalc.getSelectedItemPosition() == 0) {
                // Constant growth price. For example, D1 = 2.1, r = 0.12 and g = 0.05 give 2.1 /
                // 0.07 = 30.
                stock_value = dividendToUseForCalculation / (required_rate - growth_rate);
                resultTextView.setText(universalFunctions.formatCurrency(stock_value, StockValuation.this));

            } else {
                // In rate mode the second field is a price divided by 100, so this restores it.
                // The rate is D1 / P + g, for example 2.1 / 30 + 0.05 = 0.12, displayed as 12 with
                // "%" appended.
                stockValueInput = required_rate * 100.0;
                stock_value = (dividendToUseForCalculation / stockValueInput)+growth_rate;
                resultTextView.setText(universalFunctions.decimalFormat.format(stock_value*100).concat("%"));
            }


        } else {

            if (spinnerStockCalc.getSelectedItemPosition() == 0) {
                // No growth gives a perpetuity: D = 3 and r = 0.12 give 3 / 0.12 = 25.
                stock_value = dividendToUseForCalculation / required_rate;
                resultTextView.setText(universalFunctions.formatCurrency(stock_value, StockValuation.this));
            } else {
                stockValueInput = required_rate * 100.0;
                // The reverse perpetuity: D = 3 and P = 25 give 0.12, shown as 12 with "%".
                stock_value = dividendToUseForCalculation / stockValueInput;
                resultTextView.setText(universalFunctions.decimalFormat.format(stock_value*100).concat("%"));
            }
        }
    }


    /**
     * Each setText("") fires that field's watcher. A watcher can rerun workings while the other
     * fields still hold text, for example when the growth field is emptied first under no growth.
     * The result and the flag are therefore reset after all three calls.
     */
    private void clear() {
        editTextGrowthRate.setText("");
        editTextRequiredRate.setText("");
        editTextDividend.setText("");

        dividend = growth_rate = required_rate = 0.0;
        resultTextView.setText("0.0");
        calculated = false;
    }

    public void onClick(View view) {

        // Only the Calculate and Clear buttons are registered with this listener.
        switch (view.getId()) {
            case R.id.calculateButton:
                checkInputs();
                break;
            case R.id.clearButton:
                clear();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Initialised when the activity is constructed, so it exists before initViews adds the saved
     * names.
     */
    List<String> favCalcNames = new ArrayList<>();

    /**
     * True when calculatorName is in the loaded list.
     */
    private boolean isPartOfFavList() {

        if (favCalcNames.contains(calculatorName)) {
            return true;
        } else {
            return false;
        }
    }


    /*
    When the menu is first created
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calculator_pages, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem favIcon = menu.findItem(R.id.favorite);

        if (isPartOfFavList()) {
            favIcon.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_favorited));

        } else {
            favIcon.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_unfavorite));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /*
    When a menu item is pressed
    Adds/removes the calculator to/from favourites

     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Toggles membership, updates the icon directly and then saves the whole list through
        // updateFavItems.
        if (id == R.id.favorite) {

            if (isPartOfFavList()) {

                favCalcNames.remove(calculatorName);
                item.setIcon(R.drawable.ic_unfavorite);
                Toast.makeText(context, "Removed from Favourites List", Toast.LENGTH_LONG).show();
                favoriteCalculators.updateFavItems(favCalcNames);

            } else {
                favCalcNames.add(calculatorName);
                item.setIcon(R.drawable.ic_favorited);
                Toast.makeText(context, "Added to Favourites List", Toast.LENGTH_LONG).show();
                favoriteCalculators.updateFavItems(favCalcNames);
            }

            Log.i("UpdateList", "" + favCalcNames.size());
            return true;
        }


        // Other items, including the home-up arrow, go to the default handling.
        return super.onOptionsItemSelected(item);
    }


    //..............................................................................................
    //INTERPRETATIONS OF ANSWER
    //.............................................................................................
    private ArrayList<NoteContentModel> getInterpretations(double price, double requiredRate, double growthRate, double dividend) {
        ArrayList<NoteContentModel> list = new ArrayList<>();


        // current-year dividend derived from the year-1 dividend
        double currentDividend = 1.0 / (growthRate + 1.0) * dividend;


        // requiredRate is always a fraction, so this is its percentage.
        double required_rate_percentage = requiredRate * 100.0;

        // Groups thousands and keeps at most one decimal, so 1234.56 prints as "1,234.6".
        DecimalFormat decimalFormat = new DecimalFormat("#,###.#");


        String growthNote,description,heading;

        // The growth sentence is added only under the growth model with a positive rate. The rate
        // is concatenated unformatted, so 0.05 prints as 5.0.
        if (radioButtonGrowthModel.isChecked() && growthRate > 0.0) {
            growthNote = "This is with the assumption that the dividend will grow at the rate of " + (growthRate * 100.0) + "% each year";
        } else {
            growthNote = "";
        }

        // The heading and the wording follow the spinner option, matching which arguments the
        // interpretation listener passed in.
        if (spinnerStockCalc.getSelectedItemPosition() == 0) {
            description = "If a company pays a dividend of GHS" + dividend + " in year 1, it is expected that the stock price is GHS" + decimalFormat.format(price) + " given a required rate of return of " + required_rate_percentage + "%\n" + growthNote;
            heading = "Stock Price";
        } else {
            description = "For a share/stock with a price of GHS " + price + " paying dividends of GHS" + dividend + " (in the first year) or GHS" + decimalFormat.format(currentDividend) + " (in the current year)  the required rate of return is " + decimalFormat.format(required_rate_percentage) + "% assuming dividends are paid yearly.\n" + growthNote;
            heading = "Required Rate of a Stock";
        }

        list.add(new NoteContentModel(heading,description,"a"));



        // Yield as a percentage of price. For example, a dividend of 2.1 on a price of 30 gives
        // 7.0. The value is concatenated without formatting.
        double div_yield = (dividend/price)*100.0;
        description = "In such a scenario, the dividend yield is " + (div_yield) + "%\n\n" +
                "The dividend yield measures the percentage of a stock's price/market value that is returned annually as dividends\n" + (div_yield) + "% of the company's share price is paid out to equity shareholders as dividends.";
        heading = "Dividend Yield";

        list.add(new NoteContentModel(heading,description,"b"));

        return list;
    }

}
