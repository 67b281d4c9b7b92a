/*
 * Supplies rows for a list of NoteContentModel entries, each row showing a heading and a
 * description. The count and items come from the list given to the constructor rather than from
 * the ArrayAdapter's own storage, which is why getCount and getItem are overridden to read that
 * list.
 */
package com.apps.tonysed.elasticity.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.apps.tonysed.elasticity.Models.NoteContentModel;
import com.apps.tonysed.elasticity.R;

import java.util.ArrayList;

public class AnalysisContentAdapter extends ArrayAdapter<NoteContentModel> {
    private Activity context;
    private ArrayList<NoteContentModel> notesContent = new ArrayList<>();

    /**
     * The list is kept by reference, so changes the caller makes to it show up the next time the
     * adapter reads it.
     */
    public AnalysisContentAdapter(Activity context, ArrayList<NoteContentModel> noteContentModelArrayList) {
        super(context, R.layout.dialog_layout_analysis);
        this.context = context;
        this.notesContent = noteContentModelArrayList;
    }

    @Override
    public int getCount() {
        return notesContent.size();
    }

    @Override
    public NoteContentModel getItem(int i) {
        return notesContent.get(i);
    }

    @Override
    public long getItemId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A recycled row is reused as it is and only a missing row is inflated; either way both
        // text views are filled again below.
        if (view == null) {
            view = inflater.inflate(R.layout.itemview_analysis, viewGroup, false);
        }
        TextView textViewHeading = view.findViewById(R.id.textViewheading);
        TextView textViewAnalysisDesc = view.findViewById(R.id.textViewAnalysiContent);

        NoteContentModel analysisContent = getItem(position);
        textViewHeading.setText(analysisContent.getHeading());
        textViewAnalysisDesc.setText(analysisContent.getDescription());
        return view;
    }
}
