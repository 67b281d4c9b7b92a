/*
 * Shows the calculator categories as tappable tiles and opens the screen for the chosen one. A tap
 * passes the category label to openCalculatorsCategoriesPage. The arithmetic label starts its
 * calculator directly, while any other label starts the group list screen with the group name and
 * the calculators built by getCalculatorList. Those calculators carry labels that
 * CalcListRecyclerAdapter.openIntent later switches on, so the two sets of strings must stay
 * equal.
 */
package com.apps.tonysed.elasticity.Adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tonysed.elasticity.Calculators.ArithmeticCalculator;
import com.apps.tonysed.elasticity.Fragments.CalculatorsListFragment;
import com.apps.tonysed.elasticity.Models.CalculatorItem;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.UIActivities.CalculatorsGroupsListActivity;

import java.util.ArrayList;

public class CalculatorsCategoriesRecyclerAdapter extends RecyclerView.Adapter<CalculatorsCategoriesRecyclerAdapter.ViewHolder> {
    private Context context;
    /**
     * Shared by every click; each call to openCalculatorsCategoriesPage overwrites it before
     * starting it.
     */
    Intent intent;
    /**
     * Holds the fragment's nested CalculatorItem type, while getCalculatorList builds the Models
     * CalculatorItem type.
     */
    ArrayList<CalculatorsListFragment.CalculatorItem> allCalcCategories;

    public CalculatorsCategoriesRecyclerAdapter(ArrayList<CalculatorsListFragment.CalculatorItem> gridViewCategoriesList, Context context) {
        // The list is kept by reference and this adapter never changes it.
        this.allCalcCategories = gridViewCategoriesList;
        this.context = context;
    }

    public CalculatorsCategoriesRecyclerAdapter() {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textViewGridItem);
            imageView = itemView.findViewById(R.id.imageViewGridImage);
            linearLayout = itemView.findViewById(R.id.linearLayoutGrid);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single layout serves every tile, so viewType is not consulted.
        View viewNew = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_calculator_group_item, parent, false);
        return new ViewHolder(viewNew);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click handler reads category.solverLabel, so the group name must equal the case
        // labels in getCalculatorList.
        final CalculatorsListFragment.CalculatorItem category = allCalcCategories.get(position);
        holder.textView.setText(category.getSolverLabel());
        holder.imageView.setImageResource(category.getImageResource());
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalculatorsCategoriesPage(category.solverLabel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return allCalcCategories.size();
    }


    /**
     * Builds the intent for a category and starts it. Only an exact, case-sensitive match of
     * "Arithmetic Calculator" (compareTo returning 0) bypasses the group list.
     */
    private void openCalculatorsCategoriesPage(String group) {
        Bundle bundle;
        if (group.compareTo("Arithmetic Calculator") == 0) {
            intent = new Intent(context, ArithmeticCalculator.class);
        } else {
            intent = new Intent(context, CalculatorsGroupsListActivity.class);
            // The receiving screen reads the group name from the "GroupName" extra.
            intent.putExtra("GroupName", group);
            bundle = new Bundle();
            // The list is nested: it is put under "ARRAYLIST" in a Bundle, which is itself stored
            // under the "CalculatorList" extra, so the receiver must read both keys. Serializing
            // the list also requires its items to be serializable.
            bundle.putSerializable("ARRAYLIST", getCalculatorList(group));
            intent.putExtra("CalculatorList", bundle);
        }

        // A missing activity ends in a toast rather than a crash.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Reopen the calculator and try again", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Returns the calculators for a group, each paired with the image that
     * CalculatorsListFragment.getImageForCalculator gives for the same label. A group that matches
     * no case, such as "Arithmetic Calculator" if it reached here, yields an empty list, so the
     * group screen would open with nothing in it.
     */
    private ArrayList<CalculatorItem> getCalculatorList(String group) {
        ArrayList<CalculatorItem> arrayList = new ArrayList<>();
        switch (group) {
            // Example: "Finance" yields eleven items in alphabetical order, starting with "Bond
            // Valuation" and ending with "WACC".
            case "Finance":
                arrayList.add(new CalculatorItem(CalculatorsListFragment.getImageForCalculator("Bond Valuation"), "Bond Valuation"));
                arrayList.add(new CalculatorItem(CalculatorsListFragment.getImageForCalculator("CAPM"), "CAPM"));
                arrayList.add(new CalculatorItem(CalculatorsListFragment.getImageForCalculator("Interest Rates"), "Interest Rates"));
                arrayList.add(new CalculatorItem(CalculatorsListFragment.getImageForCalculator("Investment Appraisal"), "Investment Appraisal"));
                arrayList.add(new CalculatorItem(CalculatorsListFragment.getImageForCalculator("Loan Repayment"), "Loan Repayment"));
                arrayList.add(new CalculatorItem(CalculatorsListFragment.getImageForCalculator("Risk and Return"), "Risk and Return"));
                arrayList.add(new CalculatorItem(CalculatorsListFragment.getImageForCalculator("Sinking Fund"), "Sinking Fund"));
                arrayList.add(new CalculatorItem(CalculatorsListFragment.getImageForCalculator("Stock Valuation"), "Stock Valuation"));
                arrayList.add(new CalculatorItem(CalculatorsListFragment.getImageForCalculator("T-Bills"), "T-Bills"));
                arrayList.add(new CalculatorItem(CalculatorsListFragment.getImageForCalculator("Time value of Money"), "Time value of Money"));
                arrayList.add(new CalculatorItem(CalculatorsListFragment.getImageForCalculator("WACC"), "WACC"));
                break;
            // Economics lists three calculators and Accounting/Tax below lists four; every label
            // in all three groups also has a case in openIntent.
            case "Economics":
                arrayList.add(new CalculatorItem(CalculatorsListFragment.getImageForCalculator("Elasticity of Demand"), "Elasticity of Demand"));
                arrayList.add(new CalculatorItem(CalculatorsListFragment.getImageForCalculator("Money Supply"), "Money Supply"));
                arrayList.add(new CalculatorItem(CalculatorsListFragment.getImageForCalculator("National Income Accounting"), "National Income Accounting"));
                break;
            case "Accounting/Tax":
                arrayList.add(new CalculatorItem(CalculatorsListFragment.getImageForCalculator("Accounting Ratios"), "Accounting Ratios"));
                arrayList.add(new CalculatorItem(CalculatorsListFragment.getImageForCalculator("Depreciation"), "Depreciation"));
                arrayList.add(new CalculatorItem(CalculatorsListFragment.getImageForCalculator("PAYE Income Tax"), "PAYE Income Tax"));
                arrayList.add(new CalculatorItem(CalculatorsListFragment.getImageForCalculator("VAT"), "VAT"));
                break;
        }
        return arrayList;
    }
}
