/*
 * Tests the risk and return screen through a table of EditTexts, reached by row and column through
 * the field helper. By default column 0 holds rates and column 1 probabilities. In portfolio mode
 * columns 0, 1 and 2 hold A rates, B rates and probabilities. The tests cover live results, the
 * sample variance without probabilities, a lone minus sign, and portfolio covariance with
 * correlation. The same result views serve each mode.
 */
package com.apps.tonysed.elasticity.Calculators;

import static com.apps.tonysed.elasticity.UserInput.click;
import static com.apps.tonysed.elasticity.UserInput.idle;
import static com.apps.tonysed.elasticity.UserInput.text;
import static com.apps.tonysed.elasticity.UserInput.type;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TableRow;

import com.apps.tonysed.elasticity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RiskReturnActivityTest {

    private RiskReturnActivity activity;

    @Before
    public void open() {
        // A new activity is set up and idled before each test, so no test sees another's entries.
        activity = Robolectric.buildActivity(RiskReturnActivity.class).setup().get();
        idle();
    }

    @Test
    public void enteredProbabilitiesGiveLiveResults() {
        // Three rows (the default): 10, 20, 30 at 20%, 50%, 30%. E = 2 + 10 + 9 = 21,
        // variance = 0.2·121 + 0.5·1 + 0.3·81 = 49, SD = 7, CV = 7/21 = 33.33%.
        String[] rates = {"10", "20", "30"};
        String[] probabilities = {"20", "50", "30"};
        for (int row = 0; row < 3; row++) {
            type(field(row, 1), probabilities[row]);
            type(field(row, 0), rates[row]);
        }
        // There is no Calculate click: all four figures appear once the last field is filled.
        assertEquals("21 %", text(activity, R.id.tv4x4two));
        assertEquals("49 %", text(activity, R.id.editText3four));
        assertEquals("7 %", text(activity, R.id.editText3six));
        assertEquals("33.33 %", text(activity, R.id.editText3eight));
    }

    @Test
    public void sampleKeepsThePlainMeanAndDividesTheVarianceByNMinusOne() {
        // Without probabilities each value weighs 1/n, and sample mode then divides the variance
        // by n − 1.
        activity.findViewById(R.id.radioButtonNoProbabilities).performClick();
        activity.findViewById(R.id.radioButtonSample).performClick();
        idle();
        // 10, 20, 30: mean 20; squared deviations 100 + 0 + 100 over n - 1 = 2 give 100; SD 10.
        type(field(0, 0), "10");
        type(field(1, 0), "20");
        type(field(2, 0), "30");
        click(activity, R.id.calculateButton);
        assertEquals("20 %", text(activity, R.id.tv4x4two));
        assertEquals("100 %", text(activity, R.id.editText3four));
        assertEquals("10 %", text(activity, R.id.editText3six));
        // The coefficient of variation is 10 / 20 = 50%.
        assertEquals("50 %", text(activity, R.id.editText3eight));
    }

    @Test
    public void aLoneMinusCountsAsAnEmptyRate() {
        type(field(0, 1), "20");
        type(field(1, 1), "50");
        type(field(2, 1), "30");
        // A lone minus in the first rate counts as empty. No live result appears, and Calculate
        // reports a count mismatch with the three probabilities instead of failing to parse.
        type(field(0, 0), "-");
        type(field(1, 0), "20");
        type(field(2, 0), "30");
        assertEquals("", text(activity, R.id.tv4x4two));
        click(activity, R.id.calculateButton);
        assertEquals("Interest provided do not match with probabilities provided", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void portfolioNeedsEveryBRateThenGivesCovarianceAndCorrelation() {
        click(activity, R.id.buttonPortfolio);
        // Entry 0 of the entries spinner is chosen, and then two rows are filled.
        activity.spinnerEntriesNumber.setSelection(0);
        idle();
        // A = 10, 20 and B = 20, 10 at 50% each: both means 15, covariance 0.5·(−25)·2 = −25,
        // correlation −25 / (5·5) = −1.
        type(field(0, 0), "10");
        type(field(1, 0), "20");
        type(field(0, 1), "20");
        type(field(0, 2), "50");
        type(field(1, 2), "50");
        click(activity, R.id.calculateButton);
        // Calculate with the second B rate still empty is refused with a toast.
        assertEquals("Please enter enter all Interest Rates", ShadowToast.getTextOfLatestToast());
        type(field(1, 1), "10");
        // Typing the last B rate alone yields covariance and correlation live.
        assertEquals("-25", text(activity, R.id.tv4x4two));
        assertEquals("-1", text(activity, R.id.editText3four));
    }

    /**
     * Each child of tableLayout is cast to a TableRow and each of its children to an EditText, so
     * the cell must be an EditText.
     */
    private EditText field(int row, int column) {
        return (EditText) ((TableRow) activity.tableLayout.getChildAt(row)).getChildAt(column);
    }
}
