/*
 * Fetches the exam names from the server once, when the screen is created, and lists them. Tapping
 * a row opens PaperCategoryActivity with that name and the past-paper type. The adapter is set
 * only when the response code equals Constant.ERR_CODE_200, and the click handler reads from it by
 * row position. A spinner dialog covers the request. Other codes go to StatusToast, and a failed
 * call shows the generic error toast.
 */
package com.welvirix.neertha.activity;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.welvirix.neertha.R;
import com.welvirix.neertha.adapter.YearAdapter;
import com.welvirix.neertha.data.Constants;
import com.welvirix.neertha.utill.Constant;
import com.welvirix.neertha.utill.StatusToast;
import com.welvirix.neertha.webservice.APIClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the exams that have past papers, and opens PaperCategoryActivity (past type) for the exam
 * picked.
 */
public class PPExamActivity extends AppCompatActivity {
    private ListView examListView;
    /**
     * Null until a matching response arrives; there are no rows to tap before then.
     */
    private YearAdapter examAdapter;
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp_exam);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        // Must run before loadExams, which shows this dialog straight away.
        initProgress();
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        examListView = findViewById(R.id.examListView);
        // The row position indexes the adapter's list directly; the cast expects YearAdapter items
        // to be the exam name strings.
        examListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, PaperCategoryActivity.class);
            intent.putExtra("exam", (String) examAdapter.getItem(position));
            // Tells the category screen to work with past papers rather than another paper type.
            intent.putExtra("type", Constants.INTENT_PAPER_TYPE_PAST);
            // Slides the next screen in from the right, using custom animations passed as the
            // options bundle.
            startActivity(intent,
                    ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_enter, R.anim.right_out).toBundle());
        });
        loadExams();
    }

    private void loadExams() {
        progress.show();
        // enqueue runs the request in the background, and Retrofit delivers the callbacks on the
        // main thread, so the views can be touched there.
        APIClient.createService("").getPPExams().enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                // Dismissed first on each path so the spinner never stays up.
                progress.dismiss();
                int statusCode = response.code();
                if (statusCode == Constant.ERR_CODE_200) {
                    examAdapter = new YearAdapter(PPExamActivity.this, response.body());
                    examListView.setAdapter(examAdapter);
                } else {
                    // Non-matching codes are handed to StatusToast together with a fallback
                    // message.
                    StatusToast.show(getApplicationContext(), statusCode, "Past papers not found!");
                }
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
                progress.dismiss();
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
        // Taps outside the dialog do not close it; the back key still can, because setCancelable
        // is left at its default.
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes the screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
