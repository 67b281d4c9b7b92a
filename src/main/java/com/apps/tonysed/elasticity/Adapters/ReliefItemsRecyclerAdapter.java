/*
 * Lists tax reliefs, each row showing a relief name and its amount formatted as currency.
 * onCreateViewHolder inflates item_view_reliefs, the holder looks up the name and amount views
 * once, and onBindViewHolder fills them from reliefItems. Amounts are held as strings in
 * ReliefItem and parsed to double here before formatting.
 */
package com.apps.tonysed.elasticity.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.tonysed.elasticity.Models.ReliefItem;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.Utils.UniversalFunctions;

import java.util.ArrayList;

public class ReliefItemsRecyclerAdapter extends RecyclerView.Adapter<ReliefItemsRecyclerAdapter.ReliefItemRecyclerAdapterViewHolder> {

    Context context;
    /**
     * Held by reference from the constructor; getItemCount and onBindViewHolder read it.
     */
    ArrayList<ReliefItem> reliefItems;
    UniversalFunctions universalFunctions;

    public ReliefItemsRecyclerAdapter(ArrayList<ReliefItem> reliefItems, Context context) {

        this.reliefItems = reliefItems;
        this.context = context;
    }

    @Override
    public ReliefItemRecyclerAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_reliefs,parent,false);
        return new ReliefItemRecyclerAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReliefItemRecyclerAdapterViewHolder holder, int position) {

        // A new instance is made on every bind and replaces the previous one in the field.
        universalFunctions = new UniversalFunctions();

        ReliefItem reliefItem = reliefItems.get(position);

        // Double.parseDouble throws NumberFormatException for an empty or non-numeric string and
        // NullPointerException for null, so each amount must be a number string such as "1500.50".
        holder.textViewReliefAmount.setText(universalFunctions.formatCurrency(Double.parseDouble(reliefItem.getReliefAmount()),context));
        holder.textViewReliefName.setText(reliefItem.getReliefName());

    }

    @Override
    public int getItemCount() {

        return reliefItems.size();
    }

    class ReliefItemRecyclerAdapterViewHolder extends RecyclerView.ViewHolder{

        TextView textViewReliefName;
        TextView textViewReliefAmount;

        public ReliefItemRecyclerAdapterViewHolder(View itemView) {
            super(itemView);

            textViewReliefName = itemView.findViewById(R.id.textViewReliefName);
            textViewReliefAmount = itemView.findViewById(R.id.textViewReliefAmount);
        }
    }
}
