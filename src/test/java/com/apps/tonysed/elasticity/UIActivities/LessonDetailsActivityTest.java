/*
 * Builds a lesson with one comment and packs it into an intent the way the adapter does. The
 * intent goes through a Parcel round trip, and the check is that LessonDetailsActivity shows the
 * lesson's name, author, description, date and rating.
 */
package com.apps.tonysed.elasticity.UIActivities;

import static com.apps.tonysed.elasticity.UserInput.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.apps.tonysed.elasticity.Models.LessonCommentItem;
import com.apps.tonysed.elasticity.Models.LessonItemDetails;
import com.apps.tonysed.elasticity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LessonDetailsActivityTest {

    @Test
    public void showsTheLessonPassedWithItsComments() {
        ArrayList<LessonCommentItem> comments = new ArrayList<>(Collections.singletonList(
                new LessonCommentItem("Very clear", "Kofi", "2 June 2021")));
        LessonItemDetails lesson = new LessonItemDetails("Bank Reconciliation", "L1", "Ama Mensah", "A1",
                "Matching the cash book with the bank statement.", 4, comments, "Financial Accounting", "C1", "", "12 May 2021");
        // As LessonsListAdapter passes it.
        Bundle bundle = new Bundle();
        // The lesson goes into a Bundle under ARRAYLIST, and that Bundle goes into the intent
        // under LESSON_ITEM_DETAILS. These are the two keys the screen reads.
        bundle.putSerializable("ARRAYLIST", lesson);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonDetailsActivity.class).putExtra("LESSON_ITEM_DETAILS", bundle);
        // Extras cross to the started activity in a Parcel, which serialises the lesson and its comments.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at the end of the data, so it must be rewound to 0
        // before reading. Writing also throws if the lesson or a comment cannot be serialised.
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);

        LessonDetailsActivity details = Robolectric.buildActivity(LessonDetailsActivity.class, delivered).setup().get();
        assertEquals("Bank Reconciliation", text(details, R.id.textViewLessonName));
        assertEquals("Ama Mensah", text(details, R.id.textViewAuthorName));
        assertEquals("Matching the cash book with the bank statement.", text(details, R.id.textViewLessonDescription));
        assertEquals("12 May 2021", text(details, R.id.textViewDatePublished));
        // The rating is the int 4, shown as the text "4".
        assertEquals("4", text(details, R.id.textViewLessonRatings));
    }
}
