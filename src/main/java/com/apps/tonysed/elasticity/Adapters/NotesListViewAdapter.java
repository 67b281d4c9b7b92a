/*
 * ListView counterpart of NotesListRecyclerAdapter: it shows topic names, opens
 * NotesContentActivity with the course and topic on a tap, and filters by substring. The super
 * constructor gets no items, so ArrayAdapter's own list stays empty and getCount, getItem,
 * getItemId and getPosition are overridden to read topicItemsList instead. notesListFilter
 * searches topicItemsListCopy and writes the matches back into topicItemsList in place, which also
 * changes the caller's list.
 */
package com.apps.tonysed.elasticity.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.tonysed.elasticity.Models.CourseTopicItem;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.UIActivities.NotesContentActivity;

import java.util.ArrayList;

public class NotesListViewAdapter extends ArrayAdapter<CourseTopicItem>  {

    Context context;
    private ArrayList<CourseTopicItem> topicItemsList;
    /**
     * Full set the filter searches; filled once in the constructor and never cleared.
     */
    ArrayList<CourseTopicItem> topicItemsListCopy;
    String selectedCourse;

    public NotesListViewAdapter(Context context, ArrayList<CourseTopicItem> topicItemsList, String selectedCourse ) {
        // getView inflates its own layout, so the layout given here is not used for rows.
        super(context, R.layout.activity_course_notes);
        this.context = context;
        this.topicItemsList = topicItemsList;
        this.selectedCourse = selectedCourse;
        // Copied so that clearing topicItemsList while publishing results keeps the full set of
        // matches intact.
        topicItemsListCopy = new ArrayList<>(topicItemsList);

        Log.i("ListCopy2",""+topicItemsListCopy.size());
    }

    @Override
    public int getCount() {
        return topicItemsList.size();
    }

    @Override
    public CourseTopicItem getItem(int position) {
        return topicItemsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever filtering changes the list.
        return position;
    }

    @Override
    public int getPosition(CourseTopicItem courseTopicItem) {
        // Searched in topicItemsList, since ArrayAdapter's own list stays empty.
        return topicItemsList.indexOf(courseTopicItem);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled rows keep their old text and listener until both are set again below, which
        // happens on every call.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_formulas, parent, false);
        }

        Log.i("List2",""+topicItemsList.size());

        TextView textViewTopicName = convertView.findViewById(R.id.textViewFormulaItem);
        LinearLayout linearLayoutContainer = convertView.findViewById(R.id.linearLayoutGrid);

        // Captured by the listener, so a tap sends the topic shown in this row.
        String topicItemName = topicItemsList.get(position).getTopicName();
        textViewTopicName.setText(topicItemName);

        //add onclick listeners for the topics
        linearLayoutContainer.setOnClickListener(v -> {

            Intent intent = new Intent(context, NotesContentActivity.class);
            intent.putExtra("SelectedCourse", selectedCourse);
            intent.putExtra("SelectedTopic", topicItemName);
            context.startActivity(intent);

        });

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return notesListFilter;
    }

    private Filter notesListFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            ArrayList<CourseTopicItem> filteredList = new ArrayList<>();

            // An empty or null constraint restores every topic from the copy.
            if (constraint == null || constraint.length() == 0) {

                filteredList.addAll(topicItemsListCopy);
            } else {

                // Trimming happens after the length check, so a constraint of only spaces becomes
                // "" and keeps every item; otherwise the match is case-insensitive, e.g. "tax"
                // matches "Taxation".
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (CourseTopicItem item : topicItemsListCopy) {
                    if (item.getTopicName().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;
            results.count = filteredList.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

            // Refilled in place; notifyDataSetChanged makes the ListView call getCount and getView
            // again on the new contents.
            topicItemsList.clear();
            topicItemsList.addAll((ArrayList) filterResults.values);
            notifyDataSetChanged();

        }
    };
}
