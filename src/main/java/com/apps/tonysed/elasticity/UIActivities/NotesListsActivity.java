/*
 * Lists the topic names of one course from the Notes database node and lets the user filter them
 * with a search box. onCreate reads the course extra, starts GetNotes, whose onPreExecute shows a
 * progress dialog, and registers a receiver that warns when the device is offline. Each onStart
 * resolves the course node in populateNotesList, then attaches a listener ordered by position that
 * rebuilds notesTopics, refreshes the shared adapter and dismisses the dialog. onStop detaches
 * that listener. The adapter, topic list and dialog are activity fields shared by these callbacks.
 */
package com.apps.tonysed.elasticity.UIActivities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tonysed.elasticity.Adapters.NotesListRecyclerAdapter;
import com.apps.tonysed.elasticity.Models.CourseTopicItem;
import com.apps.tonysed.elasticity.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class NotesListsActivity extends AppCompatActivity {

    /**
     * Must be non-null, because populateNotesList switches on it. It is also handed to the
     * adapter.
     */
    public String course;
    Toolbar myToolbar;
    private static final String TAG ="NotesListsActivity";
    Context context;
    RecyclerView recyclerViewCourseNotes;
    ProgressDialog progressDialog;
    Intent intent;
    DatabaseReference databaseReference;
    FirebaseDatabase database;
    NotesListRecyclerAdapter notesListRecyclerAdapter;
    /**
     * The adapter is given this list once, so it is cleared and refilled in place rather than
     * replaced; a new list would not reach the adapter.
     */
    ArrayList<CourseTopicItem> notesTopics = new ArrayList<>();
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private ConnectivityReceiver connectivityReceiver;
    // The listener onStart attaches, kept so that onStop detaches it.
    Query topicsQuery;
    ValueEventListener topicsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_notes);

        myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;

        intent = getIntent();
        course = intent.getStringExtra("Course");
        // The raw course name is only a first title; populateNotesList replaces it with a
        // course-specific one for the known courses.
        setTitle(course);

        recyclerViewCourseNotes = findViewById(R.id.recyclerViewCourseNotes);
        database = FirebaseDatabase.getInstance();

        //Set components initially

        new GetNotes().execute();

        // notesTopics is still empty here, since only the listener attached in onStart fills it.
        // This branch therefore always runs, so the receiver is always registered, and onDestroy
        // relies on that when it unregisters.
        if (notesTopics.size() <= 0) {
            //Register connectivity BroadcastReceiver
            connectivityReceiver = new ConnectivityReceiver();
            // The receiver is called on each network connectivity change.
            IntentFilter connectivityIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, connectivityIntentFilter);
        }
    }

    /**
     * Set the data reference for the notes list
     */
    private void populateNotesList() {
        initRecyclerAdapter();
        notesTopics.clear();
        // Only these five exact, case-sensitive course names are recognised. Any other value shows
        // a snackbar and points at the Accounting root node instead, whose children then become
        // the topics.
        switch (course) {
            case "Financial Accounting":
                databaseReference = database.getReference("Notes").child("Financial Accounting");
                setTitle("Financial Accounting Notes");
                break;
            case "Taxation":
                databaseReference = database.getReference("Notes").child("Taxation");
                setTitle("Taxation Notes");
                break;
            case "Finance":
                databaseReference = database.getReference("Notes").child("Finance");
                setTitle("Finance Notes");
                break;
            case "Economics":
                databaseReference = database.getReference("Notes").child("Economics");
                setTitle("Economics Notes");
                break;
            case "IFRS":
                databaseReference = database.getReference("Notes").child("IFRS");
                setTitle("IFRS Series");
                break;
            default:
                Snackbar.make(recyclerViewCourseNotes, "Cannot identify selected course", Snackbar.LENGTH_SHORT).show();
                databaseReference = FirebaseDatabase.getInstance().getReference("Accounting");
                break;
        }

        // keepSynced(true) keeps this node mirrored in the local database cache even while no
        // listener is attached.
        databaseReference.keepSynced(true);
    }

    /**
     * Populate the recyclerview and set the adapter
     */
    private void initRecyclerAdapter() {
        Log.i(TAG, "Initializing recycler Adapter");
        // The adapter is created once and reused across onStart calls, since it holds notesTopics
        // itself.
        if (notesListRecyclerAdapter == null) {
            notesListRecyclerAdapter = new NotesListRecyclerAdapter(notesTopics, NotesListsActivity.this, course);
        }

        // A one-column grid lays the topics out as a single vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(NotesListsActivity.this, 1);
        recyclerViewCourseNotes.setLayoutManager(layoutManager);
        recyclerViewCourseNotes.setAdapter(notesListRecyclerAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Must run before the query below, since it sets databaseReference for the current course.
        populateNotesList();
        initRecyclerAdapter();

        // Children are ordered by their position value. Only their keys are read, so each key
        // becomes a topic name, in that order.
        topicsQuery = databaseReference.orderByChild("position");
        topicsListener = topicsQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Each callback carries the full node, so the list is cleared to avoid duplicate
                // topics.
                notesTopics.clear();
                for (DataSnapshot keyVal : snapshot.getChildren()) {

                    String topicName = keyVal.getKey();
                    notesTopics.add(new CourseTopicItem(topicName, "a"));
                }
                // The adapter holds notesTopics itself, so notifying it is enough to redraw the
                // list.
                notesListRecyclerAdapter.notifyDataSetChanged();
                // progressDialog exists by now because AsyncTask.execute runs onPreExecute on the
                // main thread during onCreate, before onStart. On later callbacks the dialog is
                // already gone and dismissing it again has no visible effect.
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Snackbar.make(recyclerViewCourseNotes, "Database Error, " + error.getMessage(), Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onStop() {
        // Pairs with the listener attached in onStart, so each start/stop cycle has one listener
        // and no callbacks arrive while the screen is stopped.
        topicsQuery.removeEventListener(topicsListener);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Safe to call because onCreate always registers the receiver.
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_view_menu, menu);

        // The searchViewNotesList menu item must use a SearchView action view, or the cast below
        // throws.
        MenuItem searchItem = menu.findItem(R.id.searchViewNotesList);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.isSubmitButtonEnabled();
        searchView.setIconified(true);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false keeps the default submit handling; filtering has already
                // happened as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // Filtering runs on every keystroke through the adapter's own Filter. Any
                    // exception it throws becomes a toast instead of a crash.
                    notesListRecyclerAdapter.getFilter().filter(newText);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Search Error", Toast.LENGTH_LONG).show();
                }
                return false;
            }
        });
        return true;
    }

    /**
     * Reacts only when there is no active network or it is not connected; a connected state shows
     * nothing.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the activity's getSystemService, not the context parameter passed to onReceive.
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                //do something when disconnected
                Snackbar snackbar = Snackbar.make(myToolbar, "No internet connection! ", Snackbar.LENGTH_LONG).setAction("Go settings", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The snackbar action opens the system wireless settings screen.
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        startActivity(intent);
                    }
                });

                snackbar.setActionTextColor(Color.BLACK);
                View snackbar_view = snackbar.getView();
                snackbar_view.setBackgroundColor(ContextCompat.getColor(NotesListsActivity.this, R.color.colorAccent));

                // Looks up the Material snackbar's own message view by its library id so the text
                // can be recoloured white.
                TextView snackbarText = snackbar_view.findViewById(R.id.snackbar_text);
                snackbarText.setTextColor(Color.WHITE);
                snackbar.show();
            }
        }
    }

    /**
     * Its only work happens in onPreExecute, which shows the progress dialog. doInBackground and
     * onPostExecute change nothing, and the topics listener in onStart dismisses the dialog.
     */
    public class GetNotes extends AsyncTask<Void,Void,Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(NotesListsActivity.this);
            progressDialog.setMessage("Preparing your notes, This won't take long..");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
        }
    }
}
