/*
 * Fills the result screen entirely from the launching intent. showExtra copies eight string extras
 * into their text views, and the long "time" extra is formatted as minutes and seconds. Nothing is
 * fetched or stored, and a missing "time" extra shows as 00:00.
 */
package com.welvirix.neertha.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.welvirix.neertha.R;

import java.util.concurrent.TimeUnit;

/**
 * Shows the result that QuestionActivity or ShortQuestionActivity hands over: the paper, the
 * counts, the time taken and the date.
 */
public class ResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        showExtra(R.id.textViewName, "name");
        showExtra(R.id.textViewSubject, "subject");
        showExtra(R.id.textViewYear, "year");
        showExtra(R.id.textViewPaperType, "paperType");
        showExtra(R.id.textViewNoOfQues, "noOfQues");
        showExtra(R.id.textViewCorrect, "correctAnswer");
        showExtra(R.id.textViewIncorrect, "inCorrectAnswers");
        showExtra(R.id.textViewDate, "currentDate");

        // Elapsed time in milliseconds shown as mm:ss
        long time = getIntent().getLongExtra("time", 0);
        // Minutes are reduced modulo an hour. For example, 3,725,000 ms is 62 whole minutes minus
        // 60, giving 02, and 3725 seconds minus 3720 gives 05, so the result is "02:05". Any whole
        // hour is dropped.
        String hms = String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time)),
                TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time)));
        ((TextView) findViewById(R.id.textViewTime)).setText(hms);
    }

    /**
     * A missing extra gives null, which TextView shows as empty text.
     */
    private void showExtra(int viewId, String extra) {
        ((TextView) findViewById(viewId)).setText(getIntent().getStringExtra(extra));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the result screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
