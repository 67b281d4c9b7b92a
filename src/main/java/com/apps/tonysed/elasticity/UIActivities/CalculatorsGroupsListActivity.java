/*
 * Shows one group's calculators, passed in by the caller's Intent, in a RecyclerView and narrows
 * them by the toolbar search text. The title comes from the "GroupName" extra, and the list from
 * the Serializable "ARRAYLIST" inside the "CalculatorList" bundle extra; without that bundle
 * onCreate throws. Each query change goes to the adapter's filter, which relies on the adapter
 * field set in onCreate, and the activity lifecycle runs onCreate before the options menu is
 * created.
 */
package com.apps.tonysed.elasticity.UIActivities;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tonysed.elasticity.Adapters.CalcListRecyclerAdapter;
import com.apps.tonysed.elasticity.Models.CalculatorItem;
import com.apps.tonysed.elasticity.R;

import java.util.ArrayList;

/**
 * The calculators of one group (Accounting/Tax, Finance or Economics), searchable by name.
 */
public class CalculatorsGroupsListActivity extends AppCompatActivity {

    CalcListRecyclerAdapter calcListRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculators_groups_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra("GroupName"));

        // The cast is unchecked because getSerializable returns a plain Serializable; the caller
        // must have stored an ArrayList of CalculatorItem.
        @SuppressWarnings("unchecked")
        ArrayList<CalculatorItem> calculators = (ArrayList<CalculatorItem>)
                getIntent().getBundleExtra("CalculatorList").getSerializable("ARRAYLIST");
        calcListRecyclerAdapter = new CalcListRecyclerAdapter(calculators, this, 0);

        RecyclerView recyclerView = findViewById(R.id.recyclerViewCalculators);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(calcListRecyclerAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_view_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.searchViewNotesList).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke refilters, so clearing the query hands the adapter an empty
                // string.
                calcListRecyclerAdapter.getFilter().filter(newText);
                return false;
            }
        });
        // Returning true makes the menu, and with it the search box, appear.
        return true;
    }
}
