/*
 * Computes take-home pay from a basic salary, taxable and non-taxable allowances, an annual-only
 * bonus and PF rates, and shows gross pay, taxable income, income tax and net salary. Text edits
 * and radio or checkbox changes call validateInput, which reads the fields into Double fields and
 * runs calculations; the calculate button goes through checkInputs, which also flags an empty
 * basic salary. Two child activities return overtime figures and a list of relief names, which are
 * kept in fields and folded into the next calculation. The static assessableIncome must be set
 * before reliefs are totalled, because the disability relief reads it. A full-results screen
 * receives the last computed fields, and a menu item toggles this calculator in a stored
 * favourites list.
 */
package com.apps.tonysed.elasticity.Calculators;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.apps.tonysed.elasticity.Components.CustomInputFields;
import com.apps.tonysed.elasticity.Models.DoubleClickListener;
import com.apps.tonysed.elasticity.Models.NumberTextWatcher;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.Utils.FavoriteCalculators;
import com.apps.tonysed.elasticity.Utils.UniversalFunctions;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Serves as the click listener for the calculate and clear buttons only; every other listener is
 * an anonymous class or lambda wired in initViews, setTexts, textChangeListeners and
 * onClickListeners.
 */
public class PAYE extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate before initViews runs, because initViews builds the amount
     * EditTexts with it.
     */
    Context context;
    TextView textViewGrossPay, textViewNetSalary, textViewIncomeTax, textViewTaxableIncome;
    TextView textViewGrossPayLabel, textViewTaxableIncomeLabel, textViewIncomeTaxLabel, textViewNetSalaryLabel, textViewFormula, textViewInterpretation, textViewAdvancedOptions;
    RadioGroup radioGroupTaxRegimes;
    RadioButton radioButtonMonthly, radioButtonAnnual;
    CheckBox checkBoxExcludeSsnit;
    EditText editTextBSalary, editTextNonTaxAllowance, editTextTaxableAllowance, editTextBonus, editTextPFEmployeeRate, editTextPFEmployerRate;
    LinearLayout linearLayoutCustomTextFieldsContainer ;
    /**
     * Builds the labelled wrappers that place the code-created amount EditTexts into the field
     * container.
     */
    CustomInputFields customInputFields = new CustomInputFields();
    ImageButton  imageButtonCloseExpLayout;
    ExpandableLayout expandableLayoutPFRates;
    Button calcButton, clearButton, buttonOvertimeCalculator, buttonReliefsSelector;
    /**
     * Results of the last calculation. incomeTaxAmount, ssnitAmount, taxableIncomeAmount and
     * remainder start as null and are only filled by calculations(), so reading them before a
     * first calculation gives null.
     */
    Double incomeTaxAmount, ssnitAmount, taxableIncomeAmount, netSalary = 0.00, grossPay = 0.00,
            totalDeductions = 0.00, pfContributionEmployee = 0.00, pfContributionEmployer = 0.00, remainder, bonusTax = 0.00,  current_tax = 0.00;
    /**
     * Both PF rates are kept as fractions, not percentages; checkInputs and validateInput divide
     * the typed value by 100.
     */
    Double pfEmployerRate = 0.00, pfEmployeeRate = 0.00,  excessBonus = 0.00, totalPersonalReliefs = 0.00;

    /**
     * Filled only from the overtime activity's result and reset to zero by clear(); calculations()
     * adds overtimeAmount to gross pay and overtimeWHT to income tax.
     */
    Double overtimeAddToAssessable = 0.00, overtimeAmount = 0.00, overtimeWHT = 0.00;
    /**
     * Static, so one value is shared by every instance of this activity and is read by the static
     * getReliefAmount.
     */
    static Double assessableIncome = 0.00;
    /**
     * Relief names as returned by the relief selector; each name is priced by getReliefAmount, and
     * the list is sent back to the selector as the current choice.
     */
    ArrayList<String> selectedReliefsList = new ArrayList<>();
    /**
     * runCalc is true only after calculations() has written results and is reset by clearTextViews
     * and clear(); it decides whether the full-results screen may open.
     */
    boolean runCalc = false, isIncludeOvertime = false, isIncludeReliefs = false;
    UniversalFunctions universalFunctions = new UniversalFunctions();
    /**
     * Parsed input amounts, refreshed by checkInputs or validateInput before each calculation;
     * bonus is forced to 0 in monthly mode.
     */
    Double basicSalary = 0.00, bonus= 0.00, taxable_allowance =0.00,
            non_taxable_allowance = 0.00;
    String calculatorName;


    /**
     * Stored favourites; favCalcNames is a working copy that is edited in onOptionsItemSelected
     * and written back in full.
     */
    FavoriteCalculators favoriteCalculators;
    List<String> favCalcNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paye_income_tax);

        //setting up the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must come before initViews, which passes context to new EditText(...) and to the field
        // builders; a null context there would fail.
        context = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
        setTexts();
        //defining onclicks
        clearButton.setOnClickListener(this);
        calcButton.setOnClickListener(this);
        // Monthly is checked before the radio-group listener is attached in onClickListeners, so
        // the monthly field set already built by initViews is kept and no recalculation runs here.
        radioButtonMonthly.setChecked(true);
        // The non-taxable allowance is the last field shown in monthly mode, so its keyboard
        // action is Done.
        editTextNonTaxAllowance.setImeOptions(EditorInfo.IME_ACTION_DONE);
        calculatorName =  getResources().getString(R.string.paye);
        setTitle(calculatorName);
        //dynamic textchange listeners
        textChangeListeners();
        //onclick listeners
        onClickListeners();

        // These six fields get the shared double-tap behaviour from universalFunctions; the list
        // exists only to hand them over together.
        ArrayList<EditText> editTexts = new ArrayList<>();
        editTexts.add(editTextPFEmployeeRate);
        editTexts.add(editTextPFEmployerRate);
        editTexts.add(editTextBonus);
        editTexts.add(editTextBSalary);
        editTexts.add(editTextNonTaxAllowance);
        editTexts.add(editTextTaxableAllowance);

        universalFunctions.editTextsDoubleClickListeners(editTexts, context);
    }
    /**
     * Finds the layout views, creates the four amount EditTexts in code and places the monthly
     * field set into the container, then loads favourites. Listeners that recalculate are attached
     * later by onCreate.
     */
    private void initViews() {
        linearLayoutCustomTextFieldsContainer = findViewById(R.id.linearLayoutEditTextContainer);
        checkBoxExcludeSsnit = findViewById(R.id.checkBoxSSNIT);
        imageButtonCloseExpLayout = findViewById(R.id.imageButtonCloseExpandableLayout) ;
        textViewTaxableIncome = findViewById(R.id.editText3four);
        textViewIncomeTax = findViewById(R.id.editText3six);
        textViewNetSalary = findViewById(R.id.editText3eight);
        textViewGrossPay = findViewById(R.id.tv4x4two);
        textViewAdvancedOptions = findViewById(R.id.textViewAdvanceOptions);
        expandableLayoutPFRates = findViewById(R.id.expandable_layout);
        buttonOvertimeCalculator =  findViewById(R.id.buttonCalculateOvertime);
        buttonReliefsSelector =  findViewById(R.id.buttonSelectReliefs);
        // The amount fields are not in the layout; they are created here and only appear once
        // added to linearLayoutCustomTextFieldsContainer, so the bonus field stays detached in
        // monthly mode.
        editTextBSalary =  new EditText(context);
        editTextTaxableAllowance =  new EditText(context);
        editTextNonTaxAllowance =  new EditText(context);
        editTextBonus =  new EditText(context);
        editTextPFEmployeeRate = findViewById(R.id.editTextPFRateEmployee);
        editTextPFEmployerRate = findViewById(R.id.editTextPFRateEmployer);
        //initializing radiogroup and radiobuttons
        radioButtonAnnual = findViewById(R.id.radioButtonAnnualTaxRates);
        radioButtonMonthly = findViewById(R.id.radioButtonMonthlyTaxRates);
        radioGroupTaxRegimes = findViewById(R.id.radioGroupTaxRegime);
        //initializing button
        clearButton = findViewById(R.id.clearButton);
        calcButton = findViewById(R.id.calculateButton);
        //textviews for labels
        textViewGrossPayLabel =findViewById(R.id.tv4x4one);
        textViewTaxableIncomeLabel = findViewById(R.id.tv4x4three);
        textViewIncomeTaxLabel = findViewById(R.id.tv4x4five);
        textViewNetSalaryLabel =  findViewById(R.id.tv4x4seven);
        //text views for links
        textViewFormula = findViewById(R.id.imageButtonSolutionFormula);
        textViewInterpretation = findViewById(R.id.imageButtonSolutionInterpretation);



        // Adding number text watcher for the amount edit texts
        NumberTextWatcher numberTextWatcher1 = new NumberTextWatcher(editTextBSalary, universalFunctions.locale, 4);
        editTextBSalary.addTextChangedListener(numberTextWatcher1);

        NumberTextWatcher numberTextWatcher2 = new NumberTextWatcher(editTextTaxableAllowance, universalFunctions.locale, 4);
        editTextTaxableAllowance.addTextChangedListener(numberTextWatcher2);

        NumberTextWatcher numberTextWatcher3 = new NumberTextWatcher(editTextNonTaxAllowance, universalFunctions.locale, 4);
        editTextNonTaxAllowance.addTextChangedListener(numberTextWatcher3);

        NumberTextWatcher numberTextWatcher4 = new NumberTextWatcher(editTextBonus, universalFunctions.locale, 4);
        editTextBonus.addTextChangedListener(numberTextWatcher4);

        // Starts from an empty container so the fields are never added twice; in each field set
        // the last field is passed 1 and the others 0.
        linearLayoutCustomTextFieldsContainer.removeAllViews();
        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextBSalary, "Basic Salary", "", 0, context));
        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextTaxableAllowance, "Taxable Allowance", "", 0, context));
        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextNonTaxAllowance, "Non Taxable Allowance", "", 1, context));


        textViewGrossPayLabel.setText("Gross Pay");
        textViewTaxableIncomeLabel.setText("Taxable Income");
        textViewIncomeTaxLabel.setText("Income Tax");
        textViewNetSalaryLabel.setText("Net Salary");

        textViewFormula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                universalFunctions.openFormulaActivity(PAYE.this, "PAYE");
            }
        });
        // This link is relabelled and reused to open the full-results screen rather than an
        // interpretation.
        textViewInterpretation.setText("Full Results");
        textViewInterpretation.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_table, 0, 0);
        textViewInterpretation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullResultsDialog();
            }
        });

        // Only collapses the PF rates panel; expanding is done by the advanced-options text.
        imageButtonCloseExpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(expandableLayoutPFRates.isExpanded()){
                    expandableLayoutPFRates.collapse();
                }
            }
        });

        //adding calculators to the list
        favoriteCalculators = new FavoriteCalculators(context);
        // Copies the stored names so membership checks and edits work on a local list until
        // updateFavItems writes it back.
        for(String name : favoriteCalculators.getFavItems()) favCalcNames.add(name);
    }

    /**
     * Every input, including the PF rates and the bonus, clears the four outputs before a change
     * and recalculates after it. If basic salary is empty the recalculation returns early, so the
     * outputs stay blank.
     */
    private void textChangeListeners() {
        editTextBSalary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                clearTextViews();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInput();
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        editTextTaxableAllowance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                clearTextViews();
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInput();
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        editTextNonTaxAllowance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                clearTextViews();
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInput();
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        editTextPFEmployeeRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                clearTextViews();
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInput();
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        editTextPFEmployerRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                clearTextViews();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInput();
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        editTextBonus.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                clearTextViews();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInput();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * Blanks the four result views and marks results stale, so the full-results link reports no
     * calculation until calculations() runs again.
     */
    private void clearTextViews() {
        textViewTaxableIncome.setText("");
        textViewIncomeTax.setText("");
        textViewNetSalary.setText("");
        textViewGrossPay.setText("");
        runCalc = false;
    }

    private void onClickListeners() {
        // Toggles the PF rates panel open or shut.
        textViewAdvancedOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(expandableLayoutPFRates.isExpanded()){
                    expandableLayoutPFRates.collapse();
                }else{
                    expandableLayoutPFRates.expand();
                }
            }
        });

        buttonOvertimeCalculator.setOnClickListener( view -> openOvertimeCalculator());
        // Ticking or unticking the checkbox recalculates at once, switching between the 0.055
        // SSNIT charge and no charge.
        checkBoxExcludeSsnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateInput();
            }
        });
        buttonReliefsSelector.setOnClickListener( view -> openTaxReliefSelector());
        // Rebuilds the fields for the chosen mode: monthly shows three fields, yearly adds Bonus
        // as the last one. It then recalculates, since the bands, caps and relief spreading all
        // depend on the mode.
        radioGroupTaxRegimes.setOnCheckedChangeListener((radioGroup, i) -> {
            linearLayoutCustomTextFieldsContainer.removeAllViews();
            if(radioButtonMonthly.isChecked()){
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextBSalary, "Basic Salary", "", 0, context));
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextTaxableAllowance, "Taxable Allowance", "", 0, context));
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextNonTaxAllowance, "Non Taxable Allowance", "", 1, context));
            }else{
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextBSalary, "Basic Salary", "", 0, context));
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextTaxableAllowance, "Taxable Allowance", "", 0, context));
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextNonTaxAllowance, "Non Taxable Allowance", "", 0, context));
                linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextBonus, "Bonus", "", 1, context));
            }
            validateInput();
        });
    }

    /**
     * Needs a typed basic salary first; the value sent is the basicSalary field from the last
     * parse, together with any overtime amount already returned, so the overtime screen can start
     * from it.
     */
    private void openOvertimeCalculator() {
        if(editTextBSalary.getText().toString().isEmpty()){
            universalFunctions.showInfoMsgDialog("Please Note", "Please input your basic salary to proceed with overtime calculations.", this, 2);
        }else{
            Intent intent =  new Intent(this, PAYE_Overtime_Calculator.class);
            intent.putExtra("BASIC_SALARY", basicSalary);
            intent.putExtra("OVERTIME_AMOUNT", overtimeAmount);
            OvertimeActivityResultLauncher.launch(intent);
        }
    }

    /**
     * Sends the current mode string, which the relief amounts depend on, and the present selection
     * so the selector can show it.
     */
    private void openTaxReliefSelector() {
        if(editTextBSalary.getText().toString().isEmpty()){
            universalFunctions.showInfoMsgDialog("Please Note", "Please input your basic salary and allowances (if any) before you select your personal reliefs.", this, 1);
        }else{
            Intent intent =  new Intent(this, PAYE_TaxReliefsSelectorActivity.class);
            intent.putExtra("YEAR_OR_MONTH", getYearlyOrMonthlyTaxRate());
            intent.putStringArrayListExtra("SelectedReliefs", selectedReliefsList);
            ReliefsActivityResultLauncher.launch(intent);
        }
    }

 /**
  * Registered as a field initializer, so registration happens while the activity is being
  * constructed, before it starts, as the AndroidX result API requires.
  */
 ActivityResultLauncher<Intent>  ReliefsActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        // The old list is emptied and then replaced by the returned one, so only
                        // the new selection is priced.
                        selectedReliefsList.clear();
                        selectedReliefsList = intent.getStringArrayListExtra("NewSelection");
                        // Recalculates so the new reliefs enter taxable income straight away.
                        validateInput();
                        if(selectedReliefsList.size() > 1){
                            isIncludeReliefs =  true;
                        }else{
                            isIncludeReliefs =  false;
                        }
                    }
                }
            });

    /**
     * Applies the overtime activity's result: each of the three amounts defaults to 0 when absent,
     * and the results are recalculated with them.
     */
    ActivityResultLauncher<Intent> OvertimeActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        overtimeWHT = intent.getDoubleExtra("OVERTIME_WHT", 0.00);
                        overtimeAddToAssessable =  intent.getDoubleExtra("OVERTIME_ASSESSABLE", 0.00);
                        overtimeAmount = intent.getDoubleExtra("OVERTIME_AMOUNT", 0.00);
                        Log.i("overtime", "WHT-> "+ overtimeWHT + " Assessable-> "+overtimeAddToAssessable + " amount -> "+overtimeAmount);
                        validateInput();
                        // Overtime counts as included when any of the three returned amounts is
                        // above zero.
                        if(overtimeAddToAssessable > 0 || overtimeAmount > 0 || overtimeWHT > 0){
                            isIncludeOvertime = true;
                        }else{
                            isIncludeOvertime = false;
                        }
                    }
                }
            });

    /**
     * On each result view a single tap shows a snackbar hint and a double tap copies the view's
     * text.
     */
    private void setTexts() {
        textViewGrossPay.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View view) {
                universalFunctions.makeSnackBar("Double tap to copy ", textViewGrossPay);
            }

            @Override
            public void onDoubleClick(View view) {
                universalFunctions.copyTextViewContent(PAYE.this, textViewGrossPay);
            }
        });

        textViewTaxableIncome.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View view) {
                universalFunctions.makeSnackBar("Double tap to copy ", textViewTaxableIncome);
            }

            @Override
            public void onDoubleClick(View view) {
                universalFunctions.copyTextViewContent(PAYE.this, textViewTaxableIncome);
            }
        });

        textViewIncomeTax.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View view) {
                universalFunctions.makeSnackBar("Double tap to copy ", textViewIncomeTax);
            }

            @Override
            public void onDoubleClick(View view) {
                universalFunctions.copyTextViewContent(PAYE.this, textViewIncomeTax);
            }
        });
        textViewNetSalary.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View view) {
                universalFunctions.makeSnackBar("Double tap to copy ", textViewNetSalary);
            }

            @Override
            public void onDoubleClick(View view) {
                universalFunctions.copyTextViewContent(PAYE.this, textViewNetSalary);
            }
        });
    }

    /**
     * Used by the calculate button. An empty basic salary puts an error on that field, focuses it
     * and stops without calculating; otherwise every empty field counts as 0 before calculations()
     * runs.
     */
    public void checkInputs() {
        if (editTextBSalary.getText().toString().isEmpty()) {
            editTextBSalary.setError("Input Employee Basic Salary");
            editTextBSalary.requestFocus();
            return;
        } else {
                basicSalary = (convertEditTextTextToDouble(editTextBSalary));
                if(editTextTaxableAllowance.getText().toString().trim().isEmpty())
                    taxable_allowance = 0.00;
                else
                    taxable_allowance = convertEditTextTextToDouble(editTextTaxableAllowance);

                if(editTextNonTaxAllowance.getText().toString().trim().isEmpty())
                    non_taxable_allowance = 0.00;
                else
                    non_taxable_allowance = convertEditTextTextToDouble(editTextNonTaxAllowance);

                if(editTextBonus.getText().toString().isEmpty()){
                    bonus =  0.00;
                }else{
                    bonus = convertEditTextTextToDouble(editTextBonus);
                }

                if(editTextPFEmployerRate.getText().toString().trim().isEmpty()){
                    pfEmployerRate =  0.00;
                }else{
                    // PF rates are entered as percentages and stored as fractions, so "5" becomes
                    // 0.05. A lone "-" or "." on the way to a number counts as 0.
                    pfEmployerRate =  convertEditTextTextToDouble(editTextPFEmployerRate)/100;
                }
                if(editTextPFEmployeeRate.getText().toString().trim().isEmpty()){
                    pfEmployeeRate = 0.00;
                }else{
                    pfEmployeeRate =  convertEditTextTextToDouble(editTextPFEmployeeRate)/100;
                }
                calculations();
        }
    }

    //validating input changes
    public void validateInput() {
        if (editTextBSalary.getText().toString().isEmpty()) {
            return;
        }else {
            basicSalary = (convertEditTextTextToDouble(editTextBSalary));
            if(editTextPFEmployerRate.getText().toString().trim().isEmpty()){
                pfEmployerRate =  0.00;
            }else{
                pfEmployerRate =  convertEditTextTextToDouble(editTextPFEmployerRate)/100;
            }
            if(editTextPFEmployeeRate.getText().toString().trim().isEmpty()){
                pfEmployeeRate =  0.00;
            }else{
                pfEmployeeRate =  convertEditTextTextToDouble(editTextPFEmployeeRate)/100;
            }
            if(editTextTaxableAllowance.getText().toString().trim().isEmpty())
                taxable_allowance = 0.00;
            else
                taxable_allowance = convertEditTextTextToDouble(editTextTaxableAllowance);

            if(editTextNonTaxAllowance.getText().toString().trim().isEmpty())
                non_taxable_allowance = 0.00;
            else
                non_taxable_allowance = convertEditTextTextToDouble(editTextNonTaxAllowance);

            if(editTextBonus.getText().toString().isEmpty()){
                bonus =  0.00;
            }else{
                bonus = convertEditTextTextToDouble(editTextBonus);
            }

            calculations();
        }
    }

    //calculation procedure
    public void calculations() {
         // The SSNIT and PF base is capped at 35000 per month or 420000 per year, which is twelve
         // times the monthly cap.
         int pensionCap = radioButtonMonthly.isChecked() ? 35000 : 420000;
         // Bonus is annual only: in monthly mode the hidden bonus field and old bonus tax count as 0.
         if (radioButtonMonthly.isChecked()) { bonus = 0.00; bonusTax = 0.00; excessBonus = 0.00; }
        // With SSNIT excluded, the charge is 0 but both PF contributions still use the capped
        // salary; for example, with a 5 percent rate and basic 40000 monthly, each contribution is
        // 0.05 × 35000 = 1750.
        if (checkBoxExcludeSsnit.isChecked()) {
            ssnitAmount = 0.00;
            pfContributionEmployee = pfEmployeeRate * getBasicSalaryLimit(basicSalary, pensionCap);
            pfContributionEmployer = pfEmployerRate * getBasicSalaryLimit(basicSalary, pensionCap);
        } else {
            // SSNIT is 0.055 of the capped basic salary: basic 2000 gives 110, while 40000 in
            // monthly mode gives 0.055 × 35000 = 1925.
            if (basicSalary >= pensionCap) {
                ssnitAmount = 0.055 * pensionCap;
                pfContributionEmployee = pfEmployeeRate * pensionCap;
                pfContributionEmployer = pfEmployerRate * pensionCap;
            } else {
                ssnitAmount = basicSalary * 0.055;
                pfContributionEmployee = pfEmployeeRate* basicSalary;
                pfContributionEmployer = pfEmployerRate * basicSalary;
            }
        }
        // Includes the non-taxable allowance and overtime, which are taken back out of taxable
        // income below; in monthly mode bonus is 0 here.
        grossPay = basicSalary + taxable_allowance + non_taxable_allowance + bonus + overtimeAmount;
        //assigning value for Assessable Income before the reliefs that read it (Disability Relief):
        //the bonus above 15% of basic and the overtime not taxed at the flat rate stand in for the whole bonus and overtime
        assessableIncome = grossPay - bonus + Math.max(bonus - basicSalary * 0.15, 0.00) - overtimeAmount + overtimeAddToAssessable;
        // Add personal reliefs into the calculations
        totalPersonalReliefs  =  getTotalReliefsAmount(selectedReliefsList, getYearlyOrMonthlyTaxRate());
        //assigning value for Taxable Income
        taxableIncomeAmount = grossPay - ssnitAmount - non_taxable_allowance - pfContributionEmployee - totalPersonalReliefs + overtimeAddToAssessable - overtimeAmount;
        // Monthly bands: the first 365 is untaxed, then 110 at 5 percent, 130 at 10, 3000 at 17.5,
        // 16395 at 25 and the rest at 30. For taxable income 1000 the remainder is 635, giving 5.5
        // + 13 + 395 × 0.175 = 87.625.
        if (radioButtonMonthly.isChecked()) {
            // remainder starts at 0 when taxable income is at or below the threshold, including
            // negative values, so all later bands add nothing.
            if (taxableIncomeAmount <= 365) {
                remainder = 0.00;
                current_tax = 0.00;
            }else{
                remainder = taxableIncomeAmount - 365;
                current_tax = 0.00;
            }
            if (remainder < 110) {
                current_tax += remainder * 0.05;
                remainder = 0.00;
            } else {
                current_tax += (110 * 0.05);
                remainder -= 110.00;
            }
            if (remainder < 130) {
                current_tax += remainder * 0.10;
                remainder = 0.00;
            } else {
                current_tax += (130 * 0.10);
                remainder -= 130;
            }if (remainder < 3000) {

                current_tax += remainder * 0.175;
                remainder = 0.00;
            } else {
                current_tax += (3000 * 0.175);
                remainder -= 3000;
            }if (remainder < 16395) {
                current_tax += remainder * 0.25;
                remainder = 0.00;
            } else {
                current_tax += (16395 * 0.25);
                remainder -= 16395;
            }
            // Whatever remains after the last band is taxed at 30 percent; it is 0 unless every
            // band was filled.
            current_tax += remainder * 0.30;
        } else {
            // Annual mode taxes bonus up to 15 percent of basic at a flat 5 percent outside the
            // bands. Basic 10000 with bonus 2000 gives bonusTax 1500 × 0.05 = 75 and excessBonus
            // 500, and taxable income drops by 1500, so only the 500 excess stays in it.
            if (bonus < (basicSalary * 0.15)) {
                bonusTax = bonus * 0.05;
                taxableIncomeAmount -= bonus;
                excessBonus = 0.00;
            } else {
                bonusTax = (basicSalary * 0.15) * 0.05;
                excessBonus = bonus - (basicSalary * 0.15);
                taxableIncomeAmount = taxableIncomeAmount  + excessBonus -bonus;
            }
            // Yearly bands: 4380 untaxed, then 1320 at 5 percent, 1560 at 10, 36000 at 17.5,
            // 196740 at 25 and the rest at 30. For taxable income 10000: 66 + 156 + 2740 × 0.175 =
            // 701.5.
            if (taxableIncomeAmount <= 4380) {
                remainder = 0.00;
                current_tax = 0.00;
            }else{
                remainder = taxableIncomeAmount - 4380;
                current_tax = 0.00;
            }
            if (remainder < 1320) {
                current_tax += remainder * 0.05;
                remainder = 0.00;
            } else {
                current_tax += (1320 * 0.05);
                remainder -= 1320;
            }if (remainder < 1560) {
                current_tax += remainder * 0.10;
                remainder = 0.00;
            } else {
                current_tax += (1560 * 0.10);
                remainder -= 1560;
            }if (remainder < 36000) {
                current_tax += remainder * 0.175;
                remainder = 0.00;
            } else {
                current_tax += (36000 * 0.175);
                remainder -= 36000;
            }if (remainder < 196740) {
                current_tax += remainder * 0.25;
                remainder = 0.00;
            } else {
                current_tax += (196740 * 0.25);
                remainder -= 196740;
            }
            current_tax += remainder * 0.30;
        }

        //calculating incomeTaxAmount
        incomeTaxAmount = current_tax + bonusTax +  overtimeWHT;

        //calculating final total deductions
        totalDeductions =  incomeTaxAmount + pfContributionEmployee + ssnitAmount;

        //calculating netSalary
        netSalary = grossPay - totalDeductions;

        // Income tax adds bonusTax and the overtime WHT to the banded tax, and net salary is gross
        // pay less income tax, employee PF and SSNIT; the employer PF contribution does not enter
        // net salary.
        textViewTaxableIncome.setText(universalFunctions.formatCurrency(taxableIncomeAmount, this));
        textViewNetSalary.setText(universalFunctions.formatCurrency(netSalary, this));
        textViewIncomeTax.setText(universalFunctions.formatCurrency(incomeTaxAmount, this));
        textViewGrossPay.setText(universalFunctions.formatCurrency(grossPay, this));

        // Set only after all four result views are written, which lets the full-results link open.
        runCalc = true;

    }
    // Clear procedures
    public void clear() {
        //setting all the editTexts and textviews to blank states
        editTextBSalary.setText("");
        // Each setText fires the text watchers; because basic salary is emptied first, their
        // validateInput calls return early and do not recalculate.
        editTextNonTaxAllowance.setText("");
        editTextTaxableAllowance.setText("");

        textViewTaxableIncome.setText("");
        textViewIncomeTax.setText("");
        textViewNetSalary.setText("");
        editTextBonus.setText("");
        textViewGrossPay.setText("");
        editTextPFEmployeeRate.setText("");
        editTextPFEmployerRate.setText("");


        //setting back all the variables to 0
        runCalc = false;

        basicSalary = 0.00;
        taxable_allowance = 0.00;
        non_taxable_allowance =  0.00;
        bonus = 0.00;
        bonusTax = 0.00;
        excessBonus = 0.00;
        taxableIncomeAmount = 0.00;
        incomeTaxAmount = 0.00;
        pfEmployerRate = 0.00;
        pfEmployeeRate = 0.00;
        totalPersonalReliefs = 0.00;
        overtimeAmount = 0.00;
        overtimeWHT = 0.00;
        overtimeAddToAssessable =  0.00;

        // Both helpers call validateInput, which returns early here since basic salary is already
        // empty; they also drop the PF rates and the selected reliefs.
        excludePF();
        excludeReliefs();
        runCalc = false;
    }
    //Handling Full Results Button
    private void showFullResultsDialog() {
        // Opens the results screen only when the shown results come from a finished calculation;
        // otherwise a short snackbar says so.
        if(runCalc){
            openPAYE_FullResultsActivityForResult();
        }else{
            Snackbar.make(textViewGrossPay, "No Calculations", Snackbar.LENGTH_SHORT).show();
        }

    }

    /**
     * Strips plus signs, commas and spaces before parsing, so "1,250.50" becomes 1250.5. Any text
     * that still fails to parse shows the parser's message in a toast, is logged, and yields 0, so
     * the calculation continues with zero.
     */
    public double convertEditTextTextToDouble(EditText editText) {
        String text = editText.getText().toString().trim()
                .replace("+", "")
                .replace(",", "")
                .replace(" ", "");
        double value = 0.00;

        try {
            value = Double.parseDouble(text);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            Log.i("NumberError", ""+e.getMessage());
        }
        return value;
    }

    //Get each Relief Allowance
    public static Double getReliefAmount(String name, String status){
        // Names must match a case character for character, including the double space before the
        // dash in the child education names; an unknown name stays 0.
        Double allowanceAmount = 0.00;
        switch (name){
            case "Disability Relief":
    // This relies on the static assessableIncome set in calculations() before the reliefs are totalled. Being static,
    // it is shared by every instance of this activity.
    // It is already per month or per year, as the assessable income is, so it is not spread below.
    return assessableIncome * 0.25; //Assuming the assessable income has been determined ahead.
            case "Old Age Relief":
                allowanceAmount = 1500.00;
                break;
            case "Marriage or Responsibility Relief":
                allowanceAmount = 1200.00;
                break;
            case "Aged Dependent Relief - 1 dependent":
                allowanceAmount = 1000.00;
                break;
            case "Aged Dependant Relief - 2 dependants":
                allowanceAmount = 2000.00;
                break;
            case "Child Education Relief  - 1 child":
                allowanceAmount = 600.00;
                break;
            case "Child Education Relief  - 2 children":
                allowanceAmount = 1200.00;
                break;
            case "Child Education Relief  - 3 children":
                allowanceAmount = 1800.00;
                break;
            case "Training & Development Relief":
                allowanceAmount = 2000.00;
                break;

        }
        // The other relief amounts above are annual figures. In monthly mode they are spread over 12
        // months, so 1200 becomes 100. Any status other than "Monthly" or "Yearly" leaves the
        // annual figure unchanged.
        switch (status){
            // "Yearly" keeps the annual figure; "Monthly" divides it by 12, so Old Age Relief 1500
            // becomes 125 per month.
            case "Yearly":
                allowanceAmount =  allowanceAmount/1;
                break;
            case "Monthly":
                allowanceAmount =  allowanceAmount/12;
                break;
        }

        return allowanceAmount;
    }
    // Adding all Reliefs Amounts
    public static Double getTotalReliefsAmount(ArrayList<String> selectedReliefs, String status){
        // Sums one amount per entry, so an empty list gives 0 and a name listed twice is counted
        // twice; the status string is passed through unchanged to each lookup.
        Double totalReliefsAmount = 0.00;
        for(String reliefName : selectedReliefs){
            totalReliefsAmount = totalReliefsAmount + getReliefAmount(reliefName, status);
        }
        return totalReliefsAmount;
    }

    // determine what format of tax rates to apply
    private String getYearlyOrMonthlyTaxRate() {
        // These two strings are exactly the status cases getReliefAmount handles, and the same
        // value is sent to the relief selector.
        return radioButtonMonthly.isChecked() ? "Monthly" : "Yearly";
    }

    /**
     * Clearing the two rate fields fires their watchers, and the final validateInput recalculates
     * without PF when a basic salary is present.
     */
    private void excludePF(){
        pfEmployeeRate = 0.00;
        pfEmployerRate = 0.00;
        editTextPFEmployeeRate.setText("");
        editTextPFEmployerRate.setText("");
        validateInput();

    }
    /**
     * Empties the selection in place, then recalculates so totalPersonalReliefs is rebuilt from
     * the now-empty list.
     */
    private void excludeReliefs(){
        totalPersonalReliefs = 0.00;
        selectedReliefsList.clear();
        validateInput();
    }

    //This opens a full results activity to display detailed results of the whole calculation
    public void openPAYE_FullResultsActivityForResult(){
        // Hands over the fields from the last calculation as they stand, with PF rates as
        // fractions and the exclude and monthly flags read from the widgets at this moment.
        Intent intent = new Intent(this, PAYE_ResultsActivity.class);
        intent.putExtra("BASIC_SALARY", basicSalary);

        intent.putExtra("TAX_ALLOWANCE", taxable_allowance);
        intent.putExtra("NON_TAX_ALLOWANCE", non_taxable_allowance);
        intent.putExtra("BONUS", bonus);
        intent.putExtra("BONUS_TAX", bonusTax);
        intent.putExtra("EXCESS_BONUS", excessBonus);
        intent.putExtra("TAXABLE_INCOME", taxableIncomeAmount);
        intent.putExtra("P_FUND_EMPLOYEE_RATE", pfEmployeeRate);
        intent.putExtra("P_FUND_EMPLOYER_RATE", pfEmployerRate);
        intent.putExtra("INCOME_TAX", incomeTaxAmount);
        intent.putExtra("OVERTIME_WHT", overtimeWHT);
        intent.putExtra("OVERTIME_AMOUNT", overtimeAmount);
        intent.putExtra("PERSONAL_RELIEFS", totalPersonalReliefs);

        intent.putExtra("IS_EXCLUDE_SSNIT", checkBoxExcludeSsnit.isChecked());
        intent.putExtra("IS_EXCLUDE_PD", true);
        intent.putExtra("IS_MONTHLY", radioButtonMonthly.isChecked());
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        // Only the calculate and clear buttons are registered with this listener; any other id
        // falls through and does nothing.
        int id = v.getId();
        switch (id) {
            case R.id.calculateButton:
                checkInputs();
                break;
            case R.id.clearButton:
                clear();
                break;
        }
    }

    /**
     * Checks the working copy, so it reflects toggles made since onCreate even before they are
     * stored.
     */
    private boolean isPartOfFavList(){
        if(favCalcNames.contains(calculatorName)){
            return true;
        }else{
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
        // Sets the favourite icon from the current membership each time the menu is prepared.
        MenuItem menuItem = menu.findItem(R.id.favorite);
        if(isPartOfFavList()){
            menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_favorited));
        }else{
            menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_unfavorite));
        }

        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.favorite) {
            // Toggles membership, updates the icon and a toast, and writes the whole working list
            // back through updateFavItems each time.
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
            Log.i("UpdateList", ""+favCalcNames.size());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Only defers to the default back behaviour.
        super.onBackPressed();
    }

    // Caps the basic salary at the given limit
    public static double getBasicSalaryLimit(double basicSalary, double limit){
        // Returns the limit only when the salary is strictly above it: 40000 with a limit of 35000
        // gives 35000, while 35000 returns itself.
        if(basicSalary > limit){
            return limit;
        }else{
            return basicSalary;
        }
    }
}
