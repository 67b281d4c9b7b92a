package com.apps.tonysed.elasticity;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A DialogFragment kept across configuration changes: subclasses hold their data only in fields
 * set by their constructors, so the same instance is retained rather than re-created empty.
 */
public class RetainableDialogFragment extends DialogFragment {

    public RetainableDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * The retained dialog would otherwise be dismissed when its view is destroyed on rotation.
     */
    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
