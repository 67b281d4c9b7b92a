/*
 * Covers what the home screen and its menu lead to: the release note on the first start only, the
 * About page's text, and the Settings screen. Unticking Finance in Settings removes that tile once
 * the intent Settings starts on back is used to build the home screen again. Each screen is built
 * from the intent the previous one recorded. The first-start state and the Settings change carry
 * over within a test because they stay in the application.
 */
package com.apps.tonysed.elasticity.UIActivities;

import static com.apps.tonysed.elasticity.UserInput.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    @Test
    public void theReleaseNoteShowsOnTheFirstStartOnly() {
        HomeActivity first = start(null);
        Fragment note = first.getSupportFragmentManager().findFragmentByTag("ReleaseNotice");
        assertNotNull(note);
        assertEquals("Welcome to version 2.0 of the app.",
                ((TextView) note.getView().findViewById(R.id.appinfoContent)).getText().toString());

        // The second start in the same test sees what the first one stored and adds no
        // ReleaseNotice fragment.
        HomeActivity second = start(null);
        assertNull(second.getSupportFragmentManager().findFragmentByTag("ReleaseNotice"));
    }

    @Test
    public void aboutShowsTheVersion() {
        HomeActivity home = start(null);
        shadowOf(home).clickMenuItem(R.id.about_us_menu);
        Activity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("SuperCalc\nVersion 2.0\n\nBusiness calculators and course notes.",
                ((TextView) about.findViewById(R.id.textViewAbout)).getText().toString());
    }

    @Test
    public void settingsOpensFromTheMenuAndUntickingFinanceRemovesItsTile() {
        HomeActivity home = start(null);
        assertEquals(Arrays.asList("Arithmetic Calculator", "Accounting/Tax", "Finance", "Economics"), tiles(home));

        shadowOf(home).clickMenuItem(R.id.settings_menu);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        EditText amount = new EditText(settings);
        // An EditText made here, not taken from the layout, is handed to
        // setEditTextsKeyBoardInput. Typing "2.5" into it must leave exactly "2.5".
        settings.setEditTextsKeyBoardInput(new ArrayList<>(Arrays.asList(amount)));
        type(amount, "2.5");
        assertEquals("2.5", amount.getText().toString());
        settings.findViewById(R.id.checkBox3).performClick();
        // Back after unticking checkBox3 starts an intent. Building the home screen from that
        // intent shows the grid without Finance.
        settings.onBackPressed();

        assertEquals(Arrays.asList("Arithmetic Calculator", "Accounting/Tax", "Economics"),
                tiles(start(shadowOf(settings).getNextStartedActivity())));
    }

    private static HomeActivity start(Intent intent) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Reads the grid's attached children in order, so only tiles that are laid out are listed.
     */
    private static List<String> tiles(HomeActivity home) {
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.textViewGridItem)).getText().toString());
        }
        return labels;
    }
}
