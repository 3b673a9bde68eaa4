/*
 * Fetches the past or model papers for one exam from the web service, stores the whole list in
 * DataHolder under DATA_MODEL_PAPERS, and shows each distinct category once. onCreate reads the
 * "exam" and "type" extras and then calls loadPapers. The Retrofit callback tags every paper with
 * that type and builds the adapter. A tap passes only category and exam on, because the next
 * screen reads the stored list back from DataHolder instead of fetching again. The list and
 * adapter fields are set only in the success callback, so rows exist to be tapped only after it
 * has run.
 */
package com.welvirix.neertha.activity;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvirix.neertha.R;
import com.welvirix.neertha.adapter.CategoryAdapter;
import com.welvirix.neertha.data.Constants;
import com.welvirix.neertha.data.DataHolder;
import com.welvirix.neertha.model.Paper;
import com.welvirix.neertha.utill.Constant;
import com.welvirix.neertha.webservice.APIClient;

import java.util.List;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the distinct categories of the past or model papers for one exam, and opens
 * PaperListActivity (model papers) or PaperYearActivity (past papers) for the category picked.
 */
public class PaperCategoryActivity extends AppCompatActivity {
    private ListView categoryListView;
    private TextView textViewTitle;
    private CategoryAdapter categoryAdapter;
    private ProgressDialog progress;
    /**
     * type holds the INTENT_PAPER_TYPE_PAST or INTENT_PAPER_TYPE_MODEL value given by the caller,
     * and it picks both the endpoint and the next screen; exam is sent to the service and
     * forwarded unchanged.
     */
    private String type, exam;
    /**
     * The most recent response body, which the click handler searches to find the year for a
     * model-paper category.
     */
    private List<Paper> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The dialog must exist before loadPapers runs at the end of onCreate, because loadPapers
        // shows it at once.
        initProgress();
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        categoryListView = findViewById(R.id.categoryListView);
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                if (Constants.INTENT_PAPER_TYPE_MODEL.equals(type)) {
                    intent = new Intent(PaperCategoryActivity.this, PaperListActivity.class);
                    // The year forwarded is that of the first paper whose category equals the
                    // tapped row. For example, papers (A, 2019), (B, 2020), (A, 2021) and a tap on
                    // A send "2019". PaperListActivity keeps model papers whatever their year.
                    intent.putExtra("year",list.stream().filter(paper -> categoryAdapter.getItem(position).equals(paper.category)).findFirst().get().year);
                }else {
                    intent = new Intent(PaperCategoryActivity.this, PaperYearActivity.class);
                }

                // The adapter item is the category string itself, taken from the distinct list
                // built in onResponse.
                intent.putExtra("category", categoryAdapter.getItem(position));
                intent.putExtra("exam", exam);
                ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_enter, R.anim.right_out);
                startActivity(intent, options.toBundle());
            }
        });

        Bundle bundle = getIntent().getExtras();
        exam = bundle.getString("exam");
        type = bundle.getString("type");
        textViewTitle = findViewById(R.id.title);
        // The past title is fixed, while model titles include the exam name, for example "Grade 5
        // Papers".
        if(type.equals(Constants.INTENT_PAPER_TYPE_PAST)){
            textViewTitle.setText("Past Papers");
        }else{
            textViewTitle.setText(exam+" Papers");
        }
        loadPapers(type);
    }

    /**
     * Each call is queued asynchronously, and Retrofit on Android delivers the callback on the
     * main thread, so the callback can touch views directly.
     */
    private void loadPapers(String type) {
        progress.show();
        Call<List<Paper>> call = null;
        if (Constants.INTENT_PAPER_TYPE_PAST.equals(type)) {
            call = APIClient.createService("").getPastPapers(exam);
        } else if (Constants.INTENT_PAPER_TYPE_MODEL.equals(type)) {
            call = APIClient.createService("").getModelPapers(exam);
        }

        call.enqueue(new Callback<List<Paper>>() {
            @Override
            public void onResponse(Call<List<Paper>> call, Response<List<Paper>> response) {
                progress.dismiss();
                int statusCode = response.code();
                // The body is read before the status is checked; only the 200 branch uses it.
                list = response.body();
                if (statusCode == Constant.ERR_CODE_200) {
                    DataHolder.getInstance().putData(Constants.DATA_MODEL_PAPERS, list);
                    // The type tag is what later screens read through _getType and _type to choose
                    // the PDF URL prefix and the model-only branches in PaperListActivity.
                    list.forEach(paper -> {
                        paper._setType(type);
                    });
                    // distinct keeps first-occurrence order, so categories A, B, A, C become rows
                    // A, B, C. The row position indexes this list through the adapter.
                    List<String> paperCategory = list.stream()
                            .map(paper -> paper.category)
                            .distinct()
                            .collect(Collectors.toList());
                    categoryAdapter = new CategoryAdapter(PaperCategoryActivity.this, paperCategory);
                    categoryListView.setAdapter(categoryAdapter);

                } else if (statusCode == Constant.ERR_CODE_404) { // not found
                    // None of the error branches touch the adapter, so any list shown earlier
                    // stays on screen.
                    Toast.makeText(getApplicationContext(), "Search results not found!", Toast.LENGTH_LONG).show();
                } else if (statusCode == Constant.ERR_CODE_500) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.err500), Toast.LENGTH_LONG).show();
                } else if (statusCode == Constant.ERR_CODE_401) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.err401), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.err_other), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<Paper>> call, Throwable t) {
                // The dialog is dismissed on a transport failure too, so the spinner never
                // outlives the request.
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
        // A tap outside the spinner does not dismiss it while the request is running.
        progress.setCanceledOnTouchOutside(false);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow closes this screen and returns to whichever screen launched it; the item is
        // still passed to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
