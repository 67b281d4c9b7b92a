/*
 * Shows a full-screen dialog with a title and a list of note items passed to the two-argument
 * constructor. onCreate sets a frameless fullscreen style before any view exists. onCreateView
 * inflates the layout, writes the title, binds the list to an AnalysisContentAdapter and makes the
 * image close the dialog.
 */
package com.apps.tonysed.elasticity.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.apps.tonysed.elasticity.Adapters.AnalysisContentAdapter;
import com.apps.tonysed.elasticity.Models.NoteContentModel;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.RetainableDialogFragment;

import java.util.ArrayList;

public class AnaysisDialogFragment extends RetainableDialogFragment {
    TextView textViewTitle;
    ListView listViewAnalysis;
    /**
     * Starts as an empty list, so the no-argument constructor still hands the adapter a list
     * rather than null.
     */
    ArrayList<NoteContentModel> analysisContent = new ArrayList<>();
    String analysisTitle;
    ImageView imageButton;

    /**
     * Leaves the title null and the list empty, so the dialog shows a blank title and no rows.
     */
    public AnaysisDialogFragment() {
    }

    public AnaysisDialogFragment(String title, ArrayList<NoteContentModel> analysisContent) {
        // The suffix is added here, so a title of "Elasticity" is shown as "Elasticity
        // Interpretation".
        this.analysisTitle = title+" Interpretation";



        this.analysisContent = analysisContent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it has to be in place before the dialog and its
        // view are built.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_layout_analysis, container, false);
        textViewTitle = view.findViewById(R.id.textViewAnalysisTitle);
        listViewAnalysis = view.findViewById(R.id.listViewAnalysis);
        imageButton = view.findViewById(R.id.imageView);
        textViewTitle.setText(analysisTitle);

        AnalysisContentAdapter analysisContentAdapter = new AnalysisContentAdapter(getActivity(),analysisContent);

        listViewAnalysis.setAdapter(analysisContentAdapter);

        // The image works as the close button and dismisses the dialog.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }
}
