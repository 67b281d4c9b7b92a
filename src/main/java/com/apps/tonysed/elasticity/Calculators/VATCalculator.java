/*
 * Runs a VAT calculator screen. The user enters one amount, and the screen computes the GETFund,
 * NHIL and COVID levies, VAT, totals, and for standard rates also withholding VAT and the amount
 * payable. onCreate finds the views, then wires the listeners, then sets the labels, in that
 * order. setAltTexts rebuilds the input field, the labels and which rows show, based on the
 * direction radio buttons and the rate spinner. doCalculations parses the amount, fills double
 * fields shared across the class and writes them to the result views. Typing, switching direction
 * or toggling the new-tax checkbox recalculates through autoCalc. The menu star adds or removes
 * this calculator's title in a stored favourites list.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.apps.tonysed.elasticity.Components.CustomInputFields;
import com.apps.tonysed.elasticity.Models.DoubleClickListener;
import com.apps.tonysed.elasticity.Models.NumberTextWatcher;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.Utils.FavoriteCalculators;
import com.apps.tonysed.elasticity.Utils.UniversalFunctions;

import java.util.ArrayList;
import java.util.List;

public class VATCalculator extends AppCompatActivity {

    TextView textViewSubtotal, textViewVAT, textViewTotalVAT,
            textViewAmountInclExcl, textViewGETFund, textViewNHIL, textViewFormula, textViewInterpretations,
            textViewSubtotalName, textViewVATName, textViewTotalVATName,
            textViewAmountInclExclName, textViewGETFundName, textViewNHILName, textViewWHTAmount, textViewAmountPayable;

    EditText  editTextAmount;
    CheckBox checkBoxWHT_VAT,checkBoxNewTaxRegulations;
    LinearLayout linearLayoutCustomTextFieldContainer;
    Button buttonCalculate, buttonClear;
    /**
     * Intermediate results that doCalculations writes and then displays. Most of them are reset to
     * zero at the start of each run; result and covidLevyResult are only assigned inside the
     * branches.
     */
    double vat, totalVat, covidLevyResult, subtotal, result, inclExclAmount, getFund,nhil, flatVATRate,amountPayable,whtVat, getFundRate,nhilRate;
    /**
     * Starts at 15% to match spinner position 0. setAltTexts switches it to 0.125 for position 1
     * and leaves it unchanged for the flat rate, where doCalculations uses flatVATRate instead.
     */
    double vatRate = 0.15;
    RadioButton radioButtonReverse, radioButtonStraight;
    RadioGroup radioGroupRevStraight;
    CustomInputFields customInputFields = new CustomInputFields();
    UniversalFunctions universalFunctions = new UniversalFunctions();
    /**
     * calculated turns true after a calculation writes its results and false when clearInputs
     * blanks them.
     */
    boolean calculated = false,isNewTaxRegulation = true;
    TableRow tableRow1, tableRow2, tableRow3, tableRow4, tableRow5,tableRow6,tableRow7,tableRow8, tableRowCovidLevy;
    Spinner spinnerVAT;
    ArrayAdapter<String> arrayAdapterSpinner;
    ArrayList<String> vatTypesList = new ArrayList<>();
    Context  context;
    TextView textViewCovidLevyResult;
    FavoriteCalculators favoriteCalculators;
    String calculatorName;
    /**
     * In-memory copy of the stored favourite names, loaded once in initViews. The menu handler
     * edits this list and writes the whole list back.
     */
    List<String> favCalcNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below can find the toolbar or the
        // other views.
        setContentView(R.layout.activity_v_a_t_calculator);

        Toolbar toolbar = findViewById(R.id.toolbar);

        context = this;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        calculatorName =  getResources().getString(R.string.vat);
        setTitle(calculatorName);

        // initViews must run first, because onClickListeners attaches to the views it finds.
        // setTexts ends in setAltTexts, which reads the spinner and radio buttons and places the
        // amount field.
        initViews();
        onClickListeners();
        setTexts();
    }

    private void initViews() {

        linearLayoutCustomTextFieldContainer = findViewById(R.id.linearLayoutEditTextContainer);

        buttonCalculate = findViewById(R.id.calculateButton);
        buttonClear = findViewById(R.id.clearButton);

        textViewGETFundName = findViewById(R.id.textViewSolutionName_5x5_1);
        textViewGETFund = findViewById(R.id.textViewSolution_5x5_1);

        textViewNHILName = findViewById(R.id.textViewSolutionName_5x5_2);
        textViewNHIL = findViewById(R.id.textViewSolution_5x5_2);

        textViewSubtotalName = findViewById(R.id.textViewSolutionName_5x5_3);
        textViewSubtotal = findViewById(R.id.textViewSolution_5x5_3);

        textViewVATName = findViewById(R.id.textViewSolutionName_5x5_4);
        textViewVAT = findViewById(R.id.textViewSolution_5x5_4);

        textViewTotalVATName = findViewById(R.id.textViewSolutionName_5x5_5);
        textViewTotalVAT = findViewById(R.id.textViewSolution_5x5_5);

        textViewAmountInclExclName = findViewById(R.id.textViewSolutionName_5x5_6);
        textViewAmountInclExcl = findViewById(R.id.textViewSolution_5x5_6);

        textViewFormula = findViewById(R.id.imageButtonSolutionFormula);
        textViewInterpretations = findViewById(R.id.imageButtonSolutionInterpretation);

        textViewWHTAmount = findViewById(R.id.textViewSolution7);
        textViewAmountPayable = findViewById(R.id.textViewSolution8);

        checkBoxWHT_VAT = findViewById(R.id.checkBoxIncludeWHTVAT);
        checkBoxNewTaxRegulations = findViewById(R.id.checkBoxNewTax);

        tableRow1 = findViewById(R.id.row1);
        tableRow2 = findViewById(R.id.row2);
        tableRow3 = findViewById(R.id.row3);
        tableRow4 = findViewById(R.id.row4);
        tableRow5 = findViewById(R.id.row5);
        tableRow6 = findViewById(R.id.rowSix);
        tableRow7 = findViewById(R.id.rowSeven);
        tableRow8 = findViewById(R.id.rowEight);
        tableRowCovidLevy = findViewById(R.id.rowCovidLevy);

        textViewCovidLevyResult = findViewById(R.id.textViewCovidLevyResult);

        // The withholding VAT and amount payable rows stay hidden until the WHT checkbox is ticked
        // while a standard rate is selected.
        tableRow7.setVisibility(View.GONE);
        tableRow8.setVisibility(View.GONE);

        radioGroupRevStraight = findViewById(R.id.radioGroupBondOptions);
        radioButtonReverse = findViewById(R.id.radioButtonReverseCal);
        radioButtonStraight = findViewById(R.id.radioButtonNormalCalc);
        // Straight calculation is the default. This runs before the radio group listener exists,
        // so it does not trigger setAltTexts or autoCalc.
        radioButtonStraight.setChecked(true);

        spinnerVAT = findViewById(R.id.spinnerUniversal);
        // The amount field is built in code rather than inflated. setAltTexts wraps this same
        // instance with customInputFields and adds it to the container each time, so its listeners
        // survive the rebuild.
        editTextAmount = new EditText(this);

        // The list order fixes the spinner positions: 0 is 15%, 1 is 12.5% and 2 is flat rate.
        // setAltTexts, doCalculations and the WHT checkbox all branch on these positions.
        vatTypesList.add("Standard VAT Calculation(15%)");
        vatTypesList.add("Standard VAT Calculation(12.5%)");
        vatTypesList.add("VAT Flat Rate");

        // If building the adapter throws, the message is logged and the spinner is left without
        // items.
        try{
            arrayAdapterSpinner = new ArrayAdapter<String>(this, R.layout.spinner_item, vatTypesList);
            spinnerVAT.setAdapter(arrayAdapterSpinner);

        }catch (Exception ex){
            Log.i("Adapter Error", ex.getMessage());
        }
        // Favourites are read from storage once, when the screen is created.
        favoriteCalculators = new FavoriteCalculators(context);
        for (String name : favoriteCalculators.getFavItems()) {
            favCalcNames.add(name);
        }

    }

    private void onClickListeners() {
        buttonCalculate.setOnClickListener(view -> doCalculations());

        buttonClear.setOnClickListener(view -> clearInputs());

        spinnerVAT.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v,  int position, long id) {

                // Changing the rate rebuilds the input and clears it through setAltTexts. The
                // amount must be typed again, since no recalculation follows here.
                setAltTexts();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Switching direction swaps the field hint and result label and clears the amount.
        // autoCalc then sees an empty field and returns, so the results stay blank until a new
        // amount is typed.
        radioGroupRevStraight.setOnCheckedChangeListener((group, checkedId) -> {
            setAltTexts();
            autoCalc();
        });


        editTextAmount.addTextChangedListener(new TextWatcher() {

             @Override
             public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

             }

             @Override
             public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

               // Each change to the amount text recalculates. Empty or partial text is filtered
               // out inside autoCalc.
               autoCalc();
             }

             @Override
             public void afterTextChanged(Editable editable) {

             }
         });

        ArrayList<EditText> listEditText = new ArrayList<>();
        listEditText.add(editTextAmount);

        // The amount field gets the shared double-tap handling from universalFunctions.
        universalFunctions.editTextsDoubleClickListeners(listEditText,this);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        NumberTextWatcher numberTextWatcher = new NumberTextWatcher(editTextAmount,universalFunctions.locale,4);
        editTextAmount.addTextChangedListener(numberTextWatcher);

        textViewFormula.setOnClickListener(view -> openFormulaPage());

        textViewInterpretations.setOnClickListener(view -> openInterpretations());

        // Five result views share the same handling: a single tap shows a hint snackbar and a
        // double tap copies the view's text. The WHT, amount payable and COVID levy views get no
        // copy handler here.
        textViewGETFund.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ",textViewGETFund);
            }

            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(VATCalculator.this, textViewGETFund);
            }
        });

        textViewNHIL.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ",textViewNHIL);
            }

            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(VATCalculator.this, textViewNHIL);
            }
        });

        textViewVAT.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ",textViewVAT);
            }

            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(VATCalculator.this, textViewVAT);
            }
        });

        textViewTotalVAT.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ",textViewTotalVAT);
            }

            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(VATCalculator.this, textViewTotalVAT);
            }
        });

        textViewAmountInclExcl.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ",textViewAmountInclExcl);
            }

            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(VATCalculator.this, textViewAmountInclExcl);
            }
        });

        // WHT rows can only be shown for spinner positions 0 or 1. For the flat rate the tick is
        // undone and a dialog explains why. Unticking hides both rows. No recalculation runs,
        // because standard-rate runs always compute the WHT figures and only the rows' visibility
        // changes.
        checkBoxWHT_VAT.setOnClickListener(view -> {
          if (checkBoxWHT_VAT.isChecked())
              if (spinnerVAT.getSelectedItemPosition() == 0 || spinnerVAT.getSelectedItemPosition() == 1) {
                  tableRow7.setVisibility(View.VISIBLE);
                  tableRow8.setVisibility(View.VISIBLE);
              }
              else {
                  checkBoxWHT_VAT.setChecked(false);
                  universalFunctions.showInfoMsgDialog("Withholding VAT Not Applicable", "Withholding on VAT is only applicable to standard rate of supplies and not the Flat Rate Scheme", VATCalculator.this,1);
              }
          else {
              tableRow7.setVisibility(View.GONE);
              tableRow8.setVisibility(View.GONE);
          }
        });

       // Shows or hides the COVID levy row and recalculates. When unticked, the levy text is
       // blanked first, so with an empty amount (where autoCalc returns early) the row does not
       // keep an old value.
       checkBoxNewTaxRegulations.setOnClickListener(view -> {

            if (checkBoxNewTaxRegulations.isChecked()){
                isNewTaxRegulation = true;
                tableRowCovidLevy.setVisibility(View.VISIBLE);
            }
            else {
                tableRowCovidLevy.setVisibility(View.GONE);
                textViewCovidLevyResult.setText("");
                isNewTaxRegulation = false;
            }
            autoCalc();
        });

    }

    private void openFormulaPage(){
    universalFunctions.openFormulaActivity(this, "VAT");
    }

    private void openInterpretations(){
        Toast.makeText(getApplicationContext(), "Will be made available soon", Toast.LENGTH_SHORT).show();
    }

    private void setTexts() {
        // Fixed labels for the rows whose rates never change; the rate-dependent labels are set in
        // setAltTexts.
        textViewGETFundName.setText("GETFund (2.5%)");
        textViewNHILName.setText("NHIL (2.5%)");
        textViewSubtotalName.setText("Tax Base");
        textViewVATName.setText("VAT (15%)");
        textViewTotalVATName.setText("Total VAT & Levies");
        textViewAmountInclExclName.setText(R.string.vat_inclusive);

        setAltTexts();
    }

    private void setAltTexts(){
        // The same EditText is removed and re-added, so the container never holds it twice.
        linearLayoutCustomTextFieldContainer.removeAllViews();

        if(radioButtonStraight.isChecked()){
            // Clearing here means any change of rate or direction discards the current amount and
            // results.
            clearInputs();
            linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextAmount,
                    "VAT Exclusive Amount",
                    "",
                    1,
                    context));

            // In straight mode the amount typed is exclusive, so the result row shows the
            // inclusive amount. Reverse mode swaps both the hint and this label.
            textViewAmountInclExclName.setText(R.string.vat_inclusive);
        }
        else {
            clearInputs();
            textViewAmountInclExclName.setText(R.string.vat_exclusive_amount);
            linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextAmount,
                    "VAT Inclusive Amount",
                    "",
                    1,
                    context));
        }

        // Spinner positions 0 and 1 set vatRate and show the standard rows. Position 2 keeps
        // vatRate as it was, since the flat-rate branch does not read it, and hides four of those
        // rows.
        if (spinnerVAT.getSelectedItemPosition() == 0) {
            vatRate = 0.15;
            textViewVATName.setText("VAT (15%)");
            tableRow1.setVisibility(View.VISIBLE);
            tableRow2.setVisibility(View.VISIBLE);
            tableRow3.setVisibility(View.VISIBLE);
            tableRow5.setVisibility(View.VISIBLE);

        } else if (spinnerVAT.getSelectedItemPosition() == 1) {
            vatRate = 0.125;
            textViewVATName.setText("VAT (12.5%)");
            tableRow1.setVisibility(View.VISIBLE);
            tableRow2.setVisibility(View.VISIBLE);
            tableRow3.setVisibility(View.VISIBLE);
            tableRow5.setVisibility(View.VISIBLE);

        } else if (spinnerVAT.getSelectedItemPosition() == 2) {
            textViewVATName.setText("VAT (3%)");
            tableRow1.setVisibility(View.GONE);
            tableRow2.setVisibility(View.GONE);
            tableRow3.setVisibility(View.GONE);
            tableRow5.setVisibility(View.GONE);
        }
    }

    private void doCalculations() {
        // The pattern matches an empty string, a lone sign, a lone dot or a sign followed by a
        // dot. None of these parses as a number, so the error is shown and nothing is computed.
        if (editTextAmount.getText().toString().matches("[-+]?\\.?")){
            editTextAmount.setError("Please input amount");
            editTextAmount.requestFocus();
            return;
        }

        // Rates and totals are reset on every run, so results from an earlier rate or direction
        // are not added into the new ones.
        nhilRate= 0.025;
        getFundRate = 0.025;
        flatVATRate = 0.03;
        getFund = 0;
        nhil = 0;
        subtotal = 0;
        vat = 0;
        totalVat = 0;
        whtVat = 0;
        amountPayable = 0;

        // Grouping commas are removed before parsing, so "1,250.5" becomes 1250.5. A lone "-" or
        // "." never gets here: it counts as an empty amount above.
        inclExclAmount = Double.parseDouble(editTextAmount.getText().toString().trim().replace(",",""));

        if (spinnerVAT.getSelectedItemPosition() == 0 || spinnerVAT.getSelectedItemPosition() == 1) {
            if (radioButtonStraight.isChecked()) {
                // Straight, standard rate: the levies are charged on the exclusive amount and VAT
                // on amount plus levies. For 1000 at 15% with the new tax: GETFund 25, NHIL 25,
                // COVID 10, subtotal 1060, VAT 159, total VAT 219, result 1219, WHT 1060 × 0.07 =
                // 74.2, payable 1144.8.
                getFund = inclExclAmount * getFundRate;
                nhil = inclExclAmount * nhilRate;
                if (checkBoxNewTaxRegulations.isChecked()){
                    covidLevyResult = inclExclAmount * 0.01;
                }
                else {
                    covidLevyResult = inclExclAmount * 0;
                }
                subtotal = inclExclAmount + getFund + nhil + covidLevyResult;
                vat = subtotal * vatRate;
                totalVat = getFund + nhil + vat + covidLevyResult;
                result = inclExclAmount + totalVat;
                whtVat = subtotal * 0.07;
                amountPayable = result - whtVat;

            } else if (radioButtonReverse.isChecked()) {
                // Reverse takes VAT out first by dividing by (1 + rate). For 1219 at 15%, 1219 ×
                // 100/115 = 1060. The levy-stripping factor then gives 1000, levies 25, 25 and 10,
                // VAT 1219 − 1060 = 159, WHT 74.2 and payable 1144.8. This mirrors the straight
                // example.
                subtotal = inclExclAmount * (100/(100 + vatRate * 100));
                // Strip the levies (6% with the COVID levy, 5% without) from the tax base
                if (checkBoxNewTaxRegulations.isChecked()){
                    result = subtotal * 0.9433962264150944;
                }
                else {
                    result = subtotal * 0.9523809523809523;
                }
                nhil = result * nhilRate;
                getFund = result * getFundRate;
                if (checkBoxNewTaxRegulations.isChecked()){
                    covidLevyResult = result * 0.01;
                }
                else{
                    covidLevyResult = result * 0;
                }
                vat = inclExclAmount - subtotal;
                totalVat = nhil + getFund + vat + covidLevyResult;
                whtVat = subtotal * 0.07;
                amountPayable = inclExclAmount - whtVat;
            } else {
                // Reached only if neither radio button is checked; the display code below still
                // runs.
                Toast.makeText(getApplicationContext(), "Select Method of Calculation", Toast.LENGTH_LONG).show();
            }

            textViewNHIL.setText(universalFunctions.decimalFormat.format(nhil));
            textViewGETFund.setText(universalFunctions.decimalFormat.format(getFund));
            textViewCovidLevyResult.setText(universalFunctions.decimalFormat.format(covidLevyResult));
            textViewSubtotal.setText(universalFunctions.decimalFormat.format(subtotal));
            textViewVAT.setText(universalFunctions.decimalFormat.format(vat));
            textViewTotalVAT.setText(universalFunctions.decimalFormat.format(totalVat));
            // In straight mode this shows the inclusive total; in reverse mode it shows the
            // recovered exclusive amount, matching the label set in setAltTexts.
            textViewAmountInclExcl.setText(universalFunctions.decimalFormat.format(result));
            textViewWHTAmount.setText(universalFunctions.decimalFormat.format(whtVat));
            textViewAmountPayable.setText(universalFunctions.decimalFormat.format(amountPayable));
            calculated = true;
        } else {
            if (radioButtonStraight.isChecked()) {
                if (checkBoxNewTaxRegulations.isChecked()){
                    // Flat rate, straight: 3% VAT and the optional 1% levy are both charged on the
                    // amount. For 1000 with the new tax: levy 10, VAT 30, result 1040.
                    covidLevyResult = inclExclAmount * 0.01;
                }
                else {
                    covidLevyResult = inclExclAmount * 0;
                }
                vat = inclExclAmount * flatVATRate;
                result = inclExclAmount + vat + covidLevyResult;

            }
            else if(checkBoxNewTaxRegulations.isChecked()){
                // Amount without the 3% flat VAT and 1% COVID levy
                result = inclExclAmount * 0.9615384615384616;
                // For 1040 the base is 1000 and the difference is 40. Because the 3% VAT and 1%
                // levy split that 4% as 3 to 1, VAT becomes 30 and the levy 10. totalVat keeps the
                // full 40.
                vat = inclExclAmount - result;
                totalVat = vat;
                vat = vat * 0.75;
                covidLevyResult = totalVat * 0.25;
            }
            else {
                // Amount without the 3% flat VAT
                result = inclExclAmount * 0.970873786407767;
                // For 1030 the base is 1000 and VAT is 30.
                vat = inclExclAmount - result;
                totalVat = vat;
            }


            // The flat-rate path writes only the VAT, COVID levy and amount views; the other
            // result views are not updated here.
            calculated = true;
            textViewVAT.setText(universalFunctions.decimalFormat.format(vat));
            textViewCovidLevyResult.setText(universalFunctions.decimalFormat.format(covidLevyResult));
            textViewAmountInclExcl.setText(universalFunctions.decimalFormat.format(result));
        }
    }

    private void autoCalc(){
        // clearInputs sets the field to "" and fires the text watcher. Returning here keeps that
        // from showing the "Please input amount" error; a lone "-" or "." still being typed is
        // skipped the same way.
        if (editTextAmount.getText().toString().matches("[-+]?\\.?")){
            return;
        }

        doCalculations();
    }

    private void clearInputs() {
        // Setting an empty text fires the amount watcher, and autoCalc returns on empty text. The
        // spinner, radio buttons, checkboxes and WHT row visibility are left as they are.
        editTextAmount.setText("");

        textViewGETFund.setText("");
        textViewNHIL.setText("");
        textViewSubtotal.setText("");
        textViewVAT.setText("");
        textViewTotalVAT.setText("");
        textViewAmountInclExcl.setText("");
        textViewWHTAmount.setText("");
        textViewAmountPayable.setText("");
        textViewCovidLevyResult.setText("");

        calculated = false;
    }

    /*
        Whether this calculator page is in the list of favorites
     */

    private boolean isPartOfFavList(){
        if (favCalcNames.contains(calculatorName)){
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
        // The star icon is chosen from the in-memory list each time the menu is prepared, so it
        // reflects any toggle made earlier on this screen.
        MenuItem item = menu.findItem(R.id.favorite);
        if (isPartOfFavList()){
            item.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_favorited));
        }else{
            item.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_unfavorite));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Toggles this calculator's title in the list and writes the whole list back after each
        // change. The icon is set directly so it changes at once, without waiting for the menu to
        // be prepared again.
        if (item.getItemId() == R.id.favorite){
            if (isPartOfFavList()){
                favCalcNames.remove(calculatorName);
                item.setIcon(R.drawable.ic_unfavorite);
                Toast.makeText(context,"Removed from Favourites List",Toast.LENGTH_LONG).show();
                favoriteCalculators.updateFavItems(favCalcNames);
            }else { //If it is not marked as favorite
                favCalcNames.add(calculatorName);
                item.setIcon(R.drawable.ic_favorited);
                Toast.makeText(context,"Added to Favourites List",Toast.LENGTH_LONG).show();
                favoriteCalculators.updateFavItems(favCalcNames);
            }
            // Logs the list size after the update.
            Log.i("UpdateList", ""+favCalcNames.size());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
