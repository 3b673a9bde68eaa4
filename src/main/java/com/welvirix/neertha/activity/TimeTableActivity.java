/*
 * Fetches the time table entries once, when the screen is created, and hands the whole list to
 * TimeTableAdapter. There is no click handling or refresh. A spinner covers the request. A code
 * other than Constant.ERR_CODE_200 goes to StatusToast with "Time table not found!", and a failed
 * call shows the generic error toast.
 */
package com.welvirix.neertha.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.welvirix.neertha.R;
import com.welvirix.neertha.adapter.TimeTableAdapter;
import com.welvirix.neertha.model.TimeTable;
import com.welvirix.neertha.utill.Constant;
import com.welvirix.neertha.utill.StatusToast;
import com.welvirix.neertha.webservice.APIClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the class time table.
 */
public class TimeTableActivity extends AppCompatActivity {
    private ListView timeTableListView;
    /**
     * Built in initProgress and shown for the single load request.
     */
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        // Runs before loadTimeTable, which shows the dialog.
        initProgress();
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        timeTableListView = findViewById(R.id.timeTableListView);
        // The only request this screen makes; leaving and reopening the screen loads the table
        // again.
        loadTimeTable();
    }

    private void loadTimeTable() {
        progress.show();
        APIClient.createService("").getTimeTable().enqueue(new Callback<List<TimeTable>>() {
            @Override
            public void onResponse(Call<List<TimeTable>> call, Response<List<TimeTable>> response) {
                // Dismissed before the status is checked, so both outcomes close the spinner.
                progress.dismiss();
                int statusCode = response.code();
                if (statusCode == Constant.ERR_CODE_200) {
                    // The response list is passed as-is; rows and their layout come from
                    // TimeTableAdapter.
                    timeTableListView.setAdapter(new TimeTableAdapter(TimeTableActivity.this, response.body()));
                } else {
                    StatusToast.show(getApplicationContext(), statusCode, "Time table not found!");
                }
            }

            @Override
            public void onFailure(Call<List<TimeTable>> call, Throwable t) {
                progress.dismiss();
                // Network or parsing failures land here instead of in onResponse.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.err_other), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initProgress() {
        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle(getString(R.string.app_name));
        progress.setIcon(R.mipmap.ic_launcher);
        progress.setMax(100);
        progress.setMessage(getString(R.string.processing));
        progress.setIndeterminate(true);
        // The dialog cannot be closed by tapping outside it.
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes the activity.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
