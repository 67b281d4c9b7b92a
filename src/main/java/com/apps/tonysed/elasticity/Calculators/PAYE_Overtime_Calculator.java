/*
 * Works out withholding tax on an overtime payment against a basic salary passed in through the
 * launching Intent, and returns the figures to the caller. Edits to the overtime field and changes
 * to the Yes/No radio group both rerun overtimeCalculation. That method keeps the three result
 * fields and the two result views in step. Done packs the total tax, the assessable overtime and
 * the overtime amount into a RESULT_OK Intent and finishes.
 */
package com.apps.tonysed.elasticity.Calculators;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.apps.tonysed.elasticity.Components.CustomInputFields;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.Utils.UniversalFunctions;

public class PAYE_Overtime_Calculator extends AppCompatActivity {
    LinearLayout linearLayoutCustomTextFieldsContainer;

    Context context;
    TextView textViewFormula, textViewInterpretation, textViewOvertimeAssessableDesc, textViewOvertimeAssessable, textViewOvertimeWHTDesc, textViewOvertimeWHT,textViewBasicSalaryAmount;
    RadioButton radioButtonNo, radioButtonYes;
    RadioGroup radioGroupYesOrNo;
    Button buttonDone;
    EditText editTextOvertimeAmount;
    CustomInputFields customInputFields = new CustomInputFields();
    UniversalFunctions universalFunctions = new UniversalFunctions();
    /**
     * The two tax parts cover the overtime up to half the basic salary and the rest. Together with
     * overtimeAssessable they are what Done returns, and only overtimeCalculation changes them.
     */
    double overtimeWHTUpToHalf, overtimeWHTOnExcess, overtimeAssessable, overtimeAmount, basicSalary;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paye_overtime_calculator);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Overtime Calculator");

        Intent intent = getIntent();
        // Missing extras default to 0. A zero salary is left off the label and puts all taxed
        // overtime in the 10% band.
        basicSalary = intent.getDoubleExtra("BASIC_SALARY", 0);
        overtimeAmount = intent.getDoubleExtra("OVERTIME_AMOUNT", 0);
        Log.i("RecOvertime", overtimeAmount + "");

        initViews();
    }

    private void initViews() {
        linearLayoutCustomTextFieldsContainer = findViewById(R.id.linearLayoutEditTextContainer);
        textViewOvertimeAssessableDesc = findViewById(R.id.tv4x4three);
        textViewOvertimeWHTDesc = findViewById(R.id.tv4x4one);
        buttonDone = findViewById(R.id.button16);
        textViewBasicSalaryAmount = findViewById(R.id.textViewBSalaryAmount);
        editTextOvertimeAmount = new EditText(context);
        linearLayoutCustomTextFieldsContainer.addView(customInputFields.textFieldComponent(editTextOvertimeAmount, "Your Overtime Payment", "", 1, context));
        textViewOvertimeAssessable = findViewById(R.id.editText3four);
        textViewOvertimeWHT = findViewById(R.id.tv4x4two);
        textViewFormula = findViewById(R.id.imageButtonSolutionFormula);
        textViewInterpretation = findViewById(R.id.imageButtonSolutionInterpretation);
        radioButtonNo = findViewById(R.id.radioButton10);
        radioButtonYes = findViewById(R.id.radioButton9);
        radioGroupYesOrNo = findViewById(R.id.radioGroupYesNo);
        // The formula and interpretation controls are hidden on this screen.
        textViewFormula.setVisibility(View.GONE);
        textViewInterpretation.setVisibility(View.GONE);
        textViewOvertimeAssessableDesc.setText("Overtime Amount to be added to Assessable Income");
        textViewOvertimeWHTDesc.setText("Withholding Tax on Overtime");
        if (basicSalary!=0)
            textViewBasicSalaryAmount.setText(String.valueOf(basicSalary));

        // The prefilled amount is written before the TextWatcher is attached, so the calculation
        // is run directly here. The text is "" + double, so 1500 shows as "1500.0". The radio
        // state at this point is whatever the layout starts with.
        if (overtimeAmount > 0) {
            editTextOvertimeAmount.setText("" + overtimeAmount);
            overtimeCalculation();
        }

        editTextOvertimeAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                overtimeCalculation();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        radioGroupYesOrNo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                overtimeCalculation();
            }
        });

        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The caller receives one tax figure, the sum of both parts.
                intent.putExtra("OVERTIME_WHT", (overtimeWHTUpToHalf + overtimeWHTOnExcess));
                intent.putExtra("OVERTIME_ASSESSABLE", overtimeAssessable);
                intent.putExtra("OVERTIME_AMOUNT", overtimeAmount);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void overtimeCalculation() {
        // When the field holds only "-", "+" or "." (on the way to -5 or .5), nothing is updated, and
        // the last parsed amount is what Done returns. An emptied field counts as no overtime.
        if (!editTextOvertimeAmount.getText().toString().trim().matches("[-+.]+")) {
            overtimeAmount = editTextOvertimeAmount.getText().toString().trim().isEmpty() ? 0 : Double.parseDouble(editTextOvertimeAmount.getText().toString().trim());
            if (radioButtonYes.isChecked()) {
                // With Yes, overtime below half the salary is taxed at 5%. Otherwise the first
                // half of salary is taxed at 5% and the excess at 10%. For salary 2000 and
                // overtime 1500, half is 1000, so 50 + 50 = 100. With salary 0, overtime 500 gives
                // 0 + 50 = 50.
                if (overtimeAmount < (basicSalary * 0.5)) {
                    overtimeWHTUpToHalf = overtimeAmount * 0.05;
                    overtimeWHTOnExcess = 0.0;
                } else {
                    overtimeWHTUpToHalf = (basicSalary * 0.5) * 0.05;
                    overtimeWHTOnExcess = (overtimeAmount - (basicSalary * 0.5)) * 0.10;
                }
                // Under Yes, none of the overtime goes to assessable income.
                overtimeAssessable = 0.0;

            }
            // With No, there is no tax and the whole amount becomes assessable. If neither button
            // is checked, the previous values stay.
            if (radioButtonNo.isChecked()) {
                overtimeWHTUpToHalf = 0;
                overtimeWHTOnExcess = 0;
                overtimeAssessable = overtimeAmount;
            }
            // Both figures are shown through formatCurrency, which is given the total tax.
            textViewOvertimeWHT.setText(universalFunctions.formatCurrency((overtimeWHTUpToHalf + overtimeWHTOnExcess), context));
            textViewOvertimeAssessable.setText(universalFunctions.formatCurrency(overtimeAssessable, context));
        }
    }
}
