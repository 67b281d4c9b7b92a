package com.apps.tonysed.elasticity.Models;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.apps.tonysed.elasticity.DialogFragments.ClipBoardManagerDialogFragment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stores copied text in a private SQLite table, one row per save. Saving the same text twice gives
 * two rows.
 */
public class ClipboardHistoryManager {
    Context context;
    SQLiteDatabase clipBoardDatabase;

    public ClipboardHistoryManager(Context context) {
        this.context = context;
    }

    /**
     * The database methods all need the context, and this constructor leaves it unset.
     */
    public ClipboardHistoryManager() {

    }

    /**
     * Runs at the start of every public method, so the table exists before any statement, even on
     * first use. Each method closes the handle opened here when it is done.
     */
    private void initDatabase(Context context) {
        clipBoardDatabase = context.getApplicationContext().openOrCreateDatabase
                ("ClipBoardDataBase", Context.MODE_PRIVATE, null);
        clipBoardDatabase.execSQL("CREATE TABLE IF NOT EXISTS clipBoardTable" +
                "(id INTEGER PRIMARY KEY, copiedItem VARCHAR)");
    }

    public void saveCopiedItem(String theCopiedText) {
        initDatabase(context);
        SQLiteStatement preparedStatement=clipBoardDatabase.compileStatement
                ("INSERT INTO clipBoardTable(copiedItem) VALUES (?)");
        preparedStatement.bindString(1, theCopiedText);
        preparedStatement.execute();
        preparedStatement.close();
        clipBoardDatabase.close();
    }

    /**
     * This method is to generate the ArrayList used in ClipBoardManagerDialogFragment
     */
    public ArrayList<String> generateCopiedItemsLists() {
        ArrayList<String> copiedItems= new ArrayList<>();
        initDatabase(context);
        Cursor cursor=clipBoardDatabase.rawQuery("SELECT * FROM clipBoardTable", null);
        int index=cursor.getColumnIndex("copiedItem");
        // On an empty table moveToFirst finds no row and isAfterLast is already true, so the loop
        // is skipped and an empty list comes back.
        cursor.moveToFirst();
        while (cursor!=null  &&  !cursor.isAfterLast()){
            copiedItems.add(cursor.getString(index));
            cursor.moveToNext();
        }
        //to show the most recent copied item first
        Collections.reverse(copiedItems);
        cursor.close();//this is very important
        clipBoardDatabase.close();
        return copiedItems;
    }

    /**
     * This method is to delete all items in the database
     */
    public void deleteAllItems(){
        initDatabase(context);
        clipBoardDatabase.execSQL("DELETE FROM  clipBoardTable");
        clipBoardDatabase.close();
    }

    /**
     * Context must be an AppCompatActivity, or the cast fails when the dialog is shown. The caret
     * position is read before the list is built and handed to the fragment.
     */
    public void showClipBoardDialogFragment(EditText editText) {
        int selectionStart = editText.getSelectionStart();
        ArrayList<String> copiedItems = generateCopiedItemsLists();
        ClipBoardManagerDialogFragment clipBoardFragment = new ClipBoardManagerDialogFragment
                (editText, copiedItems, context, selectionStart);
        clipBoardFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "ClipBoard");
    }


}
