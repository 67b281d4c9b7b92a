/*
 * Runs a three-mode Treasury bill calculator screen. A spinner picks discount rate, annualized
 * yield or par value, and the two reused input fields plus a radio group of 91, 182 or 364 days
 * feed one formula in doCalculation. Results are recomputed on every keystroke and term change
 * through autoCalculate, while the Calculate button goes through checkInputs, which also flags
 * empty fields and records the result. The calculated flag is shared state: doCalculation sets it,
 * clear and a recorded Calculate reset it, and dataTransfer, called from Calculate and from back
 * navigation, stores history only while it is set. The toolbar menu toggles this calculator's name
 * in a persisted favourites list.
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
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.apps.tonysed.elasticity.Components.CustomInputFields;
import com.apps.tonysed.elasticity.Models.DoubleClickListener;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.Utils.DataTransfer;
import com.apps.tonysed.elasticity.Utils.FavoriteCalculators;
import com.apps.tonysed.elasticity.Utils.UniversalFunctions;

import java.util.ArrayList;
import java.util.List;

public class TBillActivity extends AppCompatActivity {
    Context context;
    ArrayAdapter<String> arrayAdapterSpinner;
    ArrayList<String> optionsToCalculate = new ArrayList<>();
    TextView textViewSolution, textViewSolutionTitle, textViewFormula, textViewInterpretation, textViewOptionDescription;
    Button buttonCalculate, buttonClear;
    Spinner spinnerOptions;
    /**
     * Both fields are created in code rather than found in the layout, so the same two instances
     * serve every spinner option and keep the text watchers attached once in onCreate.
     */
    EditText editTextOption1,editTextOption2;
    /**
     * Parsed inputs and the last result. Their meaning depends on the spinner position: input1 is
     * the par value for options 0 and 1 but the discount rate in percent for option 2.
     */
    Double input1, input2, result;
    UniversalFunctions universalFunctions = new UniversalFunctions();
    /**
     * True from a finished calculation until clear or a recorded Calculate; dataTransfer stores
     * nothing while it is false.
     */
    boolean calculated = false;
    CustomInputFields customInputFields = new CustomInputFields();
    RadioGroup radioGroupDays;
    LinearLayout linearLayoutCustomTextFieldsContainer;
    /**
     * Key looked up and toggled in the favourites list; it is not the name written to history in
     * dataTransfer.
     */
    String calculatorName = "T-Bills";
    FavoriteCalculators favoriteCalculators;
    /**
     * In-memory copy of the stored favourites, filled once in onCreate; every toggle writes the
     * whole list back through updateFavItems.
     */
    List<String> favCalcNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_bill);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        linearLayoutCustomTextFieldsContainer = findViewById(R.id.linearLayoutEditTextContainer);
        spinnerOptions = findViewById(R.id.spinnerUniversal);
        textViewSolutionTitle = findViewById(R.id.textViewSolutionName);
        textViewSolution = findViewById(R.id.textViewSolution);
        radioGroupDays = findViewById(R.id.radioGroupDays);
        editTextOption1 = new EditText(context);
        editTextOption2 = new EditText(context);
        buttonCalculate = findViewById(R.id.calculateButton);
        buttonClear = findViewById(R.id.clearButton);
        textViewFormula = findViewById(R.id.imageButtonSolutionFormula);
        textViewInterpretation = findViewById(R.id.imageButtonSolutionInterpretation);
        textViewOptionDescription = findViewById(R.id.textViewTBillOptions);

        // The order of these labels fixes the positions that the selection listener, doCalculation
        // and displaySelectedOptionDescription switch on, so adding or reordering one means
        // updating all three.
        optionsToCalculate.add("Discount Rate of a T-Bill");
        optionsToCalculate.add("Annualized Yield of a T-Bill");
        optionsToCalculate.add("Par Value of T-Bill");

        try{
            arrayAdapterSpinner = new ArrayAdapter<String>(this, R.layout.spinner_item, optionsToCalculate);
            spinnerOptions.setAdapter(arrayAdapterSpinner);

        }catch (Exception e){
            Toast.makeText(getApplicationContext(), e.getMessage().toString() , Toast.LENGTH_SHORT).show();
        }

        spinnerOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Resetting first empties the fields and result whenever the mode changes, so
                // numbers typed for one formula are not carried into another.
                clear();
                // The container is emptied before two fields are added, otherwise each selection
                // would append more children.
                linearLayoutCustomTextFieldsContainer.removeAllViews();
                switch (position){
                    case 0:
                        textViewSolutionTitle.setText("Discount Rate:");
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextOption1, "Par Value","", 0, context));
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextOption2, "Purchase Price","", 1, context));
                        break;
                    case 1:
                        textViewSolutionTitle.setText("Annualized Yield:");
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextOption1, "Par Value","", 0, context));
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextOption2, "Purchase Price","", 1, context));
                        break;
                    case 2:
                        textViewSolutionTitle.setText("Par Value: ");
                        // Only this mode reads the first field as a percentage, which
                        // doCalculation divides by 100.
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextOption1, "Discount Rate (%)","", 0, context));
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextOption2, "Purchase Price","", 1, context));
                        break;
                }

                displaySelectedOptionDescription();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        buttonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }
        });

        buttonCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInputs();
            }
        });

        textViewFormula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                universalFunctions.openFormulaActivity(TBillActivity.this, "TBill");
            }
        });

        textViewInterpretation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Will be made available soon", Toast.LENGTH_SHORT).show();
            }
        });

        // Changing the term recomputes at once when both fields already hold numbers.
        radioGroupDays.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                autoCalculate();
            }
        });

        editTextOption1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The shown result drops to 0.0 before each edit, so if the new text is still
                // incomplete and autoCalculate returns early, no stale result stays on screen.
                textViewSolution.setText("0.0");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                autoCalculate();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextOption2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textViewSolution.setText("0.0");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                autoCalculate();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A single tap only shows a hint; a double tap copies the displayed result text.
        textViewSolution.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ", textViewSolution);
            }

            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(TBillActivity.this, textViewSolution);

            }
        });

        ArrayList<EditText> list = new ArrayList<>();
        list.add(editTextOption1);
        list.add(editTextOption2);
        // The same two reused fields are handed over for double-tap handling.
        universalFunctions.editTextsDoubleClickListeners(list, this);

        //Added for Favorite Calculator functions
        favoriteCalculators = new FavoriteCalculators(context);
        // Copies the stored favourites so isPartOfFavList and the menu handlers can check and edit
        // them in memory.
        for(String s: favoriteCalculators.getFavItems()){
            favCalcNames.add(s);
        }
        // Fills the description for the initial spinner position, 0.
        displaySelectedOptionDescription();
    }

    /**
     * Maps the checked radio button to a term in days and returns 0 when none of the three is
     * checked. autoCalculate and checkInputs stop on 0, which keeps the integer division 364 /
     * getDuration() in doCalculation from dividing by zero.
     */
    private int getDuration(){
        int checkedId = radioGroupDays.getCheckedRadioButtonId();
        int result = 0;
        switch (checkedId){
            case R.id.radioButton91:
                result = 91;
                break;
            case R.id.radioButton182:
                result = 182;
                break;
            case R.id.radioButton364:
                result = 364;
                break;
        }
        return result;
    }

    private void autoCalculate(){
        // Runs on every keystroke and on every term change, so incomplete input (including a lone
        // "-" or "." still being typed) returns silently instead of showing errors.
        if(editTextOption1.getText().toString().matches("[-+]?\\.?"))
        {
                return;
        }
        if(editTextOption2.getText().toString().matches("[-+]?\\.?"))
        {
            return;
        }
        if(getDuration() == 0)
        {
            return;
        }
        // Thousands separators are removed before parsing, so "1,000" reads as 1000.
        input1 = Double.parseDouble(editTextOption1.getText().toString().trim().replace(",",""));
        input2 = Double.parseDouble(editTextOption2.getText().toString().trim().replace(",",""));
        doCalculation();
    }

    private void checkInputs() {
        // Same incomplete-input test as autoCalculate, but here each failure is reported: an error
        // on the field or a toast for a missing term.
        if(editTextOption1.getText().toString().matches("[-+]?\\.?"))
        {
            editTextOption1.requestFocus();
            editTextOption1.setError("Empty filed");
            return;
        }
        if(editTextOption2.getText().toString().matches("[-+]?\\.?"))
        {
            editTextOption2.requestFocus();
            editTextOption2.setError("Empty field");
            return;
        }
        if(getDuration() == 0)
        {
            Toast.makeText(getApplicationContext(), "Please Select the duration of the bill", Toast.LENGTH_SHORT).show();
            return;
        }
        input1 = Double.parseDouble(editTextOption1.getText().toString().trim().replace(",",""));
        input2 = Double.parseDouble(editTextOption2.getText().toString().trim().replace(",",""));
        doCalculation();
        // Only the button path records history. Results from autoCalculate are stored only on back
        // press, so once this one is stored the flag is reset until the next one.
        dataTransfer();
        calculated = false;
    }

    private void getSelectdOption() {

    }
    private void doCalculation() {
        switch (spinnerOptions.getSelectedItemPosition()) {
            case 0: //Discount Rate of T-Bill
                // Discount rate is (par - price) / par scaled to a 364-day year. 364 /
                // getDuration() is integer division, giving 4, 2 or 1 for the three terms. With
                // par 1000, price 980 and 91 days, 20 / 1000 * 4 = 0.08, shown as 8 %.
                result = (input1 - input2) / input1 * (364 / getDuration());
                result *=100;
                break;
            case 1: // Annualized Yield
                // Annualized yield divides the gain by the price instead: with the same inputs, 20
                // / 980 * 4 = 0.0816..., shown as about 8.16 %.
                result = (input1 - input2) / input2 * (364 / getDuration());
                result *=100;
                break;
            case 2: // Par Value of T-Bill
                // Par value solves price = par * (364 - rate * days / 100) / 364 for par. With
                // rate 8, price 980 and 91 days, 8 * 91 / 100 = 7.28, 364 - 7.28 = 356.72, and 980
                // * 364 / 356.72 = 1000.
                result = (input2 * 364) / (364 - (input1 * getDuration() / 100));
                break;

        }

        // Only the two rate modes get a percent suffix; the number itself always goes through the
        // shared decimalFormat.
        switch (spinnerOptions.getSelectedItemPosition()) {
            case 0: //Discount Rate of T-Bill
                textViewSolution.setText(universalFunctions.decimalFormat.format(result)+" %");
                break;
            case 1: // Annualized Yield
                textViewSolution.setText(universalFunctions.decimalFormat.format(result)+" %");
                break;
            case 2: // Par Value of T-Bill
                textViewSolution.setText(universalFunctions.decimalFormat.format(result));
                break;
            default:
                textViewSolution.setText(universalFunctions.decimalFormat.format(result)+"");
                break;
        }
        // This flag decides whether dataTransfer stores anything. clear and a stored Calculate
        // reset it.
        calculated = true;
    }

    /**
     * Setting the fields to empty also fires their text watchers, which show 0.0 and then return
     * early on the empty text.
     */
    private void clear() {
        editTextOption1.setText("");
        editTextOption2.setText("");
        textViewSolution.setText("0.0");
        input1 = input2 = result = 0.0;
        calculated = false;

    }

    /**
     * Records the visible field texts, the selected mode label and the displayed result text, with
     * today's date and the user ID. The record is written only while calculated is set. The two
     * field texts are joined by a comma, and the mode label follows the second one directly.
     */
    private void dataTransfer() {
        DataTransfer dataTransfer = new DataTransfer(this);
        String currentDate = dataTransfer.getTodayDateString();
        String calculatorNames = "T-Bill Calculator";
        String input = editTextOption1.getText().toString() + "," + editTextOption2.getText().toString() + spinnerOptions.getSelectedItem().toString();
        String solutions = textViewSolution.getText().toString();
        String uniqueID = dataTransfer.getUserID();
        if (calculated) dataTransfer.storeCalculated(currentDate, calculatorNames, input, solutions, uniqueID);
    }

    /**
     * Chooses the explanation string resource that matches the current spinner position.
     */
    private void displaySelectedOptionDescription() {
        String message = "NAN";
        if(spinnerOptions.getSelectedItemPosition() == 0){
            message = getResources().getString(R.string.t_bill_discount);
        }else if(spinnerOptions.getSelectedItemPosition() == 1){
            message = getResources().getString(R.string.t_bill_annualized_yield);
        }else if(spinnerOptions.getSelectedItemPosition() == 2){
            message = getResources().getString(R.string.t_bill_par_value_desc);
        }else if(spinnerOptions.getSelectedItemPosition() == 3){
            message = getResources().getString(R.string.t_bill_price);
        }

        textViewOptionDescription.setText(message);
    }

    /**
     * Membership is checked against the in-memory copy, so it reflects toggles made on this
     * screen.
     */
    private boolean isPartOfFavList(){
        if(favCalcNames.contains(calculatorName)){
            return true;
        }
        return false;
    }

    // Favorite Functions
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calculator_pages, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs before the menu is shown, so the favourite icon matches the list state each time it
        // appears.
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
        int id = item.getItemId();


        // Toggles membership, updates the icon and shows a toast right away, and both branches
        // persist the full updated list.
        if (id == R.id.favorite) {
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

        // Any other item, including the up arrow enabled in onCreate, goes to the default
        // handling.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Leaving by back stores a result reached through autoCalculate that Calculate has not
        // already recorded.
        dataTransfer();
        super.onBackPressed();
    }
}
