/*
 * Shows one lesson's name, author, description, published date and rating, taken from a
 * LessonItemDetails passed in through the starting intent; onCreate sets up the toolbar, unpacks
 * the object, binds the views and fills them, in that order.
 */
package com.apps.tonysed.elasticity.UIActivities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.apps.tonysed.elasticity.Models.LessonCommentItem;
import com.apps.tonysed.elasticity.Models.LessonItemDetails;
import com.apps.tonysed.elasticity.R;

import java.util.ArrayList;

public class LessonDetailsActivity extends AppCompatActivity {

    TextView textViewLessonName, textViewLessonAuthor, textViewLessonDesciption, textViewLessonPublishedDate;
    TextView textViewRatings;
    Button buttonStartCourse;

    //Data
    LessonItemDetails lessonItemDetails;
    ArrayList<LessonCommentItem> lessonComments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_details);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        //Create an Up Button
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Callers must put a Bundle under LESSON_ITEM_DETAILS that holds a LessonItemDetails under
        // the key ARRAYLIST. Without the bundle, args is null and the next line throws; a value of
        // any other type fails the cast.
        Bundle args = getIntent().getBundleExtra("LESSON_ITEM_DETAILS");
        lessonItemDetails = (LessonItemDetails) args.getSerializable("ARRAYLIST");
        setTitle("Lesson Details");

        // initviews must run before setTextToViews, which writes to the view fields that initviews
        // assigns.
        initviews();
        setTextToViews();
        onCliclListneres();
    }

    private void setTextToViews() {
        String lessonName = lessonItemDetails.getLessonName();
        String authorName = lessonItemDetails.getAuthorName();
        String lessonDescription = lessonItemDetails.getLessonDescription();
        String publishedDate = lessonItemDetails.getPublishedDate();

        textViewLessonName.setText(lessonName);
        textViewLessonAuthor.setText(authorName);
        textViewLessonDesciption.setText(lessonDescription);
        textViewLessonPublishedDate.setText(publishedDate);
        // String.valueOf turns the rating into text; passed as a bare int, setText would treat the
        // number as a string resource id.
        textViewRatings.setText(String.valueOf(lessonItemDetails.getLessonRatings()));



    }

    private void onCliclListneres() {
    }

    private void initviews() {
        textViewLessonName = findViewById(R.id.textViewLessonName);
        textViewLessonAuthor = findViewById(R.id.textViewAuthorName);
        textViewLessonDesciption = findViewById(R.id.textViewLessonDescription);
        textViewLessonPublishedDate = findViewById(R.id.textViewDatePublished);
        buttonStartCourse = findViewById(R.id.button15);
        textViewRatings = findViewById(R.id.textViewLessonRatings);
    }
}
