/*
 * Home screen that routes the user to each study module through buttons and an action-bar menu.
 * onCreate builds everything in a fixed order: it creates the auth listener, installs the toolbar,
 * looks up the views, prepares the progress dialog, then attaches click handlers that need those
 * views. Every module button opens its screen with the same right-slide enter/exit animation. The
 * two paper buttons share one helper that differs only in the exam code it passes. The menu opens
 * the profile screen or signs the user out and clears the whole task.
 */
package com.welvirix.neertha.activity;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.welvirix.neertha.R;
import com.welvirix.neertha.data.Constants;
import com.welvirix.neertha.sharedpreferance.UserManager;

/**
 * Firebase auth listener registration is tied to the visible lifetime, onStart to onStop, so no
 * callbacks arrive while the screen is stopped.
 */
public class SelectModuleActivity extends AppCompatActivity {

    ImageView adImageView;
    LinearLayout linearLayoutAdView;
    private FirebaseAuth.AuthStateListener authStateListener;
    private TextView btnIntro, btnLlb, btnPP, btnTimeTable, btnQuiz, buttonResult,actionRefresh,btnLce;
    private TextView btnBeALawyer;

    private View view;
    private ProgressDialog progress;

    /**
     * The listener passed here is built in onCreate, which always runs before onStart, so it is
     * set by the time it is added.
     */
    @Override
    protected void onStart() {
        super.onStart();
        FirebaseAuth.getInstance().addAuthStateListener(authStateListener);
    }

    /**
     * The null check keeps removal from failing when no listener was created.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (authStateListener != null) {
            FirebaseAuth.getInstance().removeAuthStateListener(authStateListener);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before setSupportActionBar and initViews, because both use
        // findViewById on it.
        setContentView(R.layout.activity_select_module);


        setUpFirebaseListener();
        setSupportActionBar(findViewById(R.id.appBar));
        // Views are looked up before setListeners, which calls setOnClickListener on those fields
        // and would fail on unset ones.
        initViews();
        initProgress();
        setListeners();

    }

    /**
     * The dialog is only configured here and is not shown. It is spinner-style and indeterminate,
     * and setCanceledOnTouchOutside(false) keeps taps outside it from dismissing it.
     */
    private void initProgress() {
        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle(getString(R.string.app_name));
        progress.setCanceledOnTouchOutside(false);
        progress.setIcon(R.mipmap.ic_launcher);
        progress.setMax(100);
        progress.setMessage(getString(R.string.checkin_user_whenlogin));
        progress.setIndeterminate(true);
    }

    private void setListeners() {
        btnIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent introScreen = new Intent(SelectModuleActivity.this, IntroductionActivity.class);
                ActivityOptions options = ActivityOptions.makeCustomAnimation(SelectModuleActivity.this.getApplicationContext(), R.anim.right_enter, R.anim.right_out);
                SelectModuleActivity.this.startActivity(introScreen, options.toBundle());
            }
        });

        // The LLB and LCE buttons reach the same category screen. Only the exam code passed to
        // viewModelPapers tells them apart.
        btnLlb.setOnClickListener(view -> {
            viewModelPapers("LLB");
        });

        btnTimeTable.setOnClickListener(view -> {
            viewTimeTable();
        });

        btnLce.setOnClickListener(view -> viewModelPapers("LCE"));

        btnPP.setOnClickListener(view -> {
            startActivity(new Intent(this, PPExamActivity.class),
                    ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_enter, R.anim.right_out).toBundle());

        });

        buttonResult.setOnClickListener(view -> {
            startActivity(new Intent(this, ResultSheetActivity.class),
                    ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_enter, R.anim.right_out).toBundle());

        });

        btnQuiz.setOnClickListener(view -> {
            startActivity(new Intent(this, QuizMainActivity.class),
                    ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_enter, R.anim.right_out).toBundle());
        });


        btnBeALawyer.setOnClickListener(view -> {
            startActivity(new Intent(this, BeALawyerActivity.class),
                    ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_enter, R.anim.right_out).toBundle());
        });

        // The refresh action only rebuilds the progress dialog object. It does not show it.
        actionRefresh.setOnClickListener(view -> {
            initProgress();
        });
    }

    /**
     * Opens PaperCategoryActivity with the exam code (for example "LLB") under "exam", and always
     * the model-paper type under "type". The receiving screen reads both keys by these exact
     * names.
     */
    private void viewModelPapers(String exam) {
        Intent intent = new Intent(this, PaperCategoryActivity.class);
        intent.putExtra("exam", exam);
        intent.putExtra("type", Constants.INTENT_PAPER_TYPE_MODEL);
        startActivity(intent,
                ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_enter, R.anim.right_out).toBundle());
    }

    private void setUpFirebaseListener() {
        // The listener reads the current user on every auth change but does not act on it.
        authStateListener = firebaseAuth -> {
            FirebaseUser user = firebaseAuth.getCurrentUser();

        };
    }


    private void initViews() {
        // Inflates a second, separate copy of the layout. The buttons below are found in the
        // content view set in onCreate, not in this copy.
        view = View.inflate(this,R.layout.activity_select_module,null);
        btnIntro = findViewById(R.id.buttonIntro);
        btnLlb = findViewById(R.id.buttonLlb);
        btnLce = findViewById(R.id.buttonLce);
        btnTimeTable = findViewById(R.id.buttonTimeTable);
        btnPP = findViewById(R.id.buttonPP);
        btnQuiz = findViewById(R.id.buttonQuiz);
        buttonResult = findViewById(R.id.buttonResult);
        actionRefresh = findViewById(R.id.action_refresh);
        adImageView = findViewById(R.id.adView);
        linearLayoutAdView = findViewById(R.id.adViewLayout);
        btnBeALawyer = findViewById(R.id.buttonBeALawyer);
    }

    private void viewTimeTable() {
        startActivity(new Intent(this, TimeTableActivity.class), ActivityOptions.makeCustomAnimation(
                getApplicationContext(), R.anim.right_enter, R.anim.right_out).toBundle());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        UserManager userManager = new UserManager(this);
        switch (item.getItemId()) {

            // There is no break here, so "profile" falls through and both menu items open
            // ProfileActivity.
            case R.id.profile:

            case R.id.profileUpdate:
                startActivity(new Intent(this, ProfileActivity.class),
                        ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_enter, R.anim.right_out).toBundle());
                break;
            case R.id.logout:
                // Firebase sign-out comes first, then the locally stored user is cleared, then
                // finishAffinity closes this activity and those below it in the task. This leaves
                // no earlier screen to return to.
                FirebaseAuth.getInstance().signOut();
                userManager.removeUser();
                finishAffinity();
                break;

        }

        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }
}
