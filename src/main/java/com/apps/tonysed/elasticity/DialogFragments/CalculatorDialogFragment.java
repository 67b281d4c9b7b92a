package com.apps.tonysed.elasticity.DialogFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.apps.tonysed.elasticity.Components.CustomInputFields;
import com.apps.tonysed.elasticity.Models.ArithmeticCalculatorFunctions;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.RetainableDialogFragment;
import com.apps.tonysed.elasticity.Utils.UniversalFunctions;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * The arithmetic keypad. Shown as a dialog from an input row's calculator button, it starts from the
 * field's text and its Use button writes the result back into that field; with no field it is the
 * Arithmetic Calculator screen's content.
 */
public class CalculatorDialogFragment extends RetainableDialogFragment {

    String expression;
    EditText editTextTarget;
    TextView textViewExpression, textViewResult;
    ArithmeticCalculatorFunctions calculatorFunctions = new ArithmeticCalculatorFunctions();
    DecimalFormat resultFormat = new DecimalFormat("0.########", new DecimalFormatSymbols(new UniversalFunctions().locale));

    public CalculatorDialogFragment(String expression, EditText editTextTarget) {
        this.expression = expression;
        this.editTextTarget = editTextTarget;
    }

    public CalculatorDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_layout_calculator, container, false);
        textViewExpression = view.findViewById(R.id.textViewCalculatorExpression);
        textViewResult = view.findViewById(R.id.textViewCalculatorResult);
        Button buttonUseResult = view.findViewById(R.id.buttonUseResult);

        // Input fields group thousands with ",", which the keypad's expressions do not use.
        textViewExpression.setText(expression == null ? "" : expression.replace(",", ""));

        // Every key writes its own text, except C, DEL and =.
        TableLayout keypad = view.findViewById(R.id.tableLayoutKeypad);
        for (int r = 0; r < keypad.getChildCount(); r++) {
            TableRow row = (TableRow) keypad.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) {
                row.getChildAt(k).setOnClickListener(v -> pressKey(((Button) v).getText().toString()));
            }
        }

        if (editTextTarget == null) {
            buttonUseResult.setVisibility(View.GONE);
        }
        buttonUseResult.setOnClickListener(v -> {
            if (calculate()) {
                new CustomInputFields().setCalculatedResultToEditText(editTextTarget, textViewResult.getText().toString());
                dismiss();
            }
        });
        return view;
    }

    private void pressKey(String key) {
        String typed = textViewExpression.getText().toString();
        switch (key) {
            case "C":
                textViewExpression.setText("");
                textViewResult.setText("");
                break;
            case "DEL":
                if (!typed.isEmpty()) textViewExpression.setText(typed.substring(0, typed.length() - 1));
                break;
            case "=":
                calculate();
                break;
            default:
                textViewExpression.setText(typed + key);
        }
    }

    /**
     * Shows the expression's value, or says that it cannot be worked out.
     */
    private boolean calculate() {
        try {
            textViewResult.setText(resultFormat.format(calculatorFunctions.evaluate(textViewExpression.getText().toString())));
            return true;
        } catch (IllegalArgumentException | ArithmeticException e) {
            textViewResult.setText("Invalid expression");
            return false;
        }
    }
}
