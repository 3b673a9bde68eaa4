/*
 * Runs a timed session of short questions for one paper and then hands a score summary to the
 * results screen. onCreate reads the duration, starts the question download, then starts the
 * countdown. The download reads the paper id and metadata from the intent before calling the
 * service. The questions list and the index field are shared state: Next advances the index and
 * redraws, Submit reveals the current answer and explanation image, and Exit jumps straight to the
 * results. Scoring counts how the user self-marked each question with the correct/wrong radios
 * when leaving it. The counts, paper metadata and a timestamp are passed on as extras.
 */
package com.welvirix.neertha.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.welvirix.neertha.R;
import com.welvirix.neertha.model.ShortQuestion;
import com.welvirix.neertha.utill.Constant;
import com.welvirix.neertha.webservice.APIClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

public class ShortQuestionActivity extends AppCompatActivity {

    private TextView textViewCountDown, noTextView, answerLbl;
    private ImageView questionImageView,explanationImageView;
    private Button nextButton, buttonExit,submitButton;
    private TextView questionLbl;
    private EditText answerText;
    /**
     * Session length in milliseconds, parsed from the "time" string extra. It is passed to
     * CountDownTimer and forwarded to the results screen.
     */
    private long time;
    /**
     * Zero-based position in shortQuestions. It can move one past the end, and setContent and
     * Submit guard against that with a size check.
     */
    private int index;
    /**
     * Starts empty so the size checks in Submit and setContent are safe before the download
     * finishes. It is replaced wholesale by the response list.
     */
    private List<ShortQuestion> shortQuestions = new ArrayList<>();

    private ProgressDialog progress;
    private String paperId;
    private String teacherId;
    private String paperTime;
    private String categoryName;
    private String paperType;

    private String subject;
    private String year;
    private String name;
    private RadioGroup radioGroup;
    private RadioButton correctRadio,wrongRadio;

    /**
     * Each counter rises at most once per question. RadioGroup allows only one checked radio, and
     * setContent clears the group after each question.
     */
    private int correctAnsCount,wrongAnsCount;
    private CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_question);

        setTitle("");
        init();
        loadData();
        startCountDown();
    }

    private void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // getStringExtra returns null when "time" is absent, and Long.parseLong then throws, so
        // callers must send the duration as a numeric string.
        time = Long.parseLong(getIntent().getStringExtra("time"));
        index = 0;
        questionImageView = findViewById(R.id.questionImageView);
        answerLbl = findViewById(R.id.answerLbl);
        answerText = findViewById(R.id.answerText);
        questionLbl = findViewById(R.id.questionLbl);
        noTextView = findViewById(R.id.noTextView);
        submitButton = findViewById(R.id.submitButton);
        nextButton = findViewById(R.id.nextButton);
        explanationImageView = findViewById(R.id.explainImageView);

        buttonExit = findViewById(R.id.btnExit);
        textViewCountDown = findViewById(R.id.countdownText);
        correctRadio = findViewById(R.id.correctRadio);
        wrongRadio = findViewById(R.id.wrongRadio);
        radioGroup = findViewById(R.id.radioGroup);
        progressDialogInit();

        // A question is scored when the user leaves it with Next or Exit. calculateAnswerCount must
        // run before setContent, which clears the radio group.
        nextButton.setOnClickListener(view -> {
            index++;
            calculateAnswerCount();
            setContent();
            explanationImageView.setVisibility(View.INVISIBLE);
        });

        // Shows the answer text and loads the explanation image for the current question. It does
        // nothing once index is past the end of the list.
        submitButton.setOnClickListener(view -> {
            if(shortQuestions.size() > index) {
                ShortQuestion shortQuestion = shortQuestions.get(index);
                answerLbl.setText(shortQuestion.answer);
                explanationImageView.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(Constant.SHORT_QUESTION_ANSWER_IMG_URL + shortQuestion.explanationImage)
                        .into(explanationImageView);
            }
        });

        buttonExit.setOnClickListener(view -> {
            calculateAnswerCount();
            viewResults();
        });
    }

    /**
     * The timestamp looks like "2024:05:01_14:30:00" in the device's default time zone. "submit"
     * is always false from this screen.
     */
    private void viewResults() {
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy:MM:dd_HH:mm:ss");
        String formattedDate = df.format(c);

        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("paperType",paperType);
        intent.putExtra("name",name);
        intent.putExtra("year",year);
        intent.putExtra("subject",subject);
        // The question total is the list size, so self-marked questions can number fewer than this
        // when the user exits early.
        intent.putExtra("noOfQues",String.valueOf(shortQuestions.size()));
        intent.putExtra("correctAnswer", String.valueOf(correctAnsCount));
        intent.putExtra("inCorrectAnswers", String.valueOf(wrongAnsCount));
        intent.putExtra("currentDate", formattedDate);
        intent.putExtra("submit", false);
        // paperId came from an int extra via String.valueOf, so this parse succeeds. A missing
        // "pid" yields 0.
        intent.putExtra("quizID", Integer.parseInt(paperId));
        intent.putExtra("time", time);
        intent.putExtra("quizName", categoryName);
        startActivity(intent);
        finish();
    }

    private void calculateAnswerCount() {
        if(correctRadio.isChecked()){
            correctAnsCount++;
        }

        if (wrongRadio.isChecked()){
            wrongAnsCount++;
        }
    }

    private void startCountDown() {
        // Ticks once per second for the full duration. On finish it only shows a toast, and the
        // questions stay usable.
        countDownTimer = new CountDownTimer(time, 1000) {
            public void onTick(long millisUntilFinished) {
                // Shows minutes and seconds with the hours removed. For 125000 ms: minutes 2 - 0 =
                // 2 and seconds 125 - 120 = 5, giving "02:05". 3725000 ms also shows "02:05",
                // since the 60 minutes of the hour are subtracted.
                String hms = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                textViewCountDown.setText(hms);
            }

            public void onFinish() {
                Toast.makeText(ShortQuestionActivity.this, "Time's Up!", Toast.LENGTH_LONG).show();
            }
        }.start();
    }

    /**
     * The answer text, typed answer and radio selection are always reset, even when index is past
     * the end. This is why scoring must read the radios before this call.
     */
    private void setContent() {
        answerLbl.setText("");
        if (shortQuestions.size() > index) {

            // On the last question Next is hidden and Exit is shown, so the only way forward is to
            // results.
            if ((shortQuestions.size() - 1) == index ) {
                nextButton.setVisibility(View.GONE);
                buttonExit.setVisibility(View.VISIBLE);
            }
            ShortQuestion shortQuestion = shortQuestions.get(index);
            // For index 0 the label reads "(01 ) " followed by the question text. The format's
            // trailing space sits inside the parentheses.
            questionLbl.setText("(" + String.format("%02d ", (index+1)) + ") " + shortQuestion.question);
            noTextView.setText("No: " + (index + 1) + " of " + shortQuestions.size() + " questions");


            Picasso.get()
                    .load(Constant.SHORT_QUESTION_IMG_URL +shortQuestion.questionImage)
                    .into(questionImageView);
        }
        answerText.setText("");
        radioGroup.clearCheck();

    }

    private void loadData() {
        progress.show();
        // initData has to run first because the request below needs paperId.
        initData();

        // Retrofit's enqueue runs the request in the background, and on Android its callbacks
        // arrive on the main thread, so the views can be touched directly in them.
        Call<List<ShortQuestion>> call = APIClient.createService("").getShortQuestions(paperId);

        call.enqueue(new retrofit2.Callback<List<ShortQuestion>>() {
            @Override
            public void onResponse(Call<List<ShortQuestion>> call, Response<List<ShortQuestion>> response) {
                int statusCode = response.code();
                List<ShortQuestion> list = response.body();

                // Only a 200 reply replaces the list and draws the first question. 404, 500, 401
                // and other codes just show a message and leave the screen open with no questions.
                if (statusCode == Constant.ERR_CODE_200) {
                    shortQuestions = list;
                    if (list.isEmpty()) {
                        Toast.makeText(getApplicationContext(),"Short questions not found!", Toast.LENGTH_LONG).show();
                    } else {
                        setContent();
                    }
                } else if (statusCode == Constant.ERR_CODE_404) {
                    Toast.makeText(getApplicationContext(), "Short questions not found!", Toast.LENGTH_LONG).show();
                } else if (statusCode == Constant.ERR_CODE_500) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.err500), Toast.LENGTH_LONG).show();
                } else if (statusCode == Constant.ERR_CODE_401) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.err401), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.err_other), Toast.LENGTH_LONG).show();
                }
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<List<ShortQuestion>> call, Throwable t) {
                // A transport failure, unlike an error status code, also closes the screen.
                progress.dismiss();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.err_other), Toast.LENGTH_LONG).show();
                finish();
            }

        });
    }

    private void initData() {
        // getInt returns 0 when "pid" is missing, so paperId is always a decimal string. If
        // getExtras() returns null, this line throws.
        paperId = String.valueOf(getIntent().getExtras().getInt("pid"));
        paperTime = getIntent().getExtras().getString("time");
        teacherId = getIntent().getExtras().getString("teacherId");
        categoryName = getIntent().getExtras().getString("categoryName");
        paperType = getIntent().getExtras().getString("paperType");
        subject = getIntent().getExtras().getString("subject");
        year = getIntent().getExtras().getString("year");
        name = getIntent().getExtras().getString("name");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from updating a view of a destroyed activity. countDownTimer is
        // set in onCreate, so it is not null here.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.teacher_menu, menu);
        return true;
    }

    private void progressDialogInit() {
        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle(getString(R.string.app_name));
        progress.setIcon(R.mipmap.ic_launcher);
        progress.setMax(100);
        progress.setMessage(getString(R.string.checkin_user_whenlogin));
        progress.setIndeterminate(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow just closes this screen. It does not score the questions or open
        // the results.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
