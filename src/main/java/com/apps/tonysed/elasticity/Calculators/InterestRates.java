/*
 * Computes one of three interest-rate results from percentages the user types: the real rate from
 * nominal and inflation, the nominal rate from real and inflation, or the effective annual rate
 * from a nominal rate and a compounding frequency. The mode spinner rebuilds the input area around
 * two EditTexts created in code. Every edit or frequency change re-parses the fields through
 * validateInputs and recalculates into the result TextView. The Calculate button goes through
 * checkInputs, which flags empty fields, calculates and then records inputs and result through
 * DataTransfer, and a back press records again. The toolbar star toggles this calculator's name in
 * a favourites list held in memory and persisted through FavoriteCalculators.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.apps.tonysed.elasticity.Components.CustomInputFields;
import com.apps.tonysed.elasticity.Models.DoubleClickListener;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.Utils.DataTransfer;
import com.apps.tonysed.elasticity.Utils.FavoriteCalculators;
import com.apps.tonysed.elasticity.Utils.UniversalFunctions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class InterestRates extends AppCompatActivity implements View.OnClickListener {

    Spinner optionsSpinner, spinnerCompoundingFreq;
    EditText editTextInflationRate, editTextRate;
    LinearLayout linearLayoutCustomTextFieldsContainer;
    CardView cardViewCompounding;

    Button clearButton, calcButton;
    TextView textViewSolutionTitle, textViewFormula, textViewInterpretation, interestValueTV;

    /**
     * These hold fractions, not percentages: both parsing methods divide the typed values by 100
     * before calculations reads them, and interest_rate_value is multiplied by 100 only for
     * display.
     */
    Double inflation_rate, interest_rate, interest_rate_value;

    /**
     * Groups thousands and keeps at most two decimals with trailing zeros dropped, so 1234.567
     * shows as "1,234.57" and 0.5 as "0.5".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###.##");


    ArrayAdapter<String> arrayAdapterSpinner, arrayAdapterCompoundingOptions;
    ArrayList<String> spinnerOptionsList = new ArrayList<>();
    ArrayList<String> compoundingOptionsList = new ArrayList<>();

    /**
     * Set by calculations and reset by clear; dataTransfer stores a record only while it is true.
     */
    boolean calculated = false;

    CustomInputFields customInputFields = new CustomInputFields();
    Context context;

    FavoriteCalculators favoriteCalculators;

    String calculatorName = "Interest Rates";

    /**
     * Working copy of the favourites, filled in onCreate and rewritten in full to
     * FavoriteCalculators on each toggle; calculatorName is the exact string looked up in it.
     */
    List<String> favCalcNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_rates);
        setSupportActionBar(findViewById(R.id.toolbar));

        context = this;
        setTitle("Interest Rates");

        linearLayoutCustomTextFieldsContainer = findViewById(R.id.linearLayoutEditTextContainer);
        textViewSolutionTitle = findViewById(R.id.textViewSolutionName);
        optionsSpinner = findViewById(R.id.spinnerUniversal);
        // These two fields are built in code rather than found in the layout, so the same
        // instances, with the text watchers attached once in textListeners, are reused each time
        // the mode spinner re-adds them to the container.
        editTextInflationRate = new EditText(context);
        editTextRate = new EditText(context);
        cardViewCompounding = findViewById(R.id.cardViewCompounding);
        spinnerCompoundingFreq = findViewById(R.id.spinnerCompoundingFrequency);

        textViewFormula = findViewById(R.id.imageButtonSolutionFormula);
        textViewInterpretation = findViewById(R.id.imageButtonSolutionInterpretation);

        interestValueTV = findViewById(R.id.textViewSolution);

        clearButton = findViewById(R.id.clearButton);
        calcButton = findViewById(R.id.calculateButton);


        // A single tap on the result only shows a hint snackbar, and a double tap copies the shown
        // text, including its "%" sign.
        interestValueTV.setOnClickListener(new DoubleClickListener() {
            UniversalFunctions universalFunctions = new UniversalFunctions();

            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ", interestValueTV);
            }

            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(InterestRates.this, interestValueTV);
            }
        });


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Adding the calculation types to the spinner object
        spinnerOptionsList.add("Real Interest Rate");
        // The order of these entries matters: calculations, checkInputs and validateInputs switch
        // on the selected position, with 0 real, 1 nominal and 2 effective annual.
        spinnerOptionsList.add("Nominal Interest Rate");
        spinnerOptionsList.add("Effect Annual Interest Rate");

        // Positions map to periods per year in getCompoundingNumber, so this order must stay
        // Monthly 12, Quarterly 4, Semi Annual 2, Annual 1.
        compoundingOptionsList.add("Monthly");
        compoundingOptionsList.add("Quarterly");
        compoundingOptionsList.add("Semi Annual");
        compoundingOptionsList.add("Annual");


        try {
            arrayAdapterCompoundingOptions = new ArrayAdapter<>(this, R.layout.spinner_item, compoundingOptionsList);
            spinnerCompoundingFreq.setAdapter(arrayAdapterCompoundingOptions);

            arrayAdapterSpinner = new ArrayAdapter<>(this, R.layout.spinner_item, spinnerOptionsList);
            optionsSpinner.setAdapter(arrayAdapterSpinner);
        } catch (Exception e) {
            Log.i("Adapter Error", e.getMessage());
        }


        optionsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // Emptied first so the wrappers from the previous mode do not stack; case 2 adds
                // only the rate field, which leaves the inflation field detached from the screen.
                linearLayoutCustomTextFieldsContainer.removeAllViews();
                switch (position) {
                    case 0:
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextRate, "Nominal Interest Rate(%)", "", 0, context));
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextInflationRate, "Inflation Rate(%)", "", 1, context));

                        textViewSolutionTitle.setText("Real Interest Rate:");
                        cardViewCompounding.setVisibility(View.GONE);
                        break;
                    case 1:
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextRate, "Real Interest Rate(%)", "", 0, context));
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextInflationRate, "Inflation Rate(%)", "", 1, context));

                        textViewSolutionTitle.setText("Nominal Interest Rate:");

                        cardViewCompounding.setVisibility(View.GONE);
                        editTextInflationRate.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextRate, "Nominal Interest Rate(%)", "", 1, context));

                        textViewSolutionTitle.setText("Effective Annual Interest Rate:");
                        cardViewCompounding.setVisibility(View.VISIBLE);
                        break;

                }

                // Clearing the fields fires their watchers, which zero the display, and
                // validateInputs then returns early on the empty text, so a mode switch always
                // starts from "0.0".
                editTextRate.setText("");
                editTextInflationRate.setText("");

                interestValueTV.setText("0.0");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spinnerCompoundingFreq.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the frequency recomputes the result immediately if the inputs are
                // already filled.
                // A lone "-" or "." (on the way to -5 or .5) counts as an empty field.
                try { validateInputs(); } catch (NumberFormatException e) { }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        clearButton.setOnClickListener(this);
        calcButton.setOnClickListener(this);
        textViewFormula.setOnClickListener(this);
        textViewInterpretation.setOnClickListener(this);


        //favorite calculations
        favoriteCalculators = new FavoriteCalculators(context);

        //Let's get the list of favorites
        for (String item : favoriteCalculators.getFavItems()) {

            favCalcNames.add(item);


        }

        //Initializes the text change listeners
        textListeners();
    }

    /**
     * Maps the frequency spinner position to compounding periods per year, and returns 0 when no
     * listed position is selected.
     */
    private int getCompoundingNumber() {
        int compNum = 0;

        switch (spinnerCompoundingFreq.getSelectedItemPosition()) {

            case 0:
                compNum = 12;
                break;
            case 1:
                compNum = 4;
                break;
            case 2:
                compNum = 2;
                break;
            case 3:
                compNum = 1;
                break;
        }

        return compNum;
    }

    /**
     * Each watcher zeroes the display before every change and then tries to recompute, so the
     * result tracks the typing; a partial entry such as "-" or "." that Double.parseDouble rejects
     * is swallowed and "0.0" stays shown.
     */
    private void textListeners() {
        editTextRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                interestValueTV.setText("0.0");

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try { validateInputs(); } catch (NumberFormatException e) { }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextInflationRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                interestValueTV.setText("0.0");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try { validateInputs(); } catch (NumberFormatException e) { }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Besides emptying the fields, resets the stored values and the calculated flag, so a back
     * press right after clearing stores nothing.
     */
    public void clear() {
        editTextInflationRate.setText("");
        editTextRate.setText("");
        editTextRate.requestFocus();

        inflation_rate = interest_rate = interest_rate_value = 0d;

        interestValueTV.setText("0.0");

        calculated = false;

    }


    /**
     * The pattern matches an empty string, a lone sign, a lone dot or a sign followed by a dot,
     * such as "-.", and each of these is reported as an empty field that takes focus. Only when
     * every needed field passes are the values parsed, calculated and then stored, so a stored
     * record always follows a fresh result.
     */
    public void checkInputs() {


        if (optionsSpinner.getSelectedItemPosition() == 2) {

            if (editTextRate.getText().toString().matches("[-+]?\\.?")) {
                editTextRate.setError("Empty field");
                editTextRate.requestFocus();
                return;
            }
            interest_rate = Double.parseDouble(editTextRate.getText().toString());
            interest_rate = interest_rate / 100;
        } else {

            if (editTextRate.getText().toString().matches("[-+]?\\.?")) {
                editTextRate.setError("Empty field");
                editTextRate.requestFocus();
                return;
            }

            if (editTextInflationRate.getText().toString().matches("[-+]?\\.?")) {
                editTextInflationRate.setError("Empty field");
                editTextInflationRate.requestFocus();
                return;
            }

            inflation_rate = Double.parseDouble(editTextInflationRate.getText().toString()) / 100;
            interest_rate = Double.parseDouble(editTextRate.getText().toString());

            interest_rate = interest_rate / 100;

        }

        calculations();
        dataTransfer();

    }


    /**
     * Quiet counterpart of checkInputs for the watchers and the frequency spinner: it shows no
     * errors, moves no focus and stores nothing. It rejects only truly empty text and leaves
     * unparsable partial input to the NumberFormatException that its callers catch.
     */
    public void validateInputs() {

        if (optionsSpinner.getSelectedItemPosition() == 2) {

            if (editTextRate.getText().toString().isEmpty()) return;


            interest_rate = Double.parseDouble(editTextRate.getText().toString());
            interest_rate = interest_rate / 100;
        } else {

            if (editTextRate.getText().toString().isEmpty()) return;

            if (editTextInflationRate.getText().toString().isEmpty()) return;

            inflation_rate = Double.parseDouble(editTextInflationRate.getText().toString()) / 100;
            interest_rate = Double.parseDouble(editTextRate.getText().toString());

            interest_rate = interest_rate / 100;

        }

        calculations();

    }


    /**
     * Works on the fractions parsed earlier and writes the formatted percentage; every case
     * overwrites interest_rate_value, so a result never carries over between modes.
     */
    public void calculations() {


        switch (optionsSpinner.getSelectedItemPosition()) {


            /* (determines the real interest rates)
             * Inflation
             * Nominal
             */
            case 0:

                // Fisher relation solved for the real rate; with nominal 5% and inflation 2%, 1.05
                // / 1.02 - 1 = 0.02941, shown as "2.94%".
                interest_rate_value = (interest_rate + 1) / (inflation_rate + 1) - 1;
                break;

            /* (determines the nominal interest rates)
             * Inflation
             * Real
             */
            case 1:

                // The same relation solved for the nominal rate; with real 3% and inflation 2%,
                // 1.03 × 1.02 - 1 = 0.0506, shown as "5.06%".
                interest_rate_value = (interest_rate + 1) * (inflation_rate + 1) - 1;
                break;
            case 2:

                // Compounds the periodic rate over one year; a 12% nominal rate compounded monthly
                // gives (1 + 0.12 / 12)^12 - 1 = 1.01^12 - 1 ≈ 0.126825, shown as "12.68%".
                interest_rate_value = Math.pow((1 + (interest_rate / getCompoundingNumber())), getCompoundingNumber()) - 1;
                break;

        }
        interestValueTV.setText(decimalFormat.format(interest_rate_value * 100) + "%");

        calculated = true;


    }

    private void dataTransfer() {
        DataTransfer dataTransfer = new DataTransfer(this);

        // Inputs are stored as inflation text, a comma, then rate text; in effective-annual mode
        // the inflation field was emptied by the mode switch, so 12% is stored as ",12". The
        // result is the displayed text with its "%".
        String inputValues = editTextInflationRate.getText().toString() + "," + editTextRate.getText().toString();
        String result = interestValueTV.getText().toString();

        if (calculated) {
            // Passes today's date string, the calculator label, the joined inputs, the displayed
            // result and the user id from DataTransfer.
            dataTransfer.storeCalculated(dataTransfer.getTodayDateString(), "Interest Rates", inputValues, result, dataTransfer.getUserID());
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id among the four views registered in onCreate: clear,
        // calculate with validation and storing, formula image and a placeholder toast.
        switch (v.getId()) {
            case R.id.clearButton:
                clear();
                break;
            case R.id.calculateButton:
                checkInputs();
                break;

            case R.id.imageButtonSolutionFormula:
                UniversalFunctions.showCalcFormula(InterestRates.this, "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET.appspot.com/o/Formulas%2Finterest_rate_formula_new.png?alt=media&token=YOUR_ACCESS_TOKEN");

                break;

            case R.id.imageButtonSolutionInterpretation:
                Toast.makeText(getApplicationContext(), "Will be made available soon", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    private boolean isPartOfFavList() {

        // Matches only the exact calculatorName string, so the label must stay identical to the
        // entry stored in the favourites.
        return favCalcNames.contains(calculatorName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_calculator_pages, menu);

        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so the star icon reflects the in-memory list rather
        // than a value cached when the menu was inflated.
        MenuItem favorite = menu.findItem(R.id.favorite);

        if (isPartOfFavList()) {
            favorite.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_favorited));

        } else {
            favorite.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_unfavorite));

        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Flips membership, updates the item's icon directly and then persists the whole list, so
        // the stored favourites always match favCalcNames after each toggle.
        if (id == R.id.favorite) {
            //Toggle the calculator's membership in the favorites list.

            if (isPartOfFavList()) {
                favCalcNames.remove(calculatorName);
                item.setIcon(R.drawable.ic_unfavorite);
                Toast.makeText(context, "Removed from Favourites List", Toast.LENGTH_LONG).show();
                //Now let's store the list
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

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Records the last result, if calculations ran since the last clear, before the standard
        // back handling finishes the screen.
        dataTransfer();
        super.onBackPressed();
    }
}
