/*
 * Robolectric tests for the screen that lists a course's note topics. The first test covers the
 * whole path: a course card on the home screen's second tab, the topic list it opens, the search
 * that narrows that list, and the notes screen a topic opens. The other tests cover the offline
 * snackbar, a screen torn down before its topics load, and restoring a long list after a search.
 * One test points the system property firebase.database.file at a temporary JSON file and restores
 * the property afterwards. The search helper polls because filtering runs off the main thread, and
 * topicNames reads only rows that are laid out.
 */
package com.apps.tonysed.elasticity.UIActivities;

import static com.apps.tonysed.elasticity.UserInput.forgetSnackbars;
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
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
        // Each card is scrolled to and idled before it is read, because
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out.
        for (int i = 0; i < 4; i++) {
            cards.scrollToPosition(i);
            idle();
            cards.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.imageViewNoteCourse).performClick();
            // getNextStartedActivity takes the intent off the shadow's queue, so each pass reads
            // the intent from its own click and not an earlier one.
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(NotesListsActivity.class.getName(), opened.getComponent().getClassName());
            courses.add(opened.getStringExtra("Course"));
            // The first card's intent carries "Financial Accounting", so the list screen below
            // starts with the same extras a real tap would give it.
            if (i == 0) accounting = opened;
        }
        assertEquals(Arrays.asList("Financial Accounting", "IFRS", "Taxation", "Finance"), courses);

        NotesListsActivity list = Robolectric.buildActivity(NotesListsActivity.class, accounting).setup().get();
        idle();
        assertEquals("Financial Accounting Notes", list.getTitle().toString());
        RecyclerView topics = list.findViewById(R.id.recyclerViewCourseNotes);
        assertEquals(Arrays.asList("Accounting Concepts", "Depreciation", "Bank Reconciliation"), topicNames(topics));

        // "dep" has to match "Depreciation", so the filter ignores case. Only one of the three
        // topics contains it.
        search(list, "dep", 1);
        assertEquals(Arrays.asList("Depreciation"), topicNames(topics));

        // After filtering, position 0 holds Depreciation, not Accounting Concepts. The extras
        // checked next therefore show that the click reads the filtered item rather than the
        // original position.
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
        // Connectivity is switched off only after setup, so only the broadcast below sees the
        // device as offline.
        shadowOf(list.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Without this call, a snackbar left by an earlier test could make this one wait in the
        // queue instead of showing.
        forgetSnackbars();
        list.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("No internet connection! ", HomeActivityTest.snackbarText(list));
        TextView action = list.getWindow().getDecorView().findViewById(R.id.snackbar_action);
        assertEquals("Go settings", action.getText().toString());
        action.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(list).getNextStartedActivity().getAction());
    }

    @Test
    public void leavingBeforeTheTopicsArriveFillsNoList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotesListsActivity.class).putExtra("Course", "Taxation");
        // The screen is only created and started, then stopped and destroyed before idle() runs.
        // Any topic load still queued is therefore delivered to a destroyed screen, and the
        // adapter is expected to stay empty.
        ActivityController<NotesListsActivity> screen = Robolectric.buildActivity(NotesListsActivity.class, intent).create().start();
        screen.stop().destroy();
        idle();
        assertEquals(0, ((RecyclerView) screen.get().findViewById(R.id.recyclerViewCourseNotes)).getAdapter().getItemCount());
    }

    @Test
    public void clearingTheSearchAfterScrollingTheNarrowedListBringsBackEveryTopic() throws Exception {
        // Builds {"Notes": {"Finance": {"Topic 1": {"position": 1}, … "Topic 30": {"position":
        // 30}}}}. The loop adds topics 2 to 30, and the "}}}" appended below closes Finance, Notes
        // and the root.
        StringBuilder json = new StringBuilder("{\"Notes\": {\"Finance\": {\"Topic 1\": {\"position\": 1}");
        for (int i = 2; i <= 30; i++) json.append(", \"Topic ").append(i).append("\": {\"position\": ").append(i).append('}');
        File database = File.createTempFile("notes", ".json");
        database.deleteOnExit();
        Files.write(database.toPath(), json.append("}}}").toString().getBytes(StandardCharsets.UTF_8));
        // setProperty returns the earlier value, which the finally block puts back so later tests
        // see the earlier setting.
        String sample = System.setProperty("firebase.database.file", database.getPath());
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotesListsActivity.class).putExtra("Course", "Finance");
            NotesListsActivity list = Robolectric.buildActivity(NotesListsActivity.class, intent).setup().get();
            idle();
            RecyclerView topics = list.findViewById(R.id.recyclerViewCourseNotes);
            assertEquals(30, topics.getAdapter().getItemCount());
            // "1" leaves Topic 1, 10 to 19 and 21; scrolling them lays out rows in new holders.
            search(list, "1", 12);
            topics.scrollBy(0, 2000);
            idle();
            // An empty query must bring back all 30 topics, including the rows that scrolled out
            // while the list showed 12.
            search(list, "", 30);
            assertEquals(30, topics.getAdapter().getItemCount());
        } finally {
            System.setProperty("firebase.database.file", sample);
        }
    }

    /** Types the query in the toolbar's search and waits for the filter, which runs on a background thread, to show this many topics. */
    private static void search(NotesListsActivity list, String query, int count) throws InterruptedException {
        ((SearchView) ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.searchViewNotesList).getActionView()).setQuery(query, false);
        RecyclerView topics = list.findViewById(R.id.recyclerViewCourseNotes);
        // Each pass sleeps 10 ms of real time so the background filter can finish, then runs 20 ms
        // of looper time to deliver its result. The loop stops as soon as the adapter holds count
        // items, or after 100 passes (about a second), leaving any mismatch to the caller's
        // assertions.
        for (int i = 0; i < 100 && topics.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // One more looper run lets the rows lay out even when the count already matched before the
        // loop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Reads each item's name from its laid-out row. This works only while every item fits on
     * screen, because off-screen positions have no view holder.
     */
    private static List<String> topicNames(RecyclerView topics) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < topics.getAdapter().getItemCount(); i++) {
            names.add(((TextView) topics.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textViewFormulaItem)).getText().toString());
        }
        return names;
    }
}
