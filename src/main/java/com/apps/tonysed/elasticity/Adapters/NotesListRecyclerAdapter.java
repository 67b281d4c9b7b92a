/*
 * Lists course topics by name and opens NotesContentActivity for the tapped topic, passing the
 * course and the topic name as extras. It is also Filterable: topicsFilter searches
 * topicsListCopy, the full set, and publishes matches by clearing and refilling topicsList, the
 * list the adapter displays. Because topicsList is the caller's own list, the caller sees the
 * filtered contents too. onCreateViewHolder rebuilds the copy when topicsList holds items the copy
 * lacks, so topics added after construction can still be found.
 */
package com.apps.tonysed.elasticity.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.tonysed.elasticity.Models.CourseTopicItem;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.UIActivities.NotesContentActivity;

import java.util.ArrayList;

public class NotesListRecyclerAdapter extends RecyclerView.Adapter<NotesListRecyclerAdapter.ViewHolder> implements Filterable {

    Context context;
    /**
     * Displayed list, shared with the caller and rewritten in place by publishResults.
     */
    ArrayList<CourseTopicItem> topicsList;
    /**
     * Full set that every query searches; it is never filtered itself, so an empty query brings
     * back every topic.
     */
    ArrayList<CourseTopicItem> topicsListCopy;
    String selectedCourse;

    public NotesListRecyclerAdapter() {
    }

    public NotesListRecyclerAdapter(ArrayList<CourseTopicItem> topicsList, Context context, String selectedCourse) {

        this.topicsList = topicsList;
        this.context = context;
        this.selectedCourse = selectedCourse;
        // A separate list, so that clearing topicsList in publishResults does not also empty the
        // source of matches.
        topicsListCopy = new ArrayList<>(topicsList);

    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView textViewTopicName;
        LinearLayout linearLayoutContainer;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewTopicName = itemView.findViewById(R.id.textViewFormulaItem);
            linearLayoutContainer = itemView.findViewById(R.id.linearLayoutGrid);
        }
    }

    @Override
    public NotesListRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_formulas,parent,false);
        NotesListRecyclerAdapter.ViewHolder viewHolder = new NotesListRecyclerAdapter.ViewHolder(v);
        // Topics loaded after the constructor reach the copy here. A filtered list holds only items
        // of the copy, so it leaves the copy whole.
        if (!topicsListCopy.containsAll(topicsList)) topicsListCopy = new ArrayList<>(topicsList);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(NotesListRecyclerAdapter.ViewHolder holder, int position) {

        // The name is captured by the listener below, so a tap sends the topic that this row
        // displays.
        String topicItemName = topicsList.get(position).getTopicName();

        holder.textViewTopicName.setText(topicItemName);

        //add onclick listeners for the topics
        holder.linearLayoutContainer.setOnClickListener(v -> {

            Intent intent = new Intent(context, NotesContentActivity.class);
            intent.putExtra("SelectedCourse", selectedCourse);
            intent.putExtra("SelectedTopic",topicItemName);
            context.startActivity(intent);

        });
    }

    @Override
    public int getItemCount() {

        return topicsList.size();
    }

    @Override
    public Filter getFilter() {

        return topicsFilter;
    }

    /**
     * Per the Android Filter contract, performFiltering runs on a worker thread and publishResults
     * on the UI thread, so the displayed list only changes on the UI thread.
     */
    public Filter topicsFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence filterText) {

            ArrayList<CourseTopicItem> filteredList = new ArrayList<>();

            // A null or empty query returns a new list holding every item of the copy.
            if (filterText == null || filterText.length() == 0) {

                filteredList.addAll(topicsListCopy);
            } else {

                // The query is lowercased and trimmed and the names are lowercased, so the match
                // is a case-insensitive substring: "  Dep" becomes "dep" and matches
                // "Depreciation". A query of only spaces trims to "", which every name contains.
                String filterPattern = filterText.toString().toLowerCase().trim();

                for (CourseTopicItem item : topicsListCopy) {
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

            // Replaces the contents rather than the reference, since the caller holds the same
            // list; the results list is a fresh one, so clearing topicsList does not touch it.
            topicsList.clear();
            topicsList.addAll((ArrayList) filterResults.values);
            notifyDataSetChanged();

        }
    };
}
