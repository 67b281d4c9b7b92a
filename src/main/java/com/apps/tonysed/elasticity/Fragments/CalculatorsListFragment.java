/*
 * Builds the calculators screen from four lists. There is a grid of calculator groups that depends
 * on the settings, a horizontal row of favourites read through FavoriteCalculators, and two fixed
 * horizontal rows of professional and student calculators. onCreateView binds the views, then
 * fills and attaches each list in turn. onStart refills the group list, and onResume rebuilds the
 * favourites row, so changes made on other screens show when the user comes back.
 * getImageForCalculator gives every row its icons from the calculator labels, and CalculatorItem
 * carries each icon and label pair.
 */
package com.apps.tonysed.elasticity.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tonysed.elasticity.Adapters.CalculatorsCategoriesRecyclerAdapter;
import com.apps.tonysed.elasticity.Adapters.FavCalcsAdapter;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.SettingsActivity;
import com.apps.tonysed.elasticity.Utils.FavoriteCalculators;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CalculatorsListFragment extends Fragment {
    RecyclerView recyclerViewFavItems, recyclerViewProfessional, recyclerViewStudent;
    List<String> favCalcList;
    ArrayList<com.apps.tonysed.elasticity.Models.CalculatorItem> favCalculators = new ArrayList<>();
    ArrayList<CalculatorItem> studentCalculators = new ArrayList<>();
    ArrayList<CalculatorItem> professionalCalculators = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this fragment. The category adapter is given
     * this list object, which is then cleared and refilled in place rather than replaced, followed
     * by notifyDataSetChanged.
     */
    static ArrayList<CalculatorItem> items = new ArrayList<>();
    CalculatorsCategoriesRecyclerAdapter calculatorsCategoriesRecyclerAdapter;
    RecyclerView recyclerview;
    FavoriteCalculators favoriteCalculators;
    Context context;
    LinearLayout linearLayoutNoItems;
    FavCalcsAdapter favCalcsAdapter, professionalCalculatorsListAdapter, studentCalculatorsListAdapter;

    /**
     * Registered when the field is initialised, because registerForActivityResult must be called
     * before the fragment is created. On RESULT_OK it shows a toast through the stored context and
     * tells the favourites adapter to redraw.
     */
    public ActivityResultLauncher<Intent> CalculatorActivityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode()== Activity.RESULT_OK){
                        result.getData();
                        Toast.makeText(context, "Activity returned", Toast.LENGTH_LONG).show();
                        favCalcsAdapter.notifyDataSetChanged();

                    }
                }
            });


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calculators, container, false);
        recyclerview = view.findViewById(R.id.recyclerView);
        recyclerViewFavItems = view.findViewById(R.id.recyclerViewFavs);
        recyclerViewProfessional = view.findViewById(R.id.recyclerViewProfessionalCalculators);
        recyclerViewStudent = view.findViewById(R.id.recyclerViewStudentCalculators);
        linearLayoutNoItems = view.findViewById(R.id.linearLayoutNoItems);
        // Kept for the result callback, which has no view to take a context from.
        context = getActivity();
        // Must exist before initRecyclerView runs, because that method builds the favourites row
        // through getFavItems, which reads from this object.
        favoriteCalculators = new FavoriteCalculators(getActivity());

        // The groups are filled before the adapter is attached, so the first layout already shows
        // them.
        populateCalculatorCategories();
        initRecyclerView();
        initProfessionalCalculatorsList();
        initStudentCalculatorsList();
        return view;
    }

    /**
     * Arithmetic Calculator always comes first. Accounting/Tax, Finance and Economics are each
     * added only when their setting is on, so with only Finance enabled the list is [Arithmetic
     * Calculator, Finance].
     */
    private void populateCalculatorCategories() {
        items.clear();
        items.add(new CalculatorItem(R.drawable.icon_arithmetic_calculator, "Arithmetic Calculator"));
        // A SettingsActivity instance is used here only to read the three include flags.
        SettingsActivity settings = new SettingsActivity(getActivity());
        if (settings.includeAccountingCalculators(getActivity()))
            items.add(new CalculatorItem(R.drawable.icon_accounting_group, "Accounting/Tax"));
        if (settings.includeFinanceCalculators(getActivity()))
            items.add(new CalculatorItem(R.drawable.icon_finance_group, "Finance"));
        if (settings.includeEconsCalculators(getActivity()))
            items.add(new CalculatorItem(R.drawable.icon_econs_group, "Economics"));
    }

    private void initRecyclerView() {
        // The adapter is created once for each fragment instance and reused when the view is
        // recreated. Because it holds the shared items list, a later refill still reaches it.
        if (calculatorsCategoriesRecyclerAdapter == null) {
            calculatorsCategoriesRecyclerAdapter = new CalculatorsCategoriesRecyclerAdapter(items, getActivity());
        }
        // Two grid columns in portrait and three in any other orientation, including landscape.
        int orientation = getActivity().getResources().getConfiguration().orientation;
        int columnCount = 2;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            columnCount = 2;
        } else {
            columnCount = 3;
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), columnCount);

        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setAdapter(calculatorsCategoriesRecyclerAdapter);
        // The favourites row is built as the last step of the grid setup.
        initFavCalcListRecyclerAdapter();


    }

    /**
     * A new adapter is built on every call, with the favourites read fresh from
     * FavoriteCalculators.
     */
    private void initFavCalcListRecyclerAdapter() {
        favCalcsAdapter = new FavCalcsAdapter(getFavItems(), getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewFavItems.setLayoutManager(layoutManager);
        recyclerViewFavItems.setAdapter(favCalcsAdapter);

        // The no-items layout is shown when there are no favourites and hidden otherwise.
        if (getFavItems().size() < 1) {
            linearLayoutNoItems.setVisibility(View.VISIBLE);
        } else {
            linearLayoutNoItems.setVisibility(View.GONE);
        }

    }

    private void initProfessionalCalculatorsList()
    {
        // These labels must match a case in getImageForCalculator exactly to get a specific icon;
        // otherwise the default icon is used. A recreated view refills the list from empty.
        professionalCalculators.clear();
        professionalCalculators.add(new CalculatorItem(getImageForCalculator("VAT"), "VAT"));
        professionalCalculators.add(new CalculatorItem(getImageForCalculator("PAYE Income Tax"), "PAYE Income Tax"));
        professionalCalculators.add(new CalculatorItem(getImageForCalculator("Loan Repayment"), "Loan Repayment"));

        // This row reuses FavCalcsAdapter, the same adapter class as the favourites row.
        professionalCalculatorsListAdapter = new FavCalcsAdapter(professionalCalculators,getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewProfessional.setLayoutManager(layoutManager);
        recyclerViewProfessional.setAdapter(professionalCalculatorsListAdapter);
    }
    private void initStudentCalculatorsList()
    {
        // Cleared before filling for the same reason as the professional list, since the field
        // outlives the view.
        studentCalculators.clear();
        studentCalculators.add(new CalculatorItem(getImageForCalculator("Accounting Ratios"), "Accounting Ratios"));
        studentCalculators.add(new CalculatorItem(getImageForCalculator("Bond Valuation"), "Bond Valuation"));
        studentCalculators.add(new CalculatorItem(getImageForCalculator("Time value of Money"), "Time value of Money"));
        studentCalculators.add(new CalculatorItem(getImageForCalculator("Elasticity of Demand"), "Elasticity of Demand"));
        studentCalculators.add(new CalculatorItem(getImageForCalculator("Stock Valuation"), "Stock Valuation"));

        studentCalculatorsListAdapter = new FavCalcsAdapter(studentCalculators,getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewStudent.setLayoutManager(layoutManager);
        recyclerViewStudent.setAdapter(studentCalculatorsListAdapter);
    }


    /**
     * Maps each saved favourite name to a CalculatorItem in stored order, using
     * getImageForCalculator for the icon, so an unrecognised name gets the default icon. The raw
     * name list is also kept in favCalcList.
     */
    private ArrayList<CalculatorItem> getFavItems() {
        ArrayList<CalculatorItem> calculatorItems = new ArrayList<>();
        favCalcList = favoriteCalculators.getFavItems();
        for (String item:favCalcList) {
            CalculatorItem calculatorItem = new CalculatorItem(getImageForCalculator(item), item);
            calculatorItems.add(calculatorItem);
        }
        return calculatorItems;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refills the shared category list each time the fragment becomes visible, so a group
        // switched off in Settings disappears on return.
        populateCalculatorCategories();
        // Notifies only when the adapter exists. It is normally created in onCreateView, before
        // onStart.
        if (calculatorsCategoriesRecyclerAdapter != null) {
            calculatorsCategoriesRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the favourites row on every resume, so favourites added or removed on another
     * screen show on return.
     */
    @Override
    public void onResume() {
        getFavItems();
        initFavCalcListRecyclerAdapter();
        super.onResume();

    }

    /**
     * Pairs a drawable resource id with a calculator label. It is Serializable, so it can be put
     * into an Intent or Bundle.
     */
    public static class CalculatorItem implements Serializable {
        public int imageResource;
        public String solverLabel;

        public CalculatorItem(int imageResource, String solverLabel) {
            this.imageResource = imageResource;
            this.solverLabel = solverLabel;
        }

        public int getImageResource() {
            return imageResource;
        }

        public String getSolverLabel() {
            return solverLabel;
        }
    }

    /**
     * Matching is exact and case-sensitive. "Time value of Money" gets icon_tvm, while "Time Value
     * of Money" falls through to the default calculator icon.
     */
    public static int getImageForCalculator(String calcName) {
        int imageResource = R.drawable.ic_calculator_image;

        // A switch on a null String throws NullPointerException, so null is answered with the
        // default icon before the switch.
        if (calcName == null) {
            return imageResource;
        }

        switch (calcName) {
            case "Depreciation":
                imageResource = R.drawable.icon_depreciate;
                break;
            case "Loan Repayment":
                imageResource = R.drawable.icon_amortization;
                break;
            case "Sinking Fund":
                imageResource = R.drawable.icon_sinking_fund;
                break;
            case "Time value of Money":
                imageResource = R.drawable.icon_tvm;
                break;
            case "Interest Rates":
                imageResource = R.drawable.icon_interest_rate;
                break;
            case "Accounting Ratios":
                imageResource = R.drawable.ic_calc_ratios;
                break;
            case "Elasticity of Demand":
                imageResource = R.drawable.icon_elasticity;
                break;
            case "Money Supply":
                imageResource = R.drawable.icon_money_demand;
                break;
            case "National Income Accounting":
                imageResource = R.drawable.icon_national_income;
                break;
            case "T-Bills":
                imageResource = R.drawable.icon_t_bill;
                break;
            case "CAPM":
                imageResource = R.drawable.icon_capm;
                break;
            case "WACC":
                imageResource = R.drawable.icon_wacc;
                break;
            case "Investment Appraisal":
                imageResource = R.drawable.icons_investment_appraisal;
                break;
            case "Risk and Return":
                imageResource = R.drawable.icon_risk;
                break;
            case "Stock Valuation":
                imageResource = R.drawable.icon_stock;
                break;
            case "Bond Valuation":
                imageResource = R.drawable.icon_bonds;
                break;
            case "PAYE Income Tax":
                imageResource = R.drawable.icon_tax;
                break;
            case "VAT":
                imageResource = R.drawable.ic_vat;
                break;


            // Any label not listed keeps the default calculator icon.
            default:
        }
        return imageResource;
    }


}
