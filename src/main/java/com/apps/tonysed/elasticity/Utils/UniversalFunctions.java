/*
 * Groups helpers that screens create with new and call directly; the only state they share is the
 * public locale and the two formats built from it. Money uses en-GH symbols with two fixed
 * decimals, and whole numbers use none. Copying puts text both on the system clipboard and into
 * ClipboardHistoryManager, whose dialog a double tap on a registered field opens. Formula lists
 * are read once from the Firebase Realtime Database and shown in an AlertDialog through
 * RatioFormulaViewAdapter, the same path showCalcFormula takes for one image.
 */
package com.apps.tonysed.elasticity.Utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.apps.tonysed.elasticity.Adapters.RatioFormulaViewAdapter;
import com.apps.tonysed.elasticity.Models.ClipboardHistoryManager;
import com.apps.tonysed.elasticity.Models.DoubleClickListener;
import com.apps.tonysed.elasticity.Models.FormulaContentModel;
import com.apps.tonysed.elasticity.SettingsActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Helpers shared by the screens: number formats, currency, copying results, paste history on input
 * fields, messages and the calculators' formula lists.
 */
public class UniversalFunctions {
    // Grouping "," and decimal point ".", as every parser in the app strips only ",".
    public Locale locale = new Locale("en", "GH");
    /**
     * For example, 1234567.891 formats as 1,234,567.89 and 5 as 5.00, rounded with DecimalFormat's
     * default HALF_EVEN.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(locale));
    /**
     * For example, 1234567 formats as 1,234,567; any fraction is rounded away.
     */
    public DecimalFormat intFormat = new DecimalFormat("#,##0", new DecimalFormatSymbols(locale));

    public UniversalFunctions() {
    }

    /**
     * The amount with the currency symbol chosen in Settings (GH₵ by default).
     */
    public String formatCurrency(double amount, Context context) {
        // The symbol is put directly before the number, with no space; a SettingsActivity is built
        // here only to read the stored symbol.
        return new SettingsActivity(context).getCurrencySymbol() + decimalFormat.format(amount);
    }

    /**
     * Puts the view's text on the clipboard and into the paste history.
     */
    public void copyTextViewContent(Context context, TextView textView) {
        String text = textView.getText().toString();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Copied value", text));
        // The same text also goes into the app's own history, so that the paste dialog can offer
        // it later.
        new ClipboardHistoryManager(context).saveCopiedItem(text);
        Toast.makeText(context, text + " copied", Toast.LENGTH_SHORT).show();
    }

    public void makeSnackBar(String message, View view) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * A double tap on any of these fields opens the paste history for it.
     */
    public void editTextsDoubleClickListeners(ArrayList<EditText> editTexts, Context context) {
        // One manager serves the listeners of every field passed in this call.
        ClipboardHistoryManager clipboardHistoryManager = new ClipboardHistoryManager(context);
        for (EditText editText : editTexts) {
            // This replaces any click listener the field already had; single taps are given no
            // action.
            editText.setOnClickListener(new DoubleClickListener() {
                @Override
                public void onSingleClick(View v) {
                }

                @Override
                public void onDoubleClick(View v) {
                    clipboardHistoryManager.showClipBoardDialogFragment(editText);
                }
            });
        }
    }

    public void showInfoMsgDialog(String title, String message, Context context, int messageType) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Lists the formulas stored for a calculator under Formulas/<key>, in their "order".
     */
    public void openFormulaActivity(Context context, String key) {
        // Children are sorted by their order value and read once; the listener does not stay
        // attached for later changes.
        FirebaseDatabase.getInstance().getReference("Formulas").child(key).orderByChild("order")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        ArrayList<FormulaContentModel> formulas = new ArrayList<>();
                        for (DataSnapshot formula : snapshot.getChildren()) {
                            // Each child's fields are mapped onto a FormulaContentModel by
                            // property name.
                            formulas.add(formula.getValue(FormulaContentModel.class));
                        }
                        // A key with no children, including one that does not exist, shows the
                        // no-formulas dialog instead of an empty list.
                        if (formulas.isEmpty()) {
                            new AlertDialog.Builder(context).setTitle(key + " Formulas")
                                    .setMessage("No formulas available for this calculator yet.")
                                    .setPositiveButton("Close", null).show();
                        } else {
                            showFormulas(context, key + " Formulas", formulas);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        // Read failures, such as a denied access, only show a short toast.
                        Toast.makeText(context, "Could not get formulas, " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Shows the one formula image at url.
     */
    public static void showCalcFormula(Context context, String url) {
        ArrayList<FormulaContentModel> formulas = new ArrayList<>();
        // The single url is wrapped in a one-item list so that it goes through the same adapter
        // dialog as stored formulas.
        formulas.add(new FormulaContentModel("", url, "a"));
        showFormulas(context, "Formula", formulas);
    }

    private static void showFormulas(Context context, String title, ArrayList<FormulaContentModel> formulas) {
        // With a null listener the rows have no click action; the Close button dismisses the
        // dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setAdapter(new RatioFormulaViewAdapter(context, formulas), null)
                .setPositiveButton("Close", null)
                .show();
    }
}
