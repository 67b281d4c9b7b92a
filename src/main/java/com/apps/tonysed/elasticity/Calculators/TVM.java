/*
 * Runs a time-value-of-money calculator screen. One spinner picks one of seven formulas, a second
 * picks how many times a year interest compounds, and three number fields hold the rate, the
 * periods and an amount. setTexts rebuilds the input area for the chosen formula. Every field edit
 * or spinner change runs validInputs, which parses the fields into the shared rate, periods and
 * amount and calls calculate to fill the result views. calculate rewrites those shared fields in
 * place, so each run must start from a fresh parse. The Calculate button goes through
 * checkFieldOccupancy, which flags an empty field or calculates and stores the run through
 * dataTransfer, and a menu item adds or removes this calculator from a stored favourites list.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.apps.tonysed.elasticity.Components.CustomInputFields;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself so the Calculate and Clear buttons share one onClick, which
 * tells them apart by view id.
 */
public class TVM extends AppCompatActivity implements View.OnClickListener {

    LinearLayout linearLayoutCustomTextFieldsContainer;

    EditText editTextRate;
    EditText editTextPeriod;
    Context context;
    CardView cardViewCompounding;
    TextView textViewTimeValueResult;
    TextView textViewDiscountAnnuityFactorResult;
    TextView textViewEPRResult;
    TextView textViewFormula;
    TextView textViewInterpretation;
    TextView textViewUnused;
    TextView textViewUnusedTxt;
    TextView textViewTimeValueTxt;
    TextView textViewDiscountAnnuityFactorName;
    TextView textViewEPRName;
    EditText editTextPeriodicAmount;

    /**
     * Two decimals, used only for the yearly rate in the interpretation text; decimalFormat2 keeps
     * up to five, so a factor of 0.6139133 shows as 0.61391.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
    DecimalFormat decimalFormat2 = new DecimalFormat("#,###.#####");

    Button clearButton;
    Button calcButton;

    ArrayAdapter<String> arrayAdapterSpinner;
    ArrayAdapter<String> arrayAdapterCompoundingOptions;
    Spinner optionsSpinner;

    ArrayList<String> spinnerOptionsList = new ArrayList<>();
    ArrayList<String> compoundingOptionsList = new ArrayList<>();

    Spinner spinnerCompoundingFreq;

    /**
     * rate, periods and amount are filled by validInputs or checkFieldOccupancy, then calculate
     * overwrites rate and periods with the decimal per-period rate and the total period count, and
     * they stay in that converted form until the next parse.
     */
    Double rate;
    Double periods;
    Double timeValue = 0.0;
    Double discountAnnuityFactor = 0.0;
    /**
     * epr is the rate shown in the Equivalent Period Rate row and always holds a decimal, not a
     * percentage.
     */
    Double epr, ear;
    Double amount;

    UniversalFunctions universalFunctions = new UniversalFunctions();
    int compounding = 2;
    /**
     * Gate for the interpretation dialog and for storing a run in dataTransfer; clear and a
     * formula change reset it, and the end of every calculate sets it again.
     */
    boolean calculated = false;
    CustomInputFields customInputFields = new CustomInputFields();
    FavoriteCalculators favoriteCalculators;
    /**
     * The key this screen uses in the favourites list; favCalcNames is a local copy loaded in
     * initViews and written back whole on each toggle.
     */
    String calculatorName = "Time value of Money";
    List<String> favCalcNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvm);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must be set before initViews, which builds the input EditTexts and the favourites
        // handler from this context.
        context = this;
        initViews();

        textViewFormula.setOnClickListener(v -> universalFunctions.openFormulaActivity(context,"Time Value of Money"));
        textViewInterpretation.setOnClickListener(v -> openInterpretationDialog());
        // Each result view shows a hint on one tap and copies its shown text on a double tap; the
        // three listeners differ only in their view.
        textViewTimeValueResult.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ", textViewTimeValueResult);
            }

            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(TVM.this, textViewTimeValueResult);
            }
        });

        textViewDiscountAnnuityFactorResult.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ", textViewDiscountAnnuityFactorResult);
            }

            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(TVM.this, textViewDiscountAnnuityFactorResult);
            }
        });

        textViewEPRResult.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ", textViewEPRResult);
            }

            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(TVM.this, textViewEPRResult);
            }
        });

        clearButton.setOnClickListener(this);
        calcButton.setOnClickListener(this);

        // The list order is the position that every switch in this class uses: 0 PV annuity, 1 PV,
        // 2 FV annuity, 3 FV, 4 FV annuity due, 5 PV annuity due and 6 perpetuity. Reordering
        // these entries changes which formula and which input labels go with each label.
        spinnerOptionsList.add("Present Value Annuity");
        spinnerOptionsList.add("Present Value");
        spinnerOptionsList.add("Future Value Annuity");
        spinnerOptionsList.add("Future Value");
        spinnerOptionsList.add("Future Value Annuity Due");
        spinnerOptionsList.add("Present Value Annuity Due");
        spinnerOptionsList.add("Present Value Perpetuity");

        // Positions 0 to 3 map to 12, 4, 2 and 1 periods a year in getCompoundingFreqTimes.
        compoundingOptionsList.add("Monthly");
        compoundingOptionsList.add("Quarterly");
        compoundingOptionsList.add("Semi Annual");
        compoundingOptionsList.add("Annual");

        //create array adapters using the lists and the custom spinner item layout
        try {
            arrayAdapterSpinner = new ArrayAdapter<String>(TVM.this, R.layout.spinner_item, spinnerOptionsList);
            arrayAdapterCompoundingOptions = new ArrayAdapter<String>(TVM.this, R.layout.spinner_item, compoundingOptionsList);
            //set the spinners adapter to the previously created one
            optionsSpinner.setAdapter(arrayAdapterSpinner);
            spinnerCompoundingFreq.setAdapter(arrayAdapterCompoundingOptions);

        } catch (Exception e) {
            Log.i("Adapter Error", e.getMessage());
        }

        // Present Value is the starting formula; the input fields are only added by setTexts,
        // which runs from the listener below.
        optionsSpinner.setSelection(1);
        optionsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                // The perpetuity has no periods, and calculate skips the compounding conversion
                // for it, so the frequency card is hidden for that option only.
                if (position != 6) {
                    cardViewCompounding.setVisibility(View.VISIBLE);
                } else {
                    cardViewCompounding.setVisibility(View.GONE);
                }
                // The last option's result is dropped; validInputs shows this option's own, and
                // calculate sets calculated again, once its fields are filled.
                calculated = false;
                textViewDiscountAnnuityFactorResult.setText("");
                textViewEPRResult.setText("");
                textViewTimeValueResult.setText("");
                setTexts();
                setResultNameTextViews("" + optionsSpinner.getSelectedItem().toString(), getCompoundingFreq());
                validInputs();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Annual is the starting frequency, so the typed rate and years are used unchanged until
        // the user picks another.
        spinnerCompoundingFreq.setSelection(3);
        spinnerCompoundingFreq.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                switch (position) {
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
                    default:
                        break;
                }
                // Recomputes because the same typed rate and years now mean a different per-period
                // rate and period count.
                validInputs();
                setResultNameTextViews(optionsSpinner.getSelectedItem().toString(), getCompoundingFreq());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // beforeTextChanged blanks the results on every edit, and onTextChanged refills them only
        // when validInputs finds all required fields filled, so half-typed input leaves the
        // results empty rather than stale; the period and rate watchers below follow the same
        // pattern.
        editTextPeriodicAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textViewDiscountAnnuityFactorResult.setText("");
                textViewEPRResult.setText("");
                textViewTimeValueResult.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validInputs();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextPeriod.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textViewDiscountAnnuityFactorResult.setText("");
                textViewEPRResult.setText("");
                textViewTimeValueResult.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validInputs();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textViewDiscountAnnuityFactorResult.setText("");
                textViewEPRResult.setText("");
                textViewTimeValueResult.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validInputs();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // These register after the result-clearing watchers, so on each edit the watchers above
        // run first; the parsing code strips commas before parseDouble, so grouped text such as
        // 1,000 still parses as 1000.
        NumberTextWatcher rateWatcher = new NumberTextWatcher(editTextRate, universalFunctions.locale, 4);
        editTextRate.addTextChangedListener(rateWatcher);

        NumberTextWatcher amountWatcher = new NumberTextWatcher(editTextPeriodicAmount, universalFunctions.locale, 4);
        editTextPeriodicAmount.addTextChangedListener(amountWatcher);

        NumberTextWatcher periodWatcher = new NumberTextWatcher(editTextPeriod, universalFunctions.locale, 4);
        editTextPeriod.addTextChangedListener(periodWatcher);

        editTextDoubleClickListeners();
    }

    /**
     * Result and label views come from the layout, but the three input EditTexts are created here
     * in code and only placed on screen later by setTexts.
     */
    private void initViews() {
        linearLayoutCustomTextFieldsContainer = findViewById(R.id.linearLayoutEditTextContainer);
        optionsSpinner = findViewById(R.id.spinnerUniversal);
        editTextRate = new EditText(context);
        editTextPeriod = new EditText(context);
        editTextPeriodicAmount = new EditText(context);
        textViewTimeValueResult = findViewById(R.id.tv4x4two);
        textViewDiscountAnnuityFactorResult = findViewById(R.id.editText3four);
        textViewEPRResult = findViewById(R.id.editText3six);
        textViewUnused = findViewById(R.id.editText3eight);
        textViewUnusedTxt = findViewById(R.id.tv4x4seven);
        textViewTimeValueTxt = findViewById(R.id.tv4x4one);
        textViewEPRName = findViewById(R.id.tv4x4five);
        textViewDiscountAnnuityFactorName = findViewById(R.id.tv4x4three);

        // The fourth result row and its label are hidden, leaving the time value, factor and
        // period-rate rows.
        textViewUnusedTxt.setVisibility(View.GONE);
        textViewUnused.setVisibility(View.GONE);
        clearButton = findViewById(R.id.clearButton);
        calcButton = findViewById(R.id.calculateButton);
        spinnerCompoundingFreq = findViewById(R.id.spinnerCompoundingFrequency);
        cardViewCompounding = findViewById(R.id.cardViewCompounding);
        textViewFormula = findViewById(R.id.imageButtonSolutionFormula);
        textViewInterpretation = findViewById(R.id.imageButtonSolutionInterpretation);

        //Favourite Handler
        favoriteCalculators = new FavoriteCalculators(context);
        // favCalcNames is a mutable copy of the stored favourites; the options menu edits it and
        // writes it back.
        for (String s : favoriteCalculators.getFavItems()) {
            favCalcNames.add(s);
        }
    }

    /**
     * Returns the frequency label, such as Annual, which setResultNameTextViews compares as text.
     */
    private String getCompoundingFreq() {
        return spinnerCompoundingFreq.getSelectedItem().toString();
    }

    /**
     * Periods per year for the selected frequency; 0 only when the spinner reports a position
     * outside 0 to 3, such as no selection.
     */
    private int getCompoundingFreqTimes() {
        switch (spinnerCompoundingFreq.getSelectedItemPosition()) {
            case 0:
                return 12;

            case 1:
                return 4;

            case 2:
                return 2;

            case 3:
                return 1;

            default:
                return 0;
        }
    }

    /**
     * Rebuilds the input area for the selected formula from the same three EditText objects, so
     * only the labels and which fields appear change. The amount label names what is converted:
     * Present Value takes a future value, Future Value takes a present value, the perpetuity gets
     * no period field, and every annuity option gets a periodic amount.
     */
    private void setTexts() {

        // Emptied first so that switching formulas does not stack a second set of fields under the
        // first.
        linearLayoutCustomTextFieldsContainer.removeAllViews();

        switch (optionsSpinner.getSelectedItemPosition()) {

            case 1:
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextRate
                        , "Discount Rate(%)", "", 0,context));
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextPeriod
                        , "Periods(Yrs)", "", 0,context));
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextPeriodicAmount
                        , "Future Value", "", 1,context));
                break;

            case 3:
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextRate
                        , "Discount Rate(%)", "", 0,context));
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextPeriod
                        , "Periods(Yrs)", "", 0,context));
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextPeriodicAmount
                        , "Present Value", "", 1,context));
                break;

            case 6:
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextRate
                        , "Discount Rate(%)", "", 0,context));
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextPeriodicAmount
                        , "Periodic Amount", "", 1,context));
                break;

            default:
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextRate
                        , "Discount Rate(%)", "", 0,context));
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextPeriod
                        , "Periods(Yrs)", "", 0,context));
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextPeriodicAmount
                        , "Periodic Amount", "", 1,context));
                break;
        }
    }

    /**
     * Each setText runs the text watchers, which may recalculate while some fields are still
     * filled, so the result views are blanked only after all three fields; focus goes back to
     * rate, the first field that checkFieldOccupancy checks.
     */
    public void clear() {
        calculated = false;
        editTextPeriod.setText("");
        editTextRate.setText("");
        editTextPeriodicAmount.setText("");
        editTextRate.requestFocus();
        textViewEPRResult.setText("");
        textViewTimeValueResult.setText("");
        textViewDiscountAnnuityFactorResult.setText("");

    }

    /**
     * Precondition: rate holds the typed percentage and periods the typed years, freshly parsed,
     * because this method overwrites both; a second call without a new parse would divide the rate
     * by 100 again and multiply the periods again.
     */
    public void calculate() {
        // A typed 5 becomes 0.05; epr keeps this annual decimal, so with Annual compounding or the
        // perpetuity the Equivalent Period Rate equals the typed rate.
        epr = rate = rate / 100.00;

        // Non-annual compounding converts to the equivalent period rate and the total number of
        // periods. For example, 12% monthly over 5 years gives periods 60 and rate (1.12)^(1/12) -
        // 1 ≈ 0.009489. With Annual, and always for the perpetuity (position 6), the decimal rate
        // and years are used as they are.
        if (getCompoundingFreqTimes() != 1 && optionsSpinner.getSelectedItemPosition() != 6) {
            periods *= getCompoundingFreqTimes(); //updated Number of periods
            epr = getEquivalentPeriodRate(rate, getCompoundingFreqTimes());
            ear = getEffectiveAnnualRate(getEquivalentPeriodRate(rate, getCompoundingFreqTimes())
                    , getCompoundingFreqTimes());
            rate = getEquivalentPeriodRate(rate, getCompoundingFreqTimes()); //updated period rate
        }

        // Reset so that a position with no formula shows zero rather than the previous result.
        timeValue = 0.0;
        switch (optionsSpinner.getSelectedItemPosition()) {

            // Ordinary annuity present value: 100 a period at 0.05 for 10 periods gives a factor
            // of (1 - 1.05^-10) / 0.05 ≈ 7.72173 and a value of about 772.17.
            case 0:
                timeValue = (amount / rate) * (1.00 - (1.00 / Math.pow((1.00 + rate), periods)));
                discountAnnuityFactor = (1.00 - Math.pow((1.00 + rate), -periods)) / rate;

                break;

            // Single sum: at 0.05 for 10 periods the factor is 1 / 1.628895 ≈ 0.613913, so 1,000
            // discounts to about 613.91.
            case 1:
                discountAnnuityFactor = (1.00 / Math.pow((1.00 + rate), periods));
                timeValue = amount * discountAnnuityFactor;
                break;

            // Ordinary annuity future value: (1.05^10 - 1) / 0.05 ≈ 12.57789, so 100 a period
            // grows to about 1,257.79.
            case 2:
                timeValue = amount * ((Math.pow((1.00 + rate), periods) - 1.00) / rate);
                discountAnnuityFactor = (Math.pow((1.00 + rate), periods) - 1.00) / rate;
                break;

            // The factor, 1.05^10 ≈ 1.628895 at 0.05 for 10 periods, is quoted by the
            // interpretation; its row is hidden for this option by setResultNameTextViews.
            case 3:
                discountAnnuityFactor = Math.pow((1.00 + rate), periods);
                timeValue = amount * Math.pow((1.00 + rate), periods);
                break;

            // An annuity due earns one more period of growth, so the ordinary factor is multiplied
            // by (1 + rate): 12.57789 × 1.05 ≈ 13.20679.
            case 4:
                timeValue = amount * ((Math.pow((1.00 + rate), periods) - 1.00) / rate) * (1.00 + rate);
                discountAnnuityFactor = ((Math.pow((1.00 + rate), periods) - 1.00) / rate) * (1.00 + rate);
                break;

            // The case 0 formula times (1 + rate): 7.72173 × 1.05 ≈ 8.10782.
            case 5:
                timeValue = (amount / rate) * ((1.00 - 1.00 / (Math.pow((1.00 + rate), periods)))) * (1.00 + rate);
                discountAnnuityFactor = ((1.00 - Math.pow((1.00 + rate), -periods)) / rate) * (1.00 + rate);
                break;

            // Reads no periods, which may be empty for this option; 100 at 0.05 gives 2,000. A
            // zero rate is not rejected before any case, and double division then gives Infinity
            // or NaN rather than an exception.
            case 6:
                timeValue = amount / rate;
                discountAnnuityFactor = 1.0 / rate;
                break;

            default:
                break;
        }

        // The time value uses the shared currency format, the factor is shown to five decimals,
        // and epr is shown as a percentage, for example 0.0094888 as 0.94888%.
        textViewTimeValueResult.setText(universalFunctions.formatCurrency(timeValue, TVM.this));

        textViewDiscountAnnuityFactorResult.setText("" + decimalFormat2.format(discountAnnuityFactor));

        textViewEPRResult.setText(decimalFormat2.format((epr * 100.0)) + "%");

        // Set on every run, including live runs from validInputs, so a result reached by typing
        // alone also opens the interpretation and is stored on back press.
        calculated = true;
    }

    /**
     * Finds the per-period rate with the same yearly growth as (1 + annualRate)^(1/m) - 1; for
     * 0.08 with m = 4, 1.08^0.25 - 1 ≈ 0.019427. The cast makes 1 / m a fractional exponent
     * instead of integer division to 0.
     */
    private Double getEquivalentPeriodRate(Double annualRate, int compoundingFrequency) {
        double equivalentPeriodRate = Math.pow(1 + annualRate, (double) 1 / compoundingFrequency) - 1;
        Log.i("EPR",""+ equivalentPeriodRate);
        return equivalentPeriodRate;
    }

    private double getEffectiveAnnualRate(Double periodicRate, int compoundingFrequency) {
        return Math.pow(1 + (periodicRate / compoundingFrequency), compoundingFrequency) - 1;
    }

    /**
     * Path for the Calculate button: it marks only the first empty field in the order rate,
     * amount, period, and otherwise parses, calculates and stores the run. The pattern counts "",
     * "-", "+", "." and "-." as empty, so a sign or a decimal point typed alone is flagged.
     */
    public void checkFieldOccupancy() {
        if (editTextRate.getText().toString().matches("[-+]?\\.?")) {
            editTextRate.setError("Empty Field");
            editTextRate.requestFocus();
        } else if (editTextPeriodicAmount.getText().toString().matches("[-+]?\\.?")) {
            editTextPeriodicAmount.setError("Empty Field");
            editTextPeriodicAmount.requestFocus();
        } else if (((optionsSpinner.getSelectedItemPosition()) != 6) && editTextPeriod.getText().toString().matches("[-+]?\\.?")) {
            editTextPeriod.setError("Empty Field");
            editTextPeriod.requestFocus();
        } else {
            rate = Double.parseDouble(editTextRate.getText().toString().replace(",", ""));
            amount = Double.parseDouble(editTextPeriodicAmount.getText().toString().replace(",", ""));
            // The period parse can fail for the perpetuity, which shows no period field; periods
            // then keeps its earlier value, which calculate does not read for that option.
            try {
                periods = Double.parseDouble(editTextPeriod.getText().toString().replace(",", ""));
            } catch (Exception ignored) {
            }
            calculate();
            calculated = true;
            // Stores the run, because calculated is true at this point.
            dataTransfer();
        }
    }

    /**
     * Live recalculation from the text and spinner listeners. It returns quietly while any
     * required field is empty (or holds a lone "-" or "." still being typed) and never sets
     * calculated, so typing alone does not enable interpretation or storage.
     */
    public void validInputs() {
        if (editTextRate.getText().toString().matches("[-+]?\\.?")) {
            return;
        } else if (editTextPeriodicAmount.getText().toString().matches("[-+]?\\.?")) {
            return;
        } else if (((optionsSpinner.getSelectedItemPosition()) != 6) && editTextPeriod.getText().toString().matches("[-+]?\\.?")) {
            return;
        } else {
            // amount and periods share one try, so a failed amount parse also skips the period
            // parse and calculate runs with the earlier values; for the perpetuity the empty
            // period fails here and periods keeps its earlier value.
            rate = Double.parseDouble(editTextRate.getText().toString().replace(",", ""));
            try {
                amount = Double.parseDouble(editTextPeriodicAmount.getText().toString().replace(",", ""));
                periods = Double.parseDouble(editTextPeriod.getText().toString().replace(",", ""));
            } catch (Exception ignored) {
            }
            calculate();
        }
    }

    /**
     * Builds one note from the values that calculate left in rate, periods, amount, timeValue and
     * the factor, so it only makes sense right after a calculation; openInterpretationDialog
     * checks calculated before calling it.
     */
    private ArrayList<NoteContentModel> getInterpretations() {
        ArrayList<NoteContentModel> notes = new ArrayList<>();

        // Present Value and Future Value use a discount factor; the annuity and perpetuity options an annuity factor
        boolean usesDiscountFactor = optionsSpinner.getSelectedItemPosition() != 0
                && optionsSpinner.getSelectedItemPosition() != 2
                && optionsSpinner.getSelectedItemPosition() != 4
                && optionsSpinner.getSelectedItemPosition() != 5
                && optionsSpinner.getSelectedItemPosition() != 6;

        // Only Present Value and Future Value, positions 1 and 3, get the discount wording; every
        // other option gets the annuity wording.
        String title = usesDiscountFactor ? "Discount Factor" : "Annuity Factor";

        String factorType = usesDiscountFactor ? "discount factor of " : "annuity factor of ";

        String body;
        // calculate left the per-period rate and the total period count, over m periods a year.
        int m = optionsSpinner.getSelectedItemPosition() != 6 ? getCompoundingFreqTimes() : 1;
        // (1 + rate)^m - 1 turns the per-period rate back into a yearly one: 1.0094888^12 - 1 ≈
        // 0.12, shown as 12.
        String yearlyRate = decimalFormat.format((Math.pow(1 + rate, m) - 1) * 100);

        if (usesDiscountFactor) {
            // Both are shown per year again: for 12% monthly over 5 years the rate 12 and, below,
            // the period 5.0, not the 0.95 and 60.0 that calculate left.
            body = "At a discount rate of " + yearlyRate + "%"
                    + " resulting in a " + factorType + decimalFormat2.format(discountAnnuityFactor) + " the "
                    + optionsSpinner.getSelectedItem() + " of " + universalFunctions.formatCurrency(amount, TVM.this)
                    + " compounded " + spinnerCompoundingFreq.getSelectedItem().toString().toLowerCase() + " is "
                    + universalFunctions.formatCurrency(timeValue, TVM.this) + ".";

        } else {
            // Turns the period count back into years by dividing by m, for example 60 / 12 = 5.0;
            // with Annual or the perpetuity it prints periods as stored.
            body = "At a discount rate of " + yearlyRate + " %, resulting in an "
                    + factorType + decimalFormat2.format(discountAnnuityFactor)+", "
                    + "the " + optionsSpinner.getSelectedItem() + " of " + universalFunctions.formatCurrency(amount, TVM.this) + " over a "
                    + (m == 1 ? "" + periods : "" + periods / m) + " year period "
                    + " compounded " + spinnerCompoundingFreq.getSelectedItem().toString().toLowerCase() + " is "
                    + universalFunctions.formatCurrency(timeValue, TVM.this) + ".";
        }
        notes.add(new NoteContentModel(title, body, "order"));
        return notes;
    }


    /**
     * Requires calculated because getInterpretations reads the converted rate and periods that
     * calculate leaves; otherwise a short snackbar asks for a calculation first.
     */
    private void openInterpretationDialog() {
        if (calculated) {
            AnaysisDialogFragment dialogFragment = new AnaysisDialogFragment("Time Value of Money", getInterpretations());
            dialogFragment.show(getSupportFragmentManager(), "NPV Fragment");
        } else {
            Snackbar.make(editTextRate, "Make some calculations to view interpretation", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * A double tap on any input field opens the clipboard history dialog for that field; single
     * taps only write a log line.
     */
    private void editTextDoubleClickListeners() {
        ClipboardHistoryManager clipBoard = new ClipboardHistoryManager(this);

        editTextRate.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Log.i("Single  Click", "Yes!!");
            }

            @Override
            public void onDoubleClick(View v) {
                clipBoard.showClipBoardDialogFragment(editTextRate);
            }
        });

        editTextPeriodicAmount.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Log.i("Single  Click", "Yes!!");
            }

            @Override
            public void onDoubleClick(View v) {
                clipBoard.showClipBoardDialogFragment(editTextPeriodicAmount);
                Log.i("Double Click", "" + clipBoard.generateCopiedItemsLists());
            }
        });

        editTextPeriod.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Log.i("Single  Click", "Yes!!");
            }

            @Override
            public void onDoubleClick(View v) {
                clipBoard.showClipBoardDialogFragment(editTextPeriod);
            }
        });
    }

    /**
     * Builds the stored input text from the amount, rate and period text joined by commas, with
     * the option and frequency labels appended directly after the period, for example
     * 100,5,10Present ValueAnnual; the saved result is timeValue as a plain string.
     */
    private void dataTransfer() {
        DataTransfer dataTransfer = new DataTransfer(TVM.this);
        String inputs = editTextPeriodicAmount.getText().toString() + ","
                + editTextRate.getText().toString() + ","
                + editTextPeriod.getText().toString()
                + optionsSpinner.getSelectedItem().toString()
                + spinnerCompoundingFreq.getSelectedItem().toString();

        // Writes nothing when no calculation has run since the last clear or formula change.
        if (calculated) {
            dataTransfer.storeCalculated(
                    dataTransfer.getTodayDateString(),
                    "Time Value of Money", inputs,
                    String.valueOf(timeValue),
                    dataTransfer.getUserID());
        }
    }

    /**
     * Chooses labels and visible rows by comparing the option and frequency labels as text, so
     * renaming a spinner entry changes which rows show. Only Present Value Annuity and Present
     * Value keep the factor row, and Annual hides the Equivalent Period Rate row, which would only
     * repeat the typed rate.
     */
    private void setResultNameTextViews(String option, String frequency) {
        textViewTimeValueTxt.setText("" + option);//update textView

        //Factor label for Present Value Annuity & Present Value
        if (option.compareTo("Present Value Annuity") == 0) {
            textViewDiscountAnnuityFactorName.setText("Annuity factor");
            textViewDiscountAnnuityFactorResult.setVisibility(View.VISIBLE);
            textViewDiscountAnnuityFactorName.setVisibility(View.VISIBLE);
        } else if (option.compareTo("Present Value") == 0) {
            textViewDiscountAnnuityFactorName.setText("Discount factor");
            textViewDiscountAnnuityFactorResult.setVisibility(View.VISIBLE);
            textViewDiscountAnnuityFactorName.setVisibility(View.VISIBLE);
        } else {
            textViewDiscountAnnuityFactorResult.setVisibility(View.GONE);
            textViewDiscountAnnuityFactorName.setVisibility(View.GONE);
        }

        //Equivalent Period Rate
        if (frequency.compareTo("Annual") == 0) {
            textViewEPRResult.setVisibility(View.GONE);
            textViewEPRName.setVisibility(View.GONE);
        } else {
            textViewEPRName.setText("Equivalent Period Rate");
            textViewEPRResult.setVisibility(View.VISIBLE);
            textViewEPRName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Compares the clicked view's id with the two button ids; a click from any other view does
        // nothing.
        switch (v.getId()) {
            case R.id.calculateButton:
                checkFieldOccupancy();
                break;
            case R.id.clearButton:
                clear();
                break;
        }
    }

    private boolean isPartOfFavList (){
        if (favCalcNames.contains(calculatorName)){
            return true;
        }
        return false;
    }

    //Favourites
    //Add menu layout
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calculator_pages, menu);
        return true;
    }

    //change favourites icon
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.favorite);

        if (isPartOfFavList()) item.setIcon(ContextCompat.getDrawable(this,R.drawable.ic_favorited));
        else item.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_unfavorite));

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favorite) {

            if (isPartOfFavList()){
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
            Log.i("UpdateList", ""+favCalcNames.size());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        dataTransfer();
        super.onBackPressed();
    }
}
