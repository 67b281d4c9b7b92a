/*
 * Runs a two-mode money calculator screen: the spinner picks either the money multiplier, (c + 1)
 * / (c + r + e), or money supply as multiplier times monetary base, and rebuilds the input area
 * with the matching fields. Three EditTexts built in code are shared by both modes, and text
 * watchers recompute the answer live through validateInputs. The Calculate button goes through
 * checkInputs, which also flags empty fields and stores the result. Both paths parse into the same
 * double fields and then call calculations, which reads the spinner position to pick the formula.
 * A calculated flag, set by Calculate and cleared by clear, decides whether dataTransfer saves the
 * inputs and answer. The toolbar menu toggles this calculator's name in a persisted favourites
 * list.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MoneySupply extends AppCompatActivity {

    Context context;

    Button clearBtn, calcBtn;
    /**
     * Groups thousands and keeps at most two decimals with no trailing zeros, so 2500.0 shows as
     * "2,500" and 3.428571 as "3.43".
     */
    DecimalFormat numberFormat = new DecimalFormat("#,###.##");
    TextView textViewSolutionTitle, answerTextView, textViewFormula, textViewInterpretation;

    EditText editText1, editText2, editText3;

    Spinner optionSpinner;

    /**
     * The names fit only loosely: in mode 0 depositCurrency holds the currency ratio and
     * depositReserve the required reserve ratio, while in mode 1 they hold the money multiplier
     * and the monetary base. excessReserveRatio is read only in mode 0.
     */
    Double depositReserve, depositCurrency, excessReserveRatio;
    Double answer;

    ArrayAdapter<String> arrayAdapterSpinner;
    ArrayList<String> spinnerOptionsList = new ArrayList<>();

    UniversalFunctions universalFunctions = new UniversalFunctions();

    /**
     * Gates dataTransfer, so nothing is stored until Calculate has passed its empty-field checks
     * at least once since the last clear.
     */
    boolean calculated = false;

    LinearLayout linearLayoutCustomTextFieldsContainer;
    CustomInputFields customInputFields = new CustomInputFields();

    /**
     * Used as the key looked up in and added to or removed from the favourites list, so it must
     * match the name stored there.
     */
    String calculatorName = "Money Supply";
    List<String> favCalcNames = new ArrayList<>();
    FavoriteCalculators favoriteCalculators;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_supply);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        context = MoneySupply.this;

        // Safe to dereference only because setSupportActionBar was called just above with the
        // layout's toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Hide softkeyboard if it's open
        MoneySupply.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        textViewSolutionTitle = findViewById(R.id.textViewSolutionName);

        answerTextView = findViewById(R.id.textViewSolution);

        textViewFormula = findViewById(R.id.imageButtonSolutionFormula);
        textViewInterpretation = findViewById(R.id.imageButtonSolutionInterpretation);

        linearLayoutCustomTextFieldsContainer = findViewById(R.id.linearLayoutEditTextContainer);

        // Created in code rather than found in the layout, so the same three objects, with their
        // text, survive every spinner switch and are re-added to whichever mode is chosen.
        editText1 = new EditText(context);
        editText2 = new EditText(context);
        editText3 = new EditText(context);

        optionSpinner = findViewById(R.id.spinnerUniversal);

        clearBtn = findViewById(R.id.clearButton);
        calcBtn = findViewById(R.id.calculateButton);

        calcBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInputs();
            }
        });

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }
        });

        textViewFormula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UniversalFunctions universalFunctions = new UniversalFunctions();
                universalFunctions.openFormulaActivity(MoneySupply.this, "Money Supply");
            }
        });
        textViewInterpretation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "Will be made available soon", Toast.LENGTH_SHORT).show();

            }
        });

        /* ArrayList of options for the spinner */
        spinnerOptionsList.add("Money Multiplier");
        spinnerOptionsList.add("Money Supply");

        try {
            // Failures here are only logged, which would leave the spinner without options and no
            // input fields shown.
            arrayAdapterSpinner = new ArrayAdapter<>(this, R.layout.spinner_item, spinnerOptionsList);

            optionSpinner.setAdapter(arrayAdapterSpinner);
        } catch (Exception e) {
            Log.i("Adapter Error", e.getMessage());
        }

        favoriteCalculators = new FavoriteCalculators(context);

        //Get favList Names
        for (String item : favoriteCalculators.getFavItems()) {

            favCalcNames.add(item);
        }

        optionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Clears the previous mode's fields first so the two sets do not stack. Android
                // also calls this listener for the initial selection, which is what first fills
                // the container.
                linearLayoutCustomTextFieldsContainer.removeAllViews();
                switch (i) {
                    case 0:
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editText1, "Currency Ratio", "", 0, context));
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editText2, "Required Reserve Ratio", "", 0, context));
                        // Mode 0 needs all three fields, which is why checkInputs and
                        // validateInputs check editText3 only when position 0 is selected.
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editText3, "Excess Reserve Ratio", "", 1, context));

                        textViewSolutionTitle.setText("Money Multiplier:");
                        break;
                    case 1:
                        textViewSolutionTitle.setText("Money Supply:");
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editText1, "Money Multiplier", "", 0, context));
                        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editText2, "Monetary Base", "", 1, context));
                        break;
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Resets the answer before each edit, so it reads "0.0" whenever the new text
                // cannot be computed yet.
                answerTextView.setText("0.0");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone "-" or "." (on the way to -5 or .5) counts as an empty field.
                try { validateInputs(); } catch (NumberFormatException e) { }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                answerTextView.setText("0.0");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try { validateInputs(); } catch (NumberFormatException e) { }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                answerTextView.setText("0.0");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try { validateInputs(); } catch (NumberFormatException e) { }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        answerTextView.setOnClickListener(new DoubleClickListener() {
            UniversalFunctions universalFunctions = new UniversalFunctions();

            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ", answerTextView);
            }

            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(MoneySupply.this, answerTextView);
            }
        });

        ArrayList<EditText> editTexts = new ArrayList<>();

        editTexts.add(editText1);
        editTexts.add(editText2);
        editTexts.add(editText3);

        universalFunctions.editTextsDoubleClickListeners(editTexts, this);

    }

    /**
     * Run by the Calculate button. A field counts as empty when the regex matches nothing but an
     * optional sign and an optional dot, such as "", "-" or "+.". The first such field in order 1,
     * 2, then 3 (mode 0 only) gets the error and focus, and nothing is computed. Otherwise commas
     * are stripped before parsing, so "1,000" becomes 1000.0.
     */
    public void checkInputs() {
        if (editText1.getText().toString().matches("[-+]?\\.?")) {
            editText1.setError("Empty field");
            editText1.requestFocus();
            return;
        } else if (editText2.getText().toString().matches("[-+]?\\.?")) {
            editText2.setError("Empty field");
            editText2.requestFocus();
            return;
        } else if (optionSpinner.getSelectedItemPosition() == 0) {
            if (editText3.getText().toString().matches("[-+]?\\.?")) {
                editText3.setError("Empty Field");
                editText3.requestFocus();
                return;
            } else {
                excessReserveRatio = Double.parseDouble(editText3.getText().toString().replace(",",""));
            }
        }

        // Text like "1.2.3" still passes the regex and makes parseDouble throw here, because this
        // path, unlike the watchers, has no catch.
        depositCurrency = Double.parseDouble(editText1.getText().toString().replace(",",""));
        depositReserve = Double.parseDouble(editText2.getText().toString().replace(",",""));

        calculations();
        // Once set, calculated is cleared only by clear(). Until then every later back press stores
        // the current inputs and answer, including answers recomputed live after the last
        // Calculate tap.
        calculated = true;
        dataTransfer();
    }

    /**
     * Live path used by the text watchers. It returns quietly while any needed field is empty, so
     * the answer stays at the "0.0" set before the edit. A partial number such as "-" passes the
     * isEmpty test, but then parseDouble throws NumberFormatException, which the watchers swallow.
     */
    public void validateInputs() {
        if (editText1.getText().toString().isEmpty()) {
            return;
        } else if (editText2.getText().toString().isEmpty()) {
            return;
        } else if (optionSpinner.getSelectedItemPosition() == 0) {
            if (editText3.getText().toString().isEmpty()) {
                return;
            } else {
                excessReserveRatio = Double.parseDouble(editText3.getText().toString().replace(",",""));
            }
        }

        depositCurrency = Double.parseDouble(editText1.getText().toString().replace(",",""));
        depositReserve = Double.parseDouble(editText2.getText().toString().replace(",",""));

        calculations();
    }

    /**
     * Double arithmetic never throws. In mode 0, a zero denominator yields Infinity or NaN, which
     * the format prints as text. Example: c = 0.2, r = 0.1, e = 0.05 gives 1.2 / 0.35 = 3.428571…,
     * shown as "3.43". Mode 1 with 2.5 and 1000 gives 2500.0, shown as "2,500".
     */
    private void calculations() {
        switch (optionSpinner.getSelectedItemPosition()) {
            case 0:
                answer = (depositCurrency + 1) / (depositCurrency + depositReserve + excessReserveRatio);
                break;
            case 1:
                answer = depositCurrency * depositReserve;
                break;
        }

        answerTextView.setText(numberFormat.format(answer));
    }

    public void clear() {
        // Emptying a field fires its watcher, which resets the answer and then returns early in
        // validateInputs because the field is empty.
        editText1.setText("");
        editText2.setText("");

        answerTextView.setText("0.0");

        depositCurrency = 0.0;
        depositReserve = 0.0;
        excessReserveRatio = 0.0;
        calculated = false;

        editText1.requestFocus();

        // editText3 is emptied only in mode 0, so text typed there earlier is kept while mode 1 is
        // shown.
        if (optionSpinner.getSelectedItemPosition() == 0) {
            editText3.setText("");
        }
    }

    /**
     * Builds a comma-joined record of all three fields plus the spinner label, so editText3's text
     * is included even in mode 1. The solution is the raw double, such as "3.4285714285714284",
     * not the formatted display. Storage happens only when calculated is true, so a call made
     * after clear does nothing.
     */
    private void dataTransfer() {
        DataTransfer dataTransfer = new DataTransfer(this);
        String problem = "Money Supply Calculator";
        String userInputs = editText1.getText().toString() + "," +editText2.getText().toString() + "," + editText3.getText().toString() + "," +optionSpinner.getSelectedItem();
        String solution = "" + answer;
        if (calculated) {
            String dateString = dataTransfer.getTodayDateString();
            String user_id = dataTransfer.getUserID();
            dataTransfer.storeCalculated(dateString, problem, userInputs, solution, user_id);
        }
    }

    private boolean isPartOfFavList() {
        // contains is exact and case-sensitive, so only an entry equal to calculatorName counts.
        if (favCalcNames.contains(calculatorName))
            return true;
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calculator_pages, menu);

        // return true so that the menu pop up is opened
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The icon is chosen from favCalcNames each time the menu is prepared, so it matches the
        // in-memory list.
        MenuItem favItem = menu.findItem(R.id.favorite);
        if (isPartOfFavList()) {
            favItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_favorited));

        } else {
            favItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_unfavorite));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle menu item selection
        if (item.getItemId() == R.id.favorite) {
            // Toggles membership. Remove drops one matching entry. Either branch persists the
            // whole list through updateFavItems and swaps the icon at once.
            if (isPartOfFavList()) {
                //If it is part of the list
                favCalcNames.remove(calculatorName);

                item.setIcon(R.drawable.ic_unfavorite);

                Toast.makeText(context, "Removed from Favourites List", Toast.LENGTH_LONG).show();

                favoriteCalculators.updateFavItems(favCalcNames);
            } else {
                //If it is Not part of the list
                favCalcNames.add(calculatorName);

                item.setIcon(R.drawable.ic_favorited);
                Toast.makeText(context, "Added to Favourites List", Toast.LENGTH_LONG).show();

                favoriteCalculators.updateFavItems(favCalcNames);
            }

            Log.i("UpdateList", String.valueOf(favCalcNames.size()));
            return true;
        }
        // Other items, including the up arrow, are left to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The latest result is stored on the way out, but only if Calculate has succeeded since the
        // last clear.
        dataTransfer();
        // Storing first matters: once the activity finishes, the fields and answer no longer
        // belong to a live screen.
        super.onBackPressed();
    }
}
