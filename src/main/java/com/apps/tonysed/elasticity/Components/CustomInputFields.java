/*
 * Builds dynamic form rows for numeric entry: a caller passes an EditText, a label and optional
 * starting text, and textFieldComponent wraps them in nested LinearLayouts beside a round
 * calculator button. Tapping that button opens CalculatorDialogFragment with the field's current
 * text and the field itself. The other methods are small helpers: an empty container, a margin
 * setter and a way to write a result back into a field and focus it.
 */
package com.apps.tonysed.elasticity.Components;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.apps.tonysed.elasticity.DialogFragments.CalculatorDialogFragment;
import com.apps.tonysed.elasticity.R;

public class CustomInputFields {

    /*
     *Builds a labelled numeric input row with a calculator button next to it
     */
    public LinearLayout textFieldComponent (final EditText editText, String editTextLabel, final String editTextInnerText, final int imeIndex, final Context contextActivity){
        //Create dynamically layouts
        LinearLayout linearlayoutMainResponsive = new LinearLayout(contextActivity);
        LinearLayout linearlayoutSecondary = new LinearLayout(contextActivity);
        LinearLayout linearlayoutEditTextsContainer = new LinearLayout(contextActivity);

        linearlayoutSecondary.removeAllViews();
        linearlayoutMainResponsive.removeAllViews();

        linearlayoutMainResponsive.setOrientation(LinearLayout.HORIZONTAL);
        linearlayoutEditTextsContainer.setOrientation(LinearLayout.VERTICAL);
        linearlayoutSecondary.setOrientation(LinearLayout.HORIZONTAL);
        linearlayoutSecondary.setGravity(Gravity.CENTER);

        CardView cardViewCalculatorButton = new CardView(contextActivity);

        ImageView imageViewCalculator = new ImageView(contextActivity);
        imageViewCalculator.setImageDrawable(contextActivity.getDrawable(R.drawable.ic_calculator_image));
        TextView textViewLabel = new TextView(contextActivity);

        cardViewCalculatorButton.setRadius(360f);

        // Accepts signed decimal numbers, so the keyboard offers digits, a minus sign and a
        // decimal point.
        editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_CLASS_NUMBER);
        editText.setPadding(12,4,4,12);

        // An imeIndex of 0 gives a Next action that moves to the following field; any other value
        // gives Done.
        if(imeIndex == 0){
            editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }else{
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(45, 45);
        imageViewParams.setMargins( 10,10,10,10 );
        imageViewCalculator.setLayoutParams(imageViewParams);

        cardViewCalculatorButton.addView(imageViewCalculator);
        linearlayoutSecondary.addView(cardViewCalculatorButton);

        linearlayoutEditTextsContainer.removeAllViews();
        linearlayoutEditTextsContainer.removeView(textViewLabel);

        // Adding a view that still has a parent throws IllegalStateException, so the EditText is
        // removed from any earlier row before being added here.
        if(editText.getParent() != null){
            ((ViewGroup)editText.getParent()).removeView( editText );
        }

        linearlayoutEditTextsContainer.addView( textViewLabel );
        linearlayoutEditTextsContainer.addView( editText );

        linearlayoutMainResponsive.addView( linearlayoutEditTextsContainer );
        linearlayoutMainResponsive.addView( linearlayoutSecondary );

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT, 2f);

        LinearLayout.LayoutParams secondLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT, 8f);
        linearlayoutSecondary.setLayoutParams(secondLayoutParams);

        linearlayoutEditTextsContainer.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams editTextLayoutParams = (LinearLayout.LayoutParams) editText.getLayoutParams();
        editTextLayoutParams.setMargins( 6, 0,8,0 );
        editText.setLayoutParams( editTextLayoutParams );

        LinearLayout.LayoutParams cardViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardViewLayoutParams.setMargins( 8,0,8,0 );

        LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) textViewLabel.getLayoutParams();
        textViewLayoutParams.setMargins( 12,6,8,0 );
        textViewLabel.setLayoutParams( textViewLayoutParams );

        cardViewCalculatorButton.setLayoutParams(cardViewLayoutParams);
        // The dialog gets the live EditText so the calculated value can be written back into this
        // exact field.
        cardViewCalculatorButton.setOnClickListener((View view) -> {
            CalculatorDialogFragment calculatorDialogFragment = new CalculatorDialogFragment(editText.getText().toString() + "", editText);
            calculatorDialogFragment.show(((AppCompatActivity) contextActivity).getSupportFragmentManager(), "Calculator");
        });

        editText.setHint("0.0");
        // Null or empty starting text leaves the field's current content alone, and the "0.0" hint
        // shows while it is blank.
        if(editTextInnerText != null && !editTextInnerText.isEmpty()){
            editText.setText( editTextInnerText );
        }
        textViewLabel.setText( editTextLabel );

        return linearlayoutMainResponsive;
    }

    public LinearLayout linearLayoutTextsContainer(Context contextActivity){
        return new LinearLayout( contextActivity );
    }

    /**
     * Changes margins only when the view already has margin-capable layout params; otherwise it
     * does nothing. requestLayout makes the new margins take effect.
     */
    public void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Focus moves to the field after the text is replaced, so the user returns to the value just
     * computed.
     */
    public void setCalculatedResultToEditText(EditText editText, String calculatedResult){
        editText.setText( calculatedResult );
        editText.requestFocus();
    }
}
