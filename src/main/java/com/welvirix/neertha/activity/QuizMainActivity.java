/*
 * Loads the active quiz, shows its title and date, then chains a request for that quiz's winners.
 * The start button is made visible only once a quiz arrives, because checkUser and startQuiz read
 * quiz.quizId. Starting runs three steps in order. checkUserQuiz returns plain text; unless that
 * text is "true", quizAttempted records the try; only after that succeeds does QuestionActivity
 * open with the quiz extras. The spinner is shown once in checkUser and dismissed on whichever
 * path ends the chain.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvirix.neertha.R;
import com.welvirix.neertha.adapter.WinnerAdapter;
import com.welvirix.neertha.model.Quiz;
import com.welvirix.neertha.model.Winner;
import com.welvirix.neertha.sharedpreferance.UserManager;
import com.welvirix.neertha.utill.Constant;
import com.welvirix.neertha.utill.StatusToast;
import com.welvirix.neertha.webservice.APIClient;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the active quiz and its winners. Start runs the quiz once per user in QuestionActivity's
 * submit mode, which posts the result.
 */
public class QuizMainActivity extends AppCompatActivity {
    private TextView textViewQuizTitle, textViewQuizDate;
    private Button buttonStart;
    private ListView winnerListView;
    private ProgressDialog progress;
    /**
     * Set only by a matching response in loadQuiz; loadWinners, checkUser and startQuiz all
     * dereference it.
     */
    private Quiz quiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        initProgress();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        ((TextView) findViewById(R.id.title)).setText(R.string.quiz_main_title);
        textViewQuizTitle = findViewById(R.id.textViewQuizTitle);
        textViewQuizDate = findViewById(R.id.textViewQuizDate);
        winnerListView = findViewById(R.id.winnerListView);
        buttonStart = findViewById(R.id.buttonStartQuiz);
        buttonStart.setOnClickListener(view -> checkUser());
        loadQuiz();
    }

    private void loadQuiz() {
        progress.show();
        APIClient.createService("").getQuiz().enqueue(new Callback<Quiz>() {
            @Override
            public void onResponse(Call<Quiz> call, Response<Quiz> response) {
                progress.dismiss();
                // A code other than Constant.ERR_CODE_200 leaves quiz null and the start button
                // untouched.
                if (response.code() == Constant.ERR_CODE_200) {
                    quiz = response.body();
                    textViewQuizTitle.setText(quiz.title);
                    textViewQuizDate.setText(quiz.date);
                    buttonStart.setVisibility(View.VISIBLE);
                    // Winners are keyed by quiz id, so they load only after the quiz is set, from
                    // inside this callback.
                    loadWinners();
                } else {
                    StatusToast.show(getApplicationContext(), response.code(), "No active quiz!");
                }
            }

            @Override
            public void onFailure(Call<Quiz> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.err_other), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void loadWinners() {
        progress.show();
        APIClient.createService("").getQuizWinners(quiz.quizId).enqueue(new Callback<List<Winner>>() {
            @Override
            public void onResponse(Call<List<Winner>> call, Response<List<Winner>> response) {
                progress.dismiss();
                if (response.code() == Constant.ERR_CODE_200) {
                    // The response list goes straight to WinnerAdapter.
                    winnerListView.setAdapter(new WinnerAdapter(QuizMainActivity.this, response.body()));
                } else {
                    StatusToast.show(getApplicationContext(), response.code(), "No winners yet!");
                }
            }

            @Override
            public void onFailure(Call<List<Winner>> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.err_other), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * QuizUser/check answers "true" once the user has started the quiz, so each user gets one try.
     */
    private void checkUser() {
        // Read at tap time, so it reflects whoever UserManager holds at that moment.
        int userId = new UserManager(this).getId();
        progress.show();
        APIClient.createService("").checkUserQuiz(quiz.quizId, userId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Compared against the literal 200; any other code ends the chain with an error
                // toast.
                if (response.code() != 200) {
                    progress.dismiss();
                    StatusToast.show(getApplicationContext(), response.code(), getResources().getString(R.string.err_other));
                    return;
                }
                String attempted;
                // try-with-resources closes the body. string() reads all of it, and trim drops
                // surrounding whitespace, so "true\n" still counts as true.
                try (ResponseBody body = response.body()) {
                    attempted = body.string().trim();
                } catch (IOException e) {
                    // A read error is handled like a network failure, which dismisses the spinner
                    // and shows the generic toast.
                    onFailure(call, e);
                    return;
                }
                // Only the exact text "true" blocks the start; "false", an empty body or any other
                // text lets the user begin.
                if ("true".equals(attempted)) {
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), "You have already attempted this quiz!", Toast.LENGTH_LONG).show();
                } else {
                    // The spinner is left showing here; startQuiz's callbacks dismiss it.
                    startQuiz(userId);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.err_other), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Records the attempt first, then opens the questions. A quiz has no time limit: paperTime "0"
     * and the count-up gives the time that the result records.
     */
    private void startQuiz(int userId) {
        // The response type is Void, so only the status code matters.
        APIClient.createService("").quizAttempted(quiz.quizId, userId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                progress.dismiss();
                // isSuccessful accepts any 2xx code, which is looser than the exact-200 checks
                // earlier in this class.
                if (!response.isSuccessful()) {
                    StatusToast.show(getApplicationContext(), response.code(), getResources().getString(R.string.err_other));
                    return;
                }
                Intent intent = new Intent(QuizMainActivity.this, QuestionActivity.class);
                // The quiz id travels under the same key that papers use for their id.
                intent.putExtra("paperId", quiz.quizId);
                intent.putExtra("url", "Quiz_mcq/load?qid=");
                // Points QuestionActivity at the folder that holds the quiz question images.
                intent.putExtra("mcqImgPath", Constant.QUIZ_MCQ_IMG_FOLDER);
                intent.putExtra("submit", true);
                intent.putExtra("timeisActive", true);
                intent.putExtra("paperTime", "0");
                intent.putExtra("name", quiz.title);
                // The quiz title fills the name, category and subject slots, and the date fills
                // the year slot, so none of them is left empty.
                intent.putExtra("categoryName", quiz.title);
                intent.putExtra("subject", quiz.title);
                intent.putExtra("year", quiz.date);
                intent.putExtra("teacherId", "");
                // Labels the run as a quiz rather than a paper.
                intent.putExtra("paperType", "Quiz");
                startActivity(intent,
                        ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_enter, R.anim.right_out).toBundle());
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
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
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes the screen on the up arrow.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
