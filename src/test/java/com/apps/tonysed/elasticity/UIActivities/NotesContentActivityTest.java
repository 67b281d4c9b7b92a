/*
 * Opens NotesContentActivity for a Financial Accounting topic chosen by extras. It checks the
 * tabs, pages and calculator link built from that topic's notes. Pages are read from the
 * ViewPager's children after the main looper is drained, because the notes are filled in after
 * creation. A recreate must rebuild the pages, and a destroy before the notes arrive must leave no
 * tabs.
 */
package com.apps.tonysed.elasticity.UIActivities;

import static com.apps.tonysed.elasticity.UserInput.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.apps.tonysed.elasticity.Calculators.DepreciationCalculator;
import com.apps.tonysed.elasticity.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesContentActivityTest {

    @Test
    public void topicShowsOneTabPerEntryAndOpensItsCalculator() {
        NotesContentActivity notes = open("Depreciation");
        TabLayout tabs = notes.findViewById(R.id.tabs_notes_content);
        assertEquals(3, tabs.getTabCount());
        assertEquals("What depreciation is", tabs.getTabAt(0).getText().toString());
        assertEquals("Straight line method", tabs.getTabAt(1).getText().toString());
        assertEquals("Reducing balance method", tabs.getTabAt(2).getText().toString());

        tabs.getTabAt(1).select();
        idle();
        ViewPager pager = notes.findViewById(R.id.viewPagerNoteContent);
        // The page at child index 1 must hold the second entry. Its order label counts from 1 over
        // the 3 entries.
        View page = pager.getChildAt(1);
        assertEquals("2 / 3", ((TextView) page.findViewById(R.id.textViewNoteContentItemOrder)).getText().toString());
        assertEquals("Straight line method", ((TextView) page.findViewById(R.id.textViewNoteHeading)).getText().toString());
        // The page's HTML is loaded with loadDataWithBaseURL. Its example follows the formula
        // shown: (10,000 − 1,000) ÷ 3 = 3,000 a year.
        assertEquals("<p>An equal charge every year:</p><p><b>Annual charge</b> = (cost &minus; residual value) &divide; useful life</p>"
                        + "<p>Example: cost 10,000, residual value 1,000, life 3 years gives 3,000 a year.</p>",
                shadowOf((WebView) page.findViewById(R.id.webViewContent)).getLastLoadDataWithBaseURL().data);

        TextView calculator = notes.findViewById(R.id.textViewCalculatorName);
        assertEquals("View Depreciation Calculator", calculator.getText().toString());
        calculator.performClick();
        Intent opened = shadowOf(notes).getNextStartedActivity();
        assertEquals(DepreciationCalculator.class.getName(), opened.getComponent().getClassName());

        NotesContentActivity concepts = open("Accounting Concepts");
        // A topic with no calculator hides the link. An unknown name such as "cash flow" makes
        // openCalcualtorPage show a toast and start HomeActivity instead.
        assertEquals(View.GONE, concepts.findViewById(R.id.textViewCalculatorName).getVisibility());
        concepts.openCalcualtorPage("cash flow");
        assertEquals("Cannot Identify Calculator item Clicked", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), shadowOf(concepts).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rotationKeepsEachPageAndLeavingBeforeTheNotesArriveBuildsNoPages() {
        ActivityController<NotesContentActivity> screen = Robolectric.buildActivity(NotesContentActivity.class, topic("Depreciation")).setup();
        idle();
        // recreate destroys and rebuilds the activity as a rotation does. After the idle, its
        // first page must again show entry 1 of 3.
        screen.recreate();
        idle();
        View page = ((ViewPager) screen.get().findViewById(R.id.viewPagerNoteContent)).getChildAt(0);
        assertEquals("1 / 3", ((TextView) page.findViewById(R.id.textViewNoteContentItemOrder)).getText().toString());
        assertEquals("What depreciation is", ((TextView) page.findViewById(R.id.textViewNoteHeading)).getText().toString());

        // The screen is destroyed right after create, before the looper runs, so the notes arrive
        // at a screen that is gone and no tabs must be built.
        screen = Robolectric.buildActivity(NotesContentActivity.class, topic("Depreciation")).create();
        screen.destroy();
        idle();
        assertEquals(0, ((TabLayout) screen.get().findViewById(R.id.tabs_notes_content)).getTabCount());
    }

    /**
     * The course and topic extras pick which notes the screen loads.
     */
    private static Intent topic(String topic) {
        return new Intent(RuntimeEnvironment.getApplication(), NotesContentActivity.class)
                .putExtra("SelectedCourse", "Financial Accounting").putExtra("SelectedTopic", topic);
    }

    private static NotesContentActivity open(String topic) {
        NotesContentActivity notes = Robolectric.buildActivity(NotesContentActivity.class, topic(topic)).setup().get();
        idle();
        return notes;
    }
}
