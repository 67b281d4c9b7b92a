/*
 * Shows note courses as rows of an image and a title, and opens NotesListsActivity for the course
 * whose image is tapped. onCreateViewHolder inflates recycler_item_notes_courses, the ViewHolder
 * looks up the title and image views once, and onBindViewHolder fills them from noteCoursesItems
 * at the given position and attaches the click. A tap hands the row's title to openNoteCourse,
 * which turns it into a "Course" extra and starts the activity through the stored context. The
 * list and context are set only by the two-argument constructor and are held by reference, not
 * copied.
 */
package com.apps.tonysed.elasticity.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.tonysed.elasticity.Fragments.NotesFragment;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.UIActivities.NotesListsActivity;

import java.util.ArrayList;

public class NotesFragmentRecyclerAdapter extends RecyclerView.Adapter<NotesFragmentRecyclerAdapter.ViewHolder> {

    /**
     * Read by both getItemCount and onBindViewHolder, so the adapter needs the two-argument
     * constructor before the RecyclerView asks for rows.
     */
    ArrayList<NotesFragment.NoteCoursesItems> noteCoursesItems;
    /**
     * Used by openNoteCourse both to build the Intent and to start the activity.
     */
    Context context;

    public NotesFragmentRecyclerAdapter() {

    }

    public  NotesFragmentRecyclerAdapter(ArrayList<NotesFragment.NoteCoursesItems> noteCoursesItems, Context context){

        this.noteCoursesItems = noteCoursesItems;
        this.context = context;
    }

    @Override
    public NotesFragmentRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the XML layout params are applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_notes_courses,parent,false);

        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(NotesFragmentRecyclerAdapter.ViewHolder holder, int position) {

        NotesFragment.NoteCoursesItems noteCourse = noteCoursesItems.get(position);

        holder.imageViewCourseNoteImage.setImageResource(noteCourse.getNoteCourseImageResource());
        holder.textViewCourseNoteTitleTextview.setText(noteCourse.getNoteCourseTitle());
        // Captured for the listener, so a tap opens the course this row showed at bind time;
        // rebinding the holder sets a fresh listener with the new title.
        String clickedCourse = noteCourse.getNoteCourseTitle();

        // Only the image reacts to taps; the title text has no listener.
        holder.imageViewCourseNoteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openNoteCourse(clickedCourse);

            }
        });

    }

    @Override
    public int getItemCount() {

        return noteCoursesItems.size();
    }

    public  class ViewHolder extends RecyclerView.ViewHolder{

        ImageView imageViewCourseNoteImage;
        TextView textViewCourseNoteTitleTextview;
        LinearLayout linearLayoutCourseNoteContainer;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewCourseNoteTitleTextview = itemView.findViewById(R.id.textViewNoteCourseTitle);
            imageViewCourseNoteImage = itemView.findViewById(R.id.imageViewNoteCourse);
        }
    }

    /**
     * Maps the displayed title to the "Course" extra with an exact, case-sensitive match, e.g.
     * "Accounting" becomes "Financial Accounting" and "Microeconomics" becomes "Economics". A
     * title matching no case still starts the activity, only without the extra.
     */
    public void openNoteCourse(String universityCourse){

        // The application context only names the target component; the start itself goes through
        // the adapter's stored context.
        Intent intent = new Intent(context.getApplicationContext(), NotesListsActivity.class);

        switch (universityCourse) {

            case "IFRS Series":

                intent.putExtra("Course","IFRS");
                break;

            case "Taxation":

                intent.putExtra("Course","Taxation");
                break;

            case "Cost Accounting":
                intent.putExtra("Course","Cost Accounting");
                break;

            case "Finance":
                intent.putExtra("Course","Finance");
                break;

            case  "Accounting":
                intent.putExtra("Course","Financial Accounting");
                break;

            case  "Microeconomics":
                intent.putExtra("Course","Economics");
                break;
        }
        context.startActivity(intent);

    }

}
