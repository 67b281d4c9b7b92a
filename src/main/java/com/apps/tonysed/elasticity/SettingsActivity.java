/*
 * Stores the user's choice of calculator groups and currency symbol in one private preferences
 * file, and reads them back for other screens. As an activity, onCreate loads the saved flags
 * through sharedPreferenceStuff and sets the three check boxes and the currency spinner from them.
 * It then attaches listeners that write every change straight back. The class also serves as a
 * plain helper built with the Context constructor: its include methods and getCurrencySymbol
 * reopen the preferences file from that context on each call, so they see values the settings
 * screen saved earlier.
 */
package com.apps.tonysed.elasticity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.apps.tonysed.elasticity.UIActivities.HomeActivity;

import java.util.ArrayList;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Set only by the one-argument constructor; getCurrencySymbol reads preferences through it, so
     * that method needs an instance built that way.
     */
    Context context;

    CheckBox checkBoxAccountingCalc, checkBoxEconsCalc, checkBoxFinanceCalc;
    Spinner spinnerCurrencySymbols;
    String selectedCurrency;
    public SharedPreferences sp;
    int selectedCurrencyPosition;

    /**
     * Raw flags read from preferences; in each, 0 means the group is shown and 1 means it is
     * hidden.
     */
    int accountingCalculatorsP;
    int econsCalculatorsP;
    int financeCalculatorsP;

    /**
     * Copies of the raw flags that the check boxes and the include methods test against 0.
     */
    int includeAccounting;
    int includeFinance;
    int includeEcons;

    public SettingsActivity(Context context){
        this.context = context;
    }

    public SettingsActivity(){ }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar settingsToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(settingsToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run before sharedPreferenceStuff, which reads through sp.
        sp = getSharedPreferences("com.apps.tonysed.elasticity", MODE_PRIVATE);

        checkBoxAccountingCalc = findViewById(R.id.checkBox);
        checkBoxEconsCalc = findViewById(R.id.checkBox2);
        checkBoxFinanceCalc = findViewById(R.id.checkBox3);

        spinnerCurrencySymbols = findViewById(R.id.spinnerCurrency);

        sharedPreferenceStuff();

        // -1 marks a position that was never saved, which falls back to the first spinner entry.
        selectedCurrencyPosition = sp.getInt("CURRENCY_POSITION", -1);
        if(selectedCurrencyPosition == -1){
           spinnerCurrencySymbols.setSelection(0);
        }else{
            spinnerCurrencySymbols.setSelection(selectedCurrencyPosition);
        }

        spinnerCurrencySymbols.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both the symbol text and its index are saved: the text for getCurrencySymbol,
                // and the index to restore the spinner on the next visit.
                selectedCurrency = spinnerCurrencySymbols.getSelectedItem().toString();
                sp.edit().putString("CURRENCY_SAVED", selectedCurrency).apply();
                sp.edit().putInt("CURRENCY_POSITION", position).apply();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A missing key reads as 0, so on first launch all three boxes start checked.
        if(includeEcons == 0){
            checkBoxEconsCalc.setChecked(true);
        }else{
            checkBoxEconsCalc.setChecked(false);
        }

        if(includeFinance == 0){
            checkBoxFinanceCalc.setChecked(true);
        }else{
            checkBoxFinanceCalc.setChecked(false);
        }

        if(includeAccounting == 0){
            checkBoxAccountingCalc.setChecked(true);
        }else{
            checkBoxAccountingCalc.setChecked(false);
        }


        checkBoxAccountingCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already shows the new state inside the click handler, so a checked box
                // writes 0 (include) and an unchecked one writes 1.
                if(checkBoxAccountingCalc.isChecked()){
                    sp.edit().putInt("accounting_calculators", 0).apply();
                }else{
                    sp.edit().putInt("accounting_calculators", 1).apply();
                }
            }
        });

        checkBoxEconsCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxEconsCalc.isChecked()){
                    sp.edit().putInt("economics_calculators", 0).apply();
                }else{
                    sp.edit().putInt("economics_calculators", 1).apply();
                }
            }
        });

        checkBoxFinanceCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxFinanceCalc.isChecked()){
                    sp.edit().putInt("finance_calculators", 0).apply();
                }else{
                    sp.edit().putInt("finance_calculators", 1).apply();
                }
            }
        });
    }

    /**
     * Reads through the sp field that onCreate has just set.
     */
    private void sharedPreferenceStuff(){
        accountingCalculatorsP = sp.getInt("accounting_calculators", 0);
        econsCalculatorsP = sp.getInt("economics_calculators", 0);
        financeCalculatorsP = sp.getInt("finance_calculators", 0);

        includeAccounting = accountingCalculatorsP;
        includeFinance = financeCalculatorsP;
        includeEcons = econsCalculatorsP;
    }

    /**
     * Rebinds sp to the given context's preferences file, so this works on an instance that never
     * went through onCreate.
     */
    private void sharedPreferenceStuff(Context context){
        sp = context.getSharedPreferences("com.apps.tonysed.elasticity", Context.MODE_PRIVATE);
        accountingCalculatorsP = sp.getInt("accounting_calculators", 0);
        econsCalculatorsP = sp.getInt("economics_calculators", 0);
        financeCalculatorsP = sp.getInt("finance_calculators", 0);

        includeAccounting = accountingCalculatorsP;
        includeFinance = financeCalculatorsP;
        includeEcons = econsCalculatorsP;
    }

    //THE NON-ONCLICK LISTENER METHODS IN THIS CLASS CANNOT HAVE @OVERRIDE ANNOTATION

    public boolean includeAccountingCalculators(Context context){
        // Rereads preferences on every call, so a change saved in the settings screen shows up at
        // once; returns true when the stored flag is 0 or absent.
        sharedPreferenceStuff(context);
        if(includeAccounting == 0){
            return true;
        }
        return false;
    }

    public boolean includeFinanceCalculators(Context context){
        sharedPreferenceStuff(context);
        if(includeFinance == 0){
            return true;
        }
        return false;
    }

    public boolean includeEconsCalculators(Context context){
        sharedPreferenceStuff(context);
        if(includeEcons == 0){
            return true;
        }
        return false;
    }

    //returns currency symbol in Settings activity
    public String getCurrencySymbol(){
        sp = context.getSharedPreferences("com.apps.tonysed.elasticity", Context.MODE_PRIVATE);
        // "0" means no symbol has been saved yet, for example before the spinner ever fired, and
        // is replaced by the default GH₵.
        String selectedCurrency = sp.getString("CURRENCY_SAVED", "0");
        if(selectedCurrency.compareTo("0") == 0){
            selectedCurrency = "GH₵";
        }
        return selectedCurrency;
    }

    /**
     * Applies one input type to every given field: with getKeyboardType returning "numeric", each
     * gets a number keyboard that also accepts a decimal point.
     */
    public void setEditTextsKeyBoardInput(ArrayList<EditText> editTexts){
        String inputType = getKeyboardType();
        if(inputType.compareTo("numeric") == 0){
            for(EditText et : editTexts){
                et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
        }else{
            for(EditText et : editTexts){
                et.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            }
        }
    }


    public String getKeyboardType(){
        return "numeric";
    }

    @Override
    public void onBackPressed() {
        // Returns to HomeActivity instead of calling super.onBackPressed.
        Intent intent = new Intent(this, HomeActivity.class);
        // Back to the home screen below, closing this one, instead of a new home on top of both.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
