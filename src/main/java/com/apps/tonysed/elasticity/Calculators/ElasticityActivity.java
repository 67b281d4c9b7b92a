/*
 * Runs a calculator screen for three kinds of demand elasticity (own-price, income and
 * cross-price), chosen with a spinner. The spinner handler lays out the same four EditTexts under
 * captions for the chosen kind. Any edit, a method change or a Calculate press ends in
 * calculations(), which parses the four fields, derives two percentage changes by the percentage
 * or arc method, divides them, and writes the percentages, the elasticity and a text implication
 * to output TextViews. The results live in shared fields that also feed the analysis bottom sheet,
 * the saved instance state and the stored history record, and the calculated flag says whether
 * they are current. The favourite menu item toggles this calculator's name in a list loaded from
 * FavoriteCalculators.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.apps.tonysed.elasticity.Components.CustomInputFields;
import com.apps.tonysed.elasticity.Fragments.AnaysisDialogFragment;
import com.apps.tonysed.elasticity.Models.DoubleClickListener;
import com.apps.tonysed.elasticity.Models.NoteContentModel;
import com.apps.tonysed.elasticity.Models.NumberTextWatcher;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.Utils.DataTransfer;
import com.apps.tonysed.elasticity.Utils.FavoriteCalculators;
import com.apps.tonysed.elasticity.Utils.UniversalFunctions;
import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registered as the click listener for both buttons and both solution TextViews; onClick tells
 * them apart by view id.
 */
public class ElasticityActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The four inputs are created in code, not inflated, so the same objects persist across
     * spinner changes. For the income kind editTextInitialPrice and editTextNewPrice hold income,
     * and for the cross kind they hold the price of good X while the quantity fields hold good Y.
     */
    EditText editTextInitialPrice, editTextNewPrice;
    EditText editTextInitialQty, editTextNewQty;
    /**
     * Parsed input values, set by clear(), calculations() or the saved-state restore, and written
     * out as doubles by onSaveInstanceState.
     */
    Double initialPrice, newPrice, initialQty, newQty;
    Button calcButton, clearButton;
    /**
     * Output TextViews: percentChangeQtyTextView shows the quantity change, percentPrice the price
     * or income change, elasticityW the ratio and implicationW its label. The *Label views are
     * captions whose text the spinner handler swaps per kind.
     */
    TextView percentChangeQtyTextView, percentPrice, elasticityW, implicationW, percentQtyLabel, percentPriceLabel, elasticityLabel, implicationLabel;
    TextView textViewFormula, textViewInterpretation;
    /**
     * Formats every shown number with grouping and at most two decimals, e.g. 1234.567 becomes
     * "1,234.57" and 20.0 becomes "20" under a locale with comma grouping.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
    /**
     * Label chosen by calculations() for the current elasticity; makeAnalysis() also compares it
     * by text for the income kind.
     */
    String implication;

    Spinner optionsSpinner;
    LinearLayout linearLayoutCustomTextFieldContainer;
    ArrayAdapter<String> arrayAdapterSpinner;
    /**
     * The order of these entries fixes positions 0, 1 and 2, which the switch statements in the
     * spinner handler, calculations() and makeAnalysis() depend on.
     */
    ArrayList<String> spinnerOptionsList = new ArrayList<>();
    RadioGroup radioGroupElasticityCalcMethod;
    RadioButton radioButtonArc, radioButtonPercentage;
    /**
     * Locale and numDecs below are handed to each input's NumberTextWatcher together.
     */
    Locale locale = new Locale("en", "GH");
    /**
     * Collects the four inputs after onCreate builds them so UniversalFunctions can attach
     * double-click listeners to all of them in one call.
     */
    ArrayList<EditText> editTexts = new ArrayList<>();

    int numDecs = 2;
    UniversalFunctions universalFunctions = new UniversalFunctions();
    /**
     * True only after calculations() has written outputs and until clear() resets it. It gates the
     * analysis dialog, the history record in dataTransfer() and whether onCreate restores a saved
     * state.
     */
    boolean calculated = false;
    /**
     * The spinner position whose fields are laid out; -1 before the first selection.
     */
    int shownSpinnerPos = -1;
    /**
     * Builds the labelled wrapper views that the spinner handler places in
     * linearLayoutCustomTextFieldContainer.
     */
    CustomInputFields customInputFields = new CustomInputFields();
    /**
     * Percentage changes and their ratio from the last calculation; makeAnalysis() and
     * onSaveInstanceState read these rather than recomputing.
     */
    Double percent_qty, percent_price;
    Double elasticity;
    Context context;

    FavoriteCalculators favoriteCalculators;
    /**
     * Key this screen uses in the favourites list; isPartOfFavList() and the menu toggle compare
     * it by equals.
     */
    String calculatorName = "Elasticity of Demand";
    List<String> favCalcNames = new ArrayList<>();

    /**
     * Wires views and listeners in an order the restore step relies on: the four inputs and their
     * recalculating watchers exist before saved values are written back, so those setText calls
     * run the watchers and, once all four fields are non-empty, validInputs() recomputes the
     * outputs. The spinner reports its selection through the listener only after layout, not
     * during this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elasticity2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //Back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.setTitle("Elasticity of Demand");
        context = this;
        //TextView Click Listeners
        textViewFormula = findViewById(R.id.imageButtonSolutionFormula);
        textViewInterpretation = findViewById(R.id.imageButtonSolutionInterpretation);

        //TextView labels
        percentQtyLabel = findViewById(R.id.tv4x4one);
        percentPriceLabel = findViewById(R.id.tv4x4three);
        elasticityLabel = findViewById(R.id.tv4x4five);
        implicationLabel = findViewById(R.id.tv4x4seven);

        // Default captions match the own-price kind at position 0.
        percentPriceLabel.setText("% Change in Price");
        percentQtyLabel.setText("% Change in Quantity");
        elasticityLabel.setText("Elasticity");
        implicationLabel.setText("Implication");

        //Radio buttons for selecting elasticity calculation method
        radioGroupElasticityCalcMethod = findViewById(R.id.radioGroupElasticityMethod);
        radioButtonArc = findViewById(R.id.radioButtonArc);
        radioButtonPercentage = findViewById(R.id.radioButtonPercentage);

        //Output textfields
        percentPrice = findViewById(R.id.editText3four);
        percentChangeQtyTextView = findViewById(R.id.tv4x4two);

        //Container for the input fields
        linearLayoutCustomTextFieldContainer = findViewById(R.id.linearLayoutEditTextContainer);

        //Output textfields
        elasticityW = findViewById(R.id.editText3six);
        implicationW = findViewById(R.id.editText3eight);

        //Declare edittext
        editTextInitialPrice = new EditText(context);
        editTextNewPrice = new EditText(context);
        editTextInitialQty = new EditText(context);
        editTextNewQty = new EditText(context);


        // Every input gets its own NumberTextWatcher with the same locale and two decimals.
        NumberTextWatcher initialPriceTextWatcher = new NumberTextWatcher(editTextInitialPrice, locale, numDecs);
        NumberTextWatcher newPriceTextWatcher = new NumberTextWatcher(editTextNewPrice, locale, numDecs);
        NumberTextWatcher initialQtyTextWatcher = new NumberTextWatcher(editTextInitialQty, locale, numDecs);
        NumberTextWatcher newQtyTextWatcher = new NumberTextWatcher(editTextNewQty, locale, numDecs);
        editTextInitialPrice.addTextChangedListener(initialPriceTextWatcher);
        editTextNewPrice.addTextChangedListener(newPriceTextWatcher);
        editTextInitialQty.addTextChangedListener(initialQtyTextWatcher);
        editTextNewQty.addTextChangedListener(newQtyTextWatcher);

        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //Spinner
        optionsSpinner = findViewById(R.id.spinnerUniversal);

        //Buttons
        clearButton = findViewById(R.id.clearButton);
        calcButton = findViewById(R.id.calculateButton);

        //Set Click Listeners
        clearButton.setOnClickListener(this);
        calcButton.setOnClickListener(this);
        textViewFormula.setOnClickListener(this);
        textViewInterpretation.setOnClickListener(this);

        //Spinner items
        spinnerOptionsList.add("Price Elasticity of Demand");
        spinnerOptionsList.add("Income Elasticity of Demand");
        spinnerOptionsList.add("Cross Price Elasticity of Demand");

        // If the adapter cannot be built the spinner stays empty and the error is only logged.
        try{
             arrayAdapterSpinner = new ArrayAdapter<String>(this, R.layout.spinner_item, spinnerOptionsList);
            optionsSpinner.setAdapter(arrayAdapterSpinner);
        }catch (Exception ex){
            Log.i("Adapter Error", ex.getMessage());
        }

        // Changing the spinner wipes all inputs and results before laying out that type's fields.
        // Selecting the type already shown (as the spinner does after a restore) recomputes instead.
        optionsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On the very first selection shownSpinnerPos is still -1, so clear() runs; its
                // dataTransfer() call records nothing because calculated is then false.
                if (position != shownSpinnerPos) clear(); else validInputs();
                shownSpinnerPos = position;
                textChangeListeners();
                // Empties the container so the previous kind's wrappers are gone before this
                // kind's four are added.
                linearLayoutCustomTextFieldContainer.removeAllViews();
                switch (optionsSpinner.getSelectedItemPosition()) {
                    // Only the captions differ between the cases; the same four EditTexts appear
                    // in the same order, quantities first, then price or income.
                    case 0:
                        linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextInitialQty, "Initial Quantity", "", 0, context));
                        linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextNewQty, "New Quantity", "", 0, context));
                        linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextInitialPrice, "Initial Price", "", 0, context));
                        linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextNewPrice, "New Price", "", 1, context));
                        percentQtyLabel.setText("% Change in Quantity");
                        percentPriceLabel.setText("% Change in Price");
                        break;
                    case 1:
                        linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextInitialQty, "Initial Quantity", "", 0, context));
                        linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextNewQty, "New Quantity", "", 0, context));
                        linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextInitialPrice, "Initial Income", "", 0, context));
                        linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextNewPrice, "New Income", "", 1, context));
                        percentQtyLabel.setText("% Change in Quantity");
                        percentPriceLabel.setText("% Change in Income");
                        elasticityLabel.setText("Elasticity");
                        implicationLabel.setText("Implication");
                        break;
                    case 2:
                        linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextInitialQty, "Initial Quantity of Good Y", "", 0, context));
                        linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextNewQty, "New Quantity of Good Y", "", 0, context));
                        linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextInitialPrice, "Initial Price of Good X", "", 0, context));
                        linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextNewPrice, "New Price of Good X", "", 1, context));
                        percentQtyLabel.setText("% Change in Quantity(Y)");
                        percentPriceLabel.setText("% Change in Price (X)");
                        elasticityLabel.setText("Elasticity");
                        implicationLabel.setText("Implication");
                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Registered before the saved-state restore below so the restored text triggers
        // validInputs().
        textChangeListeners();
        // The numeric outputs get a single-tap hint and double-tap copy.
        textViewOnClickListeners();

        //Set Elasticity Method Radio Button to Percentage Elasticity method
        radioButtonPercentage.setChecked(true);

        //Elasticity Calculation radio group click listeners
        radioGroupElasticityCalcMethod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Switching between percentage and arc recomputes at once from the current text
                // when all four inputs are filled.
                validInputs();
            }
        });

        //Get Savedinstance states
        if (savedInstanceState != null && savedInstanceState.getBoolean("calculated")) {
            shownSpinnerPos = savedInstanceState.getInt("shownSpinnerPos");
            implication = savedInstanceState.getString("implication");
            percent_price = savedInstanceState.getDouble("percent_price");
            percent_qty = savedInstanceState.getDouble("percent_qty");
            elasticity = savedInstanceState.getDouble("elasticity");

            initialPrice = savedInstanceState.getDouble("initialPrice");
            newPrice = savedInstanceState.getDouble("newPrice");
            initialQty = savedInstanceState.getDouble("initialQty");
            newQty = savedInstanceState.getDouble("newQty");

            implicationW.setText(implication);
            // Restored percentages have "%" directly after the number, while calculations() puts a
            // space before it, e.g. "20%" versus "20 %".
            percentChangeQtyTextView.setText(decimalFormat.format(percent_qty) + "%");
            percentPrice.setText(decimalFormat.format(percent_price) + "%");
            elasticityW.setText(decimalFormat.format(elasticity));

            // String.valueOf gives plain double text, e.g. 1200.0 becomes "1200.0"; each setText
            // fires the watchers registered above.
            editTextInitialPrice.setText(String.valueOf(initialPrice));
            editTextNewPrice.setText(String.valueOf(newPrice));
            editTextInitialQty.setText(String.valueOf(initialQty));
            editTextNewQty.setText(String.valueOf(newQty));
        }

        //Add editTexts to the list for the double click listeners
        editTexts.add(editTextInitialPrice);
        editTexts.add(editTextNewPrice);
        editTexts.add(editTextInitialQty);
        editTexts.add(editTextNewQty);

        // Attaches the double-click behaviour defined in UniversalFunctions to the four inputs.
        universalFunctions.editTextsDoubleClickListeners(editTexts, this);


         //Favorites
        favoriteCalculators = new FavoriteCalculators(context);
        for(String item: favoriteCalculators.getFavItems()){
            favCalcNames.add(item);
        }
    }


    /**
     * Adds to each input a watcher that blanks all four outputs before any edit and tries to
     * recompute after it. Because validInputs() returns early while any field is empty and
     * swallows parse errors, an incomplete entry leaves the outputs blank instead of showing stale
     * numbers.
     */
    private void textChangeListeners() {

        editTextInitialPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                percentChangeQtyTextView.setText("");
                percentPrice.setText("");
                implicationW.setText("");
                elasticityW.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validInputs();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        editTextNewPrice.addTextChangedListener(new TextWatcher() {
                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                        percentChangeQtyTextView.setText("");
                                                        percentPrice.setText("");
                                                        implicationW.setText("");
                                                        elasticityW.setText("");
                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                        validInputs();
                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {

                                                    }
                                                });

        editTextInitialQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                percentChangeQtyTextView.setText("");
                percentPrice.setText("");
                implicationW.setText("");
                elasticityW.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validInputs();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextNewQty.addTextChangedListener(new TextWatcher() {
                                                  @Override
                                                  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                      percentChangeQtyTextView.setText("");
                                                      percentPrice.setText("");
                                                      implicationW.setText("");
                                                      elasticityW.setText("");
                                                  }

                                                  @Override
                                                  public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                      validInputs();
                                                  }

                                                  @Override
                                                  public void afterTextChanged(Editable s) {

                                                  }
                                              }
        );
    }

    /**
     * Gives the three numeric outputs a single-tap hint and a double-tap copy; implicationW gets
     * no listener here.
     */
    private void textViewOnClickListeners() {
        UniversalFunctions universalFunctions = new UniversalFunctions();

        percentChangeQtyTextView.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ", percentChangeQtyTextView);
            }

            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(ElasticityActivity.this, percentChangeQtyTextView);
            }
        });

        percentPrice.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ", percentChangeQtyTextView);
            }

            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(ElasticityActivity.this, percentPrice);
            }
        });

        elasticityW.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ", elasticityW);
            }

            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(ElasticityActivity.this, elasticityW);
            }
        });
    }

    /**
     * Resets inputs, outputs and stored numbers to a blank state. Setting each EditText to ""
     * fires its watchers, which blank the outputs again and stop at the empty-field check in
     * validInputs(). calculated is reset before dataTransfer(), so clearing never writes a history
     * record.
     */
    public void clear() {
        try {
            initialQty = newQty = initialPrice = newPrice = 0.0;
            implication = "";
            percent_price = percent_qty = elasticity = 0.0;
            percentChangeQtyTextView.setText("");
            percentPrice.setText("");
            implicationW.setText("");
            elasticityW.setText("");

            editTextInitialPrice.setText("");
            editTextNewPrice.setText("");
            editTextInitialQty.setText("");
            editTextNewQty.setText("");
        } catch (Exception e) {

        }

        calculated = false;
        dataTransfer();

    }

    public void checkInputs() {
        // Used by the Calculate button: a field counts as empty when its text is "", "-", "+",
        // ".", "-." or "+". Fields are checked in the order initial quantity, new quantity, new
        // price, initial price; the first empty one gets the error and focus and nothing is
        // computed.
        if (editTextInitialQty.getText().toString().matches("[-+]?\\.?")) {
            editTextInitialQty.setError("Empty Field");
            editTextInitialQty.requestFocus();
            return;
        }

        if (editTextNewQty.getText().toString().matches("[-+]?\\.?")) {
            editTextNewQty.setError("Empty Field");
            editTextNewQty.requestFocus();
            return;
        }


        if (editTextNewPrice.getText().toString().matches("[-+]?\\.?")) {
            editTextNewPrice.setError("Empty Field");
            editTextNewPrice.requestFocus();
            return;
        }


        if (editTextInitialPrice.getText().toString().matches("[-+]?\\.?")) {
            editTextInitialPrice.setError("Empty Field");
            editTextInitialPrice.requestFocus();
            return;
        }

        // Only a complete set of inputs reaches here; the result is computed and then recorded,
        // since calculated is now true.
        calculations();
        dataTransfer();
    }

    /**
     * Quiet counterpart of checkInputs() for the watchers and the radio group: it tests only for
     * "" and leaves partly typed numbers to the parse failure caught below, so nothing is marked
     * or focused while the user types.
     */
    public void validInputs() {
        if (editTextInitialQty.getText().toString().isEmpty()) {
            return;
        }

        if (editTextNewQty.getText().toString().isEmpty()) {
            return;
        }


        if (editTextNewPrice.getText().toString().isEmpty()) {
            return;
        }


        if (editTextInitialPrice.getText().toString().isEmpty()) {
            return;
        }

        // A lone "-" or "." (on the way to -5 or .5) counts as an empty field.
        try { calculations(); } catch (NumberFormatException e) { }


    }

    /**
     * Parses all four inputs, derives both percentage changes and the elasticity, writes every
     * output and sets calculated. It throws NumberFormatException when any text fails to parse
     * after commas are removed, which validInputs() catches.
     */
    public void calculations() {
        // Commas are removed so grouped text such as "1,200.50" parses as 1200.5.
        newPrice = Double.parseDouble(editTextNewPrice.getText().toString().replace(",",""));
        initialPrice = Double.parseDouble(editTextInitialPrice.getText().toString().replace(",",""));
        newQty = Double.parseDouble(editTextNewQty.getText().toString().replace(",",""));
        initialQty = Double.parseDouble(editTextInitialQty.getText().toString().replace(",",""));
        //Detrmine type of elasticity calculation method
        if (radioButtonArc.isChecked()) {
            // The arc (midpoint) method divides the change (new minus initial) by the average of
            // the two values. Quantity 100 to 80 gives -20 / 90 * 100 = -22.22; price 10 to 12
            // gives 2 / 11 * 100 = 18.18.
            percent_qty = ((newQty - initialQty) / ((initialQty + newQty) / 2)) * 100;
            percent_price = ((newPrice - initialPrice) / ((initialPrice + newPrice) / 2)) * 100;
        } else {
            // The percentage method divides by the initial value: quantity 100 to 80 gives -20 /
            // 100 * 100 = -20, and price 10 to 12 gives 2 / 10 * 100 = 20. A zero divisor yields
            // Infinity or NaN from double division rather than an exception.
            percent_price = ((newPrice - initialPrice) / initialPrice) * 100;
            percent_qty = ((newQty - initialQty) / initialQty) * 100;

        }

        //calculation based on selected spinner item
        switch (optionsSpinner.getSelectedItemPosition()) {
            // Own-price elasticity is reported as a magnitude. With the percentage figures above,
            // |-20 / 20| = 1 is Unit Elastic, and the arc figures give |-22.22 / 18.18| = 1.22,
            // Relatively Elastic. The exact comparisons mean only a ratio of exactly 1.0 or 0.0
            // reaches the Unit or Perfectly Inelastic labels.
            case 0:
                //Price Elasticity of demand calculation
                elasticity = Math.abs(percent_qty / percent_price);
                if (elasticity > 1) implication = "Relatively Elastic";

                else if (elasticity > 0 && elasticity < 1) implication = "Relatively Inelastic";

                else if (elasticity == 1) implication = "Unit Elastic";

                else if (elasticity == 0) implication = "Perfectly Inelastic";

                else implication = "Perfectly Elastic";
                break;
            // Income elasticity keeps its sign because the sign decides the label. Quantity 100 to
            // 110 (+10%) with income 1000 to 1200 (+20%) gives 0.5, a Good of Necessity. Above 1
            // is a Luxury Good, below 0 an Inferior Good, and 0 up to exactly 1 falls to
            // necessity.
            case 1:
                //Income Elasticity of demand calculation
                elasticity = percent_qty / percent_price;
                //Implication of income elasticity
                if (elasticity > 1) implication = "Luxury Good";

                else if (elasticity < 0) implication = "Inferior Good";

                else implication = "Good of Necessity";
                break;
            // Cross elasticity also keeps its sign: quantity of Y 50 to 40 (-20%) with price of X
            // 10 to 11 (+10%) gives -2, Complements; 0 or any positive value is labelled
            // Substitutes.
            case 2:
                //Cross Elasticity of demand calculation
                elasticity = percent_qty / percent_price;
                //Implication of cross elasticity
                if (elasticity < 0) implication = "Complements";

                else implication = "Substitutes";
                break;

        }

        // The watchers blank these views just before every edit, so the outputs show values only
        // after a successful recomputation.
        percentChangeQtyTextView.setText(decimalFormat.format(percent_qty) + " %");
        percentPrice.setText(decimalFormat.format(percent_price) + " %");
        implicationW.setText(implication);
        elasticityW.setText(decimalFormat.format(elasticity));

        // Marks the shared fields as current for the analysis dialog, the history record and the
        // saved state.
        calculated = true;
    }

    /**
     * Opens the analysis bottom sheet titled with the selected kind's name, or shows a short
     * Snackbar when calculated is false.
     */
    private void openAnalysisDialog() {
        if (calculated) {
            AnaysisDialogFragment bottomSheetDialog = new AnaysisDialogFragment(optionsSpinner.getSelectedItem().toString(), makeAnalysis());
            bottomSheetDialog.show(getSupportFragmentManager(), "Elasticity Fragment");
        } else {
            Snackbar.make(editTextInitialPrice, R.string.no_calculation_msg, Snackbar.LENGTH_SHORT).show();
        }
    }

    //Analysis
    private ArrayList<NoteContentModel> makeAnalysis() {
        // Builds the headed paragraphs the analysis sheet shows from the last calculation's fields
        // and the spinner's current kind. Own-price yields three rows, or four when the elasticity
        // lies strictly between 0 and 1 or above 1; income and cross-price each yield three.
        String increase = "increase", decrease = "decrease";
        ArrayList<NoteContentModel> rowItemModels = new ArrayList<>();
        // Direction words come from the sign alone, so a change of exactly 0 is described as a
        // decrease.
        String varPriceRes = (percent_price > 0) ? increase : decrease;
        String varQtyRes = (percent_qty > 0) ? increase : decrease;
        //Own Price Elasticity of Demand
        if (optionsSpinner.getSelectedItemPosition() == 0) {
            String typeOfGood = "";

            String valDescr = "";
            // The exact equality tests here mirror the ones calculations() used to choose the
            // implication, so the two texts stay in agreement.
            if (elasticity == 1) {
                valDescr += "The change in price is equal to the corresponding change in quantity demanded.";
            } else if (elasticity > 0 && elasticity < 1) {
                valDescr += "A change in price caused  a relatively smaller change in quantity demanded." +
                        " Here, goods are less sensitive to changes in prices and sellers are likely to increase revenue from increasing prices.";
                typeOfGood = "Goods with a relatively inelastic demand is likely to be a good with fewer substitutes";
            } else if (elasticity == 0) {
                valDescr += "A change in price does not change quantity demanded.";
            } else if (elasticity > 1) {
                valDescr += "A change in price results in a relatively larger change in quantity demanded" +
                        " Here, goods are more sensitive to changes in prices and sellers are unlikely to increase revenue from high prices.";
                typeOfGood = "Goods with relatively elastic demand are probably a good with a lot of substitute or a luxurious good.";
            } else {
                valDescr += "A minute change in  price results in an infinitely large change in demand. ";
            }

            // Percentages are shown as magnitudes with the direction in words: a price change of
            // 20 and a quantity change of -20 read "A 20% increase in price ... led to a 20%
            // decrease in quantity demanded".
            String mainDescr = "A " + decimalFormat.format(Math.abs(percent_price)) + "%  " + varPriceRes + " in price of the  good led to a " +
                    decimalFormat.format(Math.abs(percent_qty)) + "% " + varQtyRes + " in quantity demanded of the good.\n Price Elasticity of Demand is " +
                    decimalFormat.format(elasticity) + " and indicative of a  " + implication + " demand for the good.";

            String importance = "The Own Price Elasticity of Demand helps managers understand the impact of price changes on their revenues";
            String effectOnRevenue = "Effect on Revenue";

            rowItemModels.add(new NoteContentModel("Importance of Own Price Elasticity of Demand", importance, "order"));
            rowItemModels.add(new NoteContentModel("Interpretation", mainDescr, "order"));
            rowItemModels.add(new NoteContentModel(effectOnRevenue, valDescr, "order"));
            if (!typeOfGood.equals("")) {
                rowItemModels.add(new NoteContentModel("Type of Good", typeOfGood, "order"));
            }
        } else if (optionsSpinner.getSelectedItemPosition() == 1) {
            //Income Elasticity of Demand
            String importance = "Income Elasticity of Demand helps managers understand what income groups to target their products to.";
            String typeOfTitle = "Income Elasticity of Demand";
            String typeOfDesc = "The Income Elasticity of Demand is the responsiveness of the quantity demanded of a good to changes in the income of a consumer.";
            String toDemand = "" + "A " + decimalFormat.format(Math.abs(percent_price)) + "%  " + varPriceRes + " in income led to a " +
                    decimalFormat.format(Math.abs(percent_qty)) + "% " + varQtyRes + " in quantity demanded of the good.\nIncome Elasticity of Demand is " +
                    decimalFormat.format(elasticity) + " and indicative of a " + implication + " good.";

            // Matches the label calculations() assigned, ignoring case, to pick the follow-up
            // sentence.
            if (implication.equalsIgnoreCase("Inferior Good")) {
                toDemand += "\n The consumer consumes less of the good as income rises. This is a typical inferior good.";
            } else if (implication.equalsIgnoreCase("Luxury Good")) {
                toDemand += "\n The consumer consumes more of the product as the income increase.\n" +
                        "The good here is a normal good but specifically a luxury good.";
            } else {
                toDemand += "\n The consumer consumes more of the product as the income increase.\n" +
                        "The good here is a normal good but specifically a good of necessity.";
            }

            // An elasticity of exactly 0 was labelled Good of Necessity, so this sentence is
            // appended after the necessity text.
            if (elasticity == 0) {
                toDemand += ("An increase in income doesn't yield ay change in quantity demanded of the product.");
            }


            rowItemModels.add(new NoteContentModel(typeOfTitle, typeOfDesc, "order"));
            rowItemModels.add(new NoteContentModel("Importance of Income Elasticity of Demand", importance, "order"));
            rowItemModels.add(new NoteContentModel("Interpretation", toDemand, "order"));
        } else {
            //Cross Price Elasticity of demand
            String importance = "This helps managers understand who or what products they compete with.";
            String typeOfTitle = "Cross-Price Elasticity of Demand";
            String typeOfDesc = "The Cross-Price Elasticity of Demand measures the responsiveness of the quantity demanded of one good when the price for another good changes.";
            String toDemand = "" + "A " + decimalFormat.format(Math.abs(percent_price)) + "%  " + varPriceRes + " in price of good X led to a " +
                    decimalFormat.format(Math.abs(percent_qty)) + "% " + varQtyRes + " in quantity demanded of  good Y" +
                    ".\nCross-Price Elasticity of Demand is " +
                    decimalFormat.format(elasticity) + " and indicates that the goods are " + implication + ". ";


            rowItemModels.add(new NoteContentModel(typeOfTitle, typeOfDesc, "order"));
            rowItemModels.add(new NoteContentModel("Importance of Cross Price Elasticity of Demand", importance, "order"));
            rowItemModels.add(new NoteContentModel("Interpretation", toDemand, "order"));
        }


        return rowItemModels;
    }
    /**
     * Records the four input texts and the four output texts as comma-joined strings, together
     * with today's date string and the user id from DataTransfer, but only when calculated is
     * true. It is called after Calculate, from clear() (where it stores nothing) and on Back.
     */
    private void dataTransfer() {
        DataTransfer dataTransfer = new DataTransfer(this);
        String inputsData = editTextInitialPrice.getText().toString() + ","
                + editTextNewPrice.getText().toString() + ","
                + editTextInitialQty.getText().toString() + ","
                + editTextNewQty.getText().toString();

        String outputData = percentChangeQtyTextView.getText().toString() + ","
                + percentPrice.getText().toString() + ","
                + elasticityW.getText().toString() + ","
                + implicationW.getText().toString();

        if (calculated) {
            dataTransfer.storeCalculated(dataTransfer.getTodayDateString(), "Elasticity", inputsData, outputData, dataTransfer.getUserID());
        }
    }

    /**
     * Calculate goes through checkInputs() so empty fields are flagged; Clear resets everything.
     * The clear case comes last, so it needs no break.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonSolutionInterpretation:
                openAnalysisDialog();
                break;
            case R.id.imageButtonSolutionFormula:
                new UniversalFunctions().openFormulaActivity(this, "Elasticity");
                break;
            case R.id.calculateButton:
                checkInputs();
                break;
            case R.id.clearButton:
                clear();

        }
    }

    /**
     * Stores the current result, if any, before leaving the screen.
     */
    @Override
    public void onBackPressed() {
        dataTransfer();
        super.onBackPressed();
    }

    /**
     * Saves the last computed numbers, the label, the calculated flag and the shown spinner
     * position; onCreate reads them back only when calculated was true.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putDouble("newPrice", newPrice);
        outState.putDouble("initialPrice", initialPrice);
        outState.putDouble("newQty", newQty);
        outState.putDouble("initialQty", initialQty);
        outState.putString("implication", implication);
        outState.putDouble("elasticity", elasticity);
        outState.putDouble("percent_price", percent_price);
        outState.putDouble("percent_qty", percent_qty);
        outState.putBoolean("calculated", calculated);
        outState.putInt("shownSpinnerPos", shownSpinnerPos);


    }

    //Favorites

    private boolean isPartOfFavList() {
        // True when this calculator's name is in the local copy of favourites.
        if (favCalcNames.contains(calculatorName)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_calculator_pages, menu);
        return true;
    }

    /**
     * Picks the filled or outline favourite icon each time the menu is prepared, so it reflects
     * favCalcNames.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.favorite);

        if (isPartOfFavList()){
            menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_favorited));
        }else{
            menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_unfavorite));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Toggles the favourite: removes or adds the name in the local list, swaps the icon
     * immediately, shows a toast and writes the whole list through updateFavItems. Other items,
     * including the Up arrow, go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()){
            case R.id.favorite:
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
                Log.i("UpdateList", "" + favCalcNames.size());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

}
