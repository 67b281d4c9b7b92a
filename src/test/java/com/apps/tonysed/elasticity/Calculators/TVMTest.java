/*
 * Exercises the time-value-of-money screen, whose optionsSpinner picks present value, future
 * value, perpetuity or annuity. The tests cover live recomputation as fields change, copying a
 * result by double tap, Clear, the empty-field error on a lone sign, and the interpretation dialog
 * text. The private interpretation() helper opens the dialog tagged "NPV Fragment", reads its
 * first note and dismisses it, so one test can call it more than once.
 */
package com.apps.tonysed.elasticity.Calculators;

import static com.apps.tonysed.elasticity.UserInput.click;
import static com.apps.tonysed.elasticity.UserInput.idle;
import static com.apps.tonysed.elasticity.UserInput.text;
import static com.apps.tonysed.elasticity.UserInput.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.apps.tonysed.elasticity.Models.NoteContentModel;
import com.apps.tonysed.elasticity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TVMTest {

    private TVM activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(TVM.class).setup().get();
        idle();
    }

    @Test
    public void presentValueCopiedByDoubleTapThenFutureValue() {
        // 1,000 in 10 years at 5%: discount factor 1 / 1.05^10 = 0.61391, present value 613.91.
        type(activity.editTextRate, "5");
        type(activity.editTextPeriod, "10");
        type(activity.editTextPeriodicAmount, "1000");
        // tv4x4two shows the money value with currency and grouping; editText3four shows the
        // factor to five decimals.
        assertEquals("GH₵613.91", text(activity, R.id.tv4x4two));
        assertEquals("0.61391", text(activity, R.id.editText3four));

        // Two clicks in a row act as the double tap that copies the result. The clipboard then
        // holds the shown text exactly, currency sign included.
        activity.findViewById(R.id.tv4x4two).performClick();
        activity.findViewById(R.id.tv4x4two).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GH₵613.91", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The same inputs as a present value grow to 1,000 × 1.05^10 = 1,628.89.
        activity.optionsSpinner.setSelection(3);
        idle();
        assertEquals("GH₵1,628.89", text(activity, R.id.tv4x4two));

        // Clear empties both the input fields and the result.
        click(activity, R.id.clearButton);
        assertEquals("", activity.editTextRate.getText().toString());
        assertEquals("", text(activity, R.id.tv4x4two));
    }

    @Test
    public void perpetuityUsesTheAnnualRateAsEntered() {
        // Index 0 of the compounding spinner is the one the interpretation calls "compounded
        // monthly", as the third test shows.
        activity.spinnerCompoundingFreq.setSelection(0);
        idle();
        // Selection 6 is the perpetuity mode. It divides the amount by the annual rate exactly as
        // typed.
        activity.optionsSpinner.setSelection(6);
        idle();
        // 100 a year at 0.5% for ever: 100 / 0.005 = 20,000, whatever the hidden compounding; the
        // rate is typed last, through a lone ".".
        type(activity.editTextPeriodicAmount, "100");
        type(activity.editTextRate, ".5");
        assertEquals("GH₵20,000.00", text(activity, R.id.tv4x4two));
        // On Calculate a lone "+" counts as an empty field.
        activity.editTextRate.setText("+");
        click(activity, R.id.calculateButton);
        assertEquals("Empty Field", activity.editTextRate.getError().toString());
        activity.editTextRate.setText(".5");

        // The annuity needs the period, which is still empty: no result, and nothing to interpret.
        activity.optionsSpinner.setSelection(0);
        idle();
        assertEquals("", text(activity, R.id.tv4x4two));
        click(activity, R.id.imageButtonSolutionInterpretation);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("NPV Fragment"));
    }

    @Test
    public void interpretationQuotesTheYearlyRateYearsAndItsOwnFactor() {
        // Setting both spinners before the single idle() lets both selections settle before
        // anything is typed.
        activity.optionsSpinner.setSelection(0);
        activity.spinnerCompoundingFreq.setSelection(0);
        idle();
        type(activity.editTextRate, "12");
        type(activity.editTextPeriod, "5");
        type(activity.editTextPeriodicAmount, "100");
        click(activity, R.id.calculateButton);
        // The whole sentence is compared, so its spacing, including the double space before
        // "compounded", must stay exactly as it is. 45.58779 equals (1 − 1.12^−5) / (1.12^(1/12) −
        // 1): 60 monthly payments at the monthly rate equivalent to 12% a year.
        assertEquals("At a discount rate of 12 %, resulting in an annuity factor of 45.58779, the Present Value"
                + " Annuity of GH₵100.00 over a 5.0 year period  compounded monthly is GH₵4,558.78.", interpretation());

        // 100 grows over 5 years at 12% a year to 100 × 1.12^5 = 176.23, the factor 1.12^5 itself.
        activity.optionsSpinner.setSelection(3);
        idle();
        // Calculate is pressed again so the dialog describes the new mode. The future value factor
        // uses 12% over 5 whole years even though the text says monthly.
        click(activity, R.id.calculateButton);
        assertEquals("At a discount rate of 12% resulting in a discount factor of 1.76234 the Future Value of"
                + " GH₵100.00 compounded monthly is GH₵176.23.", interpretation());
    }

    /**
     * Casts item 0 of the analysis list to NoteContentModel. Dismissing the dialog and idling
     * removes the fragment, so the next call finds a new dialog under the same tag.
     */
    private String interpretation() {
        click(activity, R.id.imageButtonSolutionInterpretation);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NPV Fragment");
        String body = ((NoteContentModel) ((ListView) dialog.getView().findViewById(R.id.listViewAnalysis))
                .getAdapter().getItem(0)).getDescription();
        dialog.dismiss();
        idle();
        return body;
    }
}
