/*
 * Runs a multiple-choice quiz screen for one paper. The question list is downloaded as a JSON
 * array on a background task and unpacked into parallel lists, and the cursor i picks one question
 * from all of them at a time. Tapping an answer records a pick. Confirm reveals the right choice
 * unless in submit mode, and next scores the pick with checkAnswer before moving on. A countdown,
 * started only when the time flag is off, runs beside an elapsed-time loop. checkProgress stops
 * both, then either posts the score to the service first (submit mode) or opens the result screen
 * directly.
 */
package com.welvirix.neertha.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.welvirix.neertha.R;
import com.welvirix.neertha.model.Response;
import com.welvirix.neertha.sharedpreferance.UserManager;
import com.welvirix.neertha.utill.Constant;
import com.welvirix.neertha.webservice.APIClient;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Only the background download reads state off the main thread, and it reads just url and paperId.
 * Everything else is read and written on the main thread: the click handlers, the CountDownTimer
 * and Handler callbacks, the AsyncTask's pre and post steps, and the Retrofit callbacks, which
 * Retrofit delivers on the main thread on Android.
 */
public class QuestionActivity extends AppCompatActivity {

    /**
     * initCountDown builds this in onCreate, before the questions load. It is started only when
     * timeIsActive is false. It is cancelled by checkProgress, by onDestroy, and when the last
     * question comes up, so those calls depend on it being non-null.
     */
    private CountDownTimer countDownTimer;
    /**
     * checkProgress sets this to true. The elapsed-time runnable checks it before reposting
     * itself, so its loop ends on the next run after the flag is set.
     */
    boolean stopTimer = false;

    /**
     * Holds the milliseconds elapsed since startCountUp, refreshed on each run of the runnable.
     * The result screen gets it as a raw long, the service gets it as a string, and the pass
     * screen gets it formatted as hours, minutes and seconds.
     */
    long timeInMilliseconds = 0L;
    /**
     * onPreExecute of the download task creates this dialog. startUpdateDatabase later calls
     * show() on the same instance, so submitting relies on getQuestions having run first; onCreate
     * ensures that.
     */
    private ProgressDialog progress;

    private TextView questionTxt;
    private TextView correctAnswerText;
    private Button buttonNextQuestion;
    private Button buttonConfirm;
    private Button Button1st;
    private Button Button2nd;
    private Button Button3rd;
    private Button Button4th;
    private Button Button5th;
    /**
     * Stored as the decimal string of the int extra, which is 0 when the key is missing.
     * updateDatabase and startUpdateDatabase turn it back into an int with Integer.parseInt.
     */
    private String paperId;
    private TextView countDownText;
    private Button buttonSubmit;
    private Button buttonPass;
    private Button buttonViewPass;

    /**
     * This list and the other question lists below are filled in step by onPostExecute, one entry
     * per question in response order, so index i refers to the same question in each. They stay
     * null until a valid response arrives, and every handler that reads them depends on that load
     * having finished.
     */
    private ArrayList<String> questionList;
    private ArrayList<String> answer1List;
    private ArrayList<String> answer2List;
    private ArrayList<String> answer3List;
    private ArrayList<String> answer4List;
    private ArrayList<String> answer5List;
    private ArrayList<String> noOfQuestions;
    private ArrayList<String> questionImages;
    private ArrayList<String> answersImages;
    private ArrayList<String> explanationImages;
    private ArrayList<String> correctAnswerList;

    /**
     * Only checkAnswer increments this. Questions that are passed, or never scored before the quiz
     * ends, are not counted here, so inCorrectAnswers = size - correctAnswers includes them. For
     * example, 20 questions with 14 scored correct gives 6.
     */
    int correctAnswers = 0;
    int inCorrectAnswers = 0;
    private String url;
    private TextView noTextView;
    private TextView actionHome;
    /**
     * Holds the trimmed text of the last tapped answer, or "" when nothing is picked. The next
     * handler refuses to advance on "". Both next and pass reset it, so a pick never carries over
     * to the following question.
     */
    String textViewValue = "";
    private String name;

    /**
     * Comes from the "submit" extra. When true, confirm does not colour the answers, the elapsed
     * time is shown in countDownText, and checkProgress posts the result to the service before
     * opening the result screen.
     */
    boolean isSubmit = false;

    /**
     * This list and the pass lists after it run in parallel, with one entry per passed question in
     * the order passed. passIdList holds that question's index in questionList. All of them are
     * sent to the pass-question screen as they are.
     */
    private ArrayList<Integer> passIdList = new ArrayList<>();
    private ArrayList<String> passQuestionList = new ArrayList<>();
    private ArrayList<String> passAnswer1List = new ArrayList<>();
    private ArrayList<String> passAnswer2List = new ArrayList<>();
    private ArrayList<String> passAnswer3List = new ArrayList<>();
    private ArrayList<String> passAnswer4List = new ArrayList<>();
    private ArrayList<String> passAnswer5List = new ArrayList<>();
    private ArrayList<String> passImageUrl = new ArrayList<>();
    private ArrayList<String> passCorrectAnswerList = new ArrayList<>();
    /**
     * Incremented on each view-pass tap.
     */
    int passQuestions;

    /**
     * Index of the question shown now, into every parallel list. Next and pass both advance it.
     * Passing the last question leaves it equal to questionList.size(), which is why the answer
     * handlers test size > i before touching the lists.
     */
    private int i = 0;
    /**
     * Position 1 to 5 of the answer button tapped last. Confirm compares it with the position of
     * the correct button to decide which button gets the wrong mark.
     */
    private int buttonVal;
    private int passi = 0;
    private ImageView imageViewQuestion;
    private ImageView imageViewAnswers;
    private ImageView imageViewExplanation;
    String paperStartTime;
    String paperStartDate;
    String paperEndTime;
    String paperEndDate;
    private String paperTime;
    private String teacherId;
    private String categoryName;
    private String paperType;
    private String subject;
    private String year;
    /**
     * Set by startCountUp from SystemClock.uptimeMillis, which does not advance while the device
     * is in deep sleep, so the elapsed time leaves out such periods.
     */
    private long startTime = 0L;
    /**
     * Created in a field initialiser while the activity is built on the main thread, so the
     * runnable it posts runs on the main looper and may touch views.
     */
    private Handler customHandler = new Handler();
    /**
     * Boxed from getBooleanExtra, so it is false when the extra is missing, and false is the case
     * that starts the countdown.
     */
    private Boolean timeIsActive;
    int mcqCount;
    /**
     * Folder segment placed between Constant.UPLOAD_BASE_FOLDER and the file name for question and
     * answer images. Explanation images use a fixed "mcq_explanation/" folder instead.
     */
    private String mcqImgPath;

    // Counts up the elapsed time; the display is only updated in submit mode.
    private Runnable updateTimerThread = new Runnable() {

        // Runs once per pass, reposting itself with zero delay, so it runs again on the next turn
        // of the main message loop until stopTimer is set.
        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            if (isSubmit) {
                // Shows minutes within the hour and seconds within the minute. For example, 125000
                // ms gives 2 minutes and 125 - 120 = 5 seconds, "02:05". Hours are dropped, so
                // 3725000 ms (1 h 2 min 5 s) also shows "02:05".
                @SuppressLint("DefaultLocale") String hms = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds) - TimeUnit.HOURS.toMinutes(
                                TimeUnit.MILLISECONDS.toHours(timeInMilliseconds)),
                        TimeUnit.MILLISECONDS.toSeconds(timeInMilliseconds) - TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds)));
                countDownText.setText(hms);
            }
            if (!stopTimer) {
                customHandler.postDelayed(this, 0);
            }

        }

    };


    /**
     * The order matters. initViews fills the view fields that everything else touches.
     * initCountDown creates the timer before the download can start or cancel it. getQuestions
     * only starts the download, and setListeners wires the handlers while the lists may still be
     * null. The launching intent must carry extras, because getExtras() is dereferenced directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        paperId = String.valueOf(getIntent().getExtras().getInt("paperId"));
        paperTime = getIntent().getExtras().getString("paperTime");
        teacherId = getIntent().getExtras().getString("teacherId");
        categoryName = getIntent().getExtras().getString("categoryName");
        paperType = getIntent().getExtras().getString("paperType");
        subject = getIntent().getExtras().getString("subject");
        year = getIntent().getExtras().getString("year");
        timeIsActive = getIntent().getBooleanExtra("timeisActive", false);
        name = getIntent().getExtras().getString("name");
        // Path segment inserted between the fixed service base and paperId when the question list
        // is requested.
        url = getIntent().getExtras().getString("url");
        mcqImgPath = getIntent().getExtras().getString("mcqImgPath");
        isSubmit = getIntent().getBooleanExtra("submit", false);

        initViews();
        initCountDown();
        // Confirm stays hidden until an answer is tapped; visibleConfirmButton shows it.
        buttonConfirm.setVisibility(View.GONE);
        hideButtons();
        startTimeAndDate();
        getQuestions();

        setListeners();
    }


    /**
     * Records the start stamp in the default locale: the day, the full month name and the year,
     * plus a 12-hour clock time with an AM/PM marker. These values travel to the pass-question
     * screen.
     */
    private void startTimeAndDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMMM-yyyy");
        SimpleDateFormat df1 = new SimpleDateFormat("hh:mm:ss aa");
        paperStartDate = df.format(c.getTime());
        paperStartTime = df1.format(c.getTime());
    }

    /**
     * Keeps the pass, view-pass and submit buttons out of sight until questions load. showButtons
     * brings back pass for each question drawn, and the last-question logic brings back the
     * others.
     */
    private void hideButtons() {
        buttonPass.setVisibility(View.GONE);
        buttonViewPass.setVisibility(View.GONE);
        buttonSubmit.setVisibility(View.GONE);
    }

    private void setListeners() {

        // The five answer handlers share one shape. With a question on screen, each stores its
        // position and trimmed text, shows confirm, and highlights itself while resetting the
        // other four. Once i has run past the end, a tap ends the quiz through checkProgress
        // instead.
        Button1st.setOnClickListener(v -> {
            if (questionList.size() > i) {
                buttonVal = 1;
                visibleConfirmButton();
                textViewValue = Button1st.getText().toString().trim();
                Button1st.setBackgroundResource(R.drawable.touchanswer_button_shape);
                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                Button5th.setBackgroundResource(R.drawable.answer_button_shape);

            } else {
                checkProgress();
            }
        });
        Button2nd.setOnClickListener(v -> {
            if (questionList.size() > i) {
                visibleConfirmButton();
                buttonVal = 2;
                textViewValue = Button2nd.getText().toString().trim();
                Button1st.setBackgroundResource(R.drawable.answer_button_shape);
                Button2nd.setBackgroundResource(R.drawable.touchanswer_button_shape);
                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                Button5th.setBackgroundResource(R.drawable.answer_button_shape);

            } else {
                checkProgress();
            }

        });
        Button3rd.setOnClickListener(v -> {
            if (questionList.size() > i) {
                visibleConfirmButton();
                buttonVal = 3;
                textViewValue = Button3rd.getText().toString().trim();
                Button1st.setBackgroundResource(R.drawable.answer_button_shape);
                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                Button3rd.setBackgroundResource(R.drawable.touchanswer_button_shape);
                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                Button5th.setBackgroundResource(R.drawable.answer_button_shape);

            } else {
                checkProgress();
            }
        });
        Button4th.setOnClickListener(v -> {
            if (questionList.size() > i) {
                visibleConfirmButton();
                buttonVal = 4;
                textViewValue = Button4th.getText().toString().trim();
                Button1st.setBackgroundResource(R.drawable.answer_button_shape);
                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                Button4th.setBackgroundResource(R.drawable.touchanswer_button_shape);
                Button5th.setBackgroundResource(R.drawable.answer_button_shape);

            } else {
                checkProgress();
            }
        });
        Button5th.setOnClickListener(v -> {
            if (questionList.size() > i) {
                visibleConfirmButton();
                buttonVal = 5;
                textViewValue = Button5th.getText().toString().trim();
                Button1st.setBackgroundResource(R.drawable.answer_button_shape);
                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                Button5th.setBackgroundResource(R.drawable.touchanswer_button_shape);

            } else {
                checkProgress();
            }
        });
        // Reads explanationImages at i, so it needs a current question; confirm only becomes
        // visible after an answer tap, when i is in range. Disabling the five buttons freezes the
        // pick once it is revealed. The next handler enables them again.
        buttonConfirm.setOnClickListener(v -> {
            if (!explanationImages.get(i).trim().equalsIgnoreCase("")) {
                imageViewExplanation.setVisibility(View.VISIBLE);
            }
            Button1st.setEnabled(false);
            Button2nd.setEnabled(false);
            Button3rd.setEnabled(false);
            Button4th.setEnabled(false);
            Button5th.setEnabled(false);
            // Collects the five button texts in on-screen order, so index 0 to 4 lines up with
            // buttonVal 1 to 5.
            ArrayList<String> answersArrayList = new ArrayList<>();
            answersArrayList.add(Button1st.getText().toString().trim());
            answersArrayList.add(Button2nd.getText().toString().trim());
            answersArrayList.add(Button3rd.getText().toString().trim());
            answersArrayList.add(Button4th.getText().toString().trim());
            answersArrayList.add(Button5th.getText().toString().trim());
            // In non-submit mode, finds each button whose text equals the whole correctAnswerText,
            // ignoring case. Unlike checkAnswer, the text is not split on '#' here. If no button
            // matches, nothing is coloured.
            if (!isSubmit) {
                for (int is = 0; is < answersArrayList.size(); is++) {
                    if (answersArrayList.get(is).equalsIgnoreCase(correctAnswerText.getText().toString().trim())) {
                        // The outer branch is the index of the correct button and the inner branch
                        // is buttonVal. When they match, that button gets
                        // touchanswer_button_shape1 and ic_right. Otherwise the correct button
                        // gets shape1, the picked one gets shapewrong and ic_wrong, and the rest
                        // are reset. For example, correct at index 2 with buttonVal 1 marks the
                        // first button wrong and the third right.
                        if (is == 0) {
                            if (buttonVal == 1) {
                                // Only the later setBackgroundResource call stays in effect, so
                                // the button ends up with shape1.
                                Button1st.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button1st.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button1st.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_right), null, null, null);
                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);
                            } else if (buttonVal == 2) {
                                Button1st.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button2nd.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button2nd.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_wrong), null, null, null);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);
                            } else if (buttonVal == 3) {
                                Button1st.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button3rd.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_wrong), null, null, null);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);

                            } else if (buttonVal == 4) {
                                Button1st.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button4th.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_wrong), null, null, null);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);

                            } else {
                                Button1st.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button5th.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_wrong), null, null, null);
                            }
                        } else if (is == 1) {
                            if (buttonVal == 1) {
                                Button1st.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button1st.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_wrong), null, null, null);
                                Button2nd.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);

                            } else if (buttonVal == 2) {
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);
                                Button2nd.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button2nd.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button2nd.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_right), null, null, null);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);

                            } else if (buttonVal == 3) {
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);
                                Button2nd.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button3rd.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button3rd.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_wrong), null, null, null);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);

                            } else if (buttonVal == 4) {
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);
                                Button2nd.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button4th.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_wrong), null, null, null);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);

                            } else {
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);
                                Button2nd.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button5th.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_wrong), null, null, null);
                            }
                        } else if (is == 2) {
                            if (buttonVal == 1) {
                                Button1st.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button1st.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_wrong), null, null, null);
                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);

                            } else if (buttonVal == 2) {
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);
                                Button2nd.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button2nd.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_wrong), null, null, null);
                                Button3rd.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);

                            } else if (buttonVal == 3) {
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);
                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button3rd.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button3rd.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_right), null, null, null);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);

                            } else if (buttonVal == 4) {
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);
                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button4th.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button4th.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_wrong), null, null, null);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);

                            } else {
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);
                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button5th.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_wrong), null, null, null);
                            }
                        } else if (is == 3) {
                            if (buttonVal == 1) {
                                Button1st.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button1st.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_wrong), null, null, null);
                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);

                            } else if (buttonVal == 2) {
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);
                                Button2nd.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button2nd.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_wrong), null, null, null);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);

                            } else if (buttonVal == 3) {
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);
                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button3rd.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_wrong), null, null, null);
                                Button4th.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);

                            } else if (buttonVal == 4) {
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);
                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button4th.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button4th.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_right), null, null, null);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);

                            } else {
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);
                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button5th.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button5th.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_wrong), null, null, null);
                            }
                        } else {
                            if (buttonVal == 1) {
                                Button1st.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button1st.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_wrong), null, null, null);
                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.touchanswer_button_shape1);

                            } else if (buttonVal == 2) {
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);
                                Button2nd.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button2nd.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_wrong), null, null, null);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.touchanswer_button_shape1);

                            } else if (buttonVal == 3) {
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);
                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button3rd.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_wrong), null, null, null);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.touchanswer_button_shape1);

                            } else if (buttonVal == 4) {
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);
                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button4th.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_wrong), null, null, null);
                                Button5th.setBackgroundResource(R.drawable.touchanswer_button_shape1);

                            } else {
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);
                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button5th.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button5th.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_right), null, null, null);
                            }
                        }
                    }
                }
            }
            // Moves from confirm to next. visibleNextButton shows next only if a question follows,
            // so on the last one submit is the way on.
            visibleNextButton();
        });

        // Copies the current question's text, five answers, question image name, correct answer
        // text and index into the pass lists, then advances i without scoring. The pick is cleared
        // first so it is not scored against the following question. This needs i < size, which
        // holds while the pass button is visible.
        buttonPass.setOnClickListener(v -> {
            textViewValue = "";
            passIdList.add(i);
            passQuestionList.add(questionList.get(i).trim());
            passAnswer1List.add(answer1List.get(i).trim());
            passAnswer2List.add(answer2List.get(i).trim());
            passAnswer3List.add(answer3List.get(i).trim());
            passAnswer4List.add(answer4List.get(i).trim());
            passAnswer5List.add(answer5List.get(i).trim());
            passImageUrl.add(questionImages.get(i).trim());
            passCorrectAnswerList.add(correctAnswerList.get(i).trim());
            i++;
            afterPassAssignValues();

        });

        // Opens the pass-question screen with everything passed so far; see setPassValueToTextView
        // for what else that call sets off.
        buttonViewPass.setOnClickListener(v -> {
            passQuestions++;
            setPassValueToTextView();
        });

        // Asks for confirmation, then opens the module-selection screen with the user's name and
        // finishes this one. It does not go through checkProgress, so no result is recorded or
        // shown on this path.
        actionHome.setOnClickListener(v -> {
            AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);
            mAlertDialog.setCancelable(false);
            mAlertDialog.setMessage("Are you sure want go to the main menu ?");
            mAlertDialog.setPositiveButton("Ok", (dialog, which) -> {
                Intent intent = new Intent(QuestionActivity.this, SelectModuleActivity.class);
                intent.putExtra("name", name);
                startActivity(intent);
                finish();
            });
            mAlertDialog.create().show();
        });

        // Scores whatever is picked on the question shown, then ends the quiz. The button is only
        // shown on or after the last question, so this scores that final question.
        buttonSubmit.setOnClickListener(v -> {
            checkAnswer(textViewValue);
            checkProgress();
        });

        // Images are hidden and the answer buttons re-enabled before the pick is checked, so this
        // happens even when the toast refuses to advance. checkAnswer must run before i++ and
        // setValuesToTextView, because it reads correctAnswerText, which still holds the current
        // question's answer.
        buttonNextQuestion.setOnClickListener(v -> {
            imageViewExplanation.setVisibility(View.GONE);
            imageViewAnswers.setVisibility(View.GONE);
            imageViewQuestion.setVisibility(View.GONE);
            Button5th.setEnabled(true);
            Button4th.setEnabled(true);
            Button3rd.setEnabled(true);
            Button2nd.setEnabled(true);
            Button1st.setEnabled(true);
            if (textViewValue.equalsIgnoreCase("")) {
                Toast.makeText(QuestionActivity.this, "Please select a answer or pass", Toast.LENGTH_SHORT).show();
            } else {
                checkAnswer(textViewValue);
                textViewValue = "";
                i++;
                if (i < questionList.size()) {
                    setValuesToTextView();
                    Button1st.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.one), null, null, null);
                    Button2nd.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.two), null, null, null);
                    Button3rd.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.three), null, null, null);
                    Button4th.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.four), null, null, null);
                    Button5th.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.five), null, null, null);
                }
                // True once the question now shown is the last, or i has run past the end. For
                // example, with 10 questions, moving from index 8 to 9 gives 10 >= 10. The
                // countdown is cancelled, next and pass are hidden, view-pass appears only if
                // something was passed, and submit appears so the last question can be scored.
                if ((i + 1) >= questionList.size()) {
                    countDownTimer.cancel();
                    buttonNextQuestion.setVisibility(View.GONE);
                    buttonPass.setVisibility(View.GONE);

                    if (passIdList.size() <= 0) {
                        buttonViewPass.setVisibility(View.GONE);
                    } else {
                        buttonViewPass.setVisibility(View.VISIBLE);
                    }
                    buttonSubmit.setVisibility(View.VISIBLE);
                    Toast.makeText(QuestionActivity.this, "No Any Questions", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Called after pass has advanced i. If a question remains, it is drawn and any pending confirm
     * is hidden. If that question is the last, pass gives way to view-pass and submit. If no
     * question remains, the answer buttons stop taking clicks, and only submit is left to end the
     * quiz.
     */
    private void afterPassAssignValues() {
        if (questionList.size() > i) {
            buttonPass.setVisibility(View.VISIBLE);
            buttonNextQuestion.setVisibility(View.VISIBLE);
            setValuesToTextView();

            buttonConfirm.setVisibility(View.GONE);
            if ((i + 1) >= questionList.size()) {
                buttonPass.setVisibility(View.GONE);
                buttonViewPass.setVisibility(View.VISIBLE);
                buttonSubmit.setVisibility(View.VISIBLE);
            }
        } else {
            lockButtons();
            Toast.makeText(QuestionActivity.this, "No Any Questions can't pass questions", Toast.LENGTH_SHORT).show();
            buttonPass.setVisibility(View.GONE);
            buttonSubmit.setVisibility(View.VISIBLE);

            buttonViewPass.setVisibility(View.GONE);
        }
    }

    /**
     * setClickable(false) lasts until something sets clickable again. The setEnabled(true) calls
     * in the next handler do not change clickability.
     */
    private void lockButtons() {
        Button1st.setClickable(false);
        Button2nd.setClickable(false);
        Button3rd.setClickable(false);
        Button4th.setClickable(false);
        Button5th.setClickable(false);
    }

    /**
     * Sends the pass lists in the same parallel order, plus the score, ids and start stamps. The
     * elapsed time is formatted as hours, minutes and seconds; for example, 3725000 ms gives
     * "01:02:05". Calling onFinish directly runs its body here. That hides navigation, shows the
     * time-up text and calls checkProgress, which starts the result or submit flow before this
     * method starts the pass-question screen.
     */
    private void setPassValueToTextView() {
        Intent intent = new Intent(this, PassQuestionActivity.class);
        intent.putIntegerArrayListExtra("idList", passIdList);
        intent.putStringArrayListExtra("questionList", passQuestionList);
        intent.putStringArrayListExtra("answer1List", passAnswer1List);
        intent.putStringArrayListExtra("answer2List", passAnswer2List);
        intent.putStringArrayListExtra("answer3List", passAnswer3List);
        intent.putStringArrayListExtra("answer4List", passAnswer4List);
        intent.putStringArrayListExtra("answer5List", passAnswer5List);
        intent.putStringArrayListExtra("imagePathList", passImageUrl);
        intent.putStringArrayListExtra("correctAnswerList", passCorrectAnswerList);
        intent.putExtra("time", String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(timeInMilliseconds),
                TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds) % 60, TimeUnit.MILLISECONDS.toSeconds(timeInMilliseconds) % 60));
        inCorrectAnswers = questionList.size() - correctAnswers;
        intent.putExtra("noOfQuestions", questionList.size());
        intent.putExtra("correctAnswer", correctAnswers);
        intent.putExtra("timeIsActive", timeIsActive);
        intent.putExtra("name",name);
        intent.putExtra("paper_start_time",paperStartTime);
        intent.putExtra("paper_start_date",paperStartDate);
        intent.putExtra("paper_id",paperId);
        intent.putExtra("teacher_id",teacherId);
        intent.putExtra("quizName",categoryName);
        countDownTimer.onFinish();
        startActivity(intent);
    }

    // The correct answer text may hold several accepted answers separated by '#'.
    private void checkAnswer(String answerVal) {
        String correctText = correctAnswerText.getText().toString().trim();
        String[] arr = correctText.split("#");
        System.out.println("Length of arr : " + arr.length);
        for (int i = 0; i < arr.length; i++) {
            if (answerVal.equalsIgnoreCase(arr[i])) {
                correctAnswers++;
            }
        }
    }


    /**
     * Downloads the question list with a local AsyncTask. The spinner is shown on the main thread,
     * the HTTP GET runs in the background, and the parsing and first draw happen back on the main
     * thread in onPostExecute.
     */
    private void getQuestions() {
        class GetQuestions extends AsyncTask<String, String, String> {

            @Override
            protected void onPreExecute() {
                progress = new ProgressDialog(QuestionActivity.this);
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setCanceledOnTouchOutside(false);
                progress.setTitle(getString(R.string.app_name));
                progress.setMessage(getString(R.string.checkin_user_whenlogin));
                progress.setIndeterminate(true);
                progress.show();
            }

            @Override
            protected String doInBackground(String... params) {
                // BasicResponseHandler returns the body only for a 2xx status. Any other status
                // throws HttpResponseException, an IOException, as does a network error, so every
                // failure leaves the result null.
                String response = null;
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    // The address is the fixed service base, then url, then paperId, joined with
                    // no separator added, so any needed slash must already be part of url.
                    HttpGet get = new HttpGet("http://api.example/apps/quiz-api/index.php/api/" + url + paperId);
                    ResponseHandler<String> responseHandler = new BasicResponseHandler();
                    response = httpClient.execute(get, responseHandler);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return response;
            }

            @Override
            protected void onPostExecute(String value) {
                // A null body means the request failed. The screen closes before any list or timer
                // is set up.
                if(value == null) {
                    Toast.makeText(QuestionActivity.this, "Quiz not found!", Toast.LENGTH_LONG).show();
                    progress.dismiss();
                    finish();
                    return;
                }
                super.onPostExecute(value);
                // All double quotes are stripped before the comparison, so a response sent as a
                // quoted JSON string still matches Constant.NO_QUESTION. On that branch no lists
                // are built and no timer is started.
                String check = value.replaceAll("\"", "");
                if (check.trim().equalsIgnoreCase(Constant.NO_QUESTION)) {
                    progress.dismiss();
                    Toast.makeText(QuestionActivity.this, "No Any Questions", Toast.LENGTH_SHORT).show();
                } else {
                    progress.dismiss();
                    System.out.println(value.length());
                    questionList = new ArrayList<>();
                    answer1List = new ArrayList<>();
                    answer2List = new ArrayList<>();
                    answer3List = new ArrayList<>();
                    answer4List = new ArrayList<>();
                    answer5List = new ArrayList<>();
                    correctAnswerList = new ArrayList<>();
                    noOfQuestions = new ArrayList<>();
                    questionImages = new ArrayList<>();
                    answersImages = new ArrayList<>();
                    explanationImages = new ArrayList<>();
                    // The body must be a JSON array of objects. getString throws JSONException for
                    // any missing key, which closes the screen. answer5 alone is read with
                    // optString, which yields "" when it is absent.
                    try {
                        JSONArray jsonArray = new JSONArray(value);
                        System.out.println("Length of Array" + jsonArray.length());
                        for (int is = 0; is < jsonArray.length(); is++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(is);
                            noOfQuestions.add(jsonObject.getString("question_number"));
                            questionList.add(jsonObject.getString("question"));
                            String answer1 = jsonObject.getString("answer1");
                            answer1List.add(answer1);
                            String answer2 = jsonObject.getString("answer2");
                            answer2List.add(answer2);
                            String answer3 = jsonObject.getString("answer3");
                            answer3List.add(answer3);
                            String answer4 = jsonObject.getString("answer4");
                            answer4List.add(answer4);
                            answer5List.add(jsonObject.optString("answer5"));

                            String correctAnswer = jsonObject.getString("correct_answer").trim();
                            // correct_answer carries the position of the right answer as "1" to
                            // "4". It is turned into that answer's text, so later checks compare
                            // texts. Any other value stores an empty string.
                            switch (correctAnswer) {
                                case "1":
                                    correctAnswerList.add(answer1);
                                    break;
                                case "2":
                                    correctAnswerList.add(answer2);
                                    break;
                                case "3":
                                    correctAnswerList.add(answer3);
                                    break;
                                case "4":
                                    correctAnswerList.add(answer4);
                                    break;
                                default:
                                    correctAnswerList.add("");
                            }
                            questionImages.add(jsonObject.getString("question_img"));
                            answersImages.add(jsonObject.getString("answers_img"));
                            explanationImages.add(jsonObject.getString("explanation_img"));


                        }
                        // The countdown starts only when timeIsActive is false. The elapsed-time
                        // loop starts either way, because the result screen and the service both
                        // receive its value.
                        if (!timeIsActive) {
                            startCountDown();
                        }
                        startCountUp();

                        // Draws the first question, since i is still 0 at this point.
                        setValuesToTextView();
                        mcqCount = questionList.size();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(QuestionActivity.this, "Quiz not found!", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            }
        }

        new GetQuestions().execute();
    }

    /**
     * paperTime must be a decimal count of milliseconds; Long.parseLong throws on null or any
     * other text. Ticks come every 1000 ms. For example, 1500000 ms shows "25:00" at the start. As
     * with the elapsed display, hours are dropped.
     */
    private void initCountDown() {
        countDownTimer = new CountDownTimer(Long.parseLong(paperTime), 1000) {
            public void onTick(long millisUntilFinished) {
                @SuppressLint("DefaultLocale") String hms = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                countDownText.setText(hms);
            }

            // Runs when the time runs out, and also when setPassValueToTextView calls it directly.
            // Either way it hides the navigation buttons and ends the quiz through checkProgress
            // with whatever has been scored so far.
            public void onFinish() {
                buttonNextQuestion.setVisibility(View.INVISIBLE);
                buttonPass.setVisibility(View.INVISIBLE);
                buttonViewPass.setVisibility(View.INVISIBLE);
                countDownText.setText("TIME'S UP!!");
                countDownTimer.cancel();
                checkProgress();
            }
        };
    }

    private void startCountDown() {
        countDownTimer.start();
    }

    /**
     * Takes the start stamp before posting the runnable, so its first run measures from this
     * moment.
     */
    private void startCountUp() {
        startTime = SystemClock.uptimeMillis();
        customHandler.postDelayed(updateTimerThread, 0);
    }

    private void visibleConfirmButton() {
        buttonNextQuestion.setVisibility(View.GONE);
        buttonConfirm.setVisibility(View.VISIBLE);
    }

    /**
     * For example, with 10 questions, i = 8 shows next because 9 < 10; i = 9 leaves it hidden.
     */
    private void visibleNextButton() {
        if ((i + 1) < questionList.size()) {
            buttonNextQuestion.setVisibility(View.VISIBLE);
        }
        buttonConfirm.setVisibility(View.GONE);
    }

    /**
     * Draws question i: it resets the buttons, numbers the question from 1 and fills the first
     * four answer buttons. It puts the correct text into correctAnswerText, where confirm and
     * checkAnswer read it. Each image loads only when its name is non-blank. Question and answer
     * images are shown at once with a placeholder while loading, but the explanation image is
     * loaded hidden and revealed by confirm.
     */
    private void setValuesToTextView() {
        showButtons();
        questionTxt.setText("(" + (i + 1) + ") " + questionList.get(i).trim());
        noTextView.setText("No: " + (i + 1) + " of " + questionList.size() + " questions");
        Button1st.setText(answer1List.get(i).trim());
        Button2nd.setText(answer2List.get(i).trim());
        Button3rd.setText(answer3List.get(i).trim());
        Button4th.setText(answer4List.get(i).trim());
        correctAnswerText.setText(correctAnswerList.get(i).trim());
        if (!questionImages.get(i).trim().equalsIgnoreCase("")) {
            imageViewQuestion.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(Constant.UPLOAD_BASE_FOLDER+mcqImgPath+questionImages.get(i)).fitCenter()
                    .placeholder(R.drawable.progress_animation)
                    .into(imageViewQuestion);
        }
        if (!answersImages.get(i).trim().equalsIgnoreCase("")) {
            imageViewAnswers.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(Constant.UPLOAD_BASE_FOLDER+mcqImgPath+answersImages.get(i)).fitCenter()
                    .placeholder(R.drawable.progress_animation)
                    .into(imageViewAnswers);
        }
        if (!explanationImages.get(i).trim().equalsIgnoreCase("")) {
            Glide.with(this)
                    .load(Constant.UPLOAD_BASE_FOLDER+"mcq_explanation/"+explanationImages.get(i)).fitCenter()
                    .placeholder(R.drawable.progress_animation)
                    .into(imageViewExplanation);
        }
    }

    /**
     * Puts back the neutral background and number icon on all five buttons, so the colours and
     * marks from the last confirm do not carry over, and shows pass again.
     */
    private void showButtons() {
        Button1st.setBackgroundResource(R.drawable.answer_button_shape);
        Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
        Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
        Button4th.setBackgroundResource(R.drawable.answer_button_shape);
        Button5th.setBackgroundResource(R.drawable.answer_button_shape);
        Button1st.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.one), null, null, null);
        Button2nd.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.two), null, null, null);
        Button3rd.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.three), null, null, null);
        Button4th.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.four), null, null, null);
        Button5th.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.five), null, null, null);
        buttonPass.setVisibility(View.VISIBLE);
    }

    /**
     * Single point where the quiz ends, reached from an answer tap past the end, from submit, from
     * time out and from the back dialog. Both timers are stopped before leaving, so neither keeps
     * writing to the screen.
     */
    private void checkProgress() {
        countDownTimer.cancel();
        stopTimer = true;

        if (isSubmit) {
            startUpdateDatabase();
        } else {
            updateDatabase();
        }

    }

    /**
     * Takes the end stamp, then opens the result screen and finishes this one. The date string
     * uses a 24-hour clock with colons between date parts. Counts travel as strings, while the
     * quiz id goes as an int and the time as raw milliseconds.
     */
    private void updateDatabase() {
        getEndPaperTimeAndDate();
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd_HH:mm:ss");
        String strDate = sdf.format(date);
        System.out.println("Current time of the day using Calendar - 24 hour format: " + strDate);
        Intent intent = new Intent(QuestionActivity.this, ResultActivity.class);
        intent.putExtra("paperType", paperType);
        intent.putExtra("name", name);
        intent.putExtra("year", year);
        intent.putExtra("subject", subject);
        intent.putExtra("noOfQues", String.valueOf(questionList.size()));
        intent.putExtra("correctAnswer", String.valueOf(correctAnswers));
        inCorrectAnswers = questionList.size() - correctAnswers;
        intent.putExtra("inCorrectAnswers", String.valueOf(inCorrectAnswers));
        intent.putExtra("currentDate", strDate);
        intent.putExtra("submit", isSubmit);
        intent.putExtra("quizID", Integer.parseInt(paperId));
        intent.putExtra("time", timeInMilliseconds);
        intent.putExtra("quizName", categoryName);
        System.out.println();
        startActivity(intent);
        finish();
    }

    /**
     * Reuses the dialog created by the download task and disables submit while the request is in
     * flight. It sends the paper id, the stored user id, the correct count and the elapsed
     * milliseconds as text. Any HTTP response still leads to the result screen; only a message of
     * exactly "Success" gets the success toast. A transport failure closes the screen without
     * showing results.
     */
    private void startUpdateDatabase() {
        progress.show();
        buttonSubmit.setEnabled(false);

        UserManager userManager = new UserManager(this);
        APIClient.createService("").submitQuizResults(Integer.parseInt(paperId), userManager.getId(), correctAnswers, String.valueOf(timeInMilliseconds)).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                progress.dismiss();
                if(response.body() != null && "Success".equals(response.body().getMessage())){
                    Toast.makeText(QuestionActivity.this, "Quiz submitted successfully...", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(QuestionActivity.this, "Submit Failed...!", Toast.LENGTH_SHORT).show();
                }

                updateDatabase();
            }

            @Override
            public void onFailure(Call<Response> call, Throwable e) {
                progress.dismiss();
                Toast.makeText(QuestionActivity.this, "Submit Failed...!", Toast.LENGTH_SHORT).show();
                Log.e("ERROR", e.getMessage());
                finish();
            }
        });
    }

    /**
     * Uses the same day and clock formats as startTimeAndDate, so the start and end stamps can be
     * compared side by side.
     */
    private void getEndPaperTimeAndDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df1 = new SimpleDateFormat("dd-MMMM-yyyy");
        SimpleDateFormat df2 = new SimpleDateFormat("hh:mm:ss aa");
        paperEndDate = df1.format(c.getTime());
        paperEndTime = df2.format(c.getTime());

    }

    /**
     * Must run before any other method touches a view field, since those fields are null until it
     * runs.
     */
    private void initViews() {
        buttonConfirm = findViewById(R.id.confirmQuestion);
        Button1st = findViewById(R.id.fAnswerButton);
        Button2nd = findViewById(R.id.sAnswerButton);
        Button3rd = findViewById(R.id.tAnswerButton);
        Button4th = findViewById(R.id.foAnswerButton);
        Button5th = findViewById(R.id.fiAnswerButton);
        buttonPass = findViewById(R.id.passQuestionButton);
        buttonViewPass = findViewById(R.id.viewPassQuestionButton);
        questionTxt = findViewById(R.id.questionTextView);
        correctAnswerText = findViewById(R.id.correctAnswer);
        countDownText = findViewById(R.id.countdownText);
        noTextView = findViewById(R.id.noTextView);
        actionHome = findViewById(R.id.action_home);
        buttonNextQuestion = findViewById(R.id.nextQuestion);
        buttonSubmit = findViewById(R.id.submit);
        imageViewQuestion = findViewById(R.id.question_image);
        imageViewAnswers = findViewById(R.id.answers_image);
        imageViewExplanation = findViewById(R.id.explanation_image);
        buttonSubmit.setEnabled(true);
    }

    /**
     * Only the timer text is saved. If the activity is recreated, onCreate runs again, fetches the
     * questions and restarts both timers from zero, so the restored text shows only until the next
     * tick.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("hms", countDownText.getText().toString());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        countDownText.setText(savedInstanceState.getString("hms"));
    }

    /**
     * Stops the countdown and removes the pending runnable, so neither callback touches this
     * activity's views after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        customHandler.removeCallbacks(updateTimerThread);
        super.onDestroy();
    }

    /**
     * Back does not leave directly; it goes through the same confirmation as the toolbar arrow.
     */
    @Override
    public void onBackPressed() {
        backOperation();
    }

    /**
     * The up arrow opens the exit dialog, and the call still falls through to the superclass,
     * whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            backOperation();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * "Yes" ends the quiz through checkProgress, so the result flow (or the submit post) runs
     * before the screen closes. "No" just dismisses the dialog, and the timers keep running.
     */
    private void backOperation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(QuestionActivity.this);
        builder.setCancelable(false);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("Are sure you want to exit?");
        builder.setPositiveButton("Yes", (dialog, which) -> checkProgress());
        builder.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
