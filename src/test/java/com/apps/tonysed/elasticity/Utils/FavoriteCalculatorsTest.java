/*
 * Checks that starring the loan calculator from its menu lasts beyond that screen. A new home
 * screen then shows one favourite row, labelled "Loan Repayment", and tapping it starts
 * Amortization again.
 */
package com.apps.tonysed.elasticity.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.tonysed.elasticity.Calculators.Amortization;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.UIActivities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoriteCalculatorsTest {

    @Test
    public void aStarredCalculatorShowsInTheFavouritesRowAfterARestartAndOpens() {
        Amortization loan = Robolectric.buildActivity(Amortization.class).setup().get();
        shadowOf(loan).clickMenuItem(R.id.favorite);
        // The loan screen finishes before the home screen is built, so the favourite must be read
        // from storage rather than handed over in memory.
        loan.finish();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs posted work so the favourites row is filled and laid out before its children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView favourites = home.findViewById(R.id.recyclerViewFavs);
        // getChildCount counts laid-out child views, so this expects exactly one favourite to be
        // on screen.
        assertEquals(1, favourites.getChildCount());
        assertEquals("Loan Repayment", ((TextView) favourites.getChildAt(0).findViewById(R.id.textViewCalcNameFav)).getText().toString());

        favourites.getChildAt(0).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Amortization.class.getName(), opened.getComponent().getClassName());
    }
}
