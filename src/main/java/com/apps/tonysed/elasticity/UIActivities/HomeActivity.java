/*
 * Builds the home screen: a collapsing toolbar over a two-tab pager of calculators and notes, plus
 * the prompts that can appear at launch. In onCreate, views are bound in the task's onPreExecute
 * and the pager gets its adapter. Stored counters are then read from one SharedPreferences file,
 * after which the release notice, an in-app update check, the rating prompt and the feedback
 * prompt may each be shown. The counters are held in fields loaded through the static
 * sharedPreference, and the dialog buttons write new values back so the next launch decides
 * differently. The options menu opens a feedback form, which validates its input and writes a new
 * Firestore document to the feedback collection.
 */
package com.apps.tonysed.elasticity.UIActivities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.apps.tonysed.elasticity.Adapters.FragmentsPagerAdapter;
import com.apps.tonysed.elasticity.DialogFragments.DialogReleaseNotice;
import com.apps.tonysed.elasticity.Fragments.CalculatorsListFragment;
import com.apps.tonysed.elasticity.Fragments.NotesFragment;
import com.apps.tonysed.elasticity.Models.DisplayInfo;
import com.apps.tonysed.elasticity.Models.FeedbackItem;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.SettingsActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

public class HomeActivity extends AppCompatActivity {

    AppBarLayout appBarLayout;
    ViewPager viewPager;
    /**
     * Replaced on every opening of the form; uploadFeedback dismisses it only after a successful
     * write.
     */
    Dialog feedbackDialog;
    /**
     * Bound by feedbackDialog and read by uploadFeedback, so these are null until the form has
     * been opened at least once.
     */
    EditText emailEditText, improvementsEditText, commentsEditText;
    private FirebaseFirestore database;
    AppUpdateManager appUpdateManager;
    /**
     * Request code passed to startUpdateFlowForResult and compared in onActivityResult; both
     * places read this same field, so the failure alert depends on them staying equal.
     */
    int MY_REQUEST_CODE;
    CollapsingToolbarLayout collapsingToolbarLayout;
    ProgressDialog progressDialog;
    static  FragmentsPagerAdapter homeTabPagesAdapter;
    /**
     * Static, so the handle outlives this instance; it is assigned in sharedPreferencesStuff and
     * written by the prompt checks, the dialog buttons and the release notice.
     */
    static SharedPreferences sharedPreference ;
    /**
     * In-memory copies of stored values loaded by sharedPreferencesStuff; wherever a counter is
     * raised, the field and the stored value change in the same statement.
     */
    int giveFeedbackCountP, hasGivenFeedbackP, ratingdisplayCountP, hasRateP,
            hasSeenUpdate, hasRated, buildNumber;
    /**
     * Compared with the stored BUILD_NUMBER; when the two differ, the release notice shows and
     * this value is saved.
     */
    int currentBuildNUmber = 43;
    boolean hasSeenReleaseNote = false;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private int location_permission = 1;

    /**
     * The adapter that setUpViewPager attaches to the pager; homeTabPagesAdapter is a separate
     * instance.
     */
    static FragmentsPagerAdapter adapter;

    /**
     * Built directly with this activity rather than started as a screen; its include methods are
     * called from onBackPressed and onPostResume.
     */
    SettingsActivity settingsActivity = new SettingsActivity(this);




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        //initialize the tablayout and viewpager

        new ViewPagerTask().execute();
        // execute() runs onPreExecute synchronously on the calling thread, so viewPager has
        // already been assigned from the layout by this point; calling this before execute() would
        // pass null.
        setUpViewPager(viewPager);
        // Must run before isRatingDialogShow and isFeedbackDialogShow. It assigns the static
        // sharedPreference they write to and loads the counters they test.
        sharedPreferencesStuff();

        // hasSeenReleaseNote was just set by sharedPreferencesStuff, and the notice saves
        // BUILD_NUMBER through sharedPreference, so this check also depends on that call.
        if (!hasSeenReleaseNote) {
            showReleaseNoticeDialog();
        }

        //Initialize the Apps settings
        Log.i("Display", String.valueOf(ratingdisplayCountP));

        // The update check is skipped when Play services report any status other than success.
        if (isGooglePlayServicesAvailable(this)) {
            checkUpdateAvailability();

        }

        if (isRatingDialogShow()) {
            showRatingDialog();
        }

        // The rating and feedback checks are independent, so both dialogs, and the release notice,
        // can open on the same launch, stacked on each other.
        if (isFeedbackDialogShow()) {

            showFeedBackAlertMsgDialog();
        }

        addApachePOI();


    }

    public boolean isGooglePlayServicesAvailable(Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        if(status != ConnectionResult.SUCCESS) {
            googleApiAvailability.isUserResolvableError(status);
            return false;
        }
        return true;
    }

    /**
     * Sets two process-wide system properties that name the Aalto StAX output and event factories;
     * any later code in the app that looks up these keys sees those classes.
     */
    private void addApachePOI() {
        System.setProperty("org.apache.poi.javax.xml.stream.XMLOutputFactory",
                "com.fasterxml.aalto.stax.OutputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLEventFactory",
                "com.fasterxml.aalto.stax.EventFactoryImpl");
    }

    /**
     * Every counter falls back to 2 and BUILD_NUMBER to 0, so on a fresh install both prompts are
     * enabled, both counts start at 2 and the release notice is due.
     */
    private void sharedPreferencesStuff() {
        sharedPreference = getSharedPreferences("com.apps.tonysed.elasticity", MODE_PRIVATE);
        hasRateP = sharedPreference.getInt("HASRATED", 2);
        ratingdisplayCountP = sharedPreference.getInt("RATINGSCOUNT", 2);
        giveFeedbackCountP = sharedPreference.getInt("FEEDBACKCOUNT", 2);
        hasGivenFeedbackP = sharedPreference.getInt("GIVEFEEDBACK", 2);
        hasSeenUpdate = sharedPreference.getInt("UPDATE_MSG", 2);
        buildNumber = sharedPreference.getInt("BUILD_NUMBER", 0);

        //Set the Initial Values of hasRated
        if (hasRateP == 2) {
            // Only the fields change here; storage keeps no HASRATED value until a rating dialog
            // button writes 0.
            hasRated = 1;
            hasRateP = 1;
        } else {
            hasRated = hasRateP;
        }

        //Check if user has seen current build release note.
        if (buildNumber == currentBuildNUmber) {
            hasSeenReleaseNote = true;
        } else {
            hasSeenReleaseNote = false;
        }

    }

    /**
     * Tab order follows addFragment order, so Calculators is page 0 and Notes is page 1. The
     * TabLayout was linked to this pager in onPreExecute before any adapter existed;
     * setupWithViewPager also listens for adapter changes, so the tabs take these titles once
     * setAdapter runs.
     */
    private void setUpViewPager(ViewPager viewPager) {
        adapter = new FragmentsPagerAdapter(getSupportFragmentManager(), FragmentsPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        adapter.addFragment(new CalculatorsListFragment(), "Calculators");
        adapter.addFragment(new NotesFragment(), "Notes");

        viewPager.setAdapter(adapter);
    }

    /**
     * Each call builds a new fullscreen form with a transparent background and rebinds the three
     * EditText fields to it, so uploadFeedback always reads the form that is currently open.
     */
    public void feedbackDialog() {
        feedbackDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        feedbackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        feedbackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        feedbackDialog.setContentView(R.layout.feedback_form_layout);

        //Initialize variables
        Button feedbackSubmitButton = feedbackDialog.findViewById(R.id.buttonSubmit);

        //Initiate the editext
        emailEditText = feedbackDialog.findViewById(R.id.editTextEmailAddress);
        improvementsEditText = feedbackDialog.findViewById(R.id.editTextImprovements);
        commentsEditText = feedbackDialog.findViewById(R.id.editTextGeneralComments);

        //End of initialization

        feedbackSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                uploadFeedback();


            }
        });


        feedbackDialog.show();
        DisplayInfo deviceDisplayInfo = new DisplayInfo(this);

    }

    /**
     * The progress dialog and an auto-ID document reference are created before validation, but
     * set() only runs once validation passes, so a rejected form writes no document.
     */
    private void uploadFeedback() {
        //Initialize the progressDialog
        progressDialog = new ProgressDialog(this);

        //Initialize of the Firebase database
        database = FirebaseFirestore.getInstance();
        DocumentReference documentReference = database.collection("feedback").document();

        //Editext Data to feedback item
        FeedbackItem item = new FeedbackItem();
        // The stored values are trimmed, but the checks below test the untrimmed text, so an email
        // of only spaces counts as non-empty and then fails the pattern.
        item.setEmail(emailEditText.getText().toString().trim());
        item.setImprovements_to_app(improvementsEditText.getText().toString().trim());
        item.setGeneral_comment(commentsEditText.getText().toString().trim());

        //Tie the progress dialog with the task of sending feedback

        progressDialog.setTitle("Sending Feedback");
        progressDialog.setMessage("Please wait......");
        progressDialog.show();

        // Only the email and improvements fields decide emptiness, so a form with just general
        // comments is still rejected. Example: an empty email with improvements filled reaches the
        // else branch, where the empty email fails the pattern and gets the error.
        if (emailEditText.getText().toString().isEmpty() && improvementsEditText.getText().toString().isEmpty()) {
            Toast.makeText(HomeActivity.this, "Nothing submitted", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        } else {
            if (!Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText().toString()).matches()) {
                emailEditText.setError("Please input a correct Email address");
                progressDialog.dismiss();
                emailEditText.requestFocus();
            } else {
                //INITIATE FEEDBACK SENDING
                documentReference.set(item).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                        // Runs on completion whether the write succeeded or not, so the spinner
                        // always closes; on failure the form stays open with its text for another
                        // attempt.
                        progressDialog.dismiss();

                        ///STEP 2: Check if feedback was successful
                        if (task.isSuccessful()) {
                            feedbackDialog.dismiss();
                            // The snackbar is anchored to the pager in the activity layout,
                            // because the form dialog has just been dismissed.
                            Snackbar.make(viewPager, "Feedback Sent", Snackbar.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(HomeActivity.this, "Feedback not captured in Database " + task.getException(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }



    }

    /**
     * Shows the how-to-use layout fullscreen; no buttons are wired, so it closes only through the
     * dialog's default cancel behaviour.
     */
    private void openAppUsageDialog() {

        final Dialog usageDialog = new Dialog(this,
                android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        usageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        usageDialog.setContentView(R.layout.dialog_layout_how_to_use);

        usageDialog.show();

    }

    /**
     * The immediate, blocking flow starts only when an update is available and that type is
     * allowed. Its result comes back through onActivityResult, whose Retry calls this method again
     * and creates a new manager.
     */
    private void checkUpdateAvailability() {
        //GET THE INFORMATION OF UPDATES
        appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo,
                            AppUpdateType.IMMEDIATE, this, MY_REQUEST_CODE);

                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Serves only through onPreExecute, which binds the toolbar, pager, app bar and tab fields on
     * the main thread before execute() returns; doInBackground does no work.
     */
    public class ViewPagerTask extends AsyncTask<Void, Void, Void> {

        //Initialize the actionbar
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            collapsingToolbarLayout = findViewById(R.id.collapsingToolbar);
            viewPager = findViewById(R.id.view_pager);
            appBarLayout = findViewById(R.id.appbar);
            collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);

            //Initializing the FragmentsPagerAdapter Class
            homeTabPagesAdapter = new FragmentsPagerAdapter(getSupportFragmentManager(), FragmentsPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);

            //Tabs
            TabLayout tabLayout = findViewById(R.id.tabs);

            tabLayout.setupWithViewPager(viewPager);
            //End code for ToolBar initialization

            // Show the title only while the app bar is not fully collapsed
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                // isShow is true while the title is blank or has not been set yet, so setTitle
                // runs only when the bar moves between fully collapsed and not collapsed.
                boolean isShow = true;
                int scrollRange = -1;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // The range is cached from the first callback; verticalOffset runs from 0 when
                    // the bar is expanded down to minus that range when it is fully collapsed.
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }
                    // Example: with a range of 300, an offset of -300 gives 0 and blanks the
                    // title; an offset of -120 gives 180 and restores SuperCalc if the title was
                    // blank.
                    if (scrollRange + verticalOffset == 0) {
                        collapsingToolbarLayout.setTitle(" ");
                        isShow = true;
                    } else if (isShow) {
                        collapsingToolbarLayout.setTitle("SuperCalc");
                        isShow = false;
                    }
                }
            });
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected Void doInBackground(Void... voids) {




            return null;
        }
    }

    //Initialize the HomeActvity menus
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code held in location_permission is handled; an empty grantResults
        // array, as from an interrupted request, is reported as not granted.
        if (requestCode == location_permission) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(HomeActivity.this, "This permission granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(HomeActivity.this, "This permission is not granted", Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.feedbackItem) {
            feedbackDialog();
        } else if (id == R.id.about_us_menu) {
            startActivity(new Intent(HomeActivity.this, AboutActivity.class));
        } else if (id == R.id.app_usage) {
            openAppUsageDialog();
        } else if (id == R.id.share_app) {

            shareApp();
        } else if (id == R.id.rate_app) {
            rateApp();
        } else if (id == R.id.settings_menu) {
            startActivity(new Intent(HomeActivity.this, SettingsActivity.class));
        }

        // Every branch, and any unrecognised id, falls through to the superclass call, and its
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The message embeds a store link built from the package name and is sent through the system
     * chooser, so the user picks the target app.
     */
    private void shareApp() {
        //STEP 1: Initialize the intent
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        //STEP 2: Place the Link of the App

        String appLink = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()).toString();

        sendIntent.setType("text/plain");
        String shareBody = "Hey there, Download SuperCalc now, you'd love it. It's a study App with calculators and notes for business Students." +
                " You can quickly perform calculations in Accounting, Economics, and Finance." +
                " Download  SuperCalc from Google Play Store with the link -> " + appLink;

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Download SuperCalc");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

        startActivity(Intent.createChooser(sendIntent, "Share App using"));
    }

    private void rateApp() {


        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // To count with Play market backstack, After pressing back button,
        // to taken back to our application, we need to add following flags to intent.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // If no installed app handles the market scheme, the same details page is opened as a web
        // address instead.
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Counts launches until the prompt. RATINGSCOUNT starts at 2 and goes up by one on each launch
     * that does not show the prompt, so it first appears on the 39th launch, at 40. The count is
     * not raised while it sits on a multiple of 40, so the prompt comes back every launch until
     * "notNow" moves it to 41; the next showing is at 80. A stored 0 in HASRATED stops it for
     * good.
     */
    private boolean isRatingDialogShow() {
        if (hasRateP == 0) { //THIS VALUE IF USER OPTS NOT TO RATE
            return false;

        } else {
            if (ratingdisplayCountP == 40) {
                return true;
            } else if (ratingdisplayCountP % 40 == 0) {
                return true;
            } else {
                // Example: a stored 79 becomes 80 here and this launch shows nothing; the next
                // launch reads 80, a multiple of 40, and returns true.
                sharedPreference.edit().putInt("RATINGSCOUNT", ++ratingdisplayCountP)
                        .apply();
                return false;

            }
        }
    }

    /**
     * Same scheme as isRatingDialogShow with a period of 50. FEEDBACKCOUNT starts at 2, so the
     * first prompt is on launch 49. It repeats every launch until "notNow" moves the count to
     * 51. GIVEFEEDBACK 0 stops it.
     */
    private boolean isFeedbackDialogShow() {
        if (hasGivenFeedbackP == 0) {
            Log.i("FeedBack", "User doesn't want to give feedback");
            return false;
        } else {
            Log.i("FeedBack", "User has opp to feedback");
            if (giveFeedbackCountP == 50) {
                Log.i("FeedBack", "Showing Dialog");
                return true;
            } else if (giveFeedbackCountP % 50 == 0) {
                Log.i("FeedBack", "Showing Dialog");
                return true;
            } else {
                // Example: after notNow has moved the count to 51, launches raise it by one at a
                // time; the launch that stores 100 shows nothing, and the one after it shows the
                // prompt.
                sharedPreference.edit().putInt("FEEDBACKCOUNT", ++giveFeedbackCountP).apply();
                return false;

            }
        }
    }

    /**
     * Returns false only while UPDATE_MSG still reads as its fallback of 2.
     */
    private boolean hasSeenUpdateMessage() {
        if (hasSeenUpdate == 2) { //User has not seen any update message
            return false;
        } else {
            return true;
        }

    }

    /**
     * Uses the same layout and button ids as the feedback prompt and keeps the layout's own
     * message, which the feedback prompt replaces.
     */
    private void showRatingDialog() {
        final Dialog ratingDialog = new Dialog(this);

        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setContentView(R.layout.dialog_layout_feedback_alert);
        ratingDialog.show();

        TextView rateApp = ratingDialog.findViewById(R.id.textView23);
        TextView dontAskAgain = ratingDialog.findViewById(R.id.textView18);
        TextView notNow = ratingDialog.findViewById(R.id.textView19);

        rateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateApp();
                // Opening the store counts as rated: like dontAskAgain, HASRATED 0 stops the
                // prompt from the next launch on, because only storage changes and this launch's
                // check has already run.
                sharedPreference.edit().putInt("HASRATED", 0).apply();
                ratingDialog.dismiss();


            }
        });

        notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Next Time please!
                sharedPreference.edit().putInt("RATINGSCOUNT", ++ratingdisplayCountP).apply();
                ratingDialog.dismiss();
            }
        });

        dontAskAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreference.edit().putInt("HASRATED", 0).apply();
                ratingDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MY_REQUEST_CODE) {
            // Any result other than RESULT_OK for the update request, including the user
            // cancelling, shows the alert; Retry reruns the whole availability check.
            if (resultCode != RESULT_OK) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Update failure")
                        .setMessage("Oops, Updating failed, you can try again, " +
                                "these updates are really important.")
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                checkUpdateAvailability();
                            }
                        })
                        .setNegativeButton("Dismiss", null).show();

            }
        }
    }

    private void showReleaseNoticeDialog() {
        DialogReleaseNotice dialog = new DialogReleaseNotice();
        dialog.show(getSupportFragmentManager(), "ReleaseNotice");
        // BUILD_NUMBER is saved as soon as the notice is shown, not when it is closed, so it
        // appears once per build even if it is dismissed right away.
        sharedPreference.edit().putInt("BUILD_NUMBER", currentBuildNUmber).apply();
    }

    private void showFeedBackAlertMsgDialog() {
        final Dialog feedbackAlertDialog = new Dialog(this);

        feedbackAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        feedbackAlertDialog.setContentView(R.layout.dialog_layout_feedback_alert);
        feedbackAlertDialog.show();

        // Only the message text differs from the rating dialog; the three button ids are shared.
        TextView alertMsg = feedbackAlertDialog.findViewById(R.id.textView16);
        TextView giveFeedback = feedbackAlertDialog.findViewById(R.id.textView23);
        TextView dontAskAgain = feedbackAlertDialog.findViewById(R.id.textView18);
        TextView notNow = feedbackAlertDialog.findViewById(R.id.textView19);


        //Set text to show about feedback
        alertMsg.setText(R.string.feedbck_alert_msg);

        giveFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackDialog();

                // GIVEFEEDBACK 0 is written as the form opens, so the prompt stops even if the
                // form is closed without sending.
                sharedPreference.edit().putInt("GIVEFEEDBACK", 0).apply();
                feedbackAlertDialog.dismiss();


            }
        });

        notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Next Time please!
                sharedPreference.edit().putInt("FEEDBACKCOUNT", ++giveFeedbackCountP).apply();
                feedbackAlertDialog.dismiss();
            }
        });

        dontAskAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreference.edit().putInt("GIVEFEEDBACK", 0).apply();
                feedbackAlertDialog.dismiss();
            }
        });
    }

    /**
     * Replaces the default back behaviour: after the SettingsActivity include calls, it finishes
     * this activity and brings up the launcher's home screen.
     */
    @Override
    public void onBackPressed() {


        //Accounting Calculators
        settingsActivity.includeAccountingCalculators(this);

        //Finance Calculators
        settingsActivity.includeFinanceCalculators(this);

        //Accounting Calculators Part II
        settingsActivity.includeAccountingCalculators(this);

        finish();

        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMain);
    }

    /**
     * Runs on every resume, including the return from the settings screen opened through the menu,
     * so the include calls repeat each time before super.onPostResume.
     */
    @Override
    protected void onPostResume() {

        //Accounting Only Calculators
        settingsActivity.includeAccountingCalculators(this);

        //Finance Only Calculators
        settingsActivity.includeFinanceCalculators(this);

        //Accounting Only Calculators, PART II
        settingsActivity.includeAccountingCalculators(this);
        super.onPostResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
