package com.apps.tonysed.elasticity.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.apps.tonysed.elasticity.Calculators.Amortization;
import com.apps.tonysed.elasticity.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DataTransferTest {
    @Rule
    public TemporaryFolder firestore = new TemporaryFolder();
    private final String firestoreDir = System.getProperty("firebase.firestore.dir");

    @After
    public void restoreFirestoreDir() {
        if (firestoreDir != null) System.setProperty("firebase.firestore.dir", firestoreDir);
    }

    @Test
    public void calculateLeavesARecordOfTheCalculation() throws Exception {
        System.setProperty("firebase.firestore.dir", firestore.getRoot().getPath());
        Activity loan = Robolectric.buildActivity(Amortization.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        field(loan, "Loan Amount").setText("1000");
        field(loan, "Interest Rate(%)").setText("12");
        field(loan, "Numbers of Payments(Mths)").setText("12");
        loan.findViewById(R.id.calculateButton).performClick();

        File[] records = new File(firestore.getRoot(), "calculations").listFiles();
        assertEquals(1, records.length);
        JSONObject record = new JSONObject(new String(Files.readAllBytes(records[0].toPath()), "UTF-8"));
        assertEquals("Amortization", record.getString("calculatorName"));
        assertEquals("1000.0,12,12.0", record.getString("calculationEntries"));
        assertTrue(record.getString("calculationResults").startsWith("88.848"));
    }

    private static EditText field(Activity activity, String label) {
        ViewGroup rows = activity.findViewById(R.id.linearLayoutEditTextContainer);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup texts = (ViewGroup) ((ViewGroup) rows.getChildAt(i)).getChildAt(0);
            if (((TextView) texts.getChildAt(0)).getText().toString().equals(label)) return (EditText) texts.getChildAt(1);
        }
        throw new AssertionError("No field " + label);
    }
}
