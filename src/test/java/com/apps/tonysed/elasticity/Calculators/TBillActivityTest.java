/*
 * Drives the treasury-bill screen under Robolectric on a fresh activity for each test. The first
 * test checks a discount rate worked out from a face value and a price once a duration is chosen.
 * The second checks a par value that is recomputed live from a typed rate, including the partial
 * inputs ".", "+" and "+." passed on the way.
 */
package com.apps.tonysed.elasticity.Calculators;

import static com.apps.tonysed.elasticity.UserInput.click;
import static com.apps.tonysed.elasticity.UserInput.idle;
import static com.apps.tonysed.elasticity.UserInput.text;
import static com.apps.tonysed.elasticity.UserInput.type;
import static org.junit.Assert.assertEquals;

import com.apps.tonysed.elasticity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TBillActivityTest {

    private TBillActivity activity;

    @Before
    public void open() {
        // setup() takes the activity through create, start and resume, so its fields exist before
        // anything is typed.
        activity = Robolectric.buildActivity(TBillActivity.class).setup().get();
        idle();
    }

    @Test
    public void discountRateOfA91DayBill() {
        type(activity.editTextOption1, "1000");
        type(activity.editTextOption2, "980");
        click(activity, R.id.calculateButton);
        // Pressing Calculate before any duration is picked only shows this toast; picking 91 days
        // then gives the result with no second Calculate press.
        assertEquals("Please Select the duration of the bill", ShadowToast.getTextOfLatestToast());

        // (1000 − 980) / 1000 × 364 / 91 = 8%.
        click(activity, R.id.radioButton91);
        assertEquals("8.00 %", text(activity, R.id.textViewSolution));
    }

    @Test
    public void parValueFromARateTypedKeyByKey() {
        // Selection 2 is the mode that turns a price and a rate into a par value, as the
        // assertions below show.
        activity.spinnerOptions.setSelection(2);
        idle();
        click(activity, R.id.radioButton364);
        // 995 × 364 / (364 − 0.5 × 364 / 100) = 995 / 0.995 = 1,000; the rate passes through ".".
        type(activity.editTextOption2, "995");
        type(activity.editTextOption1, ".5");
        assertEquals("1,000.00", text(activity, R.id.textViewSolution));
        // Typed with its sign, the rate passes through "+" and "+." too.
        activity.editTextOption1.setText("");
        type(activity.editTextOption1, "+.5");
        assertEquals("1,000.00", text(activity, R.id.textViewSolution));
    }
}
