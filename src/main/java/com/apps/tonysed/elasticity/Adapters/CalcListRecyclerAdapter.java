/*
 * Shows calculator entries in a RecyclerView, filters them by label, and launches the screen that
 * matches a label. The list passed in is the one displayed. A snapshot taken at construction is
 * what every filter pass reads, and publishResults rewrites the displayed list from the result.
 * Clicks on these rows, and on FavCalcsAdapter's rows, go through the static openIntent, which
 * maps each exact label string to one activity class.
 */
package com.apps.tonysed.elasticity.Adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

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
import com.apps.tonysed.elasticity.Models.CalculatorItem;
import com.apps.tonysed.elasticity.R;

import java.util.ArrayList;
import java.util.List;

public class CalcListRecyclerAdapter extends RecyclerView.Adapter<CalcListRecyclerAdapter.ViewHolder> implements Filterable {
    /**
     * solverItems is the caller's list and is cleared and refilled by filtering;
     * calculatorItemCopy is the unfiltered snapshot that every filter pass reads from.
     */
    ArrayList<CalculatorItem> solverItems, calculatorItemCopy;
    private Context context;
    /**
     * Chooses the row layout: 0 selects the compact item view, and any other value selects the
     * large one.
     */
    int type;

    public CalcListRecyclerAdapter(ArrayList<CalculatorItem> solverItems, Context context, int type) {
        this.solverItems = solverItems;
        this.context = context;
        this.type = type;
        // The snapshot must be taken here, before any filter empties solverItems, or a later
        // search could only restore what the last filter left.
        this.calculatorItemCopy = new ArrayList<>(solverItems);
    }

    public CalcListRecyclerAdapter() {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        CardView linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textViewCalcNameFav);
            imageView = itemView.findViewById(R.id.imageViewCalcImage);
            linearLayout = itemView.findViewById(R.id.linearLayoutFavContainer);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (type == 0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_view_calculator_item_new, parent, false);

        } else view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_calc_item_large, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final CalculatorItem calculatorItem = solverItems.get(position);
        holder.textView.setText(calculatorItem.getSolverLabel());
        holder.imageView.setImageResource(calculatorItem.getImageResource());

        // The listener captures the item bound at this position, and a new one is set on each
        // bind, so a recycled holder opens the calculator it now shows.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed label doubles as the key that openIntent switches on.
                openIntent(calculatorItem.getSolverLabel(), context);
            }
        });

    }

    @Override
    public int getItemCount() {
        return solverItems.size();
    }

    @Override
    public Filter getFilter() {
        return solverFilter;
    }

    /**
     * performFiltering runs off the main thread and returns a new list; publishResults runs on the
     * main thread and is where solverItems is changed.
     */
    public Filter solverFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<CalculatorItem> filteredSolvers = new ArrayList<>();
            // A null or empty query restores every item from the snapshot.
            if (constraint == null || constraint.length() == 0) {
                filteredSolvers.addAll(calculatorItemCopy);
            } else {
                // Lower-casing both sides makes the match case-insensitive. Example: the query "
                // Bond " becomes "bond" and matches "Bond Valuation". A query of only spaces is
                // not empty, but it trims to "", which every label contains, so all items come
                // back.
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (CalculatorItem calculatorItem : calculatorItemCopy) {
                    if (calculatorItem.getSolverLabel().toLowerCase().contains(filterPattern)) {
                        filteredSolvers.add(calculatorItem);
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredSolvers;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clearing and then adding in place keeps the same list object the caller also holds,
            // so the caller's list reflects the filter too.
            solverItems.clear();
            solverItems.addAll((List) results.values);
            // notifyDataSetChanged redraws every row, since the filtered list may differ at any
            // position.
            notifyDataSetChanged();
        }
    };

    /**
     * Maps a calculator label to its activity and starts it. Matching is exact and case-sensitive,
     * so "Time value of Money" works but "Time Value of Money" falls to the default. An unknown
     * label shows a toast and returns before startActivity, so intent is never null when it is
     * used.
     */
    public static void openIntent(String solverLabel, Context context) {
        Intent intent=null;
        switch (solverLabel) {
            // Each case string must equal a label produced by
            // CalculatorsCategoriesRecyclerAdapter.getCalculatorList or by the callers' item
            // lists; renaming only one side sends clicks to the default branch.
            case "Accounting Ratios":
                intent = new Intent(context, FinRatiosActivity.class);
                break;
            case "Loan Repayment":
                intent = new Intent(context, Amortization.class);
                break;
            case "Stock Valuation":
                intent = new Intent(context, StockValuation.class);
                break;
            case "Depreciation":
                intent = new Intent(context, DepreciationCalculator.class);
                break;
            case "Time value of Money":
                intent = new Intent(context, TVM.class);
                break;
            case "VAT":
                intent = new Intent(context, VATCalculator.class);
                break;
            case "CAPM":
                intent = new Intent(context, Capm.class);
                break;
            case "T-Bills":
                intent = new Intent(context, TBillActivity.class);
                break;
            case "PAYE Income Tax":
                intent = new Intent(context, PAYE.class);
                break;
            case "Bond Valuation":
                intent = new Intent(context, BondValuation.class);
                break;
            case "Interest Rates":
                intent = new Intent(context, InterestRates.class);
                break;
            case "Money Supply":
                intent = new Intent(context, MoneySupply.class);
                break;
            case "Risk and Return":
                intent = new Intent(context, RiskReturnActivity.class);
                break;
            case "Investment Appraisal":
                intent = new Intent(context, InvestmentAppraisal.class);
                break;
            case "Sinking Fund":
                intent = new Intent(context, SinkingFund.class);
                break;
            case "WACC":
                intent = new Intent(context, Wacc.class);
                break;
            case "Elasticity of Demand":
                intent = new Intent(context, ElasticityActivity.class);
                break;
            case "National Income Accounting":
                intent = new Intent(context, NatIncomeActivity.class);
                break;
            default:
                Toast.makeText((Activity) context, "Cannot Identify Calculator item Clicked", Toast.LENGTH_LONG).show();
                return;
        }
        // If the activity cannot be found, the user gets a toast instead of the app crashing.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Reopen the calculator and try again", Toast.LENGTH_LONG).show();
        }

    }
}
