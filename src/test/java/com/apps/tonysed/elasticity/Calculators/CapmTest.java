/*
 * Checks both options of the CAPM screen on one set of inputs. First it reads the expected return
 * from the risk-free rate, market return and beta; after a switch it reads the market return
 * implied by the same values. It also checks that a lone sign in beta counts as an empty field on
 * Calculate.
 */
package com.apps.tonysed.elasticity.Calculators;

import static com.apps.tonysed.elasticity.UserInput.idle;
import static com.apps.tonysed.elasticity.UserInput.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CapmTest {

    @Test
    public void bothOptionsFollowTheSecurityMarketLine() {
        Capm screen = Robolectric.buildActivity(Capm.class).setup().get();
        idle();
        type(screen.editTextRiskFree, "3");
        type(screen.editTextRiskMarketReturn, "10");
        // Beta typed last: its lone "." must wait for the 8.
        type(screen.editTextBeta, ".8");
        // 3 + 0.8 × (10 − 3) = 8.6
        assertEquals("Expected Return:", screen.textViewSolutionTitle.getText().toString());
        assertEquals("8.6%", screen.textViewResult.getText().toString());

        // Switching option keeps the inputs, the 10 now the expected return: 3 + (10 − 3) / 0.8 = 11.75
        screen.spinnerCalcOptions.setSelection(1);
        idle();
        assertEquals("Market Return:", screen.textViewSolutionTitle.getText().toString());
        assertEquals("11.75%", screen.textViewResult.getText().toString());
    }

    @Test
    public void calculateTreatsALoneSignAsAnEmptyField() {
        Capm screen = Robolectric.buildActivity(Capm.class).setup().get();
        idle();
        // Both signs are tried in one activity. Beta is cleared and retyped each time, so the lone
        // sign is its whole content when Calculate is pressed.
        for (String sign : new String[]{"-", "+"}) {
            screen.editTextBeta.setText("");
            type(screen.editTextBeta, sign);
            screen.buttonCalculate.performClick();
            assertEquals("Empty Field", screen.editTextBeta.getError().toString());
        }
        // The risk-free field was never filled, yet it must carry no error. In this state
        // Calculate flags only beta.
        assertNull(screen.editTextRiskFree.getError());
    }
}
