/*
 * Checks that tapping a favourite whose stored label matches no known calculator shows a toast and
 * starts nothing. The label is written through FavoriteCalculators before HomeActivity is built,
 * so the favourites list loads it. The main looper is then idled so that the RecyclerView lays out
 * its first row before it is clicked.
 */
package com.apps.tonysed.elasticity.Adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.UIActivities.HomeActivity;
import com.apps.tonysed.elasticity.Utils.FavoriteCalculators;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CalcListRecyclerAdapterTest {

    @Test
    public void unknownLabelShowsToastAndOpensNothing() {
        // A favourite stored under a label openIntent does not know.
        new FavoriteCalculators(RuntimeEnvironment.getApplication()).updateFavItems(Collections.singletonList("Cash Flow"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView favourites = home.findViewById(R.id.recyclerViewFavs);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // line depends on the idle above.
        favourites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayoutFavContainer).performClick();
        assertEquals("Cannot Identify Calculator item Clicked", ShadowToast.getTextOfLatestToast());
        // A null next started activity means the click launched no Intent.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
