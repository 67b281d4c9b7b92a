/*
 * Checks one financial-ratio interpretation. It picks a ratio group by radio button and the fifth
 * spinner entry, enters EPS and price, and calculates. It then opens the interpretation dialog and
 * reads the second note in its list.
 */
package com.apps.tonysed.elasticity.Calculators;

import static com.apps.tonysed.elasticity.UserInput.idle;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.apps.tonysed.elasticity.Models.NoteContentModel;
import com.apps.tonysed.elasticity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RatioInterpretationsTest {

    @Test
    public void earningsYieldReadsThePercentageAsEarningsPerUnitInvested() {
        FinRatiosActivity activity = Robolectric.buildActivity(FinRatiosActivity.class).setup().get();
        // idle() runs after each choice so the radio button and then the spinner selection take
        // effect before the next step.
        activity.findViewById(R.id.radioButton).performClick();
        idle();
        activity.optionsSpinner.setSelection(4);
        idle();
        // EPS 5 on a price of 100 is an earnings yield of 5%: every GH₵1 earns GH₵0.05.
        activity.editText1.setText("5");
        activity.editText2.setText("100");
        activity.findViewById(R.id.calculateButton).performClick();
        activity.findViewById(R.id.imageButtonSolutionInterpretation).performClick();
        idle();

        // The dialog fragment is found by the tag it is shown with, Elasticity Fragment.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Elasticity Fragment");
        NoteContentModel interpretation = (NoteContentModel) ((ListView) dialog.getView()
                .findViewById(R.id.listViewAnalysis)).getAdapter().getItem(1);
        assertEquals("Every GH₵1 invested in ABC Corp.’s stock generates GH₵0.05", interpretation.getDescription());
    }
}
