/*
 * Shows the About screen with an up arrow in its toolbar and a text built from the about_app
 * string, whose two format arguments are the app name and the build's version name.
 */
package com.apps.tonysed.elasticity.UIActivities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.apps.tonysed.elasticity.BuildConfig;
import com.apps.tonysed.elasticity.R;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView textViewAbout = findViewById(R.id.textViewAbout);
        textViewAbout.setText(getString(R.string.about_app, getString(R.string.app_name), BuildConfig.VERSION_NAME));
    }
}
