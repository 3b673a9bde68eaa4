/*
 * Fetches every result record once and lists the records' years. Tapping a row loads that record's
 * image into the view below the list and makes the view visible. The list field keeps the records
 * so the click handler can map a row position back to its record, and the years go to YearAdapter
 * in the same order. Each tap replaces the image shown before.
 */
package com.welvirix.neertha.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.welvirix.neertha.R;
import com.welvirix.neertha.adapter.YearAdapter;
import com.welvirix.neertha.model.Result;
import com.welvirix.neertha.utill.Constant;
import com.welvirix.neertha.utill.StatusToast;
import com.welvirix.neertha.webservice.APIClient;

import java.util.List;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the years that have a result sheet, and shows the sheet image of the year picked below
 * the list.
 */
public class ResultSheetActivity extends AppCompatActivity {
    private ListView yearListView;
    private ImageView resultImageView;
    /**
     * Null until a matching response arrives; rows appear only afterwards, so a tap always finds
     * it set.
     */
    private List<Result> list;
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_sheet);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        initProgress();
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        resultImageView = findViewById(R.id.resultImageView);
        yearListView = findViewById(R.id.yearListView);
        yearListView.setOnItemClickListener((parent, view, position, id) -> {
            // The image view becomes visible on the first pick and then stays visible.
            resultImageView.setVisibility(View.VISIBLE);
            // The full image URL is Constant.RESULT_IMG_URL followed by the record's resultImage
            // name.
            Picasso.get().load(Constant.RESULT_IMG_URL + list.get(position).resultImage).into(resultImageView);
        });
        loadResults();
    }

    private void loadResults() {
        progress.show();
        APIClient.createService("").getResultSheets().enqueue(new Callback<List<Result>>() {
            @Override
            public void onResponse(Call<List<Result>> call, Response<List<Result>> response) {
                progress.dismiss();
                int statusCode = response.code();
                if (statusCode == Constant.ERR_CODE_200) {
                    // Kept as a field so the click handler can reach the record for a tapped row.
                    list = response.body();
                    // Rows follow the list order, so a row's position indexes its result.
                    List<String> years = list.stream()
                            .map(result -> result.year)
                            .collect(Collectors.toList());
                    yearListView.setAdapter(new YearAdapter(ResultSheetActivity.this, years));
                } else {
                    // On a non-matching code, list stays null and no rows are shown.
                    StatusToast.show(getApplicationContext(), statusCode, "Results not found!");
                }
            }

            @Override
            public void onFailure(Call<List<Result>> call, Throwable t) {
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
        // Taps outside the dialog do not close it.
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Closes the screen when the up arrow is tapped.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
