/*
 * Shows the details of one MCQ model paper, read from DataHolder under DATA_SELECTED_PAPER, and
 * starts QuestionActivity when Start is pressed. initView must run before loadData, because
 * loadData writes into the text views that initView looks up. The listeners set in initView read
 * the paper field that loadData fills. The checkbox decides whether the question screen is told to
 * time the attempt.
 */
package com.welvirix.neertha.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welvirix.neertha.R;
import com.welvirix.neertha.data.Constants;
import com.welvirix.neertha.data.DataHolder;
import com.welvirix.neertha.model.Paper;
import com.welvirix.neertha.utill.Constant;

public class PaperViewActivity extends AppCompatActivity {
    /**
     * Set by each loadData call, so a refresh can replace it with whatever is stored at that
     * moment.
     */
    private Paper paper;
    private TextView actionRefresh;
    private CheckBox timeSet;
    private TextView textViewTitle, txtLevel, txtSubject, txtYear, txtTime;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_view);

        initView();


        // The switch below reads paper.category. With no paper stored under DATA_SELECTED_PAPER
        // (the process was killed and the screen recreated), the screen closes instead.
        loadData();
        if (paper == null) {
            finish();
            return;
        }

        // Categories not listed leave the title from the layout unchanged.
        switch (paper.category){
            case "General Knowledge (English)":
            case "General Knowledge (Sinhala)":
                textViewTitle.setText("GK Paper");
                break;
            case "IQ (English)":
            case "IQ (Sinhala)":
                textViewTitle.setText("IQ Paper");
                break;
            case "English Language":
                textViewTitle.setText("Language Paper");
                break;
            case "Sinhala Language":
                textViewTitle.setText("\u0db7\u0dcf\u0dc2\u0dcf \u0db4\u0dca\u200d\u0dbb\u0dc1\u0dca\u0db1 \u0db4\u0dad\u0dca\u200d\u0dbb\u0dba");
                break;
        }

    }

    private void initView(){
        txtLevel = findViewById(R.id.leveltTextView);
        txtSubject = findViewById(R.id.subjectTextView);
        txtYear = findViewById(R.id.yearTextView);
        txtTime = findViewById(R.id.timeTextView);
        timeSet = findViewById(R.id.checkTime);
        submitButton = findViewById(R.id.btnStart);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The paper field is read when the button is clicked, not when the listener is set, so it
        // uses the value from the latest loadData.
        submitButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, QuestionActivity.class);
            ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_enter, R.anim.right_out);
            intent.putExtra("paperId", paper.pid);
            intent.putExtra("paperTime",paper._paperTimeMilliSec());
            intent.putExtra("teacherId","");
            intent.putExtra("categoryName",paper.category);
            intent.putExtra("paperType",paper.paperType);
            intent.putExtra("subject",paper.exam);
            intent.putExtra("year",paper.year);
            // The checkbox state is sent as "timeisActive" alongside the paper time, so the
            // question screen gets both the limit and whether to apply it.
            intent.putExtra("timeisActive",timeSet.isChecked());
            intent.putExtra("name", paper.name);
            intent.putExtra("url","Mcq/load?pid=");
            intent.putExtra("submit",false);
            intent.putExtra("mcqImgPath", Constant.MCQ_IMG_FOLDER);
           startActivity(intent, options.toBundle());

            // Finishing here means that Back from the question screen returns to the paper list
            // and skips this details screen.
            this.finish();
        });


        actionRefresh = findViewById(R.id.action_refresh);
        // Refresh re-reads DataHolder only; nothing is fetched.
        actionRefresh.setOnClickListener((view) -> loadData());
        textViewTitle = findViewById(R.id.title);
    }

    private void loadData(){
        paper = (Paper) DataHolder.getInstance().getData(Constants.DATA_SELECTED_PAPER);
        if(paper != null){
            txtSubject.setText(paper.name);
            txtYear.setText(paper.year);
            // Hours and minutes are joined with no padding, so 1 and 5 show as "1:5".
            txtTime.setText(paper.timeHours +":"+paper.timeMinutes);
            txtLevel.setText(paper.exam);
        }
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
