/*
 * Runs a CAPM calculator screen that works out either an expected return from a market return, or
 * the market return implied by an expected return, from a risk-free rate and a beta. onCreate
 * builds the views and listeners. The spinner's selection callback lays out the same three
 * EditText objects with labels for the chosen option. Every text change or option change runs
 * getResults to refresh the result live. The Calculate button goes through checkFields, which
 * validates the fields, computes the result, marks it as calculated and hands it to dataTransfer,
 * which stores it once in history. A menu item adds or removes this calculator's name in a
 * favorites list that is kept in memory and written back on each change.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import java.util.Objects;

public class Capm extends AppCompatActivity {

    //Number formats
    DecimalFormat numberFormat = new DecimalFormat("#,###.##");
    /**
     * Set to this activity in onCreate and passed to the input-field builder, the favorites store
     * and toasts; it is null until onCreate runs.
     */
    Context context;

    UniversalFunctions universalFunctions = new UniversalFunctions();

    //input fields
    EditText editTextBeta, editTextRiskFree, editTextRiskMarketReturn;
    TextView  textViewSolutionTitle ;
    LinearLayout linearLayoutCustomTextFieldsContainer;
    CustomInputFields customInputFields = new CustomInputFields();

    //Buttons
    Button buttonCalculate, buttonClear;
    Spinner spinnerCalcOptions;

    //Spinner object and items
    ArrayAdapter<String> arrayAdapterSpinner;

    //output fields
    TextView textViewResult, textViewFormula, textViewInterpretation;

    //Variables
    Double beta, riskFree, marketReturn, expectedReturn;
    /**
     * True only between checkFields producing a result and dataTransfer storing it; dataTransfer
     * and clearFields both reset it, so history gets at most one entry per Calculate press.
     */
    boolean calculated = false;

    //Favorites
    FavoriteCalculators favoriteCalculators;
    String calculatorName = "CAPM";

    /**
     * In-memory copy of the stored favorite names, filled once in onCreate; every toggle edits
     * this list and then writes the whole list back through updateFavItems.
     */
    List<String> favCalcNames = new ArrayList<>();

    //Calculation options
    ArrayList<String> capmCalcOptions = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capm);

        context = this;

        //Toolbar stuff
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // setSupportActionBar just ran, so the action bar is expected to exist; if it does not,
        // requireNonNull throws a NullPointerException here rather than later.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        setTitle("CAPM");

        // Spinner positions follow this order: 0 computes expected return and 1 computes market
        // return, which resetTextInputFields and calculateExpectedOrMarketReturn both switch on.
        capmCalcOptions.add("Calculate Expected Return");
        capmCalcOptions.add("Calculate Market Return");

        //Elements
        linearLayoutCustomTextFieldsContainer = findViewById(R.id.linearLayoutEditTextContainer);

        textViewSolutionTitle = findViewById(R.id.textViewSolutionName);

        // The three input fields are created in code rather than found in the layout, and only
        // once, so the same objects keep their text and watchers whenever the option changes.
        editTextRiskFree = new EditText(context);
        editTextBeta = new EditText(context);
        editTextRiskMarketReturn = new EditText(context);

        spinnerCalcOptions = findViewById(R.id.spinnerUniversal);

        buttonCalculate =  findViewById(R.id.calculateButton);
        buttonClear = findViewById(R.id.clearButton);

        textViewResult = findViewById(R.id.textViewSolution);
        textViewFormula = findViewById(R.id.imageButtonSolutionFormula);
        textViewInterpretation =  findViewById(R.id.imageButtonSolutionInterpretation);

        //Copy the result on double tap
        textViewResult.setOnClickListener(new DoubleClickListener() {
                UniversalFunctions universalFunctions = new UniversalFunctions();
                @Override
                public void onSingleClick(View v) {
                    universalFunctions.makeSnackBar("Double tap to copy ", textViewResult);
                }

                @Override
                public void onDoubleClick(View v) {
                    universalFunctions.copyTextViewContent(Capm.this, textViewResult);
                }
        });

        //For formula fetching
        textViewFormula.setOnClickListener(v -> {
            UniversalFunctions universalFunctions = new UniversalFunctions();

            universalFunctions.openFormulaActivity(this, "CAPM");
        });

        //For results interpretation
        textViewInterpretation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Will be made available soon", Toast.LENGTH_SHORT).show();
            }
        });

        //Array adapter
        try{

            // If building the adapter fails, the exception is only logged and the spinner is left
            // without items.
            arrayAdapterSpinner = new ArrayAdapter<>(this, R.layout.spinner_item, capmCalcOptions);

            spinnerCalcOptions.setAdapter(arrayAdapterSpinner);
        }catch(Exception e){
            Log.i("Adapter Error", e.getMessage());
        }

        spinnerCalcOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The input container is filled only here, so the fields appear once the spinner
                // reports its initial selection after the adapter is set.
                resetTextInputFields(position);
                // The kept inputs now mean the other option's figures, so the result is recomputed.
                try { getResults(); } catch (NumberFormatException e) { }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Clear all input fields
        buttonClear.setOnClickListener(v -> clearFields());

        //Calculate result and updates fields
        buttonCalculate.setOnClickListener(v -> checkFields());

        //Risk free rate text changed listener
        editTextRiskFree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Blanks the result before each edit; if onTextChanged then finds a field empty or
                // unparsable, the result stays at 0.0 instead of showing a figure from older
                // inputs.
                textViewResult.setText("0.0");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone "-" or "." (on the way to -5 or .5) counts as an empty field.
                try { getResults(); } catch (NumberFormatException e) { }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //Beta text changed listener
        editTextBeta.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textViewResult.setText("0.0");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try { getResults(); } catch (NumberFormatException e) { }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //Market or expected return text changed listener
        editTextRiskMarketReturn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Unlike the other two watchers, this one blanks the result to an empty string, so
                // an incomplete edit here leaves no figure at all.
                textViewResult.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try { getResults(); } catch (NumberFormatException e) { }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Gathers the three fields in screen order for the UniversalFunctions helper that attaches
        // double-tap handling to each.
        ArrayList<EditText> editTextList = new ArrayList<>();
        editTextList.add(editTextRiskFree);
        editTextList.add(editTextBeta);
        editTextList.add(editTextRiskMarketReturn);

        universalFunctions.editTextsDoubleClickListeners(editTextList, this);

        favoriteCalculators = new FavoriteCalculators(context);

        //Load the stored favorite calculator names
        for (String s : favoriteCalculators.getFavItems()) {
            favCalcNames.add(s);
        }
    }

    //Position of item selected ===========================================================
    private void resetTextInputFields(int position) {
        switch (position){
            case 0:
                linearLayoutCustomTextFieldsContainer.removeAllViews();
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextRiskFree, "Risk Free Rate (%)", "", 0,context ));
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextBeta, "Beta", "", 0,context ));
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextRiskMarketReturn, "Market Return (%)", "", 1, context ));

                textViewSolutionTitle.setText("Expected Return:");
                break;

            case 1:
                linearLayoutCustomTextFieldsContainer.removeAllViews();
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextRiskFree, "Risk Free Rate (%)", "", 0,context ));
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextBeta, "Beta", "", 0, context));
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextRiskMarketReturn, "Expected Return (%)", "", 1,context));

                textViewSolutionTitle.setText("Market Return:");
                break;
        }
    }

    //Calculate return or market premium ==================================================
    ArrayList<Double> calculateExpectedOrMarketReturn(double mBeta, double mReturn, double rFree, int position){

        ArrayList<Double> resultList = new ArrayList<>();

        switch (position){

            case 0: //Calculate Expected return
                double premium = mReturn - rFree;
                double expectedReturn = rFree + (mBeta * premium);

                resultList.add(expectedReturn);
                resultList.add(premium);

                Log.i("Rate", expectedReturn + "");
                Log.i("Premium", premium + "");

                break;

            case 1: //Calculate market return
                // A beta of zero divides by zero in double arithmetic, giving an infinite or NaN
                // result instead of an exception, and that value is formatted and shown.
                double marketReturn = rFree + (mReturn - rFree) / mBeta;
                double premium2 = marketReturn - rFree;

                resultList.add(marketReturn);
                resultList.add(premium2);
                break;
        }
        return resultList;
    }

    //Clear all input fields and result section
    public void clearFields(){
        editTextBeta.setText("");
        editTextRiskFree.setText("");
        editTextRiskMarketReturn.setText("");
        textViewResult.setText("0.0");

        editTextRiskFree.requestFocus();
        calculated = false;
    }

    //Attempt calculating expected or market return by verify all fields
    public void checkFields(){

        // The pattern matches "", "-", "+", ".", "-." and "+.", which are partial entries that
        // Double.parseDouble would reject before any digit is typed.
        if(editTextBeta.getText().toString().matches("[-+]?\\.?")) {
            editTextBeta.requestFocus();
            editTextBeta.setError("Empty Field");
            return;
        }else{
            beta = Double.parseDouble(editTextBeta.getText().toString());
        }

        if(editTextRiskFree.getText().toString().matches("[-+]?\\.?")){
            editTextRiskFree.requestFocus();
            editTextRiskFree.setError("Empty Field");
            return;
        }else{
            riskFree = Double.parseDouble(editTextRiskFree.getText().toString());
        }

        if(editTextRiskMarketReturn.getText().toString().matches("[-+]?\\.?")){
           editTextRiskMarketReturn.requestFocus();
           editTextRiskMarketReturn.setError("Empty Field");
           return;
        }else{
            // In option 1 this field holds the expected return, so marketReturn carries whichever
            // figure the third field is labelled with.
            marketReturn = Double.parseDouble(editTextRiskMarketReturn.getText().toString());
        }

        int calcOption = spinnerCalcOptions.getSelectedItemPosition();
        //Keep the result so it is stored in history
        expectedReturn = calculateExpectedOrMarketReturn(beta, marketReturn, riskFree, calcOption).get(0);
        // DecimalFormat keeps at most two decimals and groups thousands, so 1234.567 shows as
        // 1,234.57% and 11.0 as 11%.
        textViewResult.setText(numberFormat.format(expectedReturn).concat("%"));
        calculated = true;

        // Must come after calculated is set, because dataTransfer stores nothing while the flag is
        // false.
        dataTransfer();
    }

    //update the fields after text change
    public void getResults(){

        if(editTextBeta.getText().toString().isEmpty()) {
            return;
        }else{
            beta = Double.parseDouble(editTextBeta.getText().toString());
        }

        if(editTextRiskFree.getText().toString().isEmpty()){
            return;
        }else{
            riskFree = Double.parseDouble(editTextRiskFree.getText().toString());
        }

        if(editTextRiskMarketReturn.getText().toString().isEmpty()){
            return;
        }else{
            marketReturn = Double.parseDouble(editTextRiskMarketReturn.getText().toString());
        }

        int calcOption = spinnerCalcOptions.getSelectedItemPosition();
        textViewResult.setText(numberFormat.format(calculateExpectedOrMarketReturn(beta, marketReturn, riskFree, calcOption).get(0)).concat("%"));
    }

    //Calculate result and updates fields
    public void calculateResult(){
        expectedReturn = riskFree+ (beta * (marketReturn - riskFree));
        textViewResult.setText(numberFormat.format(expectedReturn)+ "%");
    }

    //Start data transfer
    private void dataTransfer(){
        DataTransfer dataTransfer = new DataTransfer(this);

        //Data inputs and result
        String inputs = editTextRiskMarketReturn.getText().toString() + ","
                + editTextRiskFree.getText().toString() + ","
                + editTextBeta.getText().toString();

        // The saved solution is the unformatted double, for example "11.0" rather than the
        // displayed "11%".
        String solution = expectedReturn + "";

        //Storing to history if calculated
        if(calculated){
            dataTransfer.storeCalculated(dataTransfer.getTodayDateString(), "CAPM Calculator", inputs, solution, dataTransfer.getUserID());
            // Stored once: a back press after Calculate does not store it again.
            calculated = false;
        }

    }

    //Check if selected calculator page belongs to favorite calculator list
    private boolean isPartOfFavList(){

        // List.contains compares with equals, so this is true when any stored entry is exactly
        // calculatorName.
        return favCalcNames.contains(calculatorName);
    }

    //Add menu layout to the page
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calculator_pages, menu);

        return true;
    }

    //Set the favorite icon according to the favorite list
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs before the menu is shown, so the favorite icon reflects favCalcNames as it stands
        // at that moment.
        MenuItem menuItem = menu.findItem(R.id.favorite);

        if (isPartOfFavList()) {
            menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_favorited));
        } else {
            menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_unfavorite));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    //Favorite button methods
    //From adding to favorite to removing it
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.favorite) {

            // Membership decides whether the name is removed or added. The icon is switched on the
            // clicked item directly, and the full updated list is written back in both branches.
            // remove(Object) drops only the first matching entry.
            if (isPartOfFavList()) {
                favCalcNames.remove(calculatorName);
                item.setIcon(R.drawable.ic_unfavorite);
                Toast.makeText(context, "Removed from Favourites List", Toast.LENGTH_LONG).show();

                favoriteCalculators.updateFavItems(favCalcNames);

            }else{
                favCalcNames.add(calculatorName);

                item.setIcon(R.drawable.ic_favorited);

                Toast.makeText(context, "Added to Favourites List", Toast.LENGTH_LONG).show();

                //update stored favorite items
                favoriteCalculators.updateFavItems(favCalcNames);
            }

            Log.i("UpdateList", favCalcNames.size()+ "");

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //Back arrow pressed button by user
    @Override
    public void onBackPressed() {

        // Back press goes through dataTransfer as well, so a completed calculation not yet stored is
        // stored when leaving the page.
        dataTransfer();

        super.onBackPressed();
    }
}
