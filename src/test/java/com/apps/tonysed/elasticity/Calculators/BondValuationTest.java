/*
 * Exercises the bond screen. It covers the price of a redeemable bond from the coupon rate,
 * required rate, face value and years; yields annualised from semi-annual coupons; the lone-sign
 * empty-field rule on Calculate; and the labels shown again when returning to the price option.
 * The same input fields serve every option, so in the yield options editTextRequiredRate holds the
 * bond's price.
 */
package com.apps.tonysed.elasticity.Calculators;

import static com.apps.tonysed.elasticity.UserInput.idle;
import static com.apps.tonysed.elasticity.UserInput.type;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.apps.tonysed.elasticity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BondValuationTest {

    private static BondValuation open() {
        BondValuation screen = Robolectric.buildActivity(BondValuation.class).setup().get();
        idle();
        return screen;
    }

    @Test
    public void pricesARedeemableBondAsTheCouponRateIsTyped() {
        BondValuation screen = open();
        // Annual coupons mean the 2 % rate and the 5 years are used per year, with no halving.
        screen.findViewById(R.id.radioButtonAnnualCoupon).performClick();
        type(screen.editTextRequiredRate, "2");
        type(screen.editTextFaceValue, "1000");
        type(screen.edittextMaturity, "5");
        // The coupon rate is typed last: its lone "." must wait for the 5.
        type(screen.editTextCouponRate, ".5");

        // coupon 0.5% × 1,000 = 5; 1,000 / 1.02^5 + 5 / 0.02 × (1 − 1.02^−5) = 905.73 + 23.57
        assertEquals("GH₵5.00", screen.textViewCouponValueResult.getText().toString());
        assertEquals("GH₵929.30", screen.textViewBondValueResult.getText().toString());
        // On Calculate a lone "+" counts as an empty field.
        screen.editTextFaceValue.setText("+");
        // Calculate validates the fields again, so the "+" set directly must raise "Empty Field"
        // on the face value.
        screen.findViewById(R.id.calculateButton).performClick();
        assertEquals("Empty Field", screen.editTextFaceValue.getError().toString());
    }

    @Test
    public void semiAnnualYieldsAreYearly() {
        BondValuation screen = open();
        // With semi-annual coupons, the 6 % coupon becomes 3 per 100 of face value each half-year
        // and the 10 years become 20 periods. The per-period yield is then doubled.
        screen.findViewById(R.id.radioButtonSemiAnnual).performClick();
        screen.optionsSpinner.setSelection(1); // yield to maturity of a redeemable bond
        idle();
        type(screen.editTextFaceValue, "100");
        type(screen.editTextCouponRate, "6");
        type(screen.edittextMaturity, "10");
        type(screen.editTextRequiredRate, "80"); // the price
        // per half-year (3 + 20 / 20) / 90 = 4.44 %, twice that a year
        assertEquals("8.89", screen.textViewBondValueResult.getText().toString());

        screen.optionsSpinner.setSelection(3); // yield of an irredeemable bond
        idle();
        // The irredeemable option has no maturity, so only the face value, coupon rate and price
        // are typed, again after the switch. Doubling 3.75 % gives the 7.5 % shown.
        type(screen.editTextFaceValue, "100");
        type(screen.editTextCouponRate, "6");
        type(screen.editTextRequiredRate, "80");
        // per half-year 3 / 80 = 3.75 %
        assertEquals("7.5%", screen.textViewBondValueResult.getText().toString());
    }

    @Test
    public void priceOptionShowsTheCouponAgainAfterAYieldOption() {
        BondValuation screen = open();
        // The screen goes to a yield option and then back to price. The coupon caption and value
        // must then be visible again, with their price-option name.
        screen.optionsSpinner.setSelection(1);
        idle();
        screen.optionsSpinner.setSelection(0);
        idle();
        TextView couponName = screen.findViewById(R.id.tv4x4one);
        assertEquals(View.VISIBLE, couponName.getVisibility());
        assertEquals(View.VISIBLE, screen.textViewCouponValueResult.getVisibility());
        assertEquals("Periodic Coupon", couponName.getText().toString());
    }
}
