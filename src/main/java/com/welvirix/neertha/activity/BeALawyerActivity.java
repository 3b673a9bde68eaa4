/*
 * Displays a static page whose text comes from the layout, with the toolbar set up as the action
 * bar and an up arrow that closes the screen.
 */
package com.welvirix.neertha.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.welvirix.neertha.R;

/**
 * Shows a short text on how to become an attorney-at-law. The title and text come from string
 * resources.
 */
public class BeALawyerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_be_a_lawyer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Empties the title so the activity label does not appear on the toolbar.
        setTitle("");
        // The guard skips the up arrow instead of throwing if no action bar is attached.
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow arrives as android.R.id.home; finish returns to the previous screen, and
        // super still runs.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
