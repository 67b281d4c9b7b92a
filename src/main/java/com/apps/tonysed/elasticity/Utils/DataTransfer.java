package com.apps.tonysed.elasticity.Utils;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.apps.tonysed.elasticity.Models.CalculatorTracker;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Sends usage records to the app's backend (Cloud Firestore): one document per calculation made
 * and per note read.
 */
public class DataTransfer {
    Context context;

    public DataTransfer(Context context) {
        this.context = context;
    }

    public void storeCalculated(String date, String calculatorName, String inputs, String results, String userID) {
        CalculatorTracker calculatorTracker = new CalculatorTracker(calculatorName, date, inputs, results, userID);
        FirebaseFirestore.getInstance().collection("calculations").document().set(calculatorTracker)
                .addOnFailureListener(e -> Log.i("DataTransfer", "Calculation not stored: " + e.getMessage()));
    }

    public void storeNoteRead(String course, String topic, String date, String totalTime, String userID) {
        Map<String, Object> noteRead = new HashMap<>();
        noteRead.put("course", course);
        noteRead.put("topic", topic);
        noteRead.put("date", date);
        noteRead.put("totalTime", totalTime);
        noteRead.put("userID", userID);
        FirebaseFirestore.getInstance().collection("notes_read").document().set(noteRead)
                .addOnFailureListener(e -> Log.i("DataTransfer", "Note read not stored: " + e.getMessage()));
    }

    public String getTodayDateString() {
        // Locale.US keeps the year-month-day digits ASCII whatever the device language is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public String getUserID() {
        // The device's ANDROID_ID setting serves as the user id.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
