/*
 * Shows the papers of one category and exam from the list PaperCategoryActivity left in
 * DataHolder, and opens a viewer for the paper tapped. setData must read the "category", "exam"
 * and "year" extras before the title switch and loadData use them. loadData filters and sorts the
 * stored list, and the click handler indexes that same filtered list by row position, so the rows
 * and papers must always come from one loadData call. A tap goes to the PDF viewer, the
 * short-question screen or PaperViewActivity, depending on the PDF path and the paper type.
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

import com.welvirix.neertha.R;
import com.welvirix.neertha.adapter.PaperAdapter;
import com.welvirix.neertha.data.Constants;
import com.welvirix.neertha.data.DataHolder;
import com.welvirix.neertha.model.Paper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class PaperListActivity extends AppCompatActivity {
    private ListView paperListView;
    private TextView textViewTitle;
    private PaperAdapter paperAdapter;
    /**
     * The filtered and sorted papers that back the adapter; a row position is an index into this
     * list.
     */
    private List<Paper> papers;
    private TextView actionRefresh;
    private ProgressDialog progress;
    /**
     * year comes from PaperYearActivity for past papers or from PaperCategoryActivity for model
     * papers; loadData compares against it only for past papers.
     */
    private String category, exam, year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_year);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        paperListView = findViewById(R.id.categoryListView);
        paperListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Paper paper = papers.get(position);
                Intent intent;

                // A path ending in ".pdf" is checked first, so a paper with a PDF opens the PDF
                // viewer whatever its paperType. _type lets the viewer choose the model or past
                // URL prefix.
                if(paper.pdfPath != null && paper.pdfPath.endsWith(".pdf")){
                    intent = new Intent(PaperListActivity.this, PaperViewPDFActivity.class);
                    intent.putExtra("pdfPath", paper.pdfPath);
                    intent.putExtra("paperName", paper.name);
                    intent.putExtra("paperType", paper._type);
                    intent.putExtra("paperCategory", paper.category);
                    ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_enter, R.anim.right_out);
                    startActivity(intent, options.toBundle());
                }else if ("short Questions".equalsIgnoreCase(paper.paperType) && Constants.INTENT_PAPER_TYPE_MODEL.equalsIgnoreCase(paper._getType())){
                    intent = new Intent(PaperListActivity.this, ShortQuestionActivity.class);
                    // The duration is passed in milliseconds as computed by _paperTimeMilliSec.
                    intent.putExtra("time", paper._paperTimeMilliSec());
                    intent.putExtra("pid", paper.pid);
                    intent.putExtra("teacherId", "");
                    intent.putExtra("categoryName",paper.category);
                    intent.putExtra("paperType",paper.paperType);
                    intent.putExtra("subject",paper.exam);
                    intent.putExtra("year",paper.year);
                    intent.putExtra("name", paper.name);
                    intent.putExtra("url","Mcq/load?pid=");
                    intent.putExtra("submit",false);
                    ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_enter, R.anim.right_out);
                    startActivity(intent, options.toBundle());
                }
                else if ("MCQ".equalsIgnoreCase(paper.paperType) && Constants.INTENT_PAPER_TYPE_MODEL.equalsIgnoreCase(paper._getType())){
                    intent = new Intent(PaperListActivity.this, PaperViewActivity.class);
                    ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_enter, R.anim.right_out);
                    // PaperViewActivity receives the paper through DataHolder rather than extras,
                    // and it closes itself when nothing is stored under this key.
                    DataHolder.getInstance().putData(Constants.DATA_SELECTED_PAPER, paper);
                    startActivity(intent, options.toBundle());
                }

            }
        });

        actionRefresh = findViewById(R.id.action_refresh);
        // Refresh only filters the stored list again; it sends no network request.
        actionRefresh.setOnClickListener((view) -> loadData());

        initProgress();
        setData();
        textViewTitle = findViewById(R.id.title);
        // category must not be null here, because a switch on a null String throws
        // NullPointerException. Categories not listed keep the title set in the layout.
        switch (category){
            case "General Knowledge (English)":
            case "General Knowledge (Sinhala)":
                textViewTitle.setText("GK Papers");
                break;
            case "IQ (English)":
            case "IQ (Sinhala)":
                textViewTitle.setText("IQ Papers");
                break;
            case "English Language":
                textViewTitle.setText("Language Papers");
                break;
            case "Sinhala Language":
                textViewTitle.setText("\u0db7\u0dcf\u0dc2\u0dcf \u0db4\u0dca\u200d\u0dbb\u0dc1\u0dca\u0db1 \u0db4\u0dad\u0dca\u200d\u0dbb\u0dba");
                break;
        }
        loadData();
    }

    /**
     * This must run before the switch and loadData in onCreate, which both read these fields.
     */
    private void setData() {
        Bundle bundle = getIntent().getExtras();
        category = bundle.getString("category");
        exam = bundle.getString("exam");
        year = bundle.getString("year");
    }

    private void loadData(){
        // The result is null when nothing has been stored under the key; the list view is then
        // left without an adapter.
        List<Paper> list = (List<Paper>) DataHolder.getInstance().getData(Constants.DATA_MODEL_PAPERS);
        if(list != null){
            // The intent values are the receivers of equals, so papers with a null category or
            // exam are dropped rather than throwing. Past papers keep only the year picked in
            // PaperYearActivity.
            papers = list.stream().filter(paper -> category.equals(paper.category) && exam.equals(paper.exam)
                    && (Constants.INTENT_PAPER_TYPE_MODEL.equals(paper._getType()) || year.equals(paper.year))
            ).collect(Collectors.toList());
            // Sorted by the key returned by _paperDesc, so the row order, and therefore what
            // papers.get(position) returns, follows this key rather than the order the server
            // sent.
            Collections.sort(papers,Comparator.comparing(Paper::_paperDesc));

            paperAdapter = new PaperAdapter(PaperListActivity.this, papers);
            paperListView.setAdapter(paperAdapter);
        }
    }

    private void initProgress() {
        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle(getString(R.string.app_name));
        progress.setIcon(R.mipmap.ic_launcher);
        progress.setMax(100);
        progress.setMessage("Downloading...");
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
