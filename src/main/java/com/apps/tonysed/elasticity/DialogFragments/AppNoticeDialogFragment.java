/*
 * Shows a full-screen, frameless notice with a title, a body text and a close button. The title
 * and content passed to the two-argument constructor are stored in fields and only put into the
 * views when onCreateView inflates the layout. The empty constructor leaves both null.
 */
package com.apps.tonysed.elasticity.DialogFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.RetainableDialogFragment;

public class AppNoticeDialogFragment extends RetainableDialogFragment {

    TextView textViewContent;
    TextView textViewTitle;
    Button buttonClose;

    String content;
    String title;
    int appInfoType;

    public AppNoticeDialogFragment(String title, String content){
        this.title = title;
        this.content = content;
    }

    public AppNoticeDialogFragment () {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen black theme with no title bar, and no dialog frame around the content.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_layout_appinfo, container, false);
        textViewContent = view.findViewById(R.id.appinfoContent);
        buttonClose = view.findViewById(R.id.buttonClose);
        textViewTitle = view.findViewById(R.id.appinfoTitle);

        textViewContent.setText( content );
        textViewTitle.setText( title );

        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing from inside the click handler closes this dialog and removes it from
                // its fragment manager.
                AppNoticeDialogFragment.this.dismiss();
            }
        });

        return view;
    }
}
