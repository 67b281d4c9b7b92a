package com.apps.tonysed.elasticity.Calculators;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.apps.tonysed.elasticity.DialogFragments.CalculatorDialogFragment;
import com.apps.tonysed.elasticity.R;

/**
 * The Arithmetic Calculator tile: the same keypad as the input rows' pop-up calculator, shown as a
 * screen of its own.
 */
public class ArithmeticCalculator extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arithmetic_calculator);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameLayoutCalculator, new CalculatorDialogFragment("", null))
                    .commit();
        }
    }
}
