/*
 * Checks that pressing calculate on the loan screen stores a record of the calculation. The system
 * property firebase.firestore.dir sends records to a temporary folder, and the test expects
 * exactly one JSON file under "calculations". That file must hold the calculator name, the entries
 * joined with commas and the result.
 */
package com.apps.tonysed.elasticity.Utils;

import static com.apps.tonysed.elasticity.UserInput.field;
import static com.apps.tonysed.elasticity.UserInput.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
        idle();
        field(loan, "Loan Amount").setText("1000");
        field(loan, "Interest Rate(%)").setText("12");
        field(loan, "Numbers of Payments(Mths)").setText("12");
        loan.findViewById(R.id.calculateButton).performClick();

        File[] records = new File(firestore.getRoot(), "calculations").listFiles();
        assertEquals(1, records.length);
        JSONObject record = new JSONObject(new String(Files.readAllBytes(records[0].toPath()), "UTF-8"));
        assertEquals("Amortization", record.getString("calculatorName"));
        // Amount and payments come back as "1000.0" and "12.0", parsed as doubles, while the rate
        // stays "12" as typed.
        assertEquals("1000.0,12,12.0", record.getString("calculationEntries"));
        // 1000 at 1% a month over 12 payments: 1000 × 0.01 ÷ (1 − 1.01^−12) = 10 ÷ 0.112551 ≈
        // 88.8488, so the stored result starts with "88.848".
        assertTrue(record.getString("calculationResults").startsWith("88.848"));
    }
}
