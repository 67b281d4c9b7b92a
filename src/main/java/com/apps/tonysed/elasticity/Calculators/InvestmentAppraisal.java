package com.apps.tonysed.elasticity.Calculators;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import java.util.HashMap;
import java.util.List;

public class InvestmentAppraisal extends AppCompatActivity implements View.OnClickListener {
    Button buttonCalculate, buttonClear;
    TextView textViewPBPLabel, textViewIRRText, textViewNPVText, textViewPayBackSolutionName, textViewPayBackSolution, textViewPISolutionName, textViewPISolution, textViewPBP, textViewIRR, textViewNPV, textViewFormula, textViewInterpretation;
    //EditText fields
    EditText editTextDR;
    //Element Declarations
    TableLayout tableLayout;
    Spinner spinnerCFTables;
    DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
    ArrayList<Double> cashFlowsList = new ArrayList<>();
    Double cashFlow=0.0;
    UniversalFunctions universalFunctions = new UniversalFunctions();
    Double discountRate, npv, irr, pi;
    HashMap<Integer, Double> cashFlowMap;
    int payBackYear = 0;//variable holding the value of the total payback year
    double payBackDays = 0;//variable holding the daily value
    boolean calculated = false;
    double initialCapitalOutlay;
    double sensitivityInitialOutflow;

    SharedPreferences sharedPreferences;
    int showDialog;
    int showDialogP;
    CustomInputFields customInputFields = new CustomInputFields();
    FavoriteCalculators favoriteCalculators;
    String calculatorName;
    List<String> favCalcNames=new ArrayList<>();
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment_appraisal);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // context is assigned before initViews, which builds FavoriteCalculators with it.
        context = this;
        calculatorName=getResources().getString(R.string.investment_appraisal);
        setTitle(calculatorName);

        initViews();
        // This must run before showAlertMemory, which reads showDialogP.
        sharedPreferencesStuff();
        setTextToTextViews();
        // The map must exist before the spinner listener is attached, since createRows clears it
        // when the spinner reports its selection.
        cashFlowMap = new HashMap<>();
        textViewOnClickListeners();
        if (showAlertMemory()) {
            showAlertDialog();
        }
        editTextDoubleClickListeners();

    }


    private void initViews() {
        //initialize TextViews
        textViewPBP = findViewById(R.id.textViewSolution_5x5_5);
        textViewPBPLabel = findViewById(R.id.textViewSolutionName_5x5_5);
        textViewPISolutionName = findViewById(R.id.textViewSolutionName_5x5_2);
        textViewPISolution = findViewById(R.id.textViewSolution_5x5_2);
        textViewPayBackSolutionName = findViewById(R.id.textViewSolutionName_5x5_4);
        textViewPayBackSolution = findViewById(R.id.textViewSolution_5x5_4);
        textViewNPVText = findViewById(R.id.textViewSolutionName_5x5_1);
        textViewNPV = findViewById(R.id.textViewSolution_5x5_1);
        textViewIRRText = findViewById(R.id.textViewSolutionName_5x5_3);
        textViewIRR = findViewById(R.id.textViewSolution_5x5_3);
        textViewFormula = findViewById(R.id.imageButtonSolutionFormula);
        textViewInterpretation = findViewById(R.id.imageButtonSolutionInterpretation);

        //Intializing the EditText
        tableLayout = findViewById(R.id.tableLayoutCF);
        spinnerCFTables = findViewById(R.id.spinnerCFPeriods);
        editTextDR = findViewById(R.id.editTextDiscountRate);
        buttonCalculate = findViewById(R.id.calculateButton);
        buttonClear = findViewById(R.id.clearButton);
        favoriteCalculators=new FavoriteCalculators(context);
        // Names are copied into a local list, which is edited on toggle and then written back
        // whole.
        for(String item:favoriteCalculators.getFavItems()){
            favCalcNames.add(item);
        }
    }

    private void textViewOnClickListeners() {

        //This is the spinner for the number of periods on the cash flow table
        spinnerCFTables.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 gives three rows: the initial investment plus two years.
                createRows(position + 3); //thus creates the number of rows in the Cash flow table
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Discount Rate
        editTextDR.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                autoCalculate();
            }
        });

        //Clicking the formula TextView
        textViewFormula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                universalFunctions.openFormulaActivity(InvestmentAppraisal.this, "Investment Appraisal");
            }
        });

        //Open the dialog fragment that makes an analysis of the current problem
        textViewInterpretation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAnalysisDialog();
            }
        });

        //initializing the Clear Button
        buttonClear.setOnClickListener(this);
        buttonCalculate.setOnClickListener(this);

        textViewPBP.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ",textViewPBP);
            }

            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(InvestmentAppraisal.this, textViewPBP);
            }
        });
        textViewIRR.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ",textViewPBP);
            }

            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(InvestmentAppraisal.this, textViewIRR);
            }
        });
        textViewNPV.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ",textViewPBP);
            }

            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(InvestmentAppraisal.this, textViewNPV);
            }
        });
        textViewPISolution.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ",textViewPISolution);
            }

            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(InvestmentAppraisal.this, textViewPISolution);
            }
        });
    }

    private void sharedPreferencesStuff() {
        sharedPreferences = getSharedPreferences("com.apps.tonysed.elasticity", Context.MODE_PRIVATE);

        // 2 is the default returned when nothing was saved and is treated as "show". A stored 0
        // suppresses the hint dialog and 1 shows it.
        showDialogP = sharedPreferences.getInt("SHOWDIALOG", 2);
        if (showDialogP == 2) {//if the Shared Preference does not exist before
            showDialog = 1;
            showDialogP = 1;
        } else {
            showDialog = showDialogP;
        }
    }

    //setting the static texts to the respective TextViews
    private void setTextToTextViews() {
        textViewNPVText.setText("Net Present Value");
        textViewIRRText.setText("Internal Rate of Return");
        textViewPBPLabel.setText("Discounted Payback Period");
        textViewPISolutionName.setText("Profitability Index");
        textViewPayBackSolutionName.setText("Payback Period");
    }

    private void createRows(final int rows) {
        final ClipboardHistoryManager clipboardHistoryManager=new ClipboardHistoryManager(this);
        tableLayout.removeAllViews();//removing all previous created views in the table
        // The size check relies on the map holding only the current rows' tags.
        cashFlowMap.clear();//values of the removed rows no longer apply

        for (int i = 0; i < rows; i++) {
            final EditText editTextCashFlow = new EditText(context);
            editTextCashFlow.setTag(i); //setting the Tag to the row number
            editTextCashFlow.addTextChangedListener(new NumberTextWatcher(editTextCashFlow,universalFunctions.locale,4));

            if(i==0){
                // Row 0 is always the initial investment and the remaining rows are Year 1 onward.
                tableLayout.addView(customInputFields.textFieldComponent(editTextCashFlow,"Initial Investment (Negative Value)","-0.0",0, context));
            }else if (i==rows-1){
                tableLayout.addView(customInputFields.textFieldComponent(editTextCashFlow,"Year "+i,"",1, context));
            }
            else {
                tableLayout.addView(customInputFields.textFieldComponent(editTextCashFlow,"Year "+i,"",0, context));
            }

            // This equals i and is captured as final for use inside the listener.
            final int cfTag = Integer.parseInt(editTextCashFlow.getTag().toString()); //storing the tag(row number) of field

            editTextCashFlow.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // cashFlow is shared by all rows, and commas are stripped because the
                        // field text may contain grouping separators.
                        cashFlow = Double.parseDouble(editTextCashFlow.getText().toString().trim().replace(",", ""));
                    }catch(Exception e){
                        cashFlowMap.remove(cfTag); // an emptied row (or a lone "-" or ".") counts as empty
                        return;
                    }

                    // Entries are keyed by row tag, so editing a row again replaces its value
                    // rather than adding one.
                    cashFlowMap.put(cfTag,cashFlow);
                    for(Double value:cashFlowMap.values()){
                        cashFlowsList.add(value);
                    }
                    autoCalculate();
                }
            });
            editTextCashFlow.setOnClickListener(new DoubleClickListener() {
                @Override
                public void onSingleClick(View v) {

                }

                @Override
                public void onDoubleClick(View v) {
                    clipboardHistoryManager.showClipBoardDialogFragment(editTextCashFlow);
                }
            });

        }

    }

    private void autoCalculate() {
        // Results update silently only once a discount rate and all cash flows are present.
        if(editTextDR.getText().toString().isEmpty()){
            return;
        }else{
            // A lone "." (on the way to .5) counts as an empty field.
            try { discountRate=Double.parseDouble(editTextDR.getText().toString().replace(",","").trim()); } catch (NumberFormatException e) { return; }
        }
        // The row count is the spinner position plus 3, and the map only reaches that size after
        // every row has been edited at least once.
        if (cashFlowMap.size()!=spinnerCFTables.getSelectedItemPosition()+3){
            return;
        }
        calculations();
    }

    private void checkInputs() {

        //check if a discount rate value has been passed (a lone "." or "-" counts as none)
        if (editTextDR.getText().toString().trim().matches("-?\\.?")) {
            editTextDR.setError("Please provide Discount rate (%)");
            editTextDR.requestFocus();
            return;
        } else {
            discountRate = Double.parseDouble(editTextDR.getText().toString().trim());
        }

        if (cashFlowMap.size() != spinnerCFTables.getSelectedItemPosition() + 3) {//+3 since the list starts with 3 cfps
            Toast.makeText(this, "Please do not leave any field empty", Toast.LENGTH_SHORT).show();
        } else {
            calculations();
            // calculations() sets calculated, and clears it when it refuses the outlay.
            dataTransfer();
        }
    }

    //Set texts to the TextViews
    private void calculations() {
        // Key 0 is the initial investment row. A value that is not negative stops every calculation
        // (with no outlay the IRR search below never ends), and the previous results stay on screen.
        if (cashFlowMap.get(0)>=0){
            Toast.makeText(this, "Your Initial Investments is not an outflow, put a negative sign before it.", Toast.LENGTH_SHORT).show();
            calculated = false; // nothing calculated, so nothing to analyse or store
        }else {
            // npv must be set before getProfitabilityIndex, which reads the npv field to compute
            // sensitivityInitialOutflow.
            npv = findNPV(discountRate); //calling the npv method to calculate the NPV
            irr = findIRR(discountRate); //calling the irr method to calculate the IRR

            pi = getProfitabilityIndex(cashFlowMap, discountRate);//calling the getProfitabilityIndex method to calculate the PI

            textViewNPV.setText(universalFunctions.formatCurrency(npv, this)); //setting the value of Net Present Value to the TextView
            textViewIRR.setText(decimalFormat.format(irr) + " %");    //setting the value of the internal rate of return to the TextView
            textViewPISolution.setText(decimalFormat.format(pi));  //setting the value of the profitability index to the TextView
            // The undiscounted payback is returned as text here, but its year and day values are
            // overwritten by the next call.
            textViewPayBackSolution.setText(payBackPeriod(cashFlowMap, discountRate));
            // Both payback methods write the shared payBackYear and payBackDays fields. This call
            // runs second, so makeAnalysis reports the discounted figures.
            discountedPayBackPeriod(cashFlowMap, discountRate);
            calculated = true;
        }
    }

    //Method that calculates the Net Present Value
    private Double findNPV(Double discountRate) {
        Double Npv = 0.00;
        // findNPV takes the rate in percent and hands findPV a fraction, so 10 becomes 0.10.
        Double rateFraction = discountRate / 100;
        // Keys are read as 0..size-1, so the map must hold every row tag from 0 up. autoCalculate
        // and checkInputs only get here once the size equals the row count.
        for (int x = 0; x < cashFlowMap.size(); x++) {
            Double pval = findPV(cashFlowMap.get(x), x, rateFraction);
            Npv = Npv + pval;

        }
        return Npv;
    }

    //Find the Internal Rate of Return
    private Double findIRR(Double discountRate) {
        Double Npv, interestRate, irr;
        Boolean error = false;
        interestRate = discountRate; //making the discountRate equal the interestRate

        Npv = findNPV(discountRate);

        Double probedNpv = 1.00;//Just initializing it with a value to bring about the comparison
        // probedNpv starts at 1.0, so the loop always runs at least once. It raises the rate one whole
        // percentage point at a time until NPV is zero or negative, and that rate becomes the
        // upper bound for the interpolation.
        while (probedNpv > 0.00) {  //comparing if it is greater than zero
            interestRate = interestRate + 1;//after every loop the discount rate is increased by one again and again till a break occurs
            probedNpv = findNPV(interestRate);
        }

        //math for finding the internal rate of return (linear interpolation between the two rates)
        if (error) {
            return 0.00;
        } else {
            // Linear interpolation between the given rate and the first probed rate whose NPV is
            // zero or below. For example, NPV 50 at 10% and -25 at 15% gives 10 + 50 / (50 + 25) *
            // 5 = 13.33%.
            irr = discountRate + ((Npv / (Npv - probedNpv)) * (interestRate - discountRate));
        }
        return irr;
    }

    //method to calculate the discounted pay back period, it takes the cash flow map and the discount rate
    public void discountedPayBackPeriod(HashMap<Integer, Double> cashFlow, Double discountRate) {
        ArrayList<Double> pvList = new ArrayList<>();//list holding the list of the cumulative sum of present values
        ArrayList<Double> presentValueList = new ArrayList<>();//list holding only the values of the present values
        String discountedPayBack;
        Double cumulativeSum = 0.0;

        Double npv = findNPV(discountRate);

        // Payback is only searched for when NPV is positive. Otherwise the cumulative PV may never
        // turn positive.
        if (npv > 0) {
            for (int i = 0; i < cashFlow.size(); i++) {
                Double presentValue = getPresentValue(cashFlow.get(i), i, discountRate);

                presentValueList.add(presentValue);

                cumulativeSum = cumulativeSum + presentValue;
                pvList.add(cumulativeSum);
            }

            double payBackAmount = 0;    //the amount where pay back occurs
            double balanceFactor = 0; //this is the outstanding sum needed to be paid back
            // The first year whose cumulative PV turns positive marks payback, and the year before
            // it counts whole years. Row 0 is never positive here, so i is at least 1. For
            // example, -1000, PV 600, PV 550 gives cumulative -1000, -400, 150, so payback is 1
            // year and 400 / 550 * 365 = 265.45 days.
            for (int i = 0; i < pvList.size(); i++) {
                if (pvList.get(i) > 0) {
                    payBackYear = i - 1;
                    payBackAmount = -1 * pvList.get(payBackYear); // to make it positive, since it represents an outflow
                    balanceFactor = presentValueList.get(i);
                    break;
                }
            }
            if (payBackAmount != 0 && balanceFactor != 0) {
                payBackDays = payBackAmount / balanceFactor * 365;
            }
            // Year 0 means payback falls inside the first year, so only days are shown.
            if (payBackYear == 0) {
                discountedPayBack = (decimalFormat.format(payBackDays) + " days");
            } else {
                String year = " years";
                // A single year gets the singular label.
                if (payBackYear <= 1) {
                    year = " year";
                }
                discountedPayBack = (payBackYear + year + " & " + decimalFormat.format(payBackDays) + " days");
            }

        } else {
            discountedPayBack = "No Payback";
        }
        textViewPBP.setText(discountedPayBack);
    }

    //Method to calculate the Payback Period
    public String payBackPeriod(HashMap<Integer, Double> cashFlow, Double discountRate) {
        ArrayList<Double> cumulativeSums = new ArrayList<>();
        String payBack;
        Double sumTotal = 0.0;

        Double npv = findNPV(0.0);
        // The undiscounted payback is searched only when the plain total (NPV at 0%) is positive.
        if (npv > 0) {
            for (int i = 0; i < cashFlow.size(); i++) {
                sumTotal = sumTotal + cashFlow.get(i);
                cumulativeSums.add(sumTotal);
            }

            double payBackAmount = 0;
            double balanceFactor = 0;
            // This is the same search on undiscounted cumulative sums. For example, -1000, 400,
            // 700 gives cumulative -1000, -600, 100, so payback is 1 year and 600 / 700 * 365 =
            // 312.86 days.
            for (int i = 0; i < cumulativeSums.size(); i++) {
                if (cumulativeSums.get(i) > 0) {
                    payBackYear = i - 1;
                    payBackAmount = -1 * cumulativeSums.get(payBackYear);
                    balanceFactor = cashFlow.get(i);
                    break;
                }
            }
            payBackDays = (payBackAmount != 0 && balanceFactor != 0) ? (payBackAmount / balanceFactor) * 365 : 0; // a total of exactly 0 pays back at the year end
            if (payBackYear == 0) {
                return (decimalFormat.format(payBackDays) + " days");
            } else {
                String year = " years";
                if (payBackYear <= 1) {
                    year = " year";
                }
                return (payBackYear + year + " & " + decimalFormat.format(payBackDays) + " days");
            }
        } else {
            return "No Payback";
        }
    }

    //Method to calculate the Profitability Index
    private Double getProfitabilityIndex(HashMap<Integer, Double> cashFlow, double discountRate) {
        // Row 0 holds the outflow as a non-positive number, so it is negated to get the outlay.
        double initialOut = cashFlow.get(0) * -1;
        initialCapitalOutlay = initialOut;
        double sum = 0.00;
        for (int i = 0; i < cashFlow.size(); i++) {
            if (i > 0) {
                sum = sum + getPresentValue(cashFlow.get(i), i, discountRate);
            }
        }
        // PI is the PV of years 1..n divided by the outlay. For example, 1150 / 1000 = 1.15.
        double pi = sum / initialOut;
        // This is NPV as a percentage of the outlay. For example, NPV 150 on an outlay of 1000
        // gives 15%.
        sensitivityInitialOutflow = (npv / initialCapitalOutlay) * 100;
        return pi;
    }

    //Method to calculate the present value for each cash flow
    private double getPresentValue(double cashFlow, int year, double discountRate) {
        // This expects the rate in percent, unlike findPV. For example, cashFlow 110 with year 1 at
        // rate 10 gives 110 / 1.1 = 100.
        return cashFlow / Math.pow(((discountRate / 100) + 1), year);
    }

    //Find Present Value
    private Double findPV(Double cashFlow, int n, Double discountRate) {
        Double presentValue = 0.00, pvf;

        // This expects the rate as a fraction, unlike getPresentValue, which takes percent. With
        // discountRate 0.10 and n 2 the factor is 1 / 1.21.
        pvf = (1 / Math.pow((discountRate + 1), n));
        presentValue = cashFlow * pvf;
        return presentValue;
    }

    //Clearing the fields
    private void clear() {
        calculated = false;
        textViewPBP.setText("");
        textViewIRR.setText("");
        textViewNPV.setText("");
        cashFlowMap.clear();
        textViewPayBackSolution.setText("");

        createRows(spinnerCFTables.getSelectedItemPosition() + 3);//This creates the rows and thus clearing the previous written data
        editTextDR.setText("");
        textViewPISolution.setText("");
        calculated = false;
    }

    //This is the info dialog showing some hints to the user
    private void showAlertDialog() {
        final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.dialog_layout_calculator_alert);
        alertDialog.show();

        final CheckBox checkBoxRemindMeNot = alertDialog.findViewById(R.id.checkBoxRemindMeNot);

        TextView alertInfo = alertDialog.findViewById(R.id.textviewAlertInfo);
        TextView okText = alertDialog.findViewById(R.id.textViewOk);
        alertInfo.setText(R.string.investment_appraisal_alert);

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        checkBoxRemindMeNot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is checkbox checked?
                if (checkBoxRemindMeNot.isChecked()) {

                    // The stored value is what decides the next launch. Checked stores 0 and
                    // unchecked stores 1.
                    showDialogP = 0;
                    sharedPreferences.edit().putInt
                            ("SHOWDIALOG", 0).apply();
                } else {

                    showDialogP = 0;
                    sharedPreferences.edit().putInt
                            ("SHOWDIALOG", 1).apply();
                }
            }
        });
    }

    //function that does a check of whether the showDialog variable is not 0
    private boolean showAlertMemory() {

        // Only 0 hides the dialog; any other value shows it.
        if (showDialogP == 0) {
            return false;
        } else {
            return true;
        }
    }

    private void openAnalysisDialog() {
        // The analysis reads the npv, irr and pi fields, which are only set after a calculation.
        if (calculated) {
            AnaysisDialogFragment anaysisDialogFragment = new AnaysisDialogFragment("Investment Appraisal", makeAnalysis(irr,pi));
            anaysisDialogFragment.show(getSupportFragmentManager(), "NPV Fragment");
        } else {
            Snackbar.make(textViewPISolution, "Make some calculations to view interpretation", Snackbar.LENGTH_SHORT).show();
        }
    }

    private ArrayList<NoteContentModel> makeAnalysis(double irr,double pi) {
        ArrayList<NoteContentModel> noteContentModelList = new ArrayList<>();

        // The absolute value is shown and the sign is carried by the wording.
        String formattedNPV = universalFunctions.formatCurrency(Math.abs(npv), context);
        String irrPercent = decimalFormat.format(irr)+"%";
        String paybackDays = decimalFormat.format(payBackDays);
        String formattedPI = decimalFormat.format(pi);
        //NPV
        String npvInterpretation;
        if (npv > 0) {
            npvInterpretation = "A positive NPV shows profitability and that the present values of cash inflows from the " +
                    "investment is able to cover all the initial investment with some excess. " +
                    "Therefore with a positive NPV of "+formattedNPV+", " +
                    "the investment is recommendable.";
        } else {
            npvInterpretation = "A negative NPV shows a loss and that the sum of present values of cash inflows from the " +
                    "investment is not able to cover all the initial investment. " +
                    "Therefore, with a negative NPV of "+formattedNPV+", " +
                    "the investment is not recommendable.";
        }

        //IRR
        double discountRateValue = discountRate;
        String irrInterpretation = "The Internal Rate of Return shows profitability by calculating the returns on the investment.\n";
        // When the IRR equals the rate and is not negative, only the opening sentence is used.
        if (irr > discountRateValue) {
            irrInterpretation+="An IRR of "+irrPercent+" which is greater than the " +
                    "discount rate of "+decimalFormat.format(discountRate)+"% shows the investment is " +
                    "profitable. The discount rate will have to be over "+irrPercent+" before NPV becomes negative.";
        } else if (discountRateValue > irr) {
            irrInterpretation+="An IRR of "+irrPercent+" which is less than the discount rate of "+
                    decimalFormat.format(discountRate) +"% shows the investment is not profitable.";
        } else {
            if (irr < 0) {
                irrInterpretation+="A negative IRR of "+irrPercent+" clearly shows the investment is not profitable and will";
            }
        }

        //PI
        String piInterpretation;
        // This needs both PI above 1 and a positive NPV to recommend.
        if (pi > 1 && npv > 0) {
            piInterpretation = "This is an alternative way of expressing the NPV.It is recommendable to invest in an " +
                    "investment with a profitability Index of "+formattedPI+" because it represents a positive NPV.";
        } else {
            piInterpretation = "This is an alternative way of expressing the NPV.It is not recommendable to invest in an " +
                    "investment with a profitability Index of "+formattedPI+" because it represents a negative NPV.";
        }

        //Payback
        String payBackInterpretation = "";
        if (npv > 0) {
            if (payBackYear > 0) {
                payBackInterpretation = "It will take approximately " + payBackYear + " year(s) and "+paybackDays +" days for the present " +
                        "value of cash inflows to cover for the initial outflow made at the beginning of the investment.";
            } else {
                payBackInterpretation = "It will take approximately " + paybackDays +
                        "days for the present values of cash inflows to cover for the initial outflow made at the beginning of the investment.";
            }
        } else {
            payBackInterpretation+="Since the NPV  shows the investment making losses, there  is no payback for this investment. ";
        }

        //Sensitivity of the results
        String sensitivityInterpretation = "";
        // The sensitivity note is only added for a positive NPV, and it comes first in the list.
        if (npv > 0) {
            sensitivityInterpretation = "The project will cease to have a positive NPV if the intial Capital Outflow is "+
                    decimalFormat.format(sensitivityInitialOutflow)+" % more than the current estimate of "+
                    universalFunctions.formatCurrency(initialCapitalOutlay,InvestmentAppraisal.this);
            noteContentModelList.add(new NoteContentModel("Sensitivity Analysis",sensitivityInterpretation,"order"));
        }
        noteContentModelList.add(new NoteContentModel("Net Present Value -NPV", npvInterpretation,"order"));
        noteContentModelList.add(new NoteContentModel("Profitability Index", piInterpretation,"order"));
        noteContentModelList.add(new NoteContentModel("Internal Rate of Return - IRR", irrInterpretation,"order"));
        noteContentModelList.add(new NoteContentModel("Discounted Payback Period", payBackInterpretation,"order"));

        return noteContentModelList;
    }
    private void editTextDoubleClickListeners() {
        final ClipboardHistoryManager clipboardHistoryManager=new ClipboardHistoryManager(this);
        editTextDR.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {

            }

            @Override
            public void onDoubleClick(View v) {
                clipboardHistoryManager.showClipBoardDialogFragment(editTextDR);
            }
        });
    }
    private void dataTransfer() {
        DataTransfer dataTransfer = new DataTransfer(this);

        // The stored input is the rate followed by the map's text form.
        String initialValue = editTextDR.getText().toString() + "," + cashFlowMap.toString();
        String results = textViewNPV.getText().toString() + "," + textViewPBP.getText().toString() +
                "," + textViewPISolution.getText().toString()+","+textViewIRR.getText().toString();

        // History is stored only after a calculation.
        if (calculated) {
            dataTransfer.storeCalculated(dataTransfer.getTodayDateString(), "Investment Appraisal", initialValue, results,dataTransfer.getUserID());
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calculateButton:
                checkInputs();
                // This re-runs onPrepareOptionsMenu so the favourite icon reflects the list.
                invalidateOptionsMenu();
                break;
            case R.id.clearButton:
                clear();
                break;

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_calculator_pages, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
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
            // This toggles membership and persists the full list after each change.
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
            Log.i("UpdateList",favCalcNames.size()+"");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen stores the current calculation to history when one exists.
        dataTransfer();
        super.onBackPressed();
    }
}
