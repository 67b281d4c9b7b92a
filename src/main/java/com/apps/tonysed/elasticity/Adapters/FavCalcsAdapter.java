/*
 * Shows a list of calculators as large cards and opens the matching calculator when one is tapped.
 * It holds the given list by reference and reads it on every bind. Each click goes to
 * CalcListRecyclerAdapter.openIntent, so a label works here only if it has a case there.
 */
package com.apps.tonysed.elasticity.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tonysed.elasticity.Fragments.CalculatorsListFragment;
import com.apps.tonysed.elasticity.R;

import java.util.ArrayList;

public class FavCalcsAdapter extends RecyclerView.Adapter<FavCalcsAdapter.ViewHolderFavCalcs> {
    private Context context;
    Intent intent;
    /**
     * Holds the fragment's nested CalculatorItem type; getSolverLabel and getImageResource supply
     * each card's text and picture.
     */
    ArrayList<CalculatorsListFragment.CalculatorItem> calculators;

    public FavCalcsAdapter(ArrayList<CalculatorsListFragment.CalculatorItem> calculators, Context context) {
        this.calculators = calculators;
        this.context = context;
    }

    public FavCalcsAdapter() {

    }

    public class ViewHolderFavCalcs extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        CardView linearLayout;

        public ViewHolderFavCalcs(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textViewCalcNameFav);
            imageView = itemView.findViewById(R.id.imageViewCalcImage);
            linearLayout = itemView.findViewById(R.id.linearLayoutFavContainer);
        }
    }

    @Override
    public ViewHolderFavCalcs onCreateViewHolder(ViewGroup parent, int viewType) {
        // Always uses the large card layout, the same one CalcListRecyclerAdapter uses when its
        // type is not 0.
        View viewNew = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_calc_item_large, parent, false);
        return new ViewHolderFavCalcs(viewNew);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderFavCalcs holder, int position) {
        // No filtering here; calculators is displayed exactly as given.
        final CalculatorsListFragment.CalculatorItem calculatorItem = calculators.get(position);
        holder.textView.setText(calculatorItem.getSolverLabel());
        holder.imageView.setImageResource(calculatorItem.getImageResource());
        // The listener is replaced on each bind, so a recycled card opens the calculator it now
        // shows.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unrecognized label makes openIntent show a toast and return without starting
                // anything.
                CalcListRecyclerAdapter.openIntent(calculatorItem.getSolverLabel(),context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return calculators.size();
    }

}
