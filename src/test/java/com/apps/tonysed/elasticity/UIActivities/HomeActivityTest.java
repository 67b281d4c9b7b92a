/*
 * Exercises HomeActivity under Robolectric: its tabs and collapsing title, the Calculators tab's
 * tiles and lists, and the feedback form with its write to a local store. It also covers the
 * toolbar menu, the launch prompts driven by counters in shared preferences, and the back key.
 * Helpers start the screen and drain the main looper, fire menu items, read row labels and tap
 * rows, returning the intent each tap starts. Within one method, several starts share the
 * application's preferences and the list of shown dialogs, so later steps depend on earlier ones.
 */
package com.apps.tonysed.elasticity.UIActivities;

import static com.apps.tonysed.elasticity.UserInput.forgetSnackbars;
import static com.apps.tonysed.elasticity.UserInput.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tonysed.elasticity.Calculators.Amortization;
import com.apps.tonysed.elasticity.Calculators.ArithmeticCalculator;
import com.apps.tonysed.elasticity.Calculators.FinRatiosActivity;
import com.apps.tonysed.elasticity.Calculators.PAYE;
import com.apps.tonysed.elasticity.Calculators.VATCalculator;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.Utils.FavoriteCalculators;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final String firestoreDir = System.getProperty("firebase.firestore.dir");

    @After
    public void restoreFirestoreDir() {
        System.setProperty("firebase.firestore.dir", firestoreDir);
    }

    @Test
    public void startsWithCalculatorsAndNotesTabsAndTitleOnlyWhileAppBarNotCollapsed() {
        HomeActivity home = start();
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Calculators", tabs.getTabAt(0).getText().toString());
        assertEquals("Notes", tabs.getTabAt(1).getText().toString());

        AppBarLayout appBar = home.findViewById(R.id.appbar);
        CollapsingToolbarLayout collapsing = home.findViewById(R.id.collapsingToolbar);
        assertEquals("SuperCalc", collapsing.getTitle().toString());
        // Collapsing without animation changes the offset at once. The idle lets queued callbacks
        // swap the title to a single space.
        appBar.setExpanded(false, false);
        idle();
        assertEquals(" ", collapsing.getTitle().toString());
        appBar.setExpanded(true, false);
        idle();
        assertEquals("SuperCalc", collapsing.getTitle().toString());
    }

    @Test
    public void calculatorsTabOpensTilesFavouritesAndRows() {
        // The controller is kept so that the screen can be paused and resumed once a favourite is
        // stored.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        idle();
        RecyclerView tiles = home.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Arithmetic Calculator", "Accounting/Tax", "Finance", "Economics"), labels(tiles, R.id.textViewGridItem));
        // Tile 0 starts ArithmeticCalculator directly. A group tile instead starts
        // CalculatorsGroupsListActivity and carries its name in the GroupName extra.
        assertEquals(ArithmeticCalculator.class.getName(), tap(tiles, 0, R.id.linearLayoutGrid).getComponent().getClassName());
        Intent group = tap(tiles, 2, R.id.linearLayoutGrid);
        assertEquals(CalculatorsGroupsListActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("Finance", group.getStringExtra("GroupName"));

        assertEquals(View.VISIBLE, home.findViewById(R.id.linearLayoutNoItems).getVisibility());
        new FavoriteCalculators(home).updateFavItems(Collections.singletonList("Sinking Fund"));
        // The pause and resume let the screen pick up the stored favourite. After them the empty
        // placeholder is gone and one favourite row shows.
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, home.findViewById(R.id.linearLayoutNoItems).getVisibility());
        RecyclerView favourites = home.findViewById(R.id.recyclerViewFavs);
        assertEquals(Collections.singletonList("Sinking Fund"), labels(favourites, R.id.textViewCalcNameFav));

        RecyclerView professional = home.findViewById(R.id.recyclerViewProfessionalCalculators);
        assertEquals(Arrays.asList("VAT", "PAYE Income Tax", "Loan Repayment"), labels(professional, R.id.textViewCalcNameFav));
        assertEquals(VATCalculator.class.getName(), tap(professional, 0, R.id.linearLayoutFavContainer).getComponent().getClassName());
        assertEquals(PAYE.class.getName(), tap(professional, 1, R.id.linearLayoutFavContainer).getComponent().getClassName());
        assertEquals(Amortization.class.getName(), tap(professional, 2, R.id.linearLayoutFavContainer).getComponent().getClassName());
        RecyclerView student = home.findViewById(R.id.recyclerViewStudentCalculators);
        assertEquals(FinRatiosActivity.class.getName(), tap(student, 0, R.id.linearLayoutFavContainer).getComponent().getClassName());

        // The page's view is built again on the same fragment, as on a return from the back stack.
        androidx.fragment.app.Fragment calculators = androidx.fragment.app.FragmentManager.findFragment(professional);
        // Detach and attach tear down and rebuild the fragment's view on the same fragment
        // instance. The counts must still be 3 professional and 5 student rows, so rows added a
        // second time on rebuild would show up here, for example as 6 and 10.
        home.getSupportFragmentManager().beginTransaction().detach(calculators).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(calculators).commitNow();
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.recyclerViewProfessionalCalculators)).getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.recyclerViewStudentCalculators)).getAdapter().getItemCount());
    }

    @Test
    public void feedbackFormRejectsEmptyFormAndMalformedEmail() {
        HomeActivity home = start();
        menu(home, R.id.feedbackItem);
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.buttonSubmit).performClick();
        idle();
        // With every field empty, the submit answers with this toast.
        assertEquals("Nothing submitted", ShadowToast.getTextOfLatestToast());

        EditText email = form.findViewById(R.id.editTextEmailAddress);
        email.setText("ama@mail");
        ((EditText) form.findViewById(R.id.editTextImprovements)).setText("More notes");
        form.findViewById(R.id.buttonSubmit).performClick();
        idle();
        assertEquals("Please input a correct Email address", email.getError().toString());
        assertTrue(form.isShowing());
    }

    @Test
    public void feedbackKeepsTextWhenWriteFailsAndIsSentOnRetry() throws Exception {
        File plainFile = folder.newFile("not-a-folder");
        // The store directory comes from the firebase.firestore.dir property. Pointing it at a
        // regular file makes the write fail with an IOException, whose text the toast carries.
        System.setProperty("firebase.firestore.dir", plainFile.getPath());
        HomeActivity home = start();
        menu(home, R.id.feedbackItem);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.editTextEmailAddress)).setText("ama@mail.com");
        ((EditText) form.findViewById(R.id.editTextImprovements)).setText("More notes");
        ((EditText) form.findViewById(R.id.editTextGeneralComments)).setText("Great app");
        form.findViewById(R.id.buttonSubmit).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Feedback not captured in Database java.io.IOException"));
        // A failed write keeps the dialog open with the typed text, so the same form can be
        // submitted again.
        assertTrue(form.isShowing());
        assertEquals("More notes", ((EditText) form.findViewById(R.id.editTextImprovements)).getText().toString());

        File store = folder.newFolder("firestore");
        // Pointing the property at a real folder before the retry lets the same form's second
        // submit succeed, close the dialog and show a snackbar.
        System.setProperty("firebase.firestore.dir", store.getPath());
        forgetSnackbars();
        form.findViewById(R.id.buttonSubmit).performClick();
        idle();
        assertFalse(form.isShowing());
        assertEquals("Feedback Sent", snackbarText(home));
        // Each stored document is one JSON file in the feedback folder. Exactly one file means the
        // retry wrote one document, holding the form's three texts and a timestamp with positive
        // seconds.
        File[] documents = new File(store, "feedback").listFiles();
        assertEquals(1, documents.length);
        JSONObject document = new JSONObject(new String(Files.readAllBytes(documents[0].toPath()), "UTF-8"));
        assertEquals("ama@mail.com", document.getString("email"));
        assertEquals("More notes", document.getString("improvements_to_app"));
        assertEquals("Great app", document.getString("general_comment"));
        assertTrue(document.getJSONObject("timestamp").getLong("seconds") > 0);
    }

    @Test
    public void menuOpensAboutHowToUseShareAndRate() {
        HomeActivity home = start();
        menu(home, R.id.about_us_menu);
        assertEquals(AboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        menu(home, R.id.app_usage);
        // The usage dialog's content root holds one page view, whose first child is the heading
        // text.
        ViewGroup usagePage = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) usagePage.getChildAt(0)).getText().toString().startsWith("How to use SuperCalc"));

        menu(home, R.id.share_app);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and that intent's text
        // ends with the store web link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://play.google.com/store/apps/details?id=com.apps.tonysed.elasticity"));

        menu(home, R.id.rate_app);
        assertEquals("market://details?id=com.apps.tonysed.elasticity", shadowOf(home).getNextStartedActivity().getDataString());

        // No store app installed: only a browser answers.
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.apps.tonysed.elasticity"));
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(browser, new ResolveInfo());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu(home, R.id.rate_app);
        assertEquals(browser.getDataString(), shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void launchPromptsOpenOnTheirMultiplesAndButtonsStoreChoices() {
        // Worked trace: the first start finds 39 and 49, shows no prompt and leaves 40 and 50. The
        // second start, on those multiples, shows both prompts, and "Not now" on each leaves 41
        // and 51.
        prefs().edit().putInt("BUILD_NUMBER", 43).putInt("RATINGSCOUNT", 39).putInt("FEEDBACKCOUNT", 49).apply();
        start();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(40, prefs().getInt("RATINGSCOUNT", 0));
        assertEquals(50, prefs().getInt("FEEDBACKCOUNT", 0));

        // Launch on both multiples: the rating prompt, then the feedback prompt. "Not now" postpones.
        HomeActivity home = start();
        // The shown-dialogs list keeps every dialog from this method across starts. Entries 0 and
        // 1 come from this start and 2 and 3 from the next. Entry 4 is the feedback form opened by
        // "Yes, sure", and 5 and 6 come from the start after that. The last start adds none, which
        // leaves 7.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        Dialog rating = ShadowDialog.getShownDialogs().get(0);
        Dialog feedback = ShadowDialog.getShownDialogs().get(1);
        assertEquals(home.getString(R.string.feedbck_alert_msg), ((TextView) feedback.findViewById(R.id.textView16)).getText().toString());
        // In both prompts, textView19 is "Not now", textView23 is "Yes, sure" and textView18 is
        // "Don't ask again".
        rating.findViewById(R.id.textView19).performClick();
        feedback.findViewById(R.id.textView19).performClick();
        assertEquals(41, prefs().getInt("RATINGSCOUNT", 0));
        assertEquals(51, prefs().getInt("FEEDBACKCOUNT", 0));

        // "Yes, sure" rates (market link) or opens the feedback form, and stops the prompt.
        prefs().edit().putInt("RATINGSCOUNT", 80).putInt("FEEDBACKCOUNT", 100).apply();
        home = start();
        rating = ShadowDialog.getShownDialogs().get(2);
        feedback = ShadowDialog.getShownDialogs().get(3);
        rating.findViewById(R.id.textView23).performClick();
        assertEquals("market://details?id=com.apps.tonysed.elasticity", shadowOf(home).getNextStartedActivity().getDataString());
        // The default of 2 makes a stored 0 distinguishable from an absent key.
        assertEquals(0, prefs().getInt("HASRATED", 2));
        feedback.findViewById(R.id.textView23).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.buttonSubmit).isShown());
        assertEquals(0, prefs().getInt("GIVEFEEDBACK", 2));

        // "Don't ask again" stops it too: no prompt on the next launch.
        prefs().edit().remove("HASRATED").remove("GIVEFEEDBACK").apply();
        start();
        ShadowDialog.getShownDialogs().get(5).findViewById(R.id.textView18).performClick();
        ShadowDialog.getShownDialogs().get(6).findViewById(R.id.textView18).performClick();
        assertEquals(0, prefs().getInt("HASRATED", 2));
        assertEquals(0, prefs().getInt("GIVEFEEDBACK", 2));
        home = start();
        assertEquals(7, ShadowDialog.getShownDialogs().size());

        // Play services do not answer SUCCESS here, so no update check runs; a failed update
        // flow would come back as a non-OK result.
        home.onActivityResult(home.MY_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Retry", dialog.getButton(Dialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void backFinishesAndOpensDeviceHome() {
        HomeActivity home = start();
        // Back finishes the screen and starts the device home screen through a MAIN intent in the
        // HOME category.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        assertTrue(next.hasCategory(Intent.CATEGORY_HOME));
    }

    private static HomeActivity start() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    private static SharedPreferences prefs() {
        // The preferences file is named after the app's package, and the launch counters and stop
        // flags checked above live in it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.apps.tonysed.elasticity", Context.MODE_PRIVATE);
    }

    private static void menu(HomeActivity home, int itemId) {
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /**
     * Reads every adapter position through its view holder, so each row must be laid out. A row
     * that is not laid out has no holder, and the call fails.
     */
    private static java.util.List<String> labels(RecyclerView list, int textId) {
        java.util.List<String> labels = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            labels.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        }
        return labels;
    }

    /**
     * clickableId is the view inside the row that carries the click handler. The intent is taken
     * from the activity hosting the list, so the list's context must be that activity.
     */
    private static Intent tap(RecyclerView list, int position, int clickableId) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(clickableId).performClick();
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    static String snackbarText(Activity activity) {
        // Looks up the Material snackbar text from the window's decor view, so a snackbar must be
        // showing.
        TextView text = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text.getText().toString();
    }
}
