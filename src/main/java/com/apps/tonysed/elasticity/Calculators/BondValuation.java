/*
 * Runs a bond calculator screen. A spinner picks one of four modes: price or yield to maturity,
 * for a redeemable or an irredeemable bond. setUpTextFields fills the input container with the
 * fields that mode needs, and an annual or semi-annual radio button sets the coupon period. Every
 * edit or radio change calls validateFields, which runs calculate once the needed fields are
 * filled, so results update live; the calculate button instead goes through checkFieldOccupancy,
 * which flags empty fields and then calculates and stores the inputs and result through
 * DataTransfer. The favourite menu item toggles this screen's title in a locally held list and
 * saves the whole list back.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.apps.tonysed.elasticity.Components.CustomInputFields;
import com.apps.tonysed.elasticity.Models.DoubleClickListener;
import com.apps.tonysed.elasticity.Models.NoteContentModel;
import com.apps.tonysed.elasticity.Models.NumberTextWatcher;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.Utils.DataTransfer;
import com.apps.tonysed.elasticity.Utils.FavoriteCalculators;
import com.apps.tonysed.elasticity.Utils.UniversalFunctions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BondValuation extends AppCompatActivity implements View.OnClickListener {

    /**
     * The four inputs are built in code rather than found in the layout, so the same objects, with
     * the watchers attached once in textListeners, are put back into the container each time the
     * mode changes.
     */
    EditText editTextCouponRate, editTextRequiredRate, edittextMaturity,
            editTextFaceValue;
    Button calcButton, clearButton;

    /**
     * textViewBondValueResult shows a price or a yield depending on the mode, while
     * textViewCouponValueResult shows the per-period coupon amount and is shown only in the price
     * modes.
     */
    TextView textViewCouponValueResult, textViewBondValueResult,
            textViewFormula, textViewInterpretation, textViewCouponName,
            textViewBondValueName;

    RadioButton annualCheckBox, semiAnnualCheckBox;
    RadioGroup radioGroupBondOptions;
    Spinner optionsSpinner;
    ArrayAdapter<String> arrayAdapterSpinner;
    Context context;
    LinearLayout linearLayoutCustomTextFieldContainer;
    CustomInputFields customInputFields = new CustomInputFields();

    /**
     * Parsed inputs shared between the steps of calculate; afterwards they hold per-period values,
     * and maturity is reparsed only in modes 0 and 1, so in the other modes it keeps whatever
     * value it had before.
     */
    Double coupon_rate = 0.0, face_value = 0.0, required_rate = 0.0, maturity = 0.0;
    /**
     * Groups thousands and keeps at most two decimals, so a yield of 8.7179 is shown as 8.72.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
    Double bond_value = 0.0;
    ArrayList<String> spinnerOptionsList = new ArrayList<>();
    String calculatorName;

    //Classes
    UniversalFunctions universalFunctions = new UniversalFunctions();
    /**
     * Collects the inputs so universalFunctions can attach its double-click behaviour to all of
     * them in one call.
     */
    ArrayList<EditText> editTexts = new ArrayList<>();
    FavoriteCalculators favoriteCalculators;

    //Booleans
    boolean calculated = false;
    /**
     * In-memory copy of the saved favourite names, filled in onCreate and edited by the favourite
     * menu item; every change is written back whole through updateFavItems.
     */
    List<String> favCalcNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bond_valuation);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getIntent();
        //For back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Kept as a field because the views built in code, the input components and the toasts all
        // need a Context.
        context = this;
        // The title string also serves as the key that is looked up in and added to the favourites
        // list.
        calculatorName = getResources().getString(R.string.bond);
        setTitle(calculatorName);

        linearLayoutCustomTextFieldContainer = findViewById(R.id.linearLayoutEditTextContainer);
        // The inputs must exist before textListeners runs and before the spinner builds its
        // fields, because both work on these objects.
        editTextCouponRate = new EditText(context);
        editTextRequiredRate = new EditText(context);
        edittextMaturity = new EditText(context);
        editTextFaceValue = new EditText(context);
        textViewCouponValueResult = findViewById(R.id.tv4x4two);
        textViewBondValueResult = findViewById(R.id.editText3four);
        clearButton = findViewById(R.id.clearButton);
        calcButton = findViewById(R.id.calculateButton);
        textViewBondValueName = findViewById(R.id.tv4x4three);
        textViewCouponName = findViewById(R.id.tv4x4one);
        annualCheckBox = findViewById(R.id.radioButtonAnnualCoupon);
        semiAnnualCheckBox = findViewById(R.id.radioButtonSemiAnnual);
        radioGroupBondOptions = findViewById(R.id.radioGroupBondOptions);
        optionsSpinner = findViewById(R.id.spinnerUniversal);
        textViewFormula = findViewById(R.id.imageButtonSolutionFormula);
        textViewInterpretation = findViewById(R.id.imageButtonSolutionInterpretation);

        // Switching between annual and semi-annual recomputes at once, since calculate halves the
        // rates and doubles maturity only while the semi-annual button is checked.
        radioGroupBondOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                validateFields();
            }
        });

        // Runs after every input and result view is assigned, because the watchers it installs
        // clear and write those views.
        textListeners();
        clearButton.setOnClickListener(this);
        calcButton.setOnClickListener(this);
        textViewInterpretation.setOnClickListener(this);
        textViewFormula.setOnClickListener(this);

        // The order of these entries fixes the positions that every switch in this class tests: 0
        // redeemable price, 1 redeemable yield, 2 irredeemable price, 3 irredeemable yield.
        spinnerOptionsList.add("Price of Redeemable Bond");
        spinnerOptionsList.add("Yield to Maturity(YTM) of Redeemable Bond");
        spinnerOptionsList.add("Price of Irredeemable Bond");
        spinnerOptionsList.add("Yield to Maturity(YTM) of Irredeemable Bond");
        try {
            arrayAdapterSpinner = new ArrayAdapter<>(this, R.layout.spinner_item, spinnerOptionsList);
            optionsSpinner.setAdapter(arrayAdapterSpinner);
        } catch (Exception e) {
            // If the adapter cannot be built, the error is only logged and the spinner is left
            // without entries.
            Log.i("Adapter Error", e.getMessage());
        }

        // Android also calls this on the spinner's first layout, which is how the fields for
        // position 0 are first put on screen.
        optionsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //this method gets called everytime an item is selected in spinner
                setUpTextFields(optionsSpinner.getSelectedItemPosition());

                // Relabels the main result for the chosen mode; the yield modes hide the coupon
                // row because they produce no separate coupon figure.
                switch (optionsSpinner.getSelectedItemPosition()) {
                    case 0:
                        //Price of redeemable bond
                        textViewBondValueName.setText(R.string.bond_bondValue);
                        textViewCouponName.setText(R.string.bond_periodicCoupon);
                        textViewCouponName.setVisibility(View.VISIBLE);
                        textViewCouponValueResult.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        //YTM of Redeemable bond
                        textViewBondValueName.setText("Yield to Maturity(%)");
                        textViewCouponName.setVisibility(View.GONE);
                        textViewCouponValueResult.setVisibility(View.GONE);
                        break;
                    case 2:
                        textViewBondValueName.setText("Bond Price/Value");
                        textViewBondValueName.setVisibility(View.VISIBLE);
                        textViewBondValueResult.setVisibility(View.VISIBLE);
                        textViewCouponName.setVisibility(View.VISIBLE);
                        textViewCouponValueResult.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        textViewBondValueName.setText("Yield to Maturity(%)");
                        textViewBondValueName.setVisibility(View.VISIBLE);
                        textViewBondValueResult.setVisibility(View.VISIBLE);
                        textViewCouponName.setVisibility(View.GONE);
                        textViewCouponValueResult.setVisibility(View.GONE);

                        break;
                    case 4:
                        textViewBondValueName.setText("Time to Mature(yrs)");
                        textViewBondValueName.setVisibility(View.VISIBLE);
                        textViewBondValueResult.setVisibility(View.VISIBLE);
                        textViewCouponName.setVisibility(View.GONE);
                        textViewCouponValueResult.setVisibility(View.GONE);
                        break;
                }
                // Wipes all inputs and results on every mode change, so a value typed under one
                // label is not reused under another, such as a required rate read later as a bond
                // price.
                clear();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //this method gets called everytime the spinner has nothing selected
            }

        });


        editTexts.add(editTextCouponRate);
        editTexts.add(editTextFaceValue);
        editTexts.add(edittextMaturity);
        editTexts.add(editTextRequiredRate);
        // Gives each input the double-click behaviour that universalFunctions provides.
        universalFunctions.editTextsDoubleClickListeners(editTexts, this);

        // Copies the stored favourite names once, so the menu icon and the toggle work on this
        // list rather than on storage.
        favoriteCalculators = new FavoriteCalculators(context);
        for (String favName : favoriteCalculators.getFavItems()
        ) {
            favCalcNames.add(favName);
        }

    }

    /**
     * Empties the container first so that each mode shows only its own fields; the irredeemable
     * modes (2 and 3) leave out maturity, since the price and yield formulas for them do not use
     * it.
     */
    private void setUpTextFields(int position) {
        linearLayoutCustomTextFieldContainer.removeAllViews();
        switch (position) {
            case 0:
                //Price of redeemable bond
                linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextCouponRate, "Coupon Rate (%)", "", 0, context));
                linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextRequiredRate, "Required Rate (%)", "", 0, context));
                linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextFaceValue, "Face Value", "", 0, context));
                linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(edittextMaturity, "Maturity (yrs)", "", 1, context));
                break;
            case 1:
                //YTM of Redeemable bond
                linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextCouponRate, "Coupon Rate (%)", "", 0, context));
                // In the yield modes the required-rate input is relabelled to hold the bond price,
                // and calculate re-reads its raw text for that purpose.
                linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextRequiredRate, "Bond Price", "", 0, context));
                linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextFaceValue, "Face Value", "", 0, context));
                linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(edittextMaturity, "Maturity (yrs)", "", 1, context));
                break;
            case 2:
                linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextCouponRate, "Coupon Rate (%)", "", 0, context));
                linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextRequiredRate, "Required Rate (%)", "", 0, context));
                linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextFaceValue, "Face Value", "", 1, context));
                break;
            case 3:
                linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextCouponRate, "Coupon Rate (%)", "", 0, context));
                linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextRequiredRate, "Bond Price", "", 0, context));
                linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextFaceValue, "Face Value", "", 1, context));
                break;
            case 4:
                linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextCouponRate, "Coupon Rate (%)", "", 0, context));
                linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextRequiredRate, "Required Rate (%)", "", 0, context));
                linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextFaceValue, "Face Value", "", 0, context));
                linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(edittextMaturity, "Bond Price", "", 1, context));
                break;
        }
    }

    /**
     * Each of the four inputs clears both results just before its text changes and revalidates
     * just after, so when the new input is incomplete no stale result stays beside it.
     */
    private void textListeners() {
        editTextCouponRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textViewCouponValueResult.setText("");
                textViewBondValueResult.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateFields();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextRequiredRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textViewCouponValueResult.setText("");
                textViewBondValueResult.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateFields();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edittextMaturity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textViewCouponValueResult.setText("");
                textViewBondValueResult.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateFields();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextFaceValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textViewCouponValueResult.setText("");
                textViewBondValueResult.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateFields();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The face value also gets a NumberTextWatcher, and calculate strips commas from every
        // input before parsing, so grouped text such as 1,000 parses as 1000.
        NumberTextWatcher numberTextWatcherFaceValue = new NumberTextWatcher(editTextFaceValue, universalFunctions.locale, 4);
        editTextFaceValue.addTextChangedListener(numberTextWatcherFaceValue);

        // A single tap shows a hint in a snackbar, and a double tap copies the shown result.
        textViewBondValueResult.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ", textViewBondValueResult);
            }

            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(BondValuation.this, textViewBondValueResult);
            }
        });

        textViewCouponValueResult.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to Copy Value", textViewCouponValueResult);

            }

            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(BondValuation.this, textViewCouponValueResult);
            }
        });
    }

    /**
     * The pattern matches an empty string, a lone sign, a lone dot and a sign followed by a dot,
     * so all of these count as empty. Fields are checked in screen order, and only the first empty
     * one gets the error and the focus. Maturity is required only in modes 0 and 1.
     */
    public void checkFieldOccupancy() {
        if (editTextCouponRate.getText().toString().matches("[-+]?\\.?")) {
            editTextCouponRate.setError("Empty Field");
            editTextCouponRate.requestFocus();
            return;
        }
        //Moving on to the required rate
        if (editTextRequiredRate.getText().toString().matches("[-+]?\\.?")) {
            editTextRequiredRate.setError("Empty Field");
            editTextRequiredRate.requestFocus();
            return;
        }

        if ((optionsSpinner.getSelectedItemPosition() == 0 || optionsSpinner.getSelectedItemPosition() == 1) && (edittextMaturity.getText().toString().matches("[-+]?\\.?"))) {
            edittextMaturity.setError("Empty Field");
            edittextMaturity.requestFocus();
            return;
        }

        if (editTextFaceValue.getText().toString().matches("[-+]?\\.?")) {
            editTextFaceValue.setError("Empty Field");
            editTextFaceValue.requestFocus();
            return;
        }


        // With no coupon type chosen, nothing is calculated or stored and only a toast is shown.
        if (!semiAnnualCheckBox.isChecked() && !annualCheckBox.isChecked()) {
            Toast.makeText(context, "Please select coupon type", Toast.LENGTH_LONG).show();
        } else {
            // The flag must be set before dataTransfer, because dataTransfer stores a record only
            // while it is true.
            calculated = true;
            calculate();
            dataTransfer();
        }
    }


    /**
     * Live path run on every keystroke and radio change. It returns quietly at the first empty
     * field, and unlike checkFieldOccupancy it sets no errors, leaves calculated alone and stores
     * nothing.
     */
    public void validateFields() {

        if (editTextCouponRate.getText().toString().isEmpty()) {
            return;
        }
        //Moving on to the required rate
        if (editTextRequiredRate.getText().toString().isEmpty()) {
            return;
        }

        if ((optionsSpinner.getSelectedItemPosition() == 0 || optionsSpinner.getSelectedItemPosition() == 1) && (edittextMaturity.getText().toString().isEmpty())) {
            return;
        }

        if (editTextFaceValue.getText().toString().isEmpty()) {
            return;
        }

        // When neither coupon type is checked, nothing is computed, so no result appears until one
        // is chosen.
        if (!semiAnnualCheckBox.isChecked() && !annualCheckBox.isChecked()) {
        } else {
            // A lone "-" or "." (on the way to -5 or .5) counts as an empty field.
            try { calculate(); } catch (NumberFormatException e) { }
        }
    }

    /**
     * Converts the inputs to per-period values, computes the coupon amount and writes the result
     * for the selected mode. It throws NumberFormatException when a needed field does not parse,
     * which validateFields catches and ignores.
     */
    public void calculate() {

        face_value = Double.parseDouble(editTextFaceValue.getText().toString().replace(",",""));
        // Semi-annual turns yearly figures into half-year ones: a 10% coupon and an 8% required
        // rate over 5 years become 5% and 4% over 10 periods.
        if (semiAnnualCheckBox.isChecked()) {
            coupon_rate = Double.parseDouble(editTextCouponRate.getText().toString().replace(",","")) / 2.0;
            required_rate = Double.parseDouble(editTextRequiredRate.getText().toString().replace(",","")) / 2.0;
            if (optionsSpinner.getSelectedItemPosition() == 0 || optionsSpinner.getSelectedItemPosition() == 1) {
                maturity = Double.parseDouble(edittextMaturity.getText().toString().replace(",","")) * 2.0;
            }
        } else if (annualCheckBox.isChecked()) {
            coupon_rate = Double.parseDouble(editTextCouponRate.getText().toString().replace(",",""));
            required_rate = Double.parseDouble(editTextRequiredRate.getText().toString().replace(",",""));
            if (optionsSpinner.getSelectedItemPosition() == 0 || optionsSpinner.getSelectedItemPosition() == 1) {
                maturity = Double.parseDouble(edittextMaturity.getText().toString().replace(",",""));
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Checkbox Checked", Toast.LENGTH_SHORT).show();
        }

        // Per-period coupon amount in money: a 10% coupon on a face value of 1000 gives 100 a
        // year, or 50 per half-year.
        double coupons = (coupon_rate / 100) * face_value;

        switch (optionsSpinner.getSelectedItemPosition()) {
            case 0:
                // Only this mode turns the rate into a fraction here; mode 2 still uses the
                // percentage and compensates with a factor of 100.
                required_rate = required_rate / 100;
                // Present value of the face value repaid at the end, discounted over all periods.
                Double faceValuePV = face_value / Math.pow(required_rate + 1, maturity);
                // Coupons divided by the rate, then scaled by the annuity factor 1 - (1 + r)^-n,
                // give the present value of the coupon stream.
                Double couponPVFactor = coupons / required_rate;
                Double annuityFactor = 1 - (1 / (Math.pow(required_rate + 1, maturity)));
                Double couponPV = couponPVFactor * annuityFactor;

                // Example with annual coupons: coupon 10%, required 8%, face value 1000 and 2
                // years give 1000 / 1.1664 = 857.34 plus 1250 × 0.14266 = 178.33, so the price is
                // 1035.67.
                bond_value = faceValuePV + couponPV;
                textViewCouponValueResult.setText(universalFunctions.formatCurrency(coupons, BondValuation.this));
                textViewBondValueResult.setText(universalFunctions.formatCurrency(bond_value, BondValuation.this));

                break;

            case 1:
                //YIELD TO MATURITY FOR REDEEMABLE BONDS
                Double ytm_bondPrice = Double.parseDouble(editTextRequiredRate.getText().toString());
                // This is the approximate yield: annual coupon plus the straight-line pull to par,
                // divided by the average of face value and price. For example, (80 + (1000 - 950)
                // / 10) / 975 gives about 8.72%. With semi-annual coupons, coupons and maturity
                // are per half-year, so the half-year yield is doubled into a yearly one.
                Double ytm_combinedNumerator = coupons + ((face_value - ytm_bondPrice) / maturity);
                Double ytm_combinedDenom = (face_value + ytm_bondPrice) / 2;
                Double ytm_total = ytm_combinedNumerator / ytm_combinedDenom;
                Double ytm = ytm_total * 100 * (semiAnnualCheckBox.isChecked() ? 2 : 1);
                textViewBondValueResult.setText(decimalFormat.format(ytm));
                break;

            case 2:
                //PRICE OF IRREDEEMABLE BOND
                Double irr_price = coupons * 100 / required_rate;
                textViewBondValueResult.setText(universalFunctions.formatCurrency(irr_price, BondValuation.this));
                textViewCouponValueResult.setText(universalFunctions.formatCurrency(coupons, BondValuation.this));
                break;
            case 3:
                //YEILD TO MATURITY FOR IRREDEEMABLE BONDS
                Double irr_ytm_bondPrice = Double.parseDouble(editTextRequiredRate.getText().toString());
                // Example: coupons of 80 on a price of 900 give 80 / 900 × 100 = 8.89%;
                // semi-annual mode gives 40 / 900 × 100 × 2, the same 8.89%.
                Double irr_ytm = (coupons / irr_ytm_bondPrice) * 100 * (semiAnnualCheckBox.isChecked() ? 2 : 1);
                textViewBondValueResult.setText(decimalFormat.format(irr_ytm) + "%");

                break;

            case 4:
                //TIME OF MATURITY

                break;

        }


    }

    /**
     * Setting each input to empty fires its watcher, but validateFields then returns at once, so
     * no calculation runs; the results are also cleared directly, and focus goes back to the first
     * field.
     */
    public void clear() {
        editTextCouponRate.requestFocus();
        editTextFaceValue.setText("");
        edittextMaturity.setText("");
        editTextRequiredRate.setText("");
        editTextCouponRate.setText("");
        textViewCouponValueResult.setText("");
        textViewBondValueResult.setText("");
    }

    /**
     * Records one history entry in DataTransfer, made of today's date, the calculator label, the
     * inputs, the shown main result and the user id.
     */
    private void dataTransfer() {
        DataTransfer dataTransfer = new DataTransfer(this);
        // The four raw input texts are joined by commas in a fixed order: coupon rate, required
        // rate or bond price, face value, maturity.
        String inputs = editTextCouponRate.getText().toString() + ","
                + editTextRequiredRate.getText().toString() + ","
                + editTextFaceValue.getText().toString() + "," + edittextMaturity.getText().toString();
        String result = textViewBondValueResult.getText().toString();

        // Because calculated stays true once it is set, every later call, including the one from
        // onBackPressed, stores whatever the fields hold at that moment.
        if (calculated) {
            dataTransfer.storeCalculated(dataTransfer.getTodayDateString(),
                    "Bond Valuation Calculator", inputs, result, dataTransfer.getUserID());
        }
    }

    private ArrayList<NoteContentModel> getInterpretations() {
        ArrayList<NoteContentModel> list = new ArrayList<>();
        list.add(new NoteContentModel("", "", "a"));
        list.add(new NoteContentModel("", "", "b"));
        return list;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: calculate goes through validation first, clear resets the screen,
        // and the formula view opens the formula screen under the key "Bond".
        switch (v.getId()) {
            case R.id.calculateButton:
                checkFieldOccupancy();
                break;

            case R.id.clearButton:
                clear();
                break;

            case R.id.imageButtonSolutionFormula:
                universalFunctions.openFormulaActivity(BondValuation.this, "Bond");
                break;

            case R.id.imageButtonSolutionInterpretation:
                Toast.makeText(getApplicationContext(), "Will be made available soon", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Checks only the in-memory list, so the result reflects this screen's toggles even before
     * storage is read again.
     */
    private boolean isPartOfFavList() {
        if (favCalcNames.contains(calculatorName)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calculator_pages, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Runs each time the menu is prepared, so the icon matches the list's current state.
        MenuItem item = menu.findItem(R.id.favorite);
        if (isPartOfFavList()) {
            item.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_favorited));
        } else {
            item.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_unfavorite));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favorite) {
            // Toggles this screen's name in the list and saves the whole list; a name is added
            // only when it is absent, so this path never creates duplicates.
            if (isPartOfFavList()) {
                //Remove from favourites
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
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Stores the current inputs and result, provided a calculation was made, before the screen
        // closes.
        dataTransfer();
        super.onBackPressed();
    }
}
