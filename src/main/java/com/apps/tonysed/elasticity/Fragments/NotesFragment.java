/*
 * Shows a horizontal list of four note courses, with an arrow image that follows the scroll
 * position. The arrow points forward while the first course is the first visible item and points
 * back otherwise. onCreateView fills the list, then initRecyclerview sets the layoutManager field
 * that the scroll listener reads, and only after that is the listener attached.
 */
package com.apps.tonysed.elasticity.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tonysed.elasticity.Adapters.NotesFragmentRecyclerAdapter;
import com.apps.tonysed.elasticity.R;

import java.util.ArrayList;

public class NotesFragment extends Fragment {
    RecyclerView recyclerViewNoteCourse;
    NotesFragmentRecyclerAdapter notesFragmentAdapter;
    ArrayList<NoteCoursesItems> noteCoursesItems = new ArrayList<>();
    LinearLayoutManager layoutManager;
    ImageButton imageButtonArrows;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notes, container, false);
        recyclerViewNoteCourse = view.findViewById(R.id.recyclerviewNotes);
        imageButtonArrows = view.findViewById(R.id.imageButtonArrows);
        populateNoteCourses();
        initRecyclerview();
        recyclerViewNoteCourse.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // findFirstVisibleItemPosition gives 0 while the first course is in view.
                // Scrolling it off screen gives a higher position, and an empty list gives
                // RecyclerView.NO_POSITION (-1); both of these show the back arrow.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    imageButtonArrows.setImageResource(R.drawable.ic_arrow_forward_24dp);

                } else {
                    imageButtonArrows.setImageResource(R.drawable.ic_arrow_back_24dp);

                }
            }
        });
        return view;
    }

    /**
     * Cleared before filling because the field outlives the view. Without this a recreated view
     * would list the four courses twice.
     */
    private void populateNoteCourses() {
        noteCoursesItems.clear();
        noteCoursesItems.add(new NoteCoursesItems("Accounting", R.drawable.note_image_accounting));
        noteCoursesItems.add(new NoteCoursesItems("IFRS Series", R.drawable.note_image_ifrs));
        noteCoursesItems.add(new NoteCoursesItems("Taxation", R.drawable.note_image_tax));
        noteCoursesItems.add(new NoteCoursesItems("Finance", R.drawable.note_image_finance));
    }

    private void initRecyclerview() {
        // The adapter is kept across view recreation and is given this same list object.
        if (notesFragmentAdapter == null) {
            notesFragmentAdapter = new NotesFragmentRecyclerAdapter(noteCoursesItems, getActivity());
        }
        // A new layout manager is made each time because a layout manager can be attached to only
        // one RecyclerView. It is also the one the scroll listener reads.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewNoteCourse.setLayoutManager(layoutManager);
        recyclerViewNoteCourse.setAdapter(notesFragmentAdapter);
    }

    /**
     * Pairs a course title with its drawable resource id for the course list.
     */
    static public class NoteCoursesItems {
        String noteCourseTitle;
        int noteCourseImageResource;

        public NoteCoursesItems(String noteCourseTitle, int noteCourseImageResource) {
            this.noteCourseTitle = noteCourseTitle;
            this.noteCourseImageResource = noteCourseImageResource;
        }

        public String getNoteCourseTitle() {
            return noteCourseTitle;
        }

        public int getNoteCourseImageResource() {
            return noteCourseImageResource;
        }
    }
}
