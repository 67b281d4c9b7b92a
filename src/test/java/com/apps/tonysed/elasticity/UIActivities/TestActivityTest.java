/*
 * Robolectric test that TestActivity shows three labelled input rows, and that typing in any row
 * copies exactly that text into textView52.
 */
package com.apps.tonysed.elasticity.UIActivities;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.apps.tonysed.elasticity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void eachInputRowMirrorsWhatIsTypedIntoTheTextView() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        ViewGroup rows = test.findViewById(R.id.linearLayoutParent);
        TextView mirror = test.findViewById(R.id.textView52);
        String[] labels = {"Basic Salary", "Taxable Allowance", "Non Taxable Allowance"};
        String[] typed = {"2500", "300.50", "-75"};
        assertEquals(3, rows.getChildCount());
        for (int i = 0; i < 3; i++) {
            // Each row's first child is a column with the label at index 0 and the EditText at
            // index 1, the same shape UserInput.field walks.
            ViewGroup column = (ViewGroup) ((ViewGroup) rows.getChildAt(i)).getChildAt(0);
            assertEquals(labels[i], ((TextView) column.getChildAt(0)).getText().toString());
            ((EditText) column.getChildAt(1)).setText(typed[i]);
            // The mirror shows only the latest text typed, not a total: after "-75" it reads
            // "-75".
            assertEquals(typed[i], mirror.getText().toString());
        }
    }
}
