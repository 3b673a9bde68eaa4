/*
 * Shows a run of multiple-choice questions that arrive as parallel lists in the Intent, scores the
 * answers given here, and posts a result to a server. onCreate reads the extras, binds the views,
 * wires the listeners and starts either a count-up or a countdown clock before it draws the first
 * question. The field i is the shared cursor through every list. An answer tap records buttonVal
 * and textViewValue and shows Confirm. Confirm locks the answers and colours them against the
 * correct text, and Next scores the choice, advances i and redraws. When i passes the last
 * question, or the countdown ends, checkProgress totals the score and starts a background POST
 * whose reply picks between a success dialog and a failure toast.
 */
package com.welvirix.neertha.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.welvirix.neertha.R;
import com.welvirix.neertha.utill.Constant;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * All state is kept in fields of the activity, and onCreate rebuilds it from the Intent extras
 * each time the screen is created; nothing is written to or read from the saved Bundle.
 */
public class PassQuestionActivity extends AppCompatActivity {
    private Button buttonConfirm, Button1st, Button2nd, Button3rd, Button4th, Button5th, buttonPass, buttonViewPass, buttonNextQuestion;
    private TextView questionTxt, correctAnswerText, countDownText,actionHome;
    private HorizontalScrollView horizontalScrollView;
    private ImageView imageView;
    private ProgressDialog progress;

    /**
     * Index of the question on screen into every parallel list. Only the Next handler increases
     * it, and setValuesToTextView treats i equal to the list size as the end of the run.
     */
    int i = 0;
    int noOfQuestions;
    /**
     * correctAnswer arrives through the Intent as a count scored before this screen, and
     * passCorrectAnswers counts the matches made here. checkProgress derives the other two from
     * both.
     */
    int correctAnswer, passCorrectAnswers = 0, finalCorrectAnswer, inCorrectAnswers;
    String name, paperTime, paperId, teacherId, paperStartTime, paperEndTime, paperStartDate, paperEndDate;
    String time;
    int seconds, minutes, hour;
    /**
     * True selects the count-up clock. False, which is also the default when the extra is missing,
     * selects the countdown.
     */
    private Boolean timeIsActive;

    /**
     * Read only by the count-up runnable, which keeps reposting itself while this stays false.
     */
    boolean stopTimer = false;
    /**
     * Number, 1 to 5, of the answer button tapped last. Confirm uses it to decide which button
     * gets the wrong-answer background. It is 0 before the first tap, while Confirm is still
     * hidden.
     */
    private int buttonVal;
    private CountDownTimer countDownTimer;

    /**
     * Current count-up reading in milliseconds, already offset by paperTime.
     */
    long timeInMilliseconds = 0L;
    /**
     * Trimmed text of the tapped answer. An empty string means nothing has been chosen since the
     * last Next, which Next rejects with a toast; Next resets it after scoring.
     */
    String textViewValue = "";

    /**
     * These lists are parallel: entry i of each one describes the same question. getIntentExtras
     * replaces the empty defaults with the lists the Intent carries.
     */
    private ArrayList<Integer> passIdList = new ArrayList<>();
    private ArrayList<String> passQuestionList = new ArrayList<>();
    private ArrayList<String> passAnswer1List = new ArrayList<>();
    private ArrayList<String> passAnswer2List = new ArrayList<>();
    private ArrayList<String> passAnswer3List = new ArrayList<>();
    private ArrayList<String> passAnswer4List = new ArrayList<>();
    private ArrayList<String> passAnswer5List = new ArrayList<>();
    private ArrayList<String> passImagePath = new ArrayList<>();
    private ArrayList<String> passCorrectAnswerList = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_question);

        // Extras must be read first because both clocks parse paperTime. Views must be bound
        // before the listeners and setValuesToTextView dereference them.
        getIntentExtras();
        initViews();
        // Confirm stays hidden until an answer is tapped, so no question can be confirmed without
        // a choice.
        buttonConfirm.setVisibility(View.GONE);
        setListeners();

        // Both branches start the clock and then draw question 0. With an empty id list,
        // setValuesToTextView goes straight to its end branch and submits at once.
        if(timeIsActive) {
            startCountUp();
            setValuesToTextView();
        }
        else{
            startCountDown();
            setValuesToTextView();
        }
    }

    private void getIntentExtras() {
        // Every list must hold at least as many entries as the id list, because
        // setValuesToTextView reads index i from each one while i is below the id list size.
        passIdList = getIntent().getIntegerArrayListExtra("idList");
        passQuestionList = getIntent().getStringArrayListExtra("questionList");
        passAnswer1List = getIntent().getStringArrayListExtra("answer1List");
        passAnswer2List = getIntent().getStringArrayListExtra("answer2List");
        passAnswer3List = getIntent().getStringArrayListExtra("answer3List");
        passAnswer4List = getIntent().getStringArrayListExtra("answer4List");
        passAnswer5List = getIntent().getStringArrayListExtra("answer5List");
        passImagePath = getIntent().getStringArrayListExtra("imagePathList");
        passCorrectAnswerList = getIntent().getStringArrayListExtra("correctAnswerList");
        time = getIntent().getStringExtra("time");
        // Both counts default to 0 when the Intent does not carry them.
        noOfQuestions = getIntent().getIntExtra("noOfQuestions", 0);
        correctAnswer = getIntent().getIntExtra("correctAnswer", 0);
        timeIsActive = getIntent().getBooleanExtra("timeIsActive", false);
        name = getIntent().getExtras().getString("name");
        paperId = getIntent().getExtras().getString("paper_id");
        teacherId = getIntent().getExtras().getString("teacher_id");

        // The time text must have three colon-separated integer fields, hours then minutes then
        // seconds. Fewer parts or non-numeric parts throw here.
        String[] separate = time.split(":");
        hour = Integer.parseInt(separate[0]);
        minutes = Integer.parseInt(separate[1]);
        seconds = Integer.parseInt(separate[2]);

        // Example: "01:30:15" gives (3600 + 1800 + 15) * 1000 = 5415000 ms. The value is kept as a
        // string and both clocks parse it again with Long.parseLong.
        paperTime = String.valueOf(((hour * 3600) + (minutes * 60) + seconds) * 1000);

        // Start time and date are taken from the Intent and posted unchanged. Their end
        // counterparts are stamped by getEndPaperTimeAndDate only when the result is submitted.
        paperStartTime = getIntent().getExtras().getString("paper_start_time");
        paperStartDate = getIntent().getExtras().getString("paper_start_date");
    }

    private void setListeners() {
        // The five answer listeners share one pattern. While a question is on screen, a tap swaps
        // Next for Confirm, records the button's number and trimmed text, and highlights only that
        // button. Once i has passed the last question, a tap instead calls checkProgress and
        // starts another submission.
        Button1st.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(passIdList.size() > i){
                visibleConfirmButton();

                buttonVal = 1;
                textViewValue = Button1st.getText().toString().trim();
                Button1st.setBackgroundResource(R.drawable.touchanswer_button_shape);
                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                Button5th.setBackgroundResource(R.drawable.answer_button_shape);
                }else{
                    checkProgress();
                }
            }
        });

        Button2nd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(passIdList.size() > i){
                visibleConfirmButton();

                buttonVal = 2;
                textViewValue = Button2nd.getText().toString().trim();
                Button1st.setBackgroundResource(R.drawable.answer_button_shape);
                Button2nd.setBackgroundResource(R.drawable.touchanswer_button_shape);
                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                Button5th.setBackgroundResource(R.drawable.answer_button_shape);
                }else{
                    checkProgress();
                }
            }
        });

        Button3rd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(passIdList.size() > i){
                visibleConfirmButton();

                buttonVal = 3;
                textViewValue = Button3rd.getText().toString().trim();
                Button1st.setBackgroundResource(R.drawable.answer_button_shape);
                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                Button3rd.setBackgroundResource(R.drawable.touchanswer_button_shape);
                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                Button5th.setBackgroundResource(R.drawable.answer_button_shape);
                }else{
                    checkProgress();
                }
            }
        });

        Button4th.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(passIdList.size() > i){
                visibleConfirmButton();

                buttonVal = 4;
                textViewValue = Button4th.getText().toString().trim();
                Button1st.setBackgroundResource(R.drawable.answer_button_shape);
                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                Button4th.setBackgroundResource(R.drawable.touchanswer_button_shape);
                Button5th.setBackgroundResource(R.drawable.answer_button_shape);
                }else{
                    checkProgress();
                }
            }
        });

        // Reachable only when the current question has a fifth answer, because setValuesToTextView
        // hides this button when that answer is empty.
        Button5th.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(passIdList.size() > i){
                visibleConfirmButton();

                buttonVal = 5;
                textViewValue = Button5th.getText().toString().trim();
                Button1st.setBackgroundResource(R.drawable.answer_button_shape);
                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                Button5th.setBackgroundResource(R.drawable.touchanswer_button_shape);
                }else{
                    checkProgress();
                }
            }
        });


        // Confirm disables all five answers, so the choice cannot change after the reveal. Next
        // re-enables them.
        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Button1st.setEnabled(false);
                Button2nd.setEnabled(false);
                Button3rd.setEnabled(false);
                Button4th.setEnabled(false);
                Button5th.setEnabled(false);
                // The texts are collected in display order, so index c stands for button c + 1 in
                // the branches below.
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(Button1st.getText().toString().trim());
                arrayList.add(Button2nd.getText().toString().trim());
                arrayList.add(Button3rd.getText().toString().trim());
                arrayList.add(Button4th.getText().toString().trim());
                arrayList.add(Button5th.getText().toString().trim());

                // The whole correct-answer text is compared, without splitting on '#'. A
                // multi-answer string therefore matches only a button whose text is identical to
                // it. With no match, no background changes and the selection highlight stays. If
                // two buttons match, the branch for the later one runs last and its colours win.
                for (int c = 0; c < arrayList.size(); c++){
                    if (arrayList.get(c).equalsIgnoreCase(correctAnswerText.getText().toString().trim())){
                        // For a match at c, button c + 1 gets the correct background, the chosen
                        // button gets the wrong one, and the rest get the plain one. Example: c ==
                        // 2 with buttonVal 4 marks button 3 correct and button 4 wrong.
                        if (c == 0){
                            if (buttonVal == 1){
                                Button1st.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);

                                // When the chosen button is the correct one, this second call
                                // overwrites the wrong background set just above, so that button
                                // ends with only the correct colour. The diagonal cases for
                                // buttons 2 to 5 do the same.
                                Button1st.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);
                            } else if (buttonVal == 2){
                                Button1st.setBackgroundResource(R.drawable.touchanswer_button_shape1);

                                Button2nd.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);
                            } else if (buttonVal == 3){
                                Button1st.setBackgroundResource(R.drawable.touchanswer_button_shape1);

                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);
                            } else if (buttonVal == 4){
                                Button1st.setBackgroundResource(R.drawable.touchanswer_button_shape1);

                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);
                            } else {
                                Button1st.setBackgroundResource(R.drawable.touchanswer_button_shape1);

                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                            }
                        } else if (c == 1){
                            if (buttonVal == 1){
                                Button1st.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);

                                Button2nd.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);
                            } else if (buttonVal == 2){
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);

                                Button2nd.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button2nd.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);
                            } else if (buttonVal == 3){
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);

                                Button2nd.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button3rd.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);
                            } else if (buttonVal == 4){
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);

                                Button2nd.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);
                            } else {
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);

                                Button2nd.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                            }
                        } else if (c == 2){
                            if (buttonVal == 1){
                                Button1st.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);

                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);
                            } else if (buttonVal == 2){
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);

                                Button2nd.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button3rd.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);
                            } else if (buttonVal == 3){
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);

                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button3rd.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);
                            } else if (buttonVal == 4){
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);

                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button4th.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);
                            } else {
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);

                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                            }
                        } else if (c == 3){
                            if (buttonVal == 1){
                                Button1st.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);

                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);
                            } else if (buttonVal == 2){
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);

                                Button2nd.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);
                            } else if (buttonVal == 3){
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);

                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button4th.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);
                            } else if (buttonVal == 4){
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);

                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button4th.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button5th.setBackgroundResource(R.drawable.answer_button_shape);
                            } else {
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);

                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                                Button5th.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                            }
                        } else {
                            if (buttonVal == 1){
                                Button1st.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);

                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                            } else if (buttonVal == 2){
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);

                                Button2nd.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                            } else if (buttonVal == 3){
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);

                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                            } else if (buttonVal == 4){
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);

                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button5th.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                            } else {
                                Button1st.setBackgroundResource(R.drawable.answer_button_shape);

                                Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
                                Button4th.setBackgroundResource(R.drawable.answer_button_shape);
                                Button5th.setBackgroundResource(R.drawable.touchanswer_button_shapewrong);
                                Button5th.setBackgroundResource(R.drawable.touchanswer_button_shape1);
                            }
                        }
                    }
                }
                // Next is shown whether or not any button matched the correct text.
                visibleNextButton();
            }
        });

        // Asks before leaving. Ok opens SelectModuleActivity with the user name and closes this
        // screen, whose timers stop in onDestroy, so nothing is submitted on this path.
        actionHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PassQuestionActivity.this);
                // The dialog cannot be cancelled and offers only Ok, so once it is open the user
                // can only leave through it.
                builder.setCancelable(false);
                builder.setMessage("Are you sure want go to the main menu ?");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(PassQuestionActivity.this, SelectModuleActivity.class);
                        intent.putExtra("name", name);
                        startActivity(intent);
                        finish();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        buttonNextQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Re-enabling happens before the empty check, so after the toast the answers can
                // still be tapped.
                Button5th.setEnabled(true);
                Button4th.setEnabled(true);
                Button3rd.setEnabled(true);
                Button2nd.setEnabled(true);
                Button1st.setEnabled(true);

                // An empty value means no answer was tapped since the last Next.
                if (textViewValue.equalsIgnoreCase("")) {
                    Toast.makeText(PassQuestionActivity.this, "Please select a answer", Toast.LENGTH_SHORT).show();
                } else {
                    // Scoring has to come before i++ and the redraw. checkAnswer reads
                    // correctAnswerText, which holds the current question's answer only until
                    // setValuesToTextView replaces it.
                    checkAnswer(textViewValue);
                    textViewValue = "";
                    i++;

                    setValuesToTextView();


                }

            }
        });
    }

    private void initViews() {
        // The ids belong to the activity_pass_question layout. This must run before any method
        // that touches these fields.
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
        actionHome = findViewById(R.id.action_home);
        buttonNextQuestion = findViewById(R.id.nextQuestion);
        horizontalScrollView = findViewById(R.id.horizontal_lay);
        imageView = findViewById(R.id.question_image);
    }

    /**
     * Resets only the five backgrounds to the plain shape; the caller sets the texts and the fifth
     * button's visibility.
     */
    private void showButtons() {
        Button1st.setBackgroundResource(R.drawable.answer_button_shape);
        Button2nd.setBackgroundResource(R.drawable.answer_button_shape);
        Button3rd.setBackgroundResource(R.drawable.answer_button_shape);
        Button4th.setBackgroundResource(R.drawable.answer_button_shape);
        Button5th.setBackgroundResource(R.drawable.answer_button_shape);
    }

    private void setValuesToTextView() {
        // Both are hidden first, so a question without an image does not keep the previous image
        // row, and a question with an image turns them back on.
        questionTxt.setVisibility(View.GONE);
        horizontalScrollView.setVisibility(View.GONE);
        if (i < passIdList.size()) {
            // Clears the correct and wrong colours left by the previous Confirm.
            showButtons();
            // An empty image path means a text-only question, and every view is filled at once.
            if (passImagePath.get(i).trim().equalsIgnoreCase("")) {
                questionTxt.setVisibility(View.VISIBLE);
                questionTxt.setText(passQuestionList.get(i).trim());
                Button1st.setText(passAnswer1List.get(i).trim());
                Button2nd.setText(passAnswer2List.get(i).trim());
                Button3rd.setText(passAnswer3List.get(i).trim());
                Button4th.setText(passAnswer4List.get(i).trim());
                // An empty fifth answer hides the fifth button. A later question that has a fifth
                // answer makes it visible again.
                if (passAnswer5List.get(i).trim().equalsIgnoreCase(""))
                    Button5th.setVisibility(View.GONE);
                else {
                    Button5th.setVisibility(View.VISIBLE);
                    Button5th.setText(passAnswer5List.get(i).trim());
                }
                correctAnswerText.setText(passCorrectAnswerList.get(i).trim());
            } else {
                horizontalScrollView.setVisibility(View.VISIBLE);
                questionTxt.setVisibility(View.VISIBLE);
                // The stored image path is appended to a fixed base URL.
                String imageUrl = "https://tuition.example/smartuitiondashboard/mcq_images/"
                        + passImagePath.get(i);
                // With an image, the texts are filled only in onSuccess. Until the load finishes,
                // the placeholder is shown and the buttons still carry the previous question's
                // texts.
                Picasso.get().load(imageUrl).placeholder(R.drawable.progress_animation).into(imageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        // Reads the field i at the time the callback runs, not at the time the
                        // load was requested.
                        questionTxt.setText(passQuestionList.get(i).trim());
                        Button1st.setText(passAnswer1List.get(i).trim());
                        Button2nd.setText(passAnswer2List.get(i).trim());
                        Button3rd.setText(passAnswer3List.get(i).trim());
                        Button4th.setText(passAnswer4List.get(i).trim());
                        if (passAnswer5List.get(i).trim().equalsIgnoreCase(""))
                            Button5th.setVisibility(View.GONE);
                        else {
                            Button5th.setVisibility(View.VISIBLE);
                            Button5th.setText(passAnswer5List.get(i).trim());
                        }
                        correctAnswerText.setText(passCorrectAnswerList.get(i).trim());
                    }

                    @Override
                    public void onError(Exception e) {
                        // On a failed load only the toast appears; the question and answer texts
                        // are not filled for this index.
                        Toast.makeText(PassQuestionActivity.this, "Connection Interrupted !", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            // The questions have run out. Cancelling the countdown keeps its onFinish from
            // submitting a second time. The count-up runnable keeps running until onDestroy.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Submits first, then hides the navigation buttons, because no question is left to
            // move to.
            checkProgress();
            buttonNextQuestion.setVisibility(View.INVISIBLE);
            buttonPass.setVisibility(View.INVISIBLE);
            buttonViewPass.setVisibility(View.INVISIBLE);
            Toast.makeText(this, "No Any Questions", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Example: a correct text of "3#three" and a choice of "Three" splits into two alternatives;
     * the second one matches ignoring case and adds 1. A text without '#' is a single alternative.
     * Each alternative that is equal to the choice adds one.
     */
    private void checkAnswer(String textViewValue) {
        // A question may accept several answers separated by '#'
        String correctAnswers = correctAnswerText.getText().toString().trim();
        String[] arr = correctAnswers.split("#");
        System.out.println("Length of arr : " + arr);

        for (int count = 0; count < arr.length; count++) {
            if (textViewValue.equalsIgnoreCase(arr[count])) {
                passCorrectAnswers++;
            }
        }
    }


    /**
     * Example: noOfQuestions 20, correctAnswer 12 carried in and passCorrectAnswers 5 scored here
     * give inCorrectAnswers 3 and finalCorrectAnswer 17. Only the incorrect count and the question
     * count are posted.
     */
    private void checkProgress() {
        // There is no lower bound. If the two correct counts together exceed noOfQuestions, the
        // value goes negative and is posted as it is.
        inCorrectAnswers = noOfQuestions - (passCorrectAnswers + correctAnswer);
        finalCorrectAnswer = passCorrectAnswers + correctAnswer;
        // Each call reaches the server. checkProgress runs at the end of the list, when the
        // countdown finishes, and on answer taps made after the end.
        updateDatabase(inCorrectAnswers);
    }

    private void updateDatabase(final int inCorrectAnswers) {
        // The end time and date are stamped first because the POST reads paperEndTime and
        // paperEndDate from the fields.
        getEndPaperTimeAndDate();
        startUpdateDatabase(inCorrectAnswers);
    }

    //submitPaper
    private void startUpdateDatabase(final int inCorrectAnswers) {
        // Local AsyncTask: onPreExecute and onPostExecute run on the UI thread, around
        // doInBackground on a worker thread. The spinner is kept in the field progress so
        // onPostExecute can dismiss it, and each new submission replaces that field.
        class SubmitPaper extends AsyncTask<String, String, String> {

            @Override
            protected void onPreExecute() {
                progress = new ProgressDialog(PassQuestionActivity.this);
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setCanceledOnTouchOutside(false);
                progress.setTitle(getString(R.string.app_name));
                progress.setMessage(getString(R.string.submit_result));
                progress.setIndeterminate(true);
                progress.show();
            }

            @Override
            protected String doInBackground(String... strings) {
                try {
                    // Builds a form-encoded POST of nine fields in UTF-8. The worker reads the
                    // activity's fields directly, as they stand when it runs.
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost("https://tuition.example/Tution/submitPaper.php");

                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("paper_id", paperId));
                    params.add(new BasicNameValuePair("teacher_id", teacherId));
                    params.add(new BasicNameValuePair("user_name", name));

                    params.add(new BasicNameValuePair("no_of_questions", String.valueOf(noOfQuestions)));
                    params.add(new BasicNameValuePair("incorrects_answers", String.valueOf(inCorrectAnswers)));

                    params.add(new BasicNameValuePair("paper_start_time", paperStartTime));
                    params.add(new BasicNameValuePair("paper_end_time", paperEndTime));
                    params.add(new BasicNameValuePair("paper_start_date", paperStartDate));
                    params.add(new BasicNameValuePair("paper_end_date", paperEndDate));

                    httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

                    // BasicResponseHandler returns the body as a string for a status below 300.
                    // For any other status it throws HttpResponseException, an IOException, so an
                    // error status lands in the catch below and the task returns null.
                    return httpClient.execute(httpPost, new BasicResponseHandler());


                } catch (IOException e) {
                    // Network failures and error statuses both end here, and the null return is
                    // turned into the failure branch in onPostExecute.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // A null result becomes "", which takes the failure branch. The success test
                // strips every double quote, trims, then compares, ignoring case, with
                // Constant.SUBMIT_SUCCESS.
                String submit = s == null ? "" : s.replaceAll("\"", "");
                if (submit.trim().equalsIgnoreCase(Constant.SUBMIT_SUCCESS)) {

                    // On success the spinner is dismissed before the toast and the navigation
                    // dialog are shown.
                    progress.dismiss();
                    Toast.makeText(PassQuestionActivity.this, "Submited...!", Toast.LENGTH_SHORT).show();
                    AlertDialog.Builder builder = new AlertDialog.Builder(PassQuestionActivity.this);
                    builder.setCancelable(false);
                    builder.setMessage("Are you sure want go to the main menu ?");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Unlike the home and back paths, this Ok does not call finish(), so
                            // this activity stays beneath SelectModuleActivity.
                            Intent intent = new Intent(PassQuestionActivity.this, SelectModuleActivity.class);
                            intent.putExtra("name", name);
                            startActivity(intent);

                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    // On failure the spinner is dismissed and a toast is shown. The result is sent
                    // again only if checkProgress runs again.
                    progress.dismiss();
                    Toast.makeText(PassQuestionActivity.this, "Submit Failed...!", Toast.LENGTH_SHORT).show();
                }


            }

        }
        new SubmitPaper().execute();
    }

    /**
     * Uses the device's current time and default locale. "dd-MMMM-yyyy" gives a two-digit day, the
     * full month name and a four-digit year; "hh:mm:ss aa" gives a 12-hour clock with an AM/PM
     * marker.
     */
    private void getEndPaperTimeAndDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMMM-yyyy");
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss aa");
        paperEndDate = dateFormat.format(c.getTime());
        paperEndTime = timeFormat.format(c.getTime());
    }


    /**
     * Counts down from paperTime in one-second ticks and shows the remaining time as hh:mm:ss.
     */
    private void startCountDown() {
        countDownTimer = new CountDownTimer(Long.parseLong(paperTime), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Minutes and seconds subtract what the larger unit already shows, leaving a 0 to
                // 59 remainder. Example: 5415000 ms is 1 hour; 90 total minutes minus 60 gives 30;
                // 5415 total seconds minus 5400 gives 15; so the text is 01:30:15.
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                countDownText.setText(hms);
            }

            @Override
            public void onFinish() {
                // Time is up, so the navigation buttons are hidden and the answers are locked
                // before the result is submitted.
                buttonNextQuestion.setVisibility(View.INVISIBLE);
                buttonPass.setVisibility(View.INVISIBLE);
                buttonViewPass.setVisibility(View.INVISIBLE);
                countDownText.setText("TIME'S UP!!");
                // The answers lock, so going on cannot submit a second time.
                buttonConfirm.setVisibility(View.GONE);
                Button1st.setEnabled(false);
                Button2nd.setEnabled(false);
                Button3rd.setEnabled(false);
                Button4th.setEnabled(false);
                Button5th.setEnabled(false);
                // Nulling the field lets setValuesToTextView and onDestroy skip cancelling a timer
                // that has already finished.
                countDownTimer = null;//set CountDownTimer to null

                // Running out of time submits whatever has been scored so far. Questions not
                // reached count as incorrect, because inCorrectAnswers is noOfQuestions minus the
                // correct total.
                checkProgress();

            }
        }.start();
    }

    /**
     * Uptime when the count-up started. The Handler is created with the activity on the main
     * thread, so the runnable runs on the main looper and may touch views.
     */
    private long startTime = 0L;
    private Handler customHandler = new Handler();
    /**
     * Redraws the count-up clock and reposts itself with no delay while stopTimer is false. It
     * therefore runs back to back on the main looper rather than once a second.
     */
    private Runnable updateTimerThread = new Runnable() {
        @Override
        public void run() {
            // Elapsed time since startCountUp plus paperTime, so the clock starts at the given
            // time and climbs. Example: paperTime 5415000 with 2000 ms elapsed shows 01:30:17.
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
            timeInMilliseconds = timeInMilliseconds + Long.parseLong(paperTime);

            String hms = String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(timeInMilliseconds),
                    TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMilliseconds)),
                    TimeUnit.MILLISECONDS.toSeconds(timeInMilliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds)));
            countDownText.setText(hms);
            if (!stopTimer) {
                customHandler.postDelayed(this, 0);
            }
        }
    };


    private void startCountUp() {
        // startTime must be set before the first run; otherwise the elapsed value would be the
        // whole uptime of the device.
        startTime = SystemClock.uptimeMillis();
        customHandler.postDelayed(updateTimerThread, 0);
    }

    /**
     * Confirm and Next swap places, so only one of them is shown at a time.
     */
    private void visibleConfirmButton() {
        buttonNextQuestion.setVisibility(View.GONE);
        buttonConfirm.setVisibility(View.VISIBLE);
    }

    /**
     * After Confirm, only Next is shown, which scores the choice and moves on.
     */
    private void visibleNextButton() {
        buttonNextQuestion.setVisibility(View.VISIBLE);
        buttonConfirm.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Stops both clocks, so neither of them updates views or submits after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Removes any pending post of the count-up runnable, which ends its self-reposting loop.
        customHandler.removeCallbacks(updateTimerThread);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action with a confirmation. It uses the framework AlertDialog,
        // while the other dialogs here use the support one.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PassQuestionActivity.this);
        builder.setCancelable(false);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("Are sure wan't to exit?");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Yes leaves for SelectModuleActivity with the user name and finishes this screen,
                // with no submission on the way out.
                Intent intent = new Intent(PassQuestionActivity.this, SelectModuleActivity.class);
                intent.putExtra("name", name);
                startActivity(intent);
                finish();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // No only closes the dialog; the clock keeps running behind it.
                dialog.dismiss();
            }
        });

        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }


}
