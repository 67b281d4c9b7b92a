package com.apps.tonysed.elasticity.Calculators;

import static com.apps.tonysed.elasticity.UserInput.click;
import static com.apps.tonysed.elasticity.UserInput.idle;
import static com.apps.tonysed.elasticity.UserInput.text;
import static com.apps.tonysed.elasticity.UserInput.type;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;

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
        assertEquals("GH₵613.91", text(activity, R.id.tv4x4two));
        assertEquals("0.61391", text(activity, R.id.editText3four));

        activity.findViewById(R.id.tv4x4two).performClick();
        activity.findViewById(R.id.tv4x4two).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GH₵613.91", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The same inputs as a present value grow to 1,000 × 1.05^10 = 1,628.89.
        activity.optionsSpinner.setSelection(3);
        idle();
        assertEquals("GH₵1,628.89", text(activity, R.id.tv4x4two));

        click(activity, R.id.clearButton);
        assertEquals("", activity.editTextRate.getText().toString());
        assertEquals("", text(activity, R.id.tv4x4two));
    }

    @Test
    public void perpetuityUsesTheAnnualRateAsEntered() {
        activity.spinnerCompoundingFreq.setSelection(0);
        idle();
        activity.optionsSpinner.setSelection(6);
        idle();
        // 100 a year at 0.5% for ever: 100 / 0.005 = 20,000, whatever the hidden compounding; the
        // rate is typed last, through a lone ".".
        type(activity.editTextPeriodicAmount, "100");
        type(activity.editTextRate, ".5");
        assertEquals("GH₵20,000.00", text(activity, R.id.tv4x4two));
    }
}
