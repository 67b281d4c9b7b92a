/*
 * Lists the copied values for one EditText, pastes the tapped value at a saved cursor position,
 * and then closes. The field, list, context and cursor arrive only through the four-argument
 * constructor, and the empty constructor leaves them null, so the dialog depends on being the
 * retained instance. Clear removes the stored history through ClipboardHistoryManager and empties
 * the same list in place so the adapter sees the change.
 */
package com.apps.tonysed.elasticity.DialogFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.apps.tonysed.elasticity.Models.ClipboardHistoryManager;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.RetainableDialogFragment;

import java.util.ArrayList;

/**
 * The paste history of an input field: tapping a copied value inserts it where the cursor was, and
 * Clear empties the history.
 */
public class ClipBoardManagerDialogFragment extends RetainableDialogFragment {

    EditText editText;
    ArrayList<String> copiedItems;
    Context context;
    /**
     * The cursor position taken when the dialog was opened; the field's text may change before a
     * tap.
     */
    int selectionStart;

    public ClipBoardManagerDialogFragment(EditText editText, ArrayList<String> copiedItems, Context context, int selectionStart) {
        this.editText = editText;
        this.copiedItems = copiedItems;
        this.context = context;
        this.selectionStart = selectionStart;
    }

    public ClipBoardManagerDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_layout_clipboard, container, false);
        ListView listViewCopiedItems = view.findViewById(R.id.listViewCopiedItems);
        Button buttonClearHistory = view.findViewById(R.id.buttonClearHistory);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, copiedItems);
        listViewCopiedItems.setAdapter(adapter);
        listViewCopiedItems.setEmptyView(view.findViewById(R.id.textViewNoCopiedItems));

        listViewCopiedItems.setOnItemClickListener((parent, item, position, id) -> {
            // Clamped to 0 through the text length: selectionStart 9 on a 5-character field
            // inserts at 5, and -1, meaning no selection, inserts at 0.
            int insertAt = Math.max(0, Math.min(selectionStart, editText.length()));
            editText.getText().insert(insertAt, copiedItems.get(position));
            dismiss();
        });

        buttonClearHistory.setOnClickListener(v -> {
            new ClipboardHistoryManager(context).deleteAllItems();
            // The adapter wraps this same list, so clearing it and notifying empties the view and
            // brings up the empty text.
            copiedItems.clear();
            adapter.notifyDataSetChanged();
        });
        return view;
    }
}
