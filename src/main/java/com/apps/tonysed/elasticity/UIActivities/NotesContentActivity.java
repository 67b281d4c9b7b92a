/*
 * Shows the notes of one course topic as swipeable tabbed pages and, when the topic matches a
 * calculator name, a button that opens that calculator. onCreate reads the course and topic from
 * the launching intent, wires the views and tab strip, then calls doDatabaseStuff to attach a live
 * database listener. Each data change refills noteContents, and populateFragments swaps in a fresh
 * pager adapter with one page per note. getRelatedCalculator picks the calculator label and
 * openCalcualtorPage turns its lower-cased form into the target screen. The query and listener are
 * kept in fields so onDestroy can detach them.
 */
package com.apps.tonysed.elasticity.UIActivities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.apps.tonysed.elasticity.Adapters.FragmentsPagerAdapter;
import com.apps.tonysed.elasticity.Calculators.Amortization;
import com.apps.tonysed.elasticity.Calculators.BondValuation;
import com.apps.tonysed.elasticity.Calculators.Capm;
import com.apps.tonysed.elasticity.Calculators.DepreciationCalculator;
import com.apps.tonysed.elasticity.Calculators.ElasticityActivity;
import com.apps.tonysed.elasticity.Calculators.FinRatiosActivity;
import com.apps.tonysed.elasticity.Calculators.InterestRates;
import com.apps.tonysed.elasticity.Calculators.InvestmentAppraisal;
import com.apps.tonysed.elasticity.Calculators.MoneySupply;
import com.apps.tonysed.elasticity.Calculators.NatIncomeActivity;
import com.apps.tonysed.elasticity.Calculators.PAYE;
import com.apps.tonysed.elasticity.Calculators.RiskReturnActivity;
import com.apps.tonysed.elasticity.Calculators.SinkingFund;
import com.apps.tonysed.elasticity.Calculators.StockValuation;
import com.apps.tonysed.elasticity.Calculators.TBillActivity;
import com.apps.tonysed.elasticity.Calculators.TVM;
import com.apps.tonysed.elasticity.Calculators.VATCalculator;
import com.apps.tonysed.elasticity.Calculators.Wacc;
import com.apps.tonysed.elasticity.Fragments.NoteContentFragment;
import com.apps.tonysed.elasticity.Models.NoteContentModel;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.Utils.DataTransfer;
import com.apps.tonysed.elasticity.Utils.UniversalFunctions;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class NotesContentActivity extends AppCompatActivity {

    /**
     * Replaced on every data change; populateFragments assigns it and sets it on viewPager in the
     * same call, so it is the adapter the pager currently shows.
     */
    FragmentsPagerAdapter notesFragmentsAdapter;
    ViewPager viewPager;
    ProgressBar progressBar;
    TextView textViewCalcButton,textViewCourseName,textViewBack;
    LinearLayoutManager layoutManager;

    String selectedCourse;
    /**
     * Holds the deserialized notes in the order the query returns them. It is cleared and refilled
     * on each onDataChange, then read by populateFragments.
     */
    ArrayList<NoteContentModel> noteContents = new ArrayList<>();
    /**
     * The empty start value is overwritten in onCreate by the SelectedTopic extra before
     * getRelatedCalculator or doDatabaseStuff reads it.
     */
    String selectedTopic="";

    //Timers
    long start,end;

    // Kept so that onDestroy detaches the notes listener.
    Query notesQuery;
    ValueEventListener notesListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_content2);

        Intent intent= getIntent();

        // Both extras are used as path segments under Notes, so they must match the database keys
        // exactly.
        selectedCourse= intent.getStringExtra("SelectedCourse");
        selectedTopic=intent.getStringExtra("SelectedTopic");

        progressBar=findViewById(R.id.progressBar2);
        viewPager=findViewById(R.id.viewPagerNoteContent);
        textViewCalcButton=findViewById(R.id.textViewCalculatorName);
        textViewCourseName=findViewById(R.id.textViewCourseName);
        textViewBack=findViewById(R.id.imageView5);

        textViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's back view behaves exactly like the system back action.
                onBackPressed();
            }
        });

        textViewCourseName.setText(selectedTopic);

        TabLayout tabLayout = findViewById(R.id.tabs_notes_content);

        // Linking the tabs before any adapter exists works because TabLayout follows the pager's
        // adapter changes, so the headings appear once populateFragments sets one.
        tabLayout.setupWithViewPager(viewPager);

        // Starts an asynchronous load. The pages are filled later inside the listener, so the
        // calculator setup below runs before any note has arrived.
        doDatabaseStuff();
        //Set calculator button
        final String applicableCalculatorName=getRelatedCalculator();
        // An empty name means no calculator list entry matched the topic, so the button is hidden.
        if(applicableCalculatorName.isEmpty()){
            textViewCalcButton.setVisibility(View.GONE);
        }else {
            textViewCalcButton.setVisibility(View.VISIBLE);
            // For example, a match on Bonds gives the label View Bonds Calculator.
            textViewCalcButton.setText("View "+applicableCalculatorName+" Calculator");
            textViewCalcButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lower-cased because every switch key in openCalcualtorPage is lower case.
                    // For example, Bonds becomes bonds and opens BondValuation.
                    openCalcualtorPage(applicableCalculatorName.toLowerCase());
                }
            });
        }
    }

    /**
     * Returns the name of the calculator that is applicable to a topic
     * If none is available no calculator item will be shown
     * @return the calculator name, or an empty string if none applies
     */
    private String getRelatedCalculator() {
        // Entries are tried in array order and the first match wins, so an earlier entry can
        // shadow a later one that would also fit.
        String[] calcNames = this.getResources().getStringArray(R.array.calculator_list);
        for (String s: calcNames ){
            String calcName=s;
            //error fix for bonds 
            if(s.compareToIgnoreCase("Bond Valuation")==0){
                calcName="Bonds";
            }
            // Matching runs both ways and is case-sensitive. A topic such as Bonds and Yields
            // contains Bonds and returns Bonds. A short topic that is part of a longer entry also
            // matches. An empty topic is contained in every name, so it would match the first
            // entry.
            if(selectedTopic.contains(calcName)){
                Log.i("ChosenCalc",calcName.toLowerCase());
                return calcName;
            }else if(calcName.contains(selectedTopic)){
                Log.i("ChosenCalc",calcName.toLowerCase());
                return calcName;
            }
        }
        return "";
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * The listener stays attached until onDestroy, so every change under this path rebuilds all
     * pages while the screen lives.
     */
    private void doDatabaseStuff(){
        // A fresh list is created for each load; the listener below reads noteContents through the
        // activity, so its refills land in this list.
        noteContents =new ArrayList<>();

        DatabaseReference databaseReference;
        // The path is Notes/<course>/<topic>. Ordering by the order child makes getChildren yield
        // the notes in ascending order value, and that becomes the page order.
        databaseReference= FirebaseDatabase.getInstance().getReference("Notes").child(selectedCourse).child(selectedTopic);

        notesQuery = databaseReference.orderByChild("order");
        // addValueEventListener returns the listener it was given, and that instance is stored so
        // onDestroy can remove it.
        notesListener = notesQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Each callback carries the whole subtree rather than a delta. Without clearing,
                // every change would append duplicate pages.
                noteContents.clear();
                for (DataSnapshot singleValue : snapshot.getChildren()){

                    // A child that cannot be mapped onto NoteContentModel is logged, shown in a
                    // toast and skipped, so the remaining notes still become pages.
                    try {
                        NoteContentModel noteContentModel;
                        noteContentModel=singleValue.getValue(NoteContentModel.class);

                        noteContents.add(noteContentModel);
                    }catch (Exception e){
                        Log.i("Exception Note Content",e.getMessage());
                        Toast.makeText(NotesContentActivity.this,e.getMessage(),Toast.LENGTH_LONG).show();
                    }
                }
                // Runs even when no child mapped, which gives a pager with no pages. The progress
                // bar is hidden after the first successful callback.
                populateFragments();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Only onDataChange hides the progress bar, so it stays visible after this
                // message.
                Toast.makeText(NotesContentActivity.this,"Could not get notes, check network and try again",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a new adapter on each call instead of updating the old one. Each page receives its
     * note and the total note count, and each heading becomes that page's tab title.
     */
    private void populateFragments() {
        notesFragmentsAdapter= new FragmentsPagerAdapter(getSupportFragmentManager(), FragmentsPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);

        for (int i=0;i<noteContents.size();i++){
            String heading=noteContents.get(i).getHeading();
            notesFragmentsAdapter.addFragment(new NoteContentFragment(NotesContentActivity.this,noteContents.get(i),noteContents.size()),heading);
        }

        // Setting the adapter also makes the linked TabLayout rebuild its tabs from the new page
        // titles.
        viewPager.setAdapter(notesFragmentsAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Detaching before super stops later database changes from calling back into this
        // destroyed activity and rebuilding its fragments.
        notesQuery.removeEventListener(notesListener);
        super.onDestroy();
    }

    private void track(){
        UniversalFunctions universalFunctions= new UniversalFunctions();
        //stop time
        end=System.nanoTime();
        double duration=(end-start)*6E10;
        String totalTime = String.valueOf(duration);
        universalFunctions.decimalFormat.format(Double.parseDouble(totalTime));

        //track item
        DataTransfer dataTransfer=new DataTransfer(NotesContentActivity.this);

        dataTransfer.storeNoteRead(selectedCourse,
                selectedTopic,
                dataTransfer.getTodayDateString(),
                totalTime,dataTransfer.getUserID());
    }

    /**
     * Maps a lower-cased calculator label to its screen. Several aliases lead to the same class:
     * capm and capital asset pricing model, wacc and its long form, bond and bonds, paye income
     * tax and paye notes. Unknown labels show a toast and fall back to HomeActivity, so intent is
     * set on every path.
     */
    public void openCalcualtorPage(String calculatorName){
        String lowerCaseName=calculatorName;
        Intent intent;
        // Keys are matched exactly, so callers must pass lower-case text with the same spacing and
        // hyphens, for example t-bills.
        switch (lowerCaseName){
            case "capm":
                intent=new Intent(NotesContentActivity.this, Capm.class);
                break;
            case "capital asset pricing model":
                intent=new Intent(NotesContentActivity.this, Capm.class);
                break;
            case "wacc":
                intent=new Intent(NotesContentActivity.this, Wacc.class);
                break;
            case "weighted average cost of capital":
                intent=new Intent(NotesContentActivity.this,Wacc.class);
                break;
            case "time value of money":
                intent=new Intent(NotesContentActivity.this, TVM.class);
                break;
            case "elasticity of demand":
                intent=new Intent(NotesContentActivity.this, ElasticityActivity.class);
                break;
            case "sinking fund":
                intent=new Intent(NotesContentActivity.this, SinkingFund.class);
                break;
            case "depreciation":
                intent=new Intent(NotesContentActivity.this, DepreciationCalculator.class);
                break;
            case "loan repayment":
                intent=new Intent(NotesContentActivity.this, Amortization.class);
                break;
            case "t-bills":
                intent=new Intent(NotesContentActivity.this, TBillActivity.class);
                break;
            case "interest rates":
                intent=new Intent(NotesContentActivity.this, InterestRates.class);
                break;
            case "vat":
                intent=new Intent(NotesContentActivity.this, VATCalculator.class);
                break;
            case "paye income tax":
                intent=new Intent(NotesContentActivity.this, PAYE.class);
                break;
            case "accounting ratios":
                intent=new Intent(NotesContentActivity.this, FinRatiosActivity.class);
                break;
            case "national income accounting":
                intent=new Intent(NotesContentActivity.this, NatIncomeActivity.class);
                break;
            case "money supply":
                intent=new Intent(NotesContentActivity.this, MoneySupply.class);
                break;
            case "paye notes":
                intent=new Intent(NotesContentActivity.this, PAYE.class);
                break;
            case "bonds":
                intent=new Intent(NotesContentActivity.this, BondValuation.class);
                break;
            case "stock valuation":
                intent=new Intent(NotesContentActivity.this, StockValuation.class);
                break;
            case "investment appraisal":
                intent=new Intent(NotesContentActivity.this, InvestmentAppraisal.class);
                break;
            case "bond":
                intent=new Intent(NotesContentActivity.this, BondValuation.class);
                break;
            case "risk and return":
                intent=new Intent(NotesContentActivity.this, RiskReturnActivity.class);
                break;
            default:
                Toast.makeText(this, "Cannot Identify Calculator item Clicked", Toast.LENGTH_LONG).show();
                intent=new Intent(NotesContentActivity.this, HomeActivity.class);
                break;
        }

        // Every started screen, including the HomeActivity fallback, receives the label under
        // PREV_ACTIVITY.
        intent.putExtra("PREV_ACTIVITY",lowerCaseName);

        // Catching ActivityNotFoundException turns a target that cannot be resolved into a toast
        // instead of a crash.
        try {
            startActivity(intent);
        }catch (ActivityNotFoundException e){
            Toast.makeText(this,"Reopen the calculator and try again",Toast.LENGTH_LONG).show();
        }
    }
}
