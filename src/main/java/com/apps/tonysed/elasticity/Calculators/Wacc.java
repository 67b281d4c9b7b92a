/*
 * Computes the weighted average cost of capital from seven input fields: debt, preference share
 * and ordinary share amounts with their percentage costs, plus a tax rate. The inputs are built in
 * code and placed in a container. Each keystroke in any of them reruns getResults, which
 * recomputes quietly once every required field holds a number. The Calculate button runs
 * checkFields instead, which marks empty fields with an error and, on success, sets calculated and
 * saves the inputs and result through DataTransfer. The calculated flag also decides whether
 * interpretations open, and the screen keeps a favourites toggle and a one-time alert dialog
 * stored in SharedPreferences.
 */
package com.apps.tonysed.elasticity.Calculators;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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

/**
 * Holds all inputs and parsed values as instance fields, so calculateResult, checkFields,
 * getResults and getInterpretations share state rather than passing values to each other.
 */
public class Wacc extends AppCompatActivity {
    TextView textViewSolutionTitle;
    /**
     * Groups thousands and keeps at most two decimals, so a WACC of 0.1234567 shown as wacc*100
     * becomes "12.35%".
     */
    DecimalFormat numberFormat = new DecimalFormat("#,###.##");
    UniversalFunctions universalFunctions = new UniversalFunctions();
    Button buttonCalculate, buttonClear;
    TextView textViewResult;
    LinearLayout linearLayout, linearLayoutCustomTextFieldContainer;
    /**
     * Is true only after checkFields succeeds and false again after clearFeilds; it gates saving
     * to history and opening interpretations, and live recomputes never change it.
     */
    boolean calculated = false;
    CustomInputFields customInputFields = new CustomInputFields();
    /**
     * showdialogP mirrors the stored SHOWDIALOG value, where 0 means the alert is not shown on
     * launch.
     */
    int showDialog, showdialogP;
    Context context;
    TextView textViewFormula, textViewInterpretation;
    SharedPreferences sharedPreferences;
    String calculatorName = "WACC";
    FavoriteCalculators favoriteCalculators;
    List<String> favCalcNames = new ArrayList<>();
    EditText editTextTaxRate, editTextCostDebt,editTextPropDebt, editTextcostPref,
             editTextPropPref, editTextCostEquity, editTextPropEquity;
    /**
     * These are boxed and null until first parsed, so calculateResult must only run after
     * checkFields or getResults has assigned every one of them, or unboxing throws.
     */
    Double cost_debt, prop_debt, prop_pref, cost_pref,
            cost_equity, prop_equity, tax_rate, wacc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The EditTexts are created in code rather than found in the layout, so they exist before
        // the watchers and listeners below are attached to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wacc);
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle("WACC");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;

        textViewFormula = findViewById(R.id.imageButtonSolutionFormula);
        textViewInterpretation = findViewById(R.id.imageButtonSolutionInterpretation);
        linearLayoutCustomTextFieldContainer = findViewById(R.id.linearLayoutEditTextContainer);

        editTextPropDebt = new EditText(context);
        editTextCostDebt = new EditText(context);

        editTextPropPref = new EditText(context);
        editTextcostPref = new EditText(context);

        editTextPropEquity = new EditText(context);
        editTextCostEquity = new EditText(context);

        editTextTaxRate = new EditText(context);

        buttonCalculate = findViewById(R.id.calculateButton);
        buttonClear = findViewById(R.id.clearButton);
        textViewResult = findViewById(R.id.textViewSolution);
        linearLayout = findViewById(R.id.linearLayoutLayout);
        textViewSolutionTitle = findViewById(R.id.textViewSolutionName);
        textViewSolutionTitle.setText("Weighted Average Cost of Capital:");

        // The container is emptied first so it holds only these seven fields, and the order of the
        // addView calls is their order on screen.
        linearLayoutCustomTextFieldContainer.removeAllViews();
        linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextPropDebt,"Total Amount of Debt (Excl. Pref Shares.)", "",0, context));
        linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextCostDebt,"Cost of Debt (%)", "",0, context));
        linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextPropPref,"Total Amount of Preference Shares", "",0, context));
        linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextcostPref,"Cost of Preference Shares (%)", "",0, context));
        linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextPropEquity,"Total Amount of Ordinary Shares", "",0, context));
        linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextCostEquity,"Cost of Equity (%)", "",0, context));
        linearLayoutCustomTextFieldContainer.addView(customInputFields.textFieldComponent(editTextTaxRate,"Tax Rate (%)", "",1, context));

        buttonClear.setOnClickListener(view -> clearFeilds());
        buttonCalculate.setOnClickListener(view -> checkFields());
        textViewFormula.setOnClickListener(view -> universalFunctions.openFormulaActivity(Wacc.this, "WACC"));
        textViewInterpretation.setOnClickListener(view -> openInterpretations());

        // Each watcher clears the result before the change and calls getResults in onTextChanged,
        // when the field already holds the new text; if a required field is still empty, the
        // cleared value stays shown.
        editTextPropDebt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The amount and preference fields clear the result to an empty string, while Cost
                // of Debt, Tax Rate and Cost of Equity reset it to "0.0".
                textViewResult.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int after) {
            getResults();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Cost of Debt and Tax Rate share this watcher.
        TextWatcher recomputeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textViewResult.setText("0.0");

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int after) {
                getResults();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
       };
        editTextCostDebt.addTextChangedListener(recomputeWatcher);
        editTextTaxRate.addTextChangedListener(recomputeWatcher);

        // Cost of Equity uses its own watcher, but that watcher behaves the same as the shared
        // one.
        editTextCostEquity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textViewResult.setText("0.0");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int after) {
                getResults();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextPropEquity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                textViewResult.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int after) {
                getResults();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextcostPref.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                textViewResult.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int after) {
                getResults();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextPropPref.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                textViewResult.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int after) {
               getResults();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This must run before showAlertMemory below, because that check reads showdialogP, which
        // this call sets.
        sharedPreferencesStuff();

        // A single tap only shows a hint, and a double tap copies the displayed result.
        textViewResult.setOnClickListener(new DoubleClickListener() {
            UniversalFunctions universalFunctions = new UniversalFunctions();
            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ", textViewResult);
            }
            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(Wacc.this, textViewResult);
            }
        });

        if(showAlertMemory()) {
            showAlertDialog();
        }

        // The same seven fields are passed as a list so a shared helper can attach its
        // double-click handling to each one.
        ArrayList<EditText> editTexts = new ArrayList<>();
        editTexts.add(editTextTaxRate);
        editTexts.add(editTextCostEquity);
        editTexts.add(editTextPropEquity);
        editTexts.add(editTextcostPref);
        editTexts.add(editTextPropPref);
        editTexts.add(editTextCostDebt);
        editTexts.add(editTextPropDebt);
        universalFunctions.editTextsDoubleClickListeners(editTexts,this);

        // Only the three amount fields get these watchers; they are registered after the recompute
        // watchers already on those fields.
        NumberTextWatcher propEquitywatcher = new NumberTextWatcher(editTextPropEquity, universalFunctions.locale, 4);
        editTextPropEquity.addTextChangedListener(propEquitywatcher);
        NumberTextWatcher propPrefwatcher = new NumberTextWatcher(editTextPropPref, universalFunctions.locale, 4);
        editTextPropPref.addTextChangedListener(propPrefwatcher);
        NumberTextWatcher propDebtwatcher = new NumberTextWatcher(editTextPropDebt, universalFunctions.locale, 4);
        editTextPropDebt.addTextChangedListener(propDebtwatcher);

        // The favourites list is read once here, and later toggles change this in-memory copy and
        // write it back whole.
        favoriteCalculators = new FavoriteCalculators(context);
        for(String item : favoriteCalculators.getFavItems()){
            favCalcNames.add(item);
        }
    }

    private void sharedPreferencesStuff(){
        sharedPreferences = getSharedPreferences("com.apps.tonysed.elasticity", Context.MODE_PRIVATE);
        // A missing key returns 2, which marks a first launch.
        showdialogP = sharedPreferences.getInt("SHOWDIALOG", 2);
        // On first launch showdialogP becomes 1, so showAlertMemory returns true and the alert
        // opens; any stored value is used as it is.
        if(showdialogP == 2 ){
            showDialog = 1;
            showdialogP = 1;
        }else{
            showDialog = showdialogP;
        }
    }

    /**
     * Setting each field to empty fires its watcher, but getResults returns early on the first
     * empty required field, so the "0.0" set afterwards is the final display.
     */
    public void clearFeilds() {
        editTextTaxRate.setText("");
        editTextCostEquity.setText("");
        editTextPropEquity.setText("");
        editTextcostPref.setText("");
        editTextPropPref.setText("");
        editTextCostDebt.setText("");
        editTextPropDebt.setText("");
        textViewResult.setText("0.0");
        calculated = false;
    }

    /**
     * When both preference fields are empty, the two-source formula is used; for example, debt 400
     * at 10%, equity 600 at 15% and tax 30% give 0.4*0.10*0.7 + 0.6*0.15 = 0.118, shown as
     * "11.8%".
     */
    private void calculateResult(){

        // If either preference field has text, the three-source branch runs with the other treated
        // as 0; for example, an amount filled with no cost still dilutes the debt and equity
        // weights.
        if(editTextPropPref.getText().toString().isEmpty() && editTextcostPref.getText().toString().isEmpty()){
            // Only the debt term is multiplied by (1 - tax), so tax affects only debt. If all
            // amounts are zero, the double division gives NaN rather than throwing.
            wacc =((prop_debt/(prop_debt + prop_equity ))*(cost_debt/100)*(1 - (tax_rate/100))) +
                    ((prop_equity/(prop_equity + prop_debt ))*(cost_equity/100));
        }else
            wacc = ((prop_debt/(prop_debt + prop_equity + prop_pref))*(cost_debt/100))*(1 - (tax_rate/100)) +
                    ((prop_equity/(prop_equity + prop_debt + prop_pref))*(cost_equity/100)) +
                    ((prop_pref/(prop_debt + prop_equity + prop_pref))*(cost_pref/100));
        // wacc is kept as a fraction, and only the display is multiplied by 100.
        textViewResult.setText(numberFormat.format(wacc*100) + "%");
    }

    /**
     * Checks the required fields in a fixed order: tax rate, cost of debt, debt amount, cost of
     * equity, equity amount. The first empty one gets focus and an "Empty Field" error, and later
     * fields are not checked; values parsed before the stop stay in their fields.
     */
    public void checkFields() {

        // The pattern treats empty text, a lone sign, a lone dot or a sign followed by a dot as
        // empty. Any other text that Double.parseDouble rejects throws NumberFormatException.
        if (editTextTaxRate.getText().toString().matches("[-+]?\\.?")) {
            editTextTaxRate.requestFocus();
            editTextTaxRate.setError("Empty Field");
        }else{
            // Commas are removed before parsing, so "1,000" parses as 1000.0.
            tax_rate = Double.parseDouble(editTextTaxRate.getText().toString().replace(",",""));
            if(editTextCostDebt.getText().toString().matches("[-+]?\\.?")) {
                editTextCostDebt.requestFocus();
                editTextCostDebt.setError("Empty Field");
            }else {
                    cost_debt = Double.parseDouble(editTextCostDebt.getText().toString().replace(",", ""));
                    if (editTextPropDebt.getText().toString().matches("[-+]?\\.?")) {
                        editTextPropDebt.requestFocus();
                        editTextPropDebt.setError("Empty Field");
                    }else{
                             prop_debt = Double.parseDouble(editTextPropDebt.getText().toString().replace(",", ""));
                             if (editTextCostEquity.getText().toString().matches("[-+]?\\.?")){
                                 editTextCostEquity.requestFocus();
                                 editTextCostEquity.setError("Empty Field");
                             }else{
                                     cost_equity = Double.parseDouble(editTextCostEquity.getText().toString().replace(",",""));
                                     if(editTextPropEquity.getText().toString().matches("[-+]?\\.?")){
                                         editTextPropEquity.requestFocus();
                                         editTextPropEquity.setError("Empty Field");
                                     }else {
                                         prop_equity = Double.parseDouble(editTextPropEquity.getText().toString().replace(",", ""));

                                         // Preference share fields are optional and count as zero when empty
                                         prop_pref = editTextPropPref.getText().toString().matches("[-+]?\\.?") ? 0.0
                                                 : Double.parseDouble(editTextPropPref.getText().toString().replace(",", ""));
                                         cost_pref = editTextcostPref.getText().toString().matches("[-+]?\\.?") ? 0.0
                                                 : Double.parseDouble(editTextcostPref.getText().toString().replace(",", ""));
                                         //Done getting all inputs
                                         calculateResult();
                                         // calculated is set after calculateResult, so
                                         // dataTransfer below reads the new result text and passes
                                         // its calculated check.
                                         calculated = true;
                                         // Each successful Calculate press stores a new history
                                         // entry.
                                         dataTransfer();
                                     }
                                 }
                             }
                        }
                    }
            }

    /**
     * Live recompute on every keystroke in the watched fields. Unlike checkFields it shows no
     * error and leaves calculated unchanged, so history and interpretations still need the
     * Calculate button. The tax rate field shares Cost of Debt's recompute watcher.
     */
    public void getResults(){
        // Commas are stripped because the amount fields get grouping separators from
        // NumberTextWatcher. A lone "-" or "." still being typed counts as an empty field.
        if(!editTextTaxRate.getText().toString().matches("[-+]?\\.?")) {
            // Fields are parsed in the same order as in checkFields, but the method returns
            // silently at the first empty one, leaving whatever the watcher cleared the result to.
            tax_rate = Double.parseDouble(editTextTaxRate.getText().toString().replace(",", ""));
        }else
            return;
        if(!editTextCostDebt.getText().toString().matches("[-+]?\\.?")) {
            cost_debt = Double.parseDouble(editTextCostDebt.getText().toString().replace(",", ""));
        }else
            return;
        if(!editTextPropDebt.getText().toString().matches("[-+]?\\.?")) {
            prop_debt = Double.parseDouble(editTextPropDebt.getText().toString().replace(",", ""));
        }else
            return;
        if(!editTextCostEquity.getText().toString().matches("[-+]?\\.?")) {
            cost_equity = Double.parseDouble(editTextCostEquity.getText().toString().replace(",", ""));
        }else
            return;
        if(!editTextPropEquity.getText().toString().matches("[-+]?\\.?")) {
            prop_equity = Double.parseDouble(editTextPropEquity.getText().toString().replace(",", ""));
        }else
            return;
        // The preference fields are optional here too, so the live result appears as soon as the
        // five required fields are filled.
        prop_pref = editTextPropPref.getText().toString().matches("[-+]?\\.?") ? 0.0
                : Double.parseDouble(editTextPropPref.getText().toString().replace(",", ""));
        cost_pref = editTextcostPref.getText().toString().matches("[-+]?\\.?") ? 0.0
                : Double.parseDouble(editTextcostPref.getText().toString().replace(",", ""));
        calculateResult();
    }

    /**
     * Opens the alert dialog built from the shared calculator alert layout, showing the WACC alert
     * text.
     */
    private void showAlertDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout_calculator_alert);
        dialog.show();
        final CheckBox checkBoxRemindMeNot = dialog.findViewById(R.id.checkBoxRemindMeNot);
        final TextView alertInfo = dialog.findViewById(R.id.textviewAlertInfo);
        final TextView okButton = dialog.findViewById(R.id.textViewOk);
        alertInfo.setText(R.string.wacc_alert);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Checking the box stores 0, so the alert is skipped on later launches; unchecking it
        // stores 1, so the alert shows again.
        checkBoxRemindMeNot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxRemindMeNot.isChecked()){
                    showdialogP = 0;
                    sharedPreferences.edit()
                            .putInt("SHOWDIALOG", showdialogP).apply();

                }else{
                    showdialogP = 0;
                    sharedPreferences.edit()
                    .putInt("SHOWDIALOG", 1).apply();

                }
            }
        });
    }

    /**
     * True for both the first-launch value 1 and any stored nonzero value.
     */
    private boolean showAlertMemory(){
        return showdialogP != 0;
    }

    /**
     * Builds a history record from the raw field texts and the displayed result, and stores it
     * only while calculated is true.
     */
    private void dataTransfer(){
        DataTransfer dataTransfer = new DataTransfer(Wacc.this);
        String date = dataTransfer.getTodayDateString();
        // Inputs are joined in this order: cost of debt, debt amount, preference cost, preference
        // amount, cost of equity, equity amount, tax rate. Raw text is used, so optional
        // preference fields may be empty strings.
        String inputs = editTextCostDebt.getText().toString() + "," +
                editTextPropDebt.getText().toString() + "," + editTextcostPref.getText().toString() +
                "," + editTextPropPref.getText().toString() + "," +
                editTextCostEquity.getText().toString()+ "," +
                editTextPropEquity.getText().toString() + "," + editTextTaxRate.getText().toString();
        // The stored result is the formatted display text, for example "11.8%", not the numeric
        // wacc.
        String result = textViewResult.getText().toString();
        if(calculated){
            dataTransfer.storeCalculated(date, "WACC Calculator", inputs, result, dataTransfer.getUserID() );
        }
    }

    /**
     * Interpretations need a successful Calculate press; otherwise a snackbar anchored to the Cost
     * of Debt field explains why nothing opened.
     */
    private void openInterpretations(){
        if(calculated) {
            AnaysisDialogFragment analysisdialogFragment =
                    new AnaysisDialogFragment("Weighted Average Cost of Capital", getInterpretations());
            analysisdialogFragment.show(getSupportFragmentManager(), "Interpretations");
        }else {
            Snackbar.make(editTextCostDebt, "Make some calculations to view interpretation", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns a fixed explanation entry followed by one built from the current wacc. That value
     * may come from a live recompute after Calculate, since typing changes wacc but not
     * calculated.
     */
    private ArrayList<NoteContentModel> getInterpretations(){
        ArrayList<NoteContentModel> list = new ArrayList<>();
        list.add(new NoteContentModel(
                "Weighted Average Cost of Capital (WACC)",
                "WACC is a way to calculate cost of capital of a company. It takes into account Cost of debt , Cost of preferred stock" +
                        " and Cost of equity.\n\nIt serves as the basis for making investment decisions " +
                        " in the sense that any investment  that returns a rate lower than the " +
                        "WACC is undesirable.\n\nWACC is also used as a discount factor in discounting " +
                        " cash flows." ,
                "a"
                )
        );

        // wacc is formatted with the shared decimalFormat from UniversalFunctions, not this
        // class's numberFormat, so its rounding may differ from the result view.
        String interpretation = "The " + universalFunctions.decimalFormat.format(wacc*100) + "%"
                + "  is the average cost of capital in the entity.\n\n "
                + universalFunctions.decimalFormat.format(wacc*100) + "% can also be used as the discount factor in discounting future cash "
                + " flows of the company.\n\n Finally, no investment should be undertaken by the company if the returns is less than "
                + universalFunctions.decimalFormat.format(wacc*100) + "%."
                ;
        list.add(new NoteContentModel("WACC Interpretation", interpretation, "b"));
        return list;
    }

    /**
     * Checks only the in-memory list loaded in onCreate and changed by the favourite toggle,
     * against the name "WACC".
     */
    private boolean isPartOfFavList() {
        if(favCalcNames.contains(calculatorName)){
            return true;
        }else
            return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calculator_pages, menu);
        return true;
    }

    /**
     * The favourite icon is chosen each time the menu is prepared, so it follows the list's
     * current state.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.favorite);
        if(isPartOfFavList()){
            menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_favorited));
        }else {
            menuItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_unfavorite));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The favourite item toggles "WACC" in or out of the list and writes the whole list back;
     * every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.favorite) {
            if (isPartOfFavList()) {
                favCalcNames.remove(calculatorName);
                item.setIcon(R.drawable.ic_unfavorite);
                Toast.makeText(context, "Removed from Favourites List", Toast.LENGTH_LONG).show();
                // Saved right after each toggle, so the stored favourites match the list without
                // waiting for the screen to close.
                favoriteCalculators.updateFavItems(favCalcNames);
            } else {
                favCalcNames.add(calculatorName);
                item.setIcon(R.drawable.ic_favorited);
                Toast.makeText(context, "Added to Favourites List", Toast.LENGTH_LONG).show();
                favoriteCalculators.updateFavItems(favCalcNames);
            }
            Log.i("UpdateList", "" + favCalcNames.size());
        }else
            return super.onOptionsItemSelected(item);

        return true;
    }

    @Override
    public void onBackPressed() {
            // Leaving the screen saves the current fields and result again whenever calculated is
            // still true, including after later edits, since only clearFeilds resets the flag.
            dataTransfer();
            super.onBackPressed();
    }
}
