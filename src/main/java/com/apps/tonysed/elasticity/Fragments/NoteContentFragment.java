/*
 * Shows one note page: its heading, its position as "n / total", and its HTML body in a WebView.
 * The note arrives through the three-argument constructor, which also copies it into the
 * arguments. onCreateView rebuilds the note from those arguments when the field is null, turns the
 * order letter into a number through getCurrentNoteOrderInt, and loads the HTML with JavaScript
 * on. WebAppInterface is exposed to the page under the name "android", so page script can show
 * toasts.
 */
package com.apps.tonysed.elasticity.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.apps.tonysed.elasticity.Models.NoteContentModel;
import com.apps.tonysed.elasticity.R;

public class NoteContentFragment extends Fragment {
    Context context;
    TextView textViewNoteOrder, textViewHeading;
    WebView webViewContent;
    NoteContentModel noteContent;
    int itemCount;
    String calculatorName;

    public NoteContentFragment() {
        // Required empty public constructor
    }

    /**
     * The note and the total count are also kept in the arguments: a fragment that the system
     * recreates through the empty constructor gets them back in onCreateView, with its activity as
     * the context.
     */
    public NoteContentFragment(Context context, NoteContentModel noteContent, int itemCount) {
        this.context = context;
        this.noteContent = noteContent;
        this.itemCount = itemCount;
        // Arguments are written only for a non-null note. With a null note the page shows an empty
        // heading, an empty position and a blank body.
        if (noteContent != null) {
            Bundle arguments = new Bundle();
            // The order heading, description, order must match the indexes note[0], note[1] and
            // note[2] read back in onCreateView.
            arguments.putStringArray("note", new String[]{noteContent.getHeading(), noteContent.getDescription(), noteContent.getOrder()});
            arguments.putInt("count", itemCount);
            setArguments(arguments);
        }
    }

    /**
     * Maps the letters "a" to "u" onto 1 to 21, and anything else, including capital letters, onto
     * 0. The argument must not be null, because switching on a null String throws; onCreateView
     * calls this only after checking getOrder() against null.
     */
    private int getCurrentNoteOrderInt(String currentOrderString) {
        switch (currentOrderString) {
            case "a":
                return 1;
            case "b":
                return 2;
            case "c":
                return 3;
            case "d":
                return 4;
            case "e":
                return 5;
            case "f":
                return 6;
            case "g":
                return 7;
            case "h":
                return 8;
            case "i":
                return 9;
            case "j":
                return 10;
            case "k":
                return 11;
            case "l":
                return 12;
            case "m":
                return 13;
            case "n":
                return 14;
            case "o":
                return 15;
            case "p":
                return 16;
            case "q":
                return 17;
            case "r":
                return 18;
            case "s":
                return 19;
            case "t":
                return 20;
            case "u":
                return 21;
            default:
                return 0;
        }
    }

    @SuppressLint("JavascriptInterface")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String currentNoteHeading = "";
        // Restoring happens only when the field is null, which is the case after the system
        // recreates the fragment through the empty constructor. A fragment built with the
        // three-argument constructor keeps its fields.
        if (noteContent == null && getArguments() != null) {
            String[] note = getArguments().getStringArray("note");
            noteContent = new NoteContentModel(note[0], note[1], note[2]);
            itemCount = getArguments().getInt("count");
            context = getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_note_content, container, false);

        textViewNoteOrder = view.findViewById(R.id.textViewNoteContentItemOrder);
        webViewContent = view.findViewById(R.id.webViewContent);
        textViewHeading = view.findViewById(R.id.textViewNoteHeading);

        // Empty defaults mean a missing note or order leaves the heading and position empty and
        // loads an empty page.
        String noteContentDescription = "";
        String currentNoteOrder = "";

        if (noteContent != null) {
            if (noteContent.getOrder() != null) {
                currentNoteHeading = noteContent.getHeading();
                // For example, order "c" with an itemCount of 5 gives "3 / 5".
                currentNoteOrder = getCurrentNoteOrderInt(noteContent.getOrder()) + " / " + itemCount;
                noteContentDescription = noteContent.getDescription();

            }

        }
        textViewNoteOrder.setText(currentNoteOrder);
        textViewHeading.setText(currentNoteHeading);

        // Page script can call android.showToast("text"), and the toast uses the stored context.
        webViewContent.addJavascriptInterface(new WebAppInterface(context), "android");
        webViewContent.getSettings().setJavaScriptEnabled(true);

        webViewContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });

        // With a null base URL the note string is loaded as UTF-8 HTML.
        webViewContent.loadDataWithBaseURL(null, noteContentDescription, "text/html", "utf-8", null);

        return view;
    }

    public class WebAppInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
        }
    }

}
