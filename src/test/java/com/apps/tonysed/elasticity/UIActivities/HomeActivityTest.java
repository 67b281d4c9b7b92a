package com.apps.tonysed.elasticity.UIActivities;

import static org.junit.Assert.assertEquals;

import com.apps.tonysed.elasticity.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startsWithCalculatorsAndNotesTabs() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Calculators", tabs.getTabAt(0).getText().toString());
        assertEquals("Notes", tabs.getTabAt(1).getText().toString());
    }
}
