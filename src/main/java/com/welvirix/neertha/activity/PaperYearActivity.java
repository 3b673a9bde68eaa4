/*
 * Lists the distinct years of the papers for one category and exam, using the list
 * PaperCategoryActivity stored in DataHolder, and opens PaperListActivity for the year tapped.
 * setData must read the "category" and "exam" extras before loadData filters on them. Refresh
 * repeats the filtering without any network request.
 */
package com.welvirix.neertha.activity;

import android.app.ActivityOptions;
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
import com.welvirix.neertha.adapter.CategoryAdapter;
import com.welvirix.neertha.data.Constants;
import com.welvirix.neertha.data.DataHolder;
import com.welvirix.neertha.model.Paper;

import java.util.List;
import java.util.stream.Collectors;

public class PaperYearActivity extends AppCompatActivity {
    private ListView yearListView;
    /**
     * CategoryAdapter is reused here to show plain year strings.
     */
    private CategoryAdapter yearAdapter;
    private String category, exam;
    private TextView actionRefresh;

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

        yearListView = findViewById(R.id.categoryListView);
        yearListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PaperYearActivity.this, PaperListActivity.class);
                ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_enter, R.anim.right_out);
                // The tapped year is sent together with category and exam, and PaperListActivity
                // uses all three to filter past papers.
                String year = yearAdapter.getItem(position);
                intent.putExtra("category", category);
                intent.putExtra("year", year);
                intent.putExtra("exam", exam);
                startActivity(intent, options.toBundle());
            }
        });

        actionRefresh = findViewById(R.id.action_refresh);
        actionRefresh.setOnClickListener((view) -> loadData());

        setData();
        loadData();
    }

    private void setData(){
        Bundle bundle = getIntent().getExtras();
        category = bundle.getString("category");
        exam = bundle.getString("exam");
    }

    private void loadData(){
        List<Paper> list = (List<Paper>) DataHolder.getInstance().getData(Constants.DATA_MODEL_PAPERS);
        // If nothing has been stored, the list view keeps the adapter it had before, or stays
        // empty on first load.
        if(list != null){
            // distinct keeps first-occurrence order and nothing sorts the years, so "2020",
            // "2019", "2020" become rows "2020", "2019".
            List<String> paperYears = list.stream()
                    .filter(paper ->
                            category.equals(paper.category)
                            && exam.equals(paper.exam)
                    )
                    .map(paper -> paper.year).distinct().collect(Collectors.toList());

            yearAdapter = new CategoryAdapter(PaperYearActivity.this, paperYears);
            yearListView.setAdapter(yearAdapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow closes this screen and returns to the category list; the item is still
        // passed to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
