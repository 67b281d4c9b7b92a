/*
 * Drives the elasticity screen. It covers price elasticity with point changes (from the initial
 * values) and arc changes (from the averages), income and cross elasticity with their
 * interpretations, and the captions that change with the option. It also covers the lone-sign rule
 * on Calculate and keeping results across recreation. Inputs are typed one field at a time, and
 * the percentage changes, elasticity and interpretation are read from their views. One test counts
 * stored records in the local Firestore directory named by the firebase.firestore.dir system
 * property.
 */
package com.apps.tonysed.elasticity.Calculators;

import static com.apps.tonysed.elasticity.UserInput.click;
import static com.apps.tonysed.elasticity.UserInput.idle;
import static com.apps.tonysed.elasticity.UserInput.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.apps.tonysed.elasticity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ElasticityActivityTest {

    /**
     * Builds and resumes a fresh activity, then idles so setup work finishes before input.
     */
    private static ElasticityActivity open() {
        ElasticityActivity screen = Robolectric.buildActivity(ElasticityActivity.class).setup().get();
        idle();
        return screen;
    }

    /**
     * Idles after each selection so the spinner's listener has run before labels or results are
     * read.
     */
    private static void select(ElasticityActivity screen, int option) {
        screen.optionsSpinner.setSelection(option);
        idle();
    }

    /** Types the initial and new quantity, then the initial and new price (or income), key by key. */
    private static void enter(ElasticityActivity screen, String initialQty, String newQty, String initialPrice, String newPrice) {
        type(screen.editTextInitialQty, initialQty);
        type(screen.editTextNewQty, newQty);
        type(screen.editTextInitialPrice, initialPrice);
        type(screen.editTextNewPrice, newPrice);
    }

    /**
     * Counts the files in the "calculations" folder under the directory named by
     * firebase.firestore.dir. listFiles returns null when that folder does not exist, and that
     * case counts as 0.
     */
    private static int records() {
        File[] records = new File(System.getProperty("firebase.firestore.dir"), "calculations").listFiles();
        return records == null ? 0 : records.length;
    }

    @Test
    public void priceElasticityItsAnalysisAndClear() {
        ElasticityActivity screen = open();
        // Point method: quantity (80 − 100) / 100 = −20 % and price (12 − 10) / 10 = 20 %.
        enter(screen, "100", "80", "10", "12");
        // quantity −20 %, price +20 %: |−20 / 20| = 1
        assertEquals("-20 %", screen.percentChangeQtyTextView.getText().toString());
        assertEquals("20 %", screen.percentPrice.getText().toString());
        assertEquals("1", screen.elasticityW.getText().toString());
        assertEquals("Unit Elastic", screen.implicationW.getText().toString());

        screen.findViewById(R.id.imageButtonSolutionInterpretation).performClick();
        idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("Elasticity Fragment"));

        // Calculate is pressed first so that any record it makes is already counted. Clear must
        // then leave the count unchanged.
        click(screen, R.id.calculateButton);
        int stored = records();
        click(screen, R.id.clearButton);
        // Clear stored a record with empty inputs and outputs
        assertEquals(stored, records());
    }

    @Test
    public void arcChangesAreNewMinusInitialOverTheAverage() {
        ElasticityActivity screen = open();
        // Arc is chosen before typing, so every recomputation uses the averages: quantity 330 and
        // price 13.5.
        screen.radioButtonArc.setChecked(true);
        enter(screen, "300", "360", "15", "12");
        // quantity +60 / 330, price −3 / 13.5
        assertEquals("18.18 %", screen.percentChangeQtyTextView.getText().toString());
        assertEquals("-22.22 %", screen.percentPrice.getText().toString());
        // 18.18 / −22.22 is −0.82, which is shown as the absolute value 0.82.
        assertEquals("0.82", screen.elasticityW.getText().toString());
    }

    @Test
    public void changeLabelsStandOverTheirOwnValues() {
        ElasticityActivity screen = open();
        // Position 1 is income elasticity and position 2 is cross elasticity. Each switch relabels
        // both change captions, and returning to 0 restores the price captions.
        select(screen, 1);
        // tv4x4two holds the quantity change, editText3four the income change
        assertEquals("% Change in Quantity", screen.percentQtyLabel.getText().toString());
        assertEquals("% Change in Income", screen.percentPriceLabel.getText().toString());
        select(screen, 2);
        assertEquals("% Change in Quantity(Y)", screen.percentQtyLabel.getText().toString());
        assertEquals("% Change in Price (X)", screen.percentPriceLabel.getText().toString());
        select(screen, 0);
        assertEquals("% Change in Quantity", screen.percentQtyLabel.getText().toString());
        assertEquals("% Change in Price", screen.percentPriceLabel.getText().toString());
    }

    @Test
    public void smallPositiveCrossElasticityMeansSubstitutes() {
        ElasticityActivity screen = open();
        // In the cross option the price fields hold the initial and new price of good X, while the
        // quantity fields belong to good Y.
        select(screen, 2);
        type(screen.editTextInitialQty, "100");
        type(screen.editTextNewQty, "120");
        type(screen.editTextNewPrice, "1");
        // Typed last: the lone "." must wait for the 5.
        type(screen.editTextInitialPrice, ".5");
        // quantity of Y +20 %, price of X +100 %: 0.2 > 0
        assertEquals("0.2", screen.elasticityW.getText().toString());
        assertEquals("Substitutes", screen.implicationW.getText().toString());
        // On Calculate a lone "+" counts as an empty field.
        screen.editTextNewQty.setText("+");
        // click presses Calculate, and the "+" set directly must then carry the error on the
        // new-quantity field.
        click(screen, R.id.calculateButton);
        assertEquals("Empty Field", screen.editTextNewQty.getError().toString());
    }

    @Test
    public void rotationKeepsTheIncomeElasticityResult() {
        // The controller is kept so that recreate() can destroy and rebuild the activity as a
        // configuration change does, passing saved state to the new instance.
        ActivityController<ElasticityActivity> controller = Robolectric.buildActivity(ElasticityActivity.class).setup();
        idle();
        select(controller.get(), 1);
        enter(controller.get(), "100", "80", "10", "12");
        controller.recreate();
        idle();
        // controller.get() now returns the rebuilt instance, so every assertion reads from it, not
        // from the instance that was typed into.
        ElasticityActivity screen = controller.get();
        // the spinner's first selection after the restore used to clear everything
        assertEquals("100.0", screen.editTextInitialQty.getText().toString());
        assertEquals("-20 %", screen.percentChangeQtyTextView.getText().toString());
        // For income elasticity the sign is kept: −20 % / 20 % = −1. A negative value is reported
        // as an inferior good.
        assertEquals("-1", screen.elasticityW.getText().toString());
        assertEquals("Inferior Good", screen.implicationW.getText().toString());
    }
}
