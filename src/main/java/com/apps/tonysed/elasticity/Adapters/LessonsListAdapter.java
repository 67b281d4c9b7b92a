/*
 * Lists lessons with their name, author and rating, lets the user filter them by name, and opens a
 * details screen for a tapped lesson. The constructor snapshots the given list. Filtering always
 * reads that snapshot and writes its result back into the displayed list, which is the caller's
 * own list object. A tap packs the lesson into a Bundle and starts LessonDetailsActivity.
 */
package com.apps.tonysed.elasticity.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tonysed.elasticity.Models.LessonItemDetails;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.UIActivities.LessonDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class LessonsListAdapter extends RecyclerView.Adapter<LessonsListAdapter.ViewHolder> implements Filterable {
    Context context;
    ArrayList<LessonItemDetails> lessonItems, lessonItemsCopy;

    public LessonsListAdapter(Context context, ArrayList<LessonItemDetails> lessonItems) {
        this.context = context;
        this.lessonItems = lessonItems;
        // Taken before any filtering, so clearing the query can bring every lesson back.
        this.lessonItemsCopy = new ArrayList<>(lessonItems);
    }

    public LessonsListAdapter() {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewLessonAuthor, textViewLessonName, textViewLessonRatings;
        ConstraintLayout cardViewContainer;
        ImageView imageViewLessonImage;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewLessonAuthor = itemView.findViewById(R.id.textViewLessonAuthorName);
            textViewLessonName = itemView.findViewById(R.id.textViewLessonName);
            textViewLessonRatings = itemView.findViewById(R.id.textViewRatings);
            imageViewLessonImage = itemView.findViewById(R.id.imageViewLessonImage);
            cardViewContainer = itemView.findViewById(R.id.containerLayout);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_lesson_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final LessonItemDetails lessonItem = lessonItems.get(position);
        holder.textViewLessonName.setText(lessonItem.getLessonName());
        holder.textViewLessonAuthor.setText(lessonItem.getAuthorName());
        // String.valueOf turns the rating into text, so setText displays it as characters.
        holder.textViewLessonRatings.setText(String.valueOf(lessonItem.getLessonRatings()));

        // The listener captures this row's lesson and is replaced on every bind, so recycled rows
        // open the right lesson.
        holder.cardViewContainer.setOnClickListener(v -> {
            Intent openLessonDetailsIntent = new Intent(context, LessonDetailsActivity.class);
            Bundle bundle = new Bundle();
            // The lesson goes under "ARRAYLIST" in a Bundle stored as the "LESSON_ITEM_DETAILS"
            // extra. The details screen must read those two keys, and LessonItemDetails must be
            // serializable.
            bundle.putSerializable("ARRAYLIST", lessonItem);
            openLessonDetailsIntent.putExtra("LESSON_ITEM_DETAILS", bundle);
            context.startActivity(openLessonDetailsIntent);
        });
    }

    @Override
    public int getItemCount() {
        return lessonItems.size();
    }

    public Filter getFilter() {
        return lessonItemsFilter;
    }

    public Filter lessonItemsFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<LessonItemDetails> filteredLessons = new ArrayList<>();
            // A null or empty query shows the whole snapshot. A query of only spaces trims to ""
            // and also matches every lesson.
            if (constraint == null || constraint.length() == 0) {
                filteredLessons.addAll(lessonItemsCopy);
            } else {
                // Only the lesson name is searched, and case is ignored. For example, " Supply"
                // becomes "supply" and matches a lesson named "Money Supply Basics".
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (LessonItemDetails lessonItem : lessonItemsCopy) {
                    if (lessonItem.getLessonName().toLowerCase().contains(filterPattern)) {
                        filteredLessons.add(lessonItem);
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredLessons;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Refilling in place means the caller's list also ends up holding only the matches.
            lessonItems.clear();
            lessonItems.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

}
