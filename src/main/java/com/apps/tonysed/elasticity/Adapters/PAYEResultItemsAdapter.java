/*
 * Shows PAYE results as list rows with a name, a description and an amount formatted as currency,
 * and copies the amount when it is tapped. The super constructor gets no items, so getCount,
 * getItem, getItemId and getPosition read resultItems instead of ArrayAdapter's own empty list.
 * getView inflates or reuses item_view_paye_result_item, fills it from resultItems and attaches
 * the copy listener.
 */
package com.apps.tonysed.elasticity.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.apps.tonysed.elasticity.Calculators.PAYE_ResultsActivity;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.Utils.UniversalFunctions;

import java.util.ArrayList;

public class PAYEResultItemsAdapter extends ArrayAdapter<PAYE_ResultsActivity.ResultItem> {

        Context context;
        ArrayList<PAYE_ResultsActivity.ResultItem> resultItems;
        UniversalFunctions universalFunctions;

    public PAYEResultItemsAdapter(Context context, ArrayList<PAYE_ResultsActivity.ResultItem> resultItems) {
        // The layout given here is not the one getView inflates.
        super(context, R.layout.dialog_layout_paye);
        this.context = context;
        this.resultItems = resultItems;
    }

    @Override
    public int getCount() {
        return resultItems.size();
    }

    @Override
    public PAYE_ResultsActivity.ResultItem getItem(int position) {
        return resultItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPosition(PAYE_ResultsActivity.ResultItem resultItem) {
        // Returns -1 when the item is absent, using ResultItem's equals.
        return resultItems.indexOf(resultItem);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_view_paye_result_item, parent, false);
        }

            // A new instance is stored on each getView; the click listener reads the field when
            // tapped, so it uses whatever instance the latest getView stored.
            universalFunctions = new UniversalFunctions();

            TextView textViewResultName = convertView.findViewById(R.id.textView51);
            TextView textViewResultDescription = convertView.findViewById(R.id.textView3);
            TextView textViewResultAmount = convertView.findViewById(R.id.textView28);

            PAYE_ResultsActivity.ResultItem resultItem = resultItems.get(i);

            String resultName = resultItem.getResultName();
            String resultDescription = resultItem.getResultDescription();
            // Amounts are kept as numbers in ResultItem and formatted with the context only for
            // display.
            String resultAmount = universalFunctions.formatCurrency(resultItem.getResultAmount(),context);

            textViewResultDescription.setText(resultDescription);
            textViewResultAmount.setText(resultAmount);
            textViewResultName.setText(resultName);

            //Copy result amount to users clipboard
            textViewResultAmount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    universalFunctions.copyTextViewContent(context,textViewResultAmount);
                }
            });

        return  convertView;
    }
}
