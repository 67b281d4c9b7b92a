package com.apps.tonysed.elasticity.Calculators;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tonysed.elasticity.Adapters.PAYEResultItemsAdapter;
import com.apps.tonysed.elasticity.Adapters.PAYE_ResultsRecyclerAdapter;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.Utils.UniversalFunctions;

import java.util.ArrayList;

public class PAYE_ResultsActivity extends AppCompatActivity {

    /**
     * Defaults of 0.0 keep a missing value from reaching formatting or arithmetic as null.
     */
    Double basicSalary=0.0, taxableAllowance=0.0, nonTaxableAllowance=0.0,  bonusTax=0.0, excessBonus=0.0;
    Double pfEmployeeRate=0.0, pfEmployerRate=0.0, incomeTax=0.0, taxReliefs=0.0, overtimeWHT=0.0, overtimeAmount=0.0;
    Double bonus;
    boolean monthlyRates;
    Context context;
    RecyclerView recyclerViewResults, recyclerViewTiersResults;
    PAYE_ResultsRecyclerAdapter resultsRecyclerAdapter, tierResultsAdapter;
    ArrayList<ResultItem> resultItems=new ArrayList<>();
    ArrayList<ResultItem> tierResultItems=new ArrayList<>();
    TextView textViewBasicSalary, textViewTaxableAllowance,textViewTier1Employee, textViewTier1Employer, textViewTier1Total;
    TextView textViewNonTaxableAllowance, textViewBonus;
    /**
     * Monthly ceiling on basic salary used for the tier rows; getInputs multiplies it by 12 for
     * annual inputs.
     */
    double bSalaryLimit=35000;
    UniversalFunctions universalFunctions=new UniversalFunctions();
    Double ssnit=0.0,pfAmountEmployer=0.0,pfAmountEmployee=0.0,grossPay=0.0,taxableIncome=0.0,totalDeductions=0.0,netSalary=0.0, employerCost=0.0;
    boolean excludeSSNIT;
    boolean excludePF;
    PAYEResultItemsAdapter resultItemsAdapter;

    @Override
    public void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_paye);
        context=this;

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Order matters: initViews sets the title from monthlyRates, and populateResultsItemsList
        // reads the amounts that calculations computes and then rescales the PF rates.
        getInputs();
        initViews();
        calculations();
        populateResultsItemsList();

    }
    private void getInputs(){
        Intent intent=getIntent();
        basicSalary =intent.getDoubleExtra("BASIC_SALARY" , 0);
        taxableAllowance=intent.getDoubleExtra("TAX_ALLOWANCE" , 0);
        nonTaxableAllowance=intent.getDoubleExtra("NON_TAX_ALLOWANCE" , 0);
        bonus =intent.getDoubleExtra("BONUS" , 0);
        bonusTax =intent.getDoubleExtra("BONUS_TAX" , 0);
        excessBonus=intent.getDoubleExtra("EXCESS_BONUS" , 0);
        taxableIncome=intent.getDoubleExtra("TAXABLE_INCOME" , 0);
        pfEmployeeRate=intent.getDoubleExtra("P_FUND_EMPLOYEE_RATE", 0);
        pfEmployerRate=intent.getDoubleExtra("P_FUND_EMPLOYER_RATE", 0);
        incomeTax=intent.getDoubleExtra("INCOME_TAX", 0);
        taxReliefs=intent.getDoubleExtra("PERSONAL_RELIEFS", 0);
        excludeSSNIT=intent.getBooleanExtra("IS_EXCLUDE_SSNIT", false);
        monthlyRates =intent.getBooleanExtra("IS_MONTHLY", false);
        overtimeWHT=intent.getDoubleExtra("OVERTIME_WHT", 0.0);
        overtimeAmount=intent.getDoubleExtra("OVERTIME_AMOUNT", 0.0);

        // If the inputs are for annual calculations then multiply the basic salary limit with 12
        if (!monthlyRates){
            bSalaryLimit*=12;
        }

        // if neither the employee nor the employer PF rate is more than 0 then set excludePF to true
        if (pfEmployeeRate>0 || pfEmployerRate>0){
            excludePF=false;
        }else{
            excludePF=true;
        }


    }
    /**
     * One row of the results list: a label, an amount and a short formula text. Rows whose amount
     * is null or not above 0 are not shown.
     */
    public class ResultItem{
        String resultName;
        Double resultAmount;
        String resultDescription;

        public ResultItem(String name, Double resultAmount, String desc){
            this.resultName=name;
            this.resultAmount=resultAmount;
            this.resultDescription=desc;
        }
        public ResultItem(){

        }

        public String getResultName() {
            return resultName;
        }

        public Double getResultAmount() {
            return resultAmount;
        }

        public String getResultDescription() {
            return resultDescription;
        }

        public void setResultName(String name){
            this.resultName=name;
        }

        public void setResultAmount(Double amount){
            this.resultAmount=amount;
        }

        public void setResultDescription(String description){
            this.resultDescription=description;
        }
    }
    /**
     * Builds the formula texts, then the results and tier rows, from fields that calculations has
     * already set.
     */
    private void populateResultsItemsList(){
        textViewBasicSalary.setText(formatAsCurrency(basicSalary));
        textViewTaxableAllowance.setText(formatAsCurrency(taxableAllowance));
        textViewNonTaxableAllowance.setText(formatAsCurrency(nonTaxableAllowance));
        textViewBonus.setText(formatAsCurrency(bonus));

        String grossPayDescription="-> ";
        String bonusTaxDescription="-> ";
        String taxableIncomeDescription="-> ";
        String incomeTaxDescription="-> ";
        String excessBonusDescription="-> ";
        String deductionsDescription="-> ";

        // Gross Pay description
        grossPayDescription+="Basic Salary";

        // if non taxable allowance is present then add it to the gross pay description
        if (nonTaxableAllowance!=0){
            grossPayDescription+= "+ Non Taxable Allowance";
        }

        // if taxable allowance is present then add it to the gross pay description
        if(taxableAllowance!=0){
            grossPayDescription=grossPayDescription+" + Taxable Allowance";
        }

        // if bonus is present then add it to the gross pay description
        if (bonus!=0){
            grossPayDescription= grossPayDescription+" + Bonus";
        }
        if (overtimeAmount!=0) grossPayDescription+=" + Overtime";
        // Gross pay description ends here




        // Bonus tax and Taxable income description
        if (bonus!=0){

            // if bonus is greater than (15% * Basic Salary)
            // then withholding tax on bonus is charged at 5% * (15% * Basic Salary)
            if (bonus>(0.15*basicSalary)){
                bonusTaxDescription+=" 5% * (15% * Basic Salary)";
            }else{ // but if it is less than 15% * Basic Salary
                // then withholding tax on bonus is charged at 5% * Bonus
                bonusTaxDescription+=" 5% * Bonus";
            }

            // Because Bonus is present so subtract it from the grosspay
            taxableIncomeDescription+="Gross Pay - Bonus";

        }else{// if no bonus is present
            taxableIncomeDescription+="Gross Pay";
        }

        deductionsDescription+="Income Tax";

        // If SSNIT is not excluded then...
        if(!excludeSSNIT){
            // subtract SSNIT contribution from the gross pay to get the taxable income
            taxableIncomeDescription=taxableIncomeDescription+" - SSNIT";
            // Add SSNIT to the deductions as well
            deductionsDescription+=" + SSNIT";
        }

        // If non taxable allowance is present subtract it from the taxable income description
        if (nonTaxableAllowance!=0){
            taxableIncomeDescription=taxableIncomeDescription+" - Non Taxable Allowance";
        }

        // If PF is not to be excluded
        if (!excludePF){
            // then add it to deductions description
            deductionsDescription+=" + PF, Employee Contribution";

            // and subtract PF from taxable income
            taxableIncomeDescription=taxableIncomeDescription+" - PF, Employee Contribution";
        }
        // Bonus tax and Taxable income description ends here



        // if excessBonus is present and is greater that 0 then...
        if (excessBonus!=0 && excessBonus>0){
            // Add the excessBonus to the taxable income
            taxableIncomeDescription= taxableIncomeDescription+ " + Excess Bonus";

            excessBonusDescription+=" Bonus - (15% * Basic Salary)";
        }



        // if withholding tax on bonus is present, then add it to the income tax description
        if (bonusTax!=0){
            incomeTaxDescription+="Based on Income Tax Schedule + withholding tax on Bonus";
        }else{
            incomeTaxDescription+="Based on Income Tax Schedule";
        }

        // if tax reliefs is present then subtract it from the taxable income to get the income tax
        if(taxReliefs>0){
            taxableIncomeDescription=taxableIncomeDescription+" - Tax Reliefs";
        }
        // Income tax description ends here


        // if PF employer rate or PF employee rate is null
        if (pfEmployerRate==null){
            pfEmployerRate=0.00;
        }
        if (pfEmployeeRate==null){
            pfEmployeeRate=0.00;
        }

        // Rates arrive as fractions and are used that way in calculations. From here on they are
        // percentages, for example 0.05 becomes 5.0, shown as "5.0% * Basic Salary". The tier 3
        // rows divide by 100 again.
        pfEmployerRate*=100;
        pfEmployeeRate*=100;


        resultItems.add(new ResultItem("Gross Pay", grossPay, grossPayDescription));
        resultItems.add(new ResultItem("SSNIT", ssnit, "-> 5.5% * Basic Salary "));
        resultItems.add(new ResultItem("Provident Fund - Employer Contribution", pfAmountEmployer, "-> "+pfEmployerRate+"% * Basic Salary"));
        resultItems.add(new ResultItem("Provident Fund - Employee Contribution ", pfAmountEmployee, "-> "+pfEmployeeRate+"% * Basic Salary"));
        resultItems.add(new ResultItem("Taxable Income", taxableIncome, taxableIncomeDescription));
        resultItems.add(new ResultItem("Withholding Tax on Bonus", bonusTax, bonusTaxDescription));

        resultItems.add(new ResultItem("Excess Bonus",excessBonus, excessBonusDescription));
        resultItems.add(new ResultItem("Final Withholding Tax on Overtime",overtimeWHT, ""));

        resultItems.add(new ResultItem("Total Tax Reliefs", taxReliefs, "-> Your total Tax Reliefs"));
        resultItems.add(new ResultItem("Income Tax", incomeTax, incomeTaxDescription));

        resultItems.add(new ResultItem("Total Deductions", totalDeductions, deductionsDescription));
        resultItems.add(new ResultItem("Net Salary", netSalary, "-> Gross Pay -  Total Deductions"));


        // Create a new arraylist from the resultItems list by removing all tempory values (ie values of amount of 0.0)
        ArrayList<ResultItem> shownResultItems=new ArrayList<>();

        // Drops zero, negative and null amounts, so unused rows such as a zero bonus tax never
        // appear. The tier list below is not filtered.
        for(ResultItem item: resultItems){
            if (item.getResultAmount()!=null && item.getResultAmount()>0){
                shownResultItems.add(item);
            }
        }

        // The adapter is created once and keeps this shownResultItems list.
        if (resultsRecyclerAdapter==null){
            resultsRecyclerAdapter=new PAYE_ResultsRecyclerAdapter(shownResultItems, context);
        }

        int GRID_SIZE=1;
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context, GRID_SIZE);

        recyclerViewResults.setLayoutManager(gridLayoutManager);
        recyclerViewResults.setAdapter(resultsRecyclerAdapter);



        // Set Tier 1 results
        this.tierResultItems.add(new ResultItem("Tier 1  - Total",
                (PAYE.getBasicSalaryLimit( basicSalary, bSalaryLimit))*0.135,
                "-> 13.5% * Basic Salary"));

        this.tierResultItems.add(new ResultItem("Tier 1 - Employer Contribution",
                (PAYE.getBasicSalaryLimit( basicSalary, bSalaryLimit))*0.13,
                "-> 13% * Basic Salary"));
        this.tierResultItems.add(new ResultItem("Tier 1 - Employee Contribution",
                (PAYE.getBasicSalaryLimit( basicSalary, bSalaryLimit))*0.005,
                "-> 0.5% * Basic Salary"));

        this.tierResultItems.add(new ResultItem("Tier 2  ",
                (PAYE.getBasicSalaryLimit( basicSalary, bSalaryLimit))*0.05,
                "-> 5% * Basic Salary"));
        // Tier 3 rows exist only when a PF rate is nonzero. The rates are percentages here.
        if(pfEmployerRate!=0 || pfEmployeeRate!=0){
            tierResultItems.add(new ResultItem("Tier 3 - Total",
                    ((pfEmployeeRate+ pfEmployerRate)/100)*(PAYE.getBasicSalaryLimit( basicSalary, bSalaryLimit)),
                    "-> "+(String.valueOf(pfEmployerRate+pfEmployeeRate)+"% * Basic Salary")));
            tierResultItems.add(new ResultItem("Tier 3 - Employee Contribution",
                    (pfEmployeeRate/100)*(PAYE.getBasicSalaryLimit( basicSalary, bSalaryLimit)),
                    ""));
            tierResultItems.add(new ResultItem("Tier 3 - Employer Contribution",
                    (pfEmployerRate/100)*(PAYE.getBasicSalaryLimit( basicSalary, bSalaryLimit)),
                    ""));

        }

        initTiersResultsRecyclerView();

    }
    private void initViews(){

        recyclerViewResults=findViewById(R.id.recyclerViewResults);

        recyclerViewTiersResults=findViewById(R.id.recyclerTiers);


        // Set the Title of this dialog based on the tax schedule selected
        setTitle(monthlyRates ?  "Monthly PAYE Income Tax" : "Annual PAYE Income Tax");


        textViewBasicSalary=findViewById(R.id.textView21);
        textViewTaxableAllowance=findViewById(R.id.textView39);
        textViewNonTaxableAllowance=findViewById(R.id.textView40);
        textViewBonus=findViewById(R.id.textView42);
        textViewTier1Employee=findViewById(R.id.textViewTier1Employee);
        textViewTier1Employer=findViewById(R.id.textViewTier1Employer);
        textViewTier1Total=findViewById(R.id.textViewTier1Total);

    }
    /**
     * A null value gives the plain text "0.0", not a currency-formatted string.
     */
    private String formatAsCurrency(Double value){
        if (value==null){
            return "0.0";
        }
        return universalFunctions.formatCurrency(value, context);
    }
    /**
     * Amounts are computed from the fractional PF rates, so this must run before
     * populateResultsItemsList rescales them.
     */
    private void calculations(){

        // If the tax schedule selected is monthly, use 35,000
        // Else a tax shcedule of type annual is selected, use 420,000

        int salaryLimit=35000;
        if (monthlyRates) {
            salaryLimit = 35000;
        }else {
            salaryLimit=35000*12;
        }


        // if SSNIT is not excluded
        // then calculate ssnit based on the tax schedule
        if (!excludeSSNIT){
            // SSNIT is capped at the limit. For monthly inputs the most it can be is 35,000 *
            // 0.055 = 1,925.
            if (basicSalary >=salaryLimit){
                ssnit=salaryLimit *0.055;
            }else{
                ssnit= basicSalary *0.055;
            }
        }else {
            ssnit=0.0;
        }


        // if SSNIT is not excluded, the employer's cost is 13% of basic salary or of salaryLimit
        if (!excludeSSNIT){
            // employerCost is left at 0.0 when SSNIT is excluded. For monthly inputs it is capped
            // at 35,000 * 0.13 = 4,550.
            if (basicSalary >=salaryLimit){
                employerCost=salaryLimit*0.13;
            }else {
                employerCost= basicSalary*0.13;
            }
        }



        // if PF is to be excluded
        // set their values to 0.00
        if (excludePF){
            pfAmountEmployee=0.00;
            pfAmountEmployer=0.00;
        }else {
            // if basic salary is at least the salary limit
            // then base your PF rate calculations on the salary limit
            if (basicSalary >=salaryLimit){
                pfAmountEmployee=pfEmployeeRate*salaryLimit;
                pfAmountEmployer=pfEmployerRate*salaryLimit;
            }else{
                // but if basic salary is less that salary limit
                // then base your PF rate calculations on basic salary
                pfAmountEmployer= basicSalary *pfEmployerRate;
                pfAmountEmployee= basicSalary *pfEmployeeRate;
            }
        }

        // Gross pay includes the non-taxable allowance, the bonus and the overtime, as in PAYE.
        grossPay= basicSalary + taxableAllowance + nonTaxableAllowance + bonus + overtimeAmount;

        // Add incomeTax, pf and ssnit to get totalDeductions
        totalDeductions= incomeTax + pfAmountEmployee + ssnit;

        // Calculate netSalary
         netSalary= grossPay - totalDeductions;
    }
    private void initTiersResultsRecyclerView(){

        if (tierResultsAdapter==null){
            tierResultsAdapter=new PAYE_ResultsRecyclerAdapter(tierResultItems, context);
        }

        int GRID_SIZE=1;
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context, GRID_SIZE);

        recyclerViewTiersResults.setLayoutManager(gridLayoutManager);
        recyclerViewTiersResults.setAdapter(tierResultsAdapter);
    }
    /**
     * Returns RESULT_OK with an extra, so the caller can tell this screen was closed by Back.
     */
    @Override
    public void onBackPressed() {

        Intent intent=new Intent();
        intent.putExtra("Returning", "Hu");
        // Set result
        setResult(RESULT_OK, intent);

        finish();

    }


}
