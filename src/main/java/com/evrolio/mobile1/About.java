/*
 * Shows the about screen and fills the build's version name into the aboutversion text.
 */
package com.evrolio.mobile1;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's name, version and what it is for.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        TextView version = findViewById(R.id.aboutversion);
        // VERSION_NAME is generated at build time, so this needs no code change for a new release.
        version.setText(getString(R.string.aboutversion, BuildConfig.VERSION_NAME));
    }
}
