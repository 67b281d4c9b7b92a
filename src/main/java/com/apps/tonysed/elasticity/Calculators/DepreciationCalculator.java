/*
 * Android activity that works out one year's depreciation charge for an asset from its cost,
 * salvage value and life in years, using one of four methods picked in a spinner and, for one
 * method, an own rate. Text watchers and spinner or checkbox changes call autoValidate, which runs
 * doCalculations once every required field has text. The Calculate button goes through
 * checkInputs, which flags the first empty field and otherwise also saves the result to history
 * through dataTransfer. Shared fields carry the last inputs and result to the schedule dialog and
 * to history, and the calculated and stored flags gate the schedule and keep one result from being
 * saved twice. The options menu adds or removes this calculator in a favourites list.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.apps.tonysed.elasticity.Components.CustomInputFields;
import com.apps.tonysed.elasticity.DialogFragments.SheduleDialogFragment;
import com.apps.tonysed.elasticity.Models.DoubleClickListener;
import com.apps.tonysed.elasticity.Models.NumberTextWatcher;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.Utils.DataTransfer;
import com.apps.tonysed.elasticity.Utils.FavoriteCalculators;
import com.apps.tonysed.elasticity.Utils.UniversalFunctions;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the click listener for the calculate, clear and schedule buttons and the two solution
 * labels, sending each to a handler in onClick by view id.
 */
public class DepreciationCalculator extends AppCompatActivity implements View.OnClickListener {

    Context context;
    LinearLayout linearLayoutCustomTextFieldsContainer, linearLayoutDepreciationRate;
    Button buttonCalculate, buttonClear, buttonShowSchedule;
    EditText editTextCost, editTextSalvage, editTextLife, editTextDepreciationRate;
    UniversalFunctions universalFunctions;
    TextView textViewResultTitle, textViewResult, textViewFormula, textViewInterpretation;
    /**
     * Set by any calculation and cleared only by clear(); openSchedule needs it, and dataTransfer
     * stores only while it is set.
     */
    boolean calculated = false;
    // True once the shown result is in history, so Back does not store it again after Calculate.
    boolean stored = false;
    /**
     * Last parsed inputs, read again later by openSchedule for the dialog text and by dataTransfer
     * for the history entry.
     */
    double cost, salvage, life = 0;
    ArrayList<String> spinnerMethodsList = new ArrayList<>();
    Spinner spinnerMethods;
    ArrayAdapter<String> arrayAdapterSpinner;
    CheckBox checkBoxDepreciationRate;
    /**
     * manualRate is a fraction, the typed percent divided by 100 (20 becomes 0.2);
     * annualDepreciation is the last charge shown.
     */
    double manualRate, annualDepreciation;
    // FAVORITE CALCULATORS
    CustomInputFields customInputFields;
    /**
     * Key looked up in and toggled within favCalcNames for the favourites menu item.
     */
    String calculatorName = "Depreciation";
    FavoriteCalculators favoriteCalculators;
    List<String> favCalcNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depreciation);
        Toolbar toolbar = findViewById(R.id.toolbar);
        context = this;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Initialise Variables
        universalFunctions = new UniversalFunctions();
        customInputFields = new CustomInputFields();
        favCalcNames = new ArrayList<>();
        initViews();
        onCLickListeners();
    }

    /**
     * Fields are checked in screen order and only the first empty one gets an error and focus, so
     * the user fixes them one at a time. The rate field counts only while its checkbox is ticked.
     */
    private void checkInputs() {
        if (editTextCost.getText().toString().isEmpty()) {
            editTextCost.setError("Empty field");
            editTextCost.requestFocus();
        } else if (editTextSalvage.getText().toString().isEmpty()) {
            editTextSalvage.setError("Empty field");
            editTextSalvage.requestFocus();
        } else if (editTextLife.getText().toString().isEmpty()) {
            editTextLife.setError("Empty field");
            editTextLife.requestFocus();
        } else if (checkBoxDepreciationRate.isChecked() &&
                editTextDepreciationRate.getText().toString().isEmpty()) {
            editTextDepreciationRate.setError("Empty Field");
            editTextDepreciationRate.requestFocus();
        } else {
            doCalculations();
            calculated = true;
            // doCalculations has just reset stored to false, so this call always writes the new
            // result to history.
            dataTransfer();
        }
    }

    /**
     * Parses every field on each call, so a value that fails to parse counts as 0 in the result.
     */
    private void doCalculations() {
        cost = convertEditTextTextToDouble(editTextCost);
        salvage = convertEditTextTextToDouble(editTextSalvage);
        life = convertEditTextTextToDouble(editTextLife);
        // The rate is read only when its field has text; the checkbox listener clears both the
        // field and manualRate when the box is turned off.
        if (!editTextDepreciationRate.getText().toString().isEmpty()) {
            manualRate = convertEditTextTextToDouble(editTextDepreciationRate) / 100;
        }
        // Spinner positions 0 to 3 follow the order of spinnerMethodsList, so adding 1 gives codes
        // 1 to 4 as listed in getDepreciationCharge.
        int depreciationMethodCode = spinnerMethods.getSelectedItemPosition() + 1;

        annualDepreciation = getDepreciationCharge(depreciationMethodCode, cost, salvage, life, manualRate);
        textViewResult.setText(universalFunctions.formatCurrency(annualDepreciation, this));
        calculated = true;
        // A fresh result, including one from live typing, counts as not yet in history until
        // dataTransfer or Back stores it.
        stored = false;
    }

    /**
     * Adds the whole numbers 1 up to life, so life 4 gives 1+2+3+4 = 10. A fractional life is cut
     * down, as 4.5 also gives 10, and a life below 1 gives 0.
     */
    public int getSumOfYearsDigit(double life) {
        int total = 0;
        for (int x = 1; x <= life; x++) {
            total = x + total;
        }
        Log.i("Sum", "" + total);
        return total;
    }

    /**
     * Returns the charge for the first year. With cost 10000, salvage 2000 and life 4, straight
     * line gives 8000 / 4 = 2000, sum of years digits gives (4 / 10) × 8000 = 3200, reducing
     * balance gives (1 − 0.2^0.25) × 10000 ≈ 3313, and double reducing gives 2 × 0.25 × 10000 =
     * 5000. An unknown code returns 0.
     */
    private double getDepreciationCharge(int depreciationMethodCode, double cost,
                                         double salvage, double life, double rate) {
        double depreciationCharge = 0.0;

        /**
         * Depreciation Methods : DepreciationMethodCode
         * Straight Line method : 1
         * Sum of Year's Digits : 2
         * Reducing Balance Method :3
         * Double Reducing Balance Method : 4
         */

        switch (depreciationMethodCode) {
            case 1:
                if (!checkBoxDepreciationRate.isChecked()) {
                    depreciationCharge = (cost - salvage) / life;
                } else {
                    depreciationCharge = rate * (cost - salvage);
                }
                break;
            case 2:
                // getSumOfYearsDigit returns an int, which is widened to double here. A sum of 0
                // makes the division give a non-finite double, not an exception.
                depreciationCharge = (life / getSumOfYearsDigit(life)) * (cost - salvage);
                break;
            case 3:
                if (!checkBoxDepreciationRate.isChecked()) {
                    // The rate is the one that shrinks cost to salvage over life in equal
                    // fractions; salvage 2000 on cost 10000 over 4 years keeps about 66.9% each
                    // year, so about 33.1% is charged.
                    depreciationCharge = (1 - Math.pow((salvage / cost), (1 / life))) * cost;
                } else {
                    // With an own rate of 20% the charge is 0.2 × (10000 − 2000) = 1600, taken on
                    // the depreciable amount, not on cost.
                    depreciationCharge = rate * (cost - salvage);
                }
                break;
            case 4:
                double straightLineRate = (1 / life);
                if (!checkBoxDepreciationRate.isChecked()) {
                    // Double the straight-line rate, replacing the passed rate unless the box is
                    // ticked; life 5 gives 0.4.
                    rate = straightLineRate * 2;
                }
                depreciationCharge = rate * cost;
                break;

            default:
                break;
        }

        return depreciationCharge;
    }


    //Clear All data on application
    private void clear() {
        editTextLife.setText("");
        editTextSalvage.setText("");
        editTextCost.setText("");
        cost = 0.0;
        life = 0.0;
        salvage = 0.0;
        textViewResult.setText("");
        calculated = false;
        editTextDepreciationRate.setText("");
        manualRate = 0;
    }

    //a function/method to convert string to double and return a double
    public double convertEditTextTextToDouble(EditText editText) {
        double value = 0;
        try {
            String text = editText.getText().toString().trim().replace(",", "");
            value = Double.parseDouble(text);
            return value;
        } catch (NumberFormatException ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
        return value;
    }

    /**
     * Cost, salvage and life inputs are built in code and placed in the container through
     * customInputFields, while the rate field and its row come from the layout. The interpretation
     * label is reused as a second "View Schedule" control.
     */
    private void initViews() {
        linearLayoutCustomTextFieldsContainer = findViewById(R.id.linearLayoutEditTextContainer);
        buttonCalculate = findViewById(R.id.calculateButton);
        buttonClear = findViewById(R.id.clearButton);
        buttonShowSchedule = findViewById(R.id.buttonViewTable);

        editTextCost = new EditText(context);
        editTextSalvage = new EditText(context);
        editTextLife = new EditText(context);
        textViewResultTitle = findViewById(R.id.textViewSolutionName);
        textViewResult = findViewById(R.id.textViewSolution);
        spinnerMethods = findViewById(R.id.spinnerUniversal);
        spinnerMethodsList.add("Straight Line Method");
        spinnerMethodsList.add("Sum of Years Digits Method");
        spinnerMethodsList.add("Reducing Balance Method");
        spinnerMethodsList.add("Double Reducing Balance Method");
        checkBoxDepreciationRate = findViewById(R.id.radioButton8);
        textViewFormula = findViewById(R.id.imageButtonSolutionFormula);
        textViewInterpretation = findViewById(R.id.imageButtonSolutionInterpretation);
        textViewInterpretation.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_table, 0, 0);
        textViewInterpretation.setText("View Schedule");
        
        linearLayoutDepreciationRate = findViewById(R.id.linearLayoutDepreciation);
        editTextDepreciationRate = findViewById(R.id.editTextDepreciationRate);
        checkBoxDepreciationRate.setChecked(false);
        // The rate row starts hidden and unticked, so the first calculation uses each method's own
        // rate.
        linearLayoutDepreciationRate.setVisibility(View.GONE);


        try {
            arrayAdapterSpinner = new ArrayAdapter<>(this, R.layout.spinner_item, spinnerMethodsList);
            spinnerMethods.setAdapter(arrayAdapterSpinner);
        } catch (Exception ex) {
            Log.i("Adapter Error", ex.getMessage());
        }
        // On first display the listener fires with position 0 while the fields are empty, so
        // autoValidate does nothing then.
        spinnerMethods.setSelection(0);
        spinnerMethods.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0, 1 and 3 (straight line, sum of years digits, double reducing) do
                // not take an own rate, so only reducing balance at position 2 keeps the box
                // ticked. Every branch recalculates for the new method.
                if (position == 1 || position == 3 || position == 0) {
                    if (checkBoxDepreciationRate.isChecked()) {
                        Snackbar.make(textViewFormula, "Cannot apply depreciation rate to " + spinnerMethods.getSelectedItem(), Snackbar.LENGTH_LONG).show();
                        checkBoxDepreciationRate.setChecked(false);
                        linearLayoutDepreciationRate.setVisibility(View.GONE);
                        // The new method's result replaces the old one, now without the own rate.
                        autoValidate();
                    } else {
                        autoValidate();
                    }
                } else {
                    autoValidate();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The int argument is passed to textFieldComponent; life gets 1 while cost and salvage get
        // 0.
        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextCost, "Cost", "", 0, context));
        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextSalvage, "Salvage Value", "", 0, context));
        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextLife, "Life (yrs)", "", 1, context));
        textViewResultTitle.setText("End of Year Depreciation");
        // FAVORITE CALCULATORS

        favoriteCalculators = new FavoriteCalculators(context);
        // Copied into favCalcNames, which the menu then edits and writes back in full.
        List<String> favoritesList = favoriteCalculators.getFavItems();
        for (String fav : favoritesList) {
            favCalcNames.add(fav);
        }

    }

    private void onCLickListeners() {
        textViewFormula.setOnClickListener(this);
        textViewInterpretation.setOnClickListener(this);
        buttonClear.setOnClickListener(this);
        buttonCalculate.setOnClickListener(this);
        buttonShowSchedule.setOnClickListener(this);
        // Each input recalculates on every change, so the result follows typing without pressing
        // Calculate. These live updates do not save to history.
        editTextCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                autoValidate();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editTextSalvage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                autoValidate();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editTextLife.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                autoValidate();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextDepreciationRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                autoValidate();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        textViewResult.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ", textViewResult);
            }

            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(DepreciationCalculator.this, textViewResult);
            }
        });

        /*
         * Double-tap listeners for the input fields
         */
        ArrayList<EditText> allEditTextFields = new ArrayList<>();
        allEditTextFields.add(editTextCost);
        allEditTextFields.add(editTextSalvage);
        allEditTextFields.add(editTextLife);

        universalFunctions.editTextsDoubleClickListeners(allEditTextFields, this);
        Locale locale = universalFunctions.locale;
        NumberTextWatcher textWatcherCost = new NumberTextWatcher(editTextCost, locale, 4);
        editTextCost.addTextChangedListener(textWatcherCost);
        NumberTextWatcher textWatcherSalvage = new NumberTextWatcher(editTextSalvage, locale, 4);
        editTextSalvage.addTextChangedListener(textWatcherSalvage);
        NumberTextWatcher textWatcherLife = new NumberTextWatcher(editTextLife, locale, 4);
        editTextLife.addTextChangedListener(textWatcherLife);

        // Ticking shows the rate row and unticking hides it and clears the rate. Under any method
        // other than reducing balance the box is then forced off again with a message, so a rate
        // can only be entered for reducing balance.
        checkBoxDepreciationRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxDepreciationRate.isChecked()) {
                    linearLayoutDepreciationRate.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutDepreciationRate.setVisibility(View.GONE);
                    checkBoxDepreciationRate.setChecked(false);
                    manualRate = 0.0;
                    editTextDepreciationRate.setText("");
                }
                if ((spinnerMethods.getSelectedItemPosition() == 1) || (spinnerMethods.getSelectedItemPosition() == 3)
                        || (spinnerMethods.getSelectedItemPosition() == 0)) {
                    manualRate = 0.0;
                    editTextDepreciationRate.setText("");
                    Snackbar.make(textViewFormula, "Cannot apply depreciation rate to " + spinnerMethods.getSelectedItem(), Snackbar.LENGTH_LONG).show();
                    checkBoxDepreciationRate.setChecked(false);
                    linearLayoutDepreciationRate.setVisibility(View.GONE);
                }
                autoValidate();
            }
        });

    }

    /**
     * Runs the same checks as checkInputs but silently, with no error marks or focus changes, and
     * leaves history to the Calculate button and Back.
     */
    private void autoValidate() {
        if (editTextCost.getText().toString().isEmpty()) {
        } else if (editTextSalvage.getText().toString().isEmpty()) {
        } else if (editTextLife.getText().toString().isEmpty()) {
        } else if (checkBoxDepreciationRate.isChecked() &&
                editTextDepreciationRate.getText().toString().isEmpty()) {
        }else {
            doCalculations();
        }
    }

    private void openSchedule() {
        // Without a calculation there are no inputs to build a schedule from, so a message is
        // shown.
        if (calculated) {
            // Builds a sentence with the lowercased method name, formatted cost and salvage, and
            // life formatted with universalFunctions.decimalFormat, shown as the dialog's heading
            // text.
            String agenda = "A Depreciation Schedule (using the " + spinnerMethods.getSelectedItem().toString().toLowerCase() + "), of an asset costing " + universalFunctions.formatCurrency(cost, this) +
                    ", with a salvage value of " + universalFunctions.formatCurrency(salvage, this) + " and an estimated useful life of " +
                    universalFunctions.decimalFormat.format(life) + " years.";
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The method code passed here uses the same position + 1 mapping as doCalculations.
            // The own rate goes only while its box is ticked, as in getDepreciationCharge: a method
            // change unticks the box but leaves manualRate set.
            new SheduleDialogFragment("Depreciation", salvage, life, checkBoxDepreciationRate.isChecked() ? manualRate : 0, cost, spinnerMethods.getSelectedItemPosition() + 1, agenda).show(fragmentManager, "Depreciation Fragment");

        } else {
            Snackbar.make(editTextCost, "Please do some calculations to view Depreciation Schedule", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Stores one history row made of the date, the label, the inputs joined by commas (for example
     * "10000.0,2000.0,4.0") and the charge as text (for example "2000.0"). It does nothing unless
     * a result exists that has not yet been stored.
     */
    private void dataTransfer() {
        DataTransfer dataTransfer = new DataTransfer(this);
        String calculationType = "Depreciation Calculator";
        String values = cost + "," + salvage + "," + life;
        String result = annualDepreciation + "";
        if (calculated && !stored) {
            String date = dataTransfer.getTodayDateString();
            String userID = dataTransfer.getUserID();
            dataTransfer.storeCalculated(date, calculationType, values, result, userID);
            stored = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calculateButton:
                checkInputs();
                break;

            case R.id.clearButton:
                clear();
                break;
            // This button and the reused interpretation label both open the same schedule dialog.
            case R.id.buttonViewTable:
                openSchedule();
                break;

            case R.id.imageButtonSolutionFormula:
                universalFunctions.openFormulaActivity(this, "Depreciation");
                break;

            case R.id.imageButtonSolutionInterpretation:
                openSchedule();
                break;
            default:
                break;
        }
    }

    private boolean isPartOfFavList() {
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

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem fav = menu.findItem(R.id.favorite);
        if (isPartOfFavList()) {
            fav.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_favorited));
        } else {
            fav.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_unfavorite));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles membership and saves the whole list each time, setting the icon directly so it
        // changes at once.
        if (item.getItemId() == R.id.favorite) {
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
            Log.i("UpdateList", favCalcNames.size() + "");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves a result reached only through live typing before leaving; after Calculate, stored is
     * already true, so nothing is written twice.
     */
    @Override
    public void onBackPressed() {
        dataTransfer();
        super.onBackPressed();
    }
}
