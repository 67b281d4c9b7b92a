/*
 * Checks the copy-history dialog that opens when a loan-screen field is double tapped. Picking a
 * saved item inserts it at the field's cursor, and Clear History empties the list for dialogs
 * opened later from other fields. The openHistory and field helpers find fields by their position
 * in the layout.
 */
package com.apps.tonysed.elasticity.DialogFragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.apps.tonysed.elasticity.Calculators.Amortization;
import com.apps.tonysed.elasticity.Models.ClipboardHistoryManager;
import com.apps.tonysed.elasticity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipBoardManagerDialogFragmentTest {

    @Test
    public void aCopiedValueGoesInAtTheCursorAndClearEmptiesTheHistory() {
        AppCompatActivity loan = Robolectric.buildActivity(Amortization.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The item is saved before the dialog opens, so the list holds one entry, "GH₵500".
        new ClipboardHistoryManager(loan).saveCopiedItem("GH₵500");
        EditText amount = field(loan, 0);
        amount.setText("12");
        // The cursor sits between "1" and "2", so the inserted digits give 1 + 500 + 2 = 15002. It
        // shows as "15,002", without the currency sign.
        amount.setSelection(1);

        View history = openHistory(loan, amount);
        ListView copied = history.findViewById(R.id.listViewCopiedItems);
        copied.performItemClick(copied.getAdapter().getView(0, null, copied), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15,002", amount.getText().toString());

        // Opening the dialog again from fields 1 and 2 shows the clear lasts beyond one dialog, so
        // the saved history itself was emptied.
        history = openHistory(loan, field(loan, 1));
        history.findViewById(R.id.buttonClearHistory).performClick();
        assertEquals(View.VISIBLE, history.findViewById(R.id.textViewNoCopiedItems).getVisibility());
        history = openHistory(loan, field(loan, 2));
        assertEquals(View.VISIBLE, history.findViewById(R.id.textViewNoCopiedItems).getVisibility());
    }

    /**
     * Two clicks in a row are the double tap that opens the dialog tagged "ClipBoard".
     */
    private static View openHistory(AppCompatActivity activity, EditText field) {
        field.performClick();
        field.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ClipBoard")).getView();
    }

    /**
     * Uses the same row > group > index-1 nesting as the calculator test.
     */
    private static EditText field(AppCompatActivity activity, int row) {
        ViewGroup rows = activity.findViewById(R.id.linearLayoutEditTextContainer);
        return (EditText) ((ViewGroup) ((ViewGroup) rows.getChildAt(row)).getChildAt(0)).getChildAt(1);
    }
}
