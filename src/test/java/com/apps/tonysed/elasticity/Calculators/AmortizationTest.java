/*
 * Drives the loan amortization screen through Robolectric. Each test opens its own activity,
 * enters the principal, the annual rate and the number of payments with the shared type helper,
 * and reads the instalment, total interest and total repaid from the editText3four, editText3six
 * and editText3eight views. The tests cover the monthly and quarterly instalment maths and payment
 * in advance. They also cover validation on Calculate, copying the payment to the clipboard,
 * opening the schedule fragment, Clear, the favourites star and the payment-count label for annual
 * payments.
 */
package com.apps.tonysed.elasticity.Calculators;

import static com.apps.tonysed.elasticity.UserInput.idle;
import static com.apps.tonysed.elasticity.UserInput.text;
import static com.apps.tonysed.elasticity.UserInput.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.Utils.FavoriteCalculators;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AmortizationTest {

    /**
     * setup() takes the activity through create, start and resume. idle() is then called before
     * returning, so the screen has settled before a test types anything.
     */
    private static Amortization open() {
        Amortization screen = Robolectric.buildActivity(Amortization.class).setup().get();
        idle();
        return screen;
    }

    @Test
    public void monthlyLoanPaysLevelInstalmentsThatCanBeCopiedAndScheduled() {
        Amortization screen = open();
        type(screen.editTexLoanPrincipal, "10000");
        type(screen.editTextInterest, "12");
        type(screen.editTextNumberPayments, "12");

        // 10,000 × 0.01 × 1.01^12 / (1.01^12 − 1) = 888.49; interest 661.85 over the year
        assertEquals("10,000", screen.editTexLoanPrincipal.getText().toString());
        // The total repaid is the principal plus the interest: 10,000 + 661.85 = 10,661.85. Each
        // result keeps its currency prefix and thousands separator, so the whole string is
        // compared.
        assertEquals("GH₵888.49", text(screen, R.id.editText3four));
        assertEquals("GH₵661.85", text(screen, R.id.editText3six));
        assertEquals("GH₵10,661.85", text(screen, R.id.editText3eight));

        // The payment view is clicked twice before the clipboard is read. After that, the
        // clipboard's first item must be exactly the displayed text, currency sign included.
        screen.tvPeriodicPayment.performClick();
        screen.tvPeriodicPayment.performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GH₵888.49", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The schedule button must add a fragment tagged "Amortization Fragment". idle() lets the
        // fragment transaction run before the lookup.
        screen.findViewById(R.id.buttonViewTable).performClick();
        idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("Amortization Fragment"));

        // Clear must blank the results as well as the typed inputs.
        screen.findViewById(R.id.clearButton).performClick();
        idle();
        assertEquals("", text(screen, R.id.editText3four));
        assertEquals("", screen.editTexLoanPrincipal.getText().toString());
    }

    @Test
    public void paidInAdvanceEachPaymentIsDiscountedByOnePeriod() {
        Amortization screen = open();
        type(screen.editTexLoanPrincipal, "25000");
        type(screen.editTextInterest, "9");
        type(screen.editTextNumberPayments, "36");
        // The arrears instalment appears while the values are typed. The test then picks the
        // in-advance option and presses Calculate before reading the discounted figure.
        assertEquals("GH₵794.99", text(screen, R.id.editText3four));
        screen.findViewById(R.id.radioButtonAdvance).performClick();
        screen.findViewById(R.id.calculateButton).performClick();
        idle();
        // 794.99 / 1.0075; interest 0.75 % of each balance after its payment (the opening balances rounded to cents)
        assertEquals("GH₵789.08", text(screen, R.id.editText3four));
        // The total repaid is 25,000 + 3,406.72 = 28,406.72, so the principal is added to the
        // advance-basis interest.
        assertEquals("GH₵3,406.72", text(screen, R.id.editText3six));
        assertEquals("GH₵28,406.72", text(screen, R.id.editText3eight));
    }

    @Test
    public void calculateFlagsTheFirstEmptyField() {
        Amortization screen = open();
        // Only the principal is filled in. The Calculate press must put the "Empty Field" error on
        // the payment-count field and leave the payment blank.
        type(screen.editTexLoanPrincipal, "10000");
        screen.findViewById(R.id.calculateButton).performClick();
        idle();
        assertEquals("Empty Field", screen.editTextNumberPayments.getError().toString());
        assertEquals("", text(screen, R.id.editText3four));
    }

    @Test
    public void starAddsTheLoanToFavouritesAndRemovesIt() {
        Amortization screen = open();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);

        // performIdentifierAction runs the star item's handler as a tap would. The stored list is
        // then checked through a fresh FavoriteCalculators instance.
        toolbar.getMenu().performIdentifierAction(R.id.favorite, 0);
        assertEquals("Added to Favourites List", ShadowToast.getTextOfLatestToast());
        // The screen stores itself under the single name "Loan Repayment".
        assertEquals(Collections.singletonList("Loan Repayment"), new FavoriteCalculators(screen).getFavItems());

        // A second toggle must remove the entry and leave the stored list empty.
        toolbar.getMenu().performIdentifierAction(R.id.favorite, 0);
        assertEquals("Removed from Favourites List", ShadowToast.getTextOfLatestToast());
        assertTrue(new FavoriteCalculators(screen).getFavItems().isEmpty());
    }

    @Test
    public void quarterlyPaymentsWithMonthlyCompoundingUseTheQuarterlyRate() {
        Amortization screen = open();
        // Spinner position 1 is the quarterly frequency. The rate is still typed as 12 a year, and
        // four payments cover one year.
        screen.spinnerPaymentFreq.setSelection(1);
        idle();
        type(screen.editTexLoanPrincipal, "10000");
        type(screen.editTextInterest, "12");
        type(screen.editTextNumberPayments, "4");
        // i = 1.01^3 − 1 = 3.0301% a quarter, and (1 + i)^4 = 1.01^12: 10,000 × i × 1.126825 / 0.126825 = 2,692.21
        assertEquals("GH₵2,692.21", text(screen, R.id.editText3four));
    }

    @Test
    public void annualPaymentsCountYears() {
        Amortization screen = open();
        // Spinner position 3 is the annual frequency, for which the count label must read in
        // years.
        screen.spinnerPaymentFreq.setSelection(3);
        idle();
        // The label is taken as the first child of the payment field's parent, so this depends on
        // the label sitting before the field in the same group.
        TextView label = (TextView) ((ViewGroup) screen.editTextNumberPayments.getParent()).getChildAt(0);
        assertEquals("Numbers of Payments(Yrs)", label.getText().toString());
    }
}
