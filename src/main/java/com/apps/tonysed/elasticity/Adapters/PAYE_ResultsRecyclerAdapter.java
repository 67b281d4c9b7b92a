/*
 * RecyclerView version of the PAYE results list: each row shows a result's name, description and
 * amount formatted by UniversalFunctions.formatCurrency. onCreateViewHolder inflates
 * item_view_paye_result_item, the holder looks up the three text views once, and onBindViewHolder
 * fills them from resultItems. Rows have no click handling.
 */
package com.apps.tonysed.elasticity.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.tonysed.elasticity.Calculators.PAYE_ResultsActivity;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.Utils.UniversalFunctions;

import java.util.ArrayList;

public class PAYE_ResultsRecyclerAdapter extends RecyclerView.Adapter<PAYE_ResultsRecyclerAdapter.PAYE_RecyclerAdapterViewHolder> {

    Context context;
    /**
     * Set only by the two-argument constructor; getItemCount and onBindViewHolder both read it.
     */
    ArrayList<PAYE_ResultsActivity.ResultItem> resultItems;
    UniversalFunctions universalFunctions;

    public PAYE_ResultsRecyclerAdapter(ArrayList<PAYE_ResultsActivity.ResultItem> resultItems, Context context) {

        this.resultItems = resultItems;
        this.context = context;
    }

    public PAYE_ResultsRecyclerAdapter() {

    }

    @Override
    public PAYE_RecyclerAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_paye_result_item,parent,false);
        return new PAYE_RecyclerAdapterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PAYE_RecyclerAdapterViewHolder holder, int position) {

        // A fresh UniversalFunctions is created on every bind and replaces the previous one in the
        // field.
        universalFunctions = new UniversalFunctions();

        PAYE_ResultsActivity.ResultItem resultInfo = resultItems.get(position);

        // The description goes into the view named textViewFormula, which is the textView3 id.
        holder.textViewFormula.setText(resultInfo.getResultDescription());
        // The context is passed so the currency formatting can use it.
        holder.textViewResultAmount.setText(universalFunctions.formatCurrency(resultInfo.getResultAmount(),context));
        holder.textViewResultName.setText(resultInfo.getResultName());

    }

    @Override
    public int getItemCount() {

        return resultItems.size();
    }

    class PAYE_RecyclerAdapterViewHolder extends RecyclerView.ViewHolder{

        TextView textViewResultName;
        TextView textViewFormula;
        TextView textViewResultAmount;

        public PAYE_RecyclerAdapterViewHolder(View itemView) {
            super(itemView);

            // Same ids as PAYEResultItemsAdapter uses, since both inflate
            // item_view_paye_result_item.
            textViewResultName = itemView.findViewById(R.id.textView51);
            textViewFormula = itemView.findViewById(R.id.textView3);
            textViewResultAmount = itemView.findViewById(R.id.textView28);
        }
    }
}
