package com.apps.tonysed.elasticity.UIActivities;

import static com.apps.tonysed.elasticity.UserInput.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tonysed.elasticity.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesListsActivityTest {

    @Test
    public void courseCardsOpenTopicListsThatSearchNarrowsAndTopicsOpenNotes() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        RecyclerView cards = home.findViewById(R.id.recyclerviewNotes);
        List<String> courses = new ArrayList<>();
        Intent accounting = null;
        for (int i = 0; i < 4; i++) {
            cards.scrollToPosition(i);
            idle();
            cards.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.imageViewNoteCourse).performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(NotesListsActivity.class.getName(), opened.getComponent().getClassName());
            courses.add(opened.getStringExtra("Course"));
            if (i == 0) accounting = opened;
        }
        assertEquals(Arrays.asList("Financial Accounting", "IFRS", "Taxation", "Finance"), courses);

        NotesListsActivity list = Robolectric.buildActivity(NotesListsActivity.class, accounting).setup().get();
        idle();
        assertEquals("Financial Accounting Notes", list.getTitle().toString());
        RecyclerView topics = list.findViewById(R.id.recyclerViewCourseNotes);
        assertEquals(Arrays.asList("Accounting Concepts", "Depreciation", "Bank Reconciliation"), topicNames(topics));

        SearchView search = (SearchView) ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.searchViewNotesList).getActionView();
        search.setQuery("dep", false);
        // The filter works on a background thread and posts its result to the main thread.
        for (int i = 0; i < 100 && topics.getChildCount() != 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(Arrays.asList("Depreciation"), topicNames(topics));

        topics.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent note = shadowOf(list).getNextStartedActivity();
        assertEquals(NotesContentActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("Financial Accounting", note.getStringExtra("SelectedCourse"));
        assertEquals("Depreciation", note.getStringExtra("SelectedTopic"));
    }

    @Test
    public void offlineShowsNoInternetSnackbarWithSettingsAction() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotesListsActivity.class).putExtra("Course", "Taxation");
        NotesListsActivity list = Robolectric.buildActivity(NotesListsActivity.class, intent).setup().get();
        shadowOf(list.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        list.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("No internet connection! ", HomeActivityTest.snackbarText(list));
        TextView action = list.getWindow().getDecorView().findViewById(R.id.snackbar_action);
        assertEquals("Go settings", action.getText().toString());
        action.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(list).getNextStartedActivity().getAction());
    }

    private static List<String> topicNames(RecyclerView topics) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < topics.getAdapter().getItemCount(); i++) {
            names.add(((TextView) topics.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textViewFormulaItem)).getText().toString());
        }
        return names;
    }
}
