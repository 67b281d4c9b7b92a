package com.apps.tonysed.elasticity.Calculators;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tonysed.elasticity.Adapters.ReliefItemsRecyclerAdapter;
import com.apps.tonysed.elasticity.Models.ReliefItem;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.Utils.UniversalFunctions;

import java.util.ArrayList;

/**
 * Lets the user tick PAYE reliefs. selectedReliefs (names) and selectedReliefItems (adapter rows)
 * are kept in step, and the names are returned as "NewSelection".
 */
public class PAYE_TaxReliefsSelectorActivity extends AppCompatActivity {

    Context context;
    UniversalFunctions universalFunctions=new UniversalFunctions();
    LinearLayout linearLayoutContainer;
    ArrayList<String> selectedReliefs;
    ArrayList<String> allReliefs;
    Button buttonDone;
    ReliefItemsRecyclerAdapter adapter;
    ArrayList<ReliefItem> selectedReliefItems=new ArrayList<>();
    RecyclerView recyclerViewSelectedReliefs;
    TextView textViewTitle, textViewTotalReliefs;
    String yearlyOrMonthlyTaxCalc;

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_reliefs_selector);

        // Set a new toolbar to activity
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        setTitle("Tax Reliefs");

        context=this;
        universalFunctions=new UniversalFunctions();


        // Get selected tax reliefs from the intent
        Intent intent=getIntent();
        selectedReliefs=new ArrayList<>();
        // The caller must supply "SelectedReliefs"; ArrayList.addAll throws on a null list.
        // Copying it lets edits stay local until Done.
        selectedReliefs.addAll(intent.getStringArrayListExtra("SelectedReliefs"));
        // This must not be null, because initViews compares it. Any value other than "Yearly" (in
        // any case) is treated as monthly.
        yearlyOrMonthlyTaxCalc=intent.getStringExtra("YEAR_OR_MONTH");

        // Views and the adapter must exist before populateAllReliefs, because createCheckBoxes
        // notifies the adapter and sets the total text.
        initViews();

        // Populate all possible reliefs for pay as you earn
        populateAllReliefs();

    }
    private void initViews(){
        linearLayoutContainer=findViewById(R.id.linearLayoutContainer);
        buttonDone=findViewById(R.id.buttonDone);
        recyclerViewSelectedReliefs=findViewById(R.id.recyclerViewSelectedReliefs);
        textViewTitle=findViewById(R.id.textViewReliefTitle);
        textViewTotalReliefs=findViewById(R.id.textviewTotalReliefs);

        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.putStringArrayListExtra("NewSelection", selectedReliefs);
                // Set result
                setResult(RESULT_OK, intent);

                finish();
            }
        });

        if (yearlyOrMonthlyTaxCalc.compareToIgnoreCase("Yearly")==0){
            textViewTitle.setText("Selected Reliefs - (Amount Per Year)");
        }else {
            textViewTitle.setText("Selected Reliefs - (Amount Per Month)");
        }

        initRecyclerAdapter();

    }
    private void populateAllReliefs(){
        allReliefs =new ArrayList<>();

        // Add all possible PAYE reliefs to the list
        allReliefs.add("Marriage or Responsibility Relief");
        allReliefs.add("Old Age Relief");
        allReliefs.add("Child Education Relief  - 1 child");
        allReliefs.add("Child Education Relief  - 2 children");
        allReliefs.add("Child Education Relief  - 3 children");
        allReliefs.add("Aged Dependent Relief - 1 dependent");
        allReliefs.add("Aged Dependant Relief - 2 dependants");
        allReliefs.add("Disability Relief");
        allReliefs.add("Training & Development Relief");

        // Create checkboxes of all possible reliefs
        createCheckBoxes();
    }
    private void createCheckBoxes(){

        // if no tax relief is selected
        // then create check boxes should indicate none selected
        if (selectedReliefs.size()==0){

            // Create checkboxes of all reliefs from the "allReliefs" list
            for(String reliefName: allReliefs){
                createCheckBox(reliefName, false);
            }
        }else{

            // First add the selected relief items to the checkbox
            // Loop through the selected reliefs and fetch the names
            for (String reliefName: selectedReliefs){
                // for each relief create a corresponding checkbox
                createCheckBox(reliefName, true);
                // Create ReliefItem object and add it to the selectedReliefItems arraylist
                selectedReliefItems.add(new ReliefItem(String.valueOf(PAYE.getReliefAmount(reliefName, yearlyOrMonthlyTaxCalc)), reliefName));

                // notify the adapter of changes
                adapter.notifyDataSetChanged();

            }

            // Then add displayChecked=false checkboxes for all other items that are not selected
            for (String reliefName: allReliefs){
                // If the selectedReliefs does not contain the relief for the "allReliefs" at this index
                if (!selectedReliefs.contains(reliefName)){
                    // create a checkbox with checked state setted to false
                    createCheckBox(reliefName, false);
                }

            }

        }


        updateTotalReliefAmount();

    }
    private void createCheckBox(String text, boolean displayChecked) {
        CheckBox checkBox = new CheckBox(this);
        checkBox.setText(text);
        // The tag is the same text as the label.
        checkBox.setTag(text);

        checkBox.setPadding(6, 8, 6, 12);

        LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
        );

        layoutParams.setMargins(8, 4, 0, 4);
        checkBox.setLayoutParams(layoutParams);


        // Set the checked value to whatever is passed the the function's argument.
        checkBox.setChecked(displayChecked);

        // Set the onClickListener of checkbox to listen for clicks
        checkBox.setOnClickListener((View v) -> {

             // The label is the relief name, so it must match the names PAYE.getReliefAmount
             // accepts.
             String reliefName= checkBox.getText().toString();

            if (checkBox.isChecked()){ // if checkBox is checked

                // Add the reliefName to the selectedReliefs
                selectedReliefs.add(reliefName);

                // Create ReliefItem object and add it to the selectedReliefItems arraylist
                selectedReliefItems.add(new ReliefItem(String.valueOf(PAYE.getReliefAmount(reliefName, yearlyOrMonthlyTaxCalc)), reliefName));

                // notify the recyclerview adapter that dataset has changed
                adapter.notifyDataSetChanged();

            }else{
                // Remove the reliefName from the selectedReliefs
                selectedReliefs.remove(reliefName);


                // Remove the item from the selected relief items recycler view
                selectedReliefItems.remove(getSelectedReliefItem(reliefName));

                // notify the recyclerview adapter that dataset has changed
                adapter.notifyDataSetChanged();
            }

            updateTotalReliefAmount();

        });

        // Add the checkbox to the main layout
        int positionInLayout=linearLayoutContainer.getChildCount();
        linearLayoutContainer.addView(checkBox, positionInLayout);
    }
    /**
     * Matching ignores case. If several items match, the last one is returned; if none match, null
     * is returned.
     */
    private ReliefItem getSelectedReliefItem(String reliefName){

        ReliefItem reliefItem=null;

        for(ReliefItem item: selectedReliefItems){
            if (item.getReliefName().compareToIgnoreCase(reliefName)==0){
                reliefItem=item;
            }
        }


        return reliefItem;
    }
    private void updateTotalReliefAmount(){
        // The total is recomputed from the names, not from the adapter items.
        double totalReliefAmount = PAYE.getTotalReliefsAmount(selectedReliefs, yearlyOrMonthlyTaxCalc);
        textViewTotalReliefs.setText(universalFunctions.formatCurrency(totalReliefAmount, context));
    }
    private void initRecyclerAdapter(){

        // The adapter is bound to selectedReliefItems. Rows update only by changing that same list
        // and notifying, never by replacing it.
        if (adapter==null){
            adapter=new ReliefItemsRecyclerAdapter(selectedReliefItems, PAYE_TaxReliefsSelectorActivity.this);
        }

        int GRID_SIZE=1;
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this, GRID_SIZE);

        recyclerViewSelectedReliefs.setLayoutManager(gridLayoutManager);
        recyclerViewSelectedReliefs.setAdapter(adapter);
    }

    /**
     * No result is set here, so the caller receives RESULT_CANCELED and keeps its old selection.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

}
