/*
 * Drives the home screen's group tiles into CalculatorsGroupsListActivity and checks each group's
 * title and rows. Each tap's recorded intent starts the group screen. The Finance list is then
 * narrowed through the toolbar SearchView, and its one remaining row is tapped to start the CAPM
 * calculator. getNextStartedActivity returns and removes the most recent intent, so each tap is
 * checked against its own intent.
 */
package com.apps.tonysed.elasticity.UIActivities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tonysed.elasticity.Calculators.Capm;
import com.apps.tonysed.elasticity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsGroupsListActivityTest {

    @Test
    public void eachGroupTileOpensItsSearchableListWhoseRowsOpenCalculators() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Accounting Ratios", "Depreciation", "PAYE Income Tax", "VAT"),
                labels(openGroup(home, 1, "Accounting/Tax")));
        assertEquals(Arrays.asList("Elasticity of Demand", "Money Supply", "National Income Accounting"),
                labels(openGroup(home, 3, "Economics")));
        CalculatorsGroupsListActivity finance = openGroup(home, 2, "Finance");
        RecyclerView list = finance.findViewById(R.id.recyclerViewCalculators);
        // getItemCount counts all 11 Finance rows. labels reads only the rows that are attached as
        // children, so the full list is checked by count here.
        assertEquals(11, list.getAdapter().getItemCount());

        Toolbar toolbar = finance.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.searchViewNotesList).getActionView()).setQuery(" cap", false);
        // The narrowed list does not arrive within a single idle. This loop waits up to 100 rounds
        // of 20 ms, about two seconds, draining the main looper each round until one item is left.
        // The idle after the loop lets the list lay out that row.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("CAPM"), labels(finance));

        list.getChildAt(0).performClick();
        assertEquals(Capm.class.getName(), shadowOf(finance).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * tile is a child index in the home grid, so that tile must be laid out. name is the title the
     * group screen must show.
     */
    private static CalculatorsGroupsListActivity openGroup(HomeActivity home, int tile, String name) {
        RecyclerView tiles = home.findViewById(R.id.recyclerView);
        tiles.getChildAt(tile).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        CalculatorsGroupsListActivity group = Robolectric.buildActivity(CalculatorsGroupsListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(name, group.getTitle().toString());
        return group;
    }

    /**
     * Reads only the attached child rows in order, not every adapter position.
     */
    private static List<String> labels(CalculatorsGroupsListActivity group) {
        RecyclerView list = group.findViewById(R.id.recyclerViewCalculators);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            labels.add(((TextView) row.findViewById(R.id.textViewCalcNameFav)).getText().toString());
        }
        return labels;
    }
}
