/*
 * Tests the WACC screen. An information dialog appears on open, and the result updates live as the
 * five fields fill. A preference cost holding only a sign is ignored, the result is recomputed
 * when the tax rate is edited last, and the favourite menu item records "WACC" through
 * FavoriteCalculators.
 */
package com.apps.tonysed.elasticity.Calculators;

import static com.apps.tonysed.elasticity.UserInput.click;
import static com.apps.tonysed.elasticity.UserInput.idle;
import static com.apps.tonysed.elasticity.UserInput.text;
import static com.apps.tonysed.elasticity.UserInput.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.Utils.FavoriteCalculators;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WaccTest {

    private Wacc activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Wacc.class).setup().get();
        idle();
    }

    @Test
    public void twoPartWaccWithAfterTaxDebt() {
        // The dialog shown during setup is the latest one. Its text must equal the wacc_alert
        // string, and textViewOk closes it.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.wacc_alert),
                ((TextView) alert.findViewById(R.id.textviewAlertInfo)).getText().toString());
        alert.findViewById(R.id.textViewOk).performClick();

        // Debt 400 at 10% and equity 600 at 15%, tax 30%: 0.4 × 10 × 0.7 + 0.6 × 15 = 11.8%.
        type(activity.editTextTaxRate, "30");
        type(activity.editTextPropDebt, "400");
        type(activity.editTextCostDebt, "10");
        type(activity.editTextPropEquity, "600");
        type(activity.editTextCostEquity, "15");
        assertEquals("11.8%", text(activity, R.id.textViewSolution));
        // A lone "-" or "+" in the optional preference cost counts as empty.
        for (String sign : new String[]{"-", "+"}) {
            activity.editTextcostPref.setText(sign);
            click(activity, R.id.calculateButton);
            assertEquals("11.8%", text(activity, R.id.textViewSolution));
        }
    }

    @Test
    public void taxRateTypedLastOrChangedRecomputesLive() {
        // 0.25 × 9 × 0.75 + 0.75 × 14 = 12.19%; at tax 20: 0.25 × 9 × 0.8 + 10.5 = 12.3%
        type(activity.editTextPropDebt, "250000");
        type(activity.editTextCostDebt, "9");
        type(activity.editTextPropEquity, "750000");
        type(activity.editTextCostEquity, "14");
        type(activity.editTextTaxRate, "25");
        assertEquals("12.19%", text(activity, R.id.textViewSolution));
        // delete(1, 2) removes the "5" and leaves "2", then typing "0" makes "20". The result must
        // follow both edits with no Calculate press.
        activity.editTextTaxRate.getText().delete(1, 2);
        type(activity.editTextTaxRate, "0");
        assertEquals("12.3%", text(activity, R.id.textViewSolution));
    }

    @Test
    public void starMakesWaccAFavourite() {
        // clickMenuItem runs the activity's handler for the star item. Reading the list back
        // through a new FavoriteCalculators shows only WACC, since Robolectric starts each test
        // from fresh app state.
        shadowOf(activity).clickMenuItem(R.id.favorite);
        assertEquals("Added to Favourites List", ShadowToast.getTextOfLatestToast());
        assertEquals("[WACC]", new FavoriteCalculators(activity).getFavItems().toString());
    }
}
