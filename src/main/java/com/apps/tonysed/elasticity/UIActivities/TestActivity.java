/*
 * Builds three labelled input fields at runtime with CustomInputFields and adds them to a parent
 * layout. Each field has its own watcher that copies its trimmed text into the shared result field
 * and into one text view as the user types, so the view shows whichever field was edited last.
 */
package com.apps.tonysed.elasticity.UIActivities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.apps.tonysed.elasticity.Components.CustomInputFields;
import com.apps.tonysed.elasticity.R;

public class TestActivity extends AppCompatActivity {

    Context context;
    LinearLayout linearLayoutParent;
    TextView textViewThings;

    /**
     * Shared by all three watchers. It briefly holds the view's old text in beforeTextChanged,
     * then the new trimmed text in onTextChanged.
     */
    String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        context=TestActivity.this;

        linearLayoutParent=findViewById(R.id.linearLayoutParent);
        textViewThings=findViewById(R.id.textView52);

        CustomInputFields customInputFields=new CustomInputFields();
        EditText editText1=new EditText(context);
        EditText editText2=new EditText(context);
        EditText editText3=new EditText(context);

        // Fields are added in the order 1, 3, 2, so the on-screen order is Basic Salary, Taxable
        // Allowance, Non Taxable Allowance. Each label belongs to the EditText passed in the same
        // call.
        linearLayoutParent.addView(customInputFields.textFieldComponent(editText1,"Basic Salary","",0,context));
        linearLayoutParent.addView(customInputFields.textFieldComponent(editText3,"Taxable Allowance","",0,context));
        linearLayoutParent.addView(customInputFields.textFieldComponent(editText2,"Non Taxable Allowance","",1,context));

        // editText1 can be used inside the anonymous watcher because it is an effectively final
        // local.
        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                result=textViewThings.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimmed before display, so typing " 5000 " shows 5000. Clearing the field also
                // clears the text view.
                result= editText1.getText().toString().trim();
                textViewThings.setText(result);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Watches the Non Taxable Allowance field and mirrors it the same way.
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                result=textViewThings.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                result= editText2.getText().toString().trim();
                textViewThings.setText(result);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Watches the Taxable Allowance field, the second one on screen.
        editText3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                result=textViewThings.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                result= editText3.getText().toString().trim();
                textViewThings.setText(result);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Setting text on one of the watched fields fires its watcher, so the value is also copied to
     * the text view.
     */
    public void setCalculatedResultToEditText(EditText editText,String value){
        editText.setText(value);
    }
}
