/*
 * Clicks each home-screen button in turn and checks which activity it started. The ids and screens
 * arrays are read in step, so they must keep the same length and order. The two paper buttons both
 * open PaperCategoryActivity and are told apart by their extras.
 */
package com.welvirix.neertha.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welvirix.neertha.Harness;
import com.welvirix.neertha.R;
import com.welvirix.neertha.data.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectModuleActivityTest {

    @Test
    public void launcherOpensHomeWhoseButtonsOpenTheirScreens() {
        SelectModuleActivity home = Harness.launch();
        int[] ids = {R.id.buttonIntro, R.id.buttonLlb, R.id.buttonLce, R.id.buttonTimeTable, R.id.buttonPP,
                R.id.buttonQuiz, R.id.buttonResult, R.id.buttonBeALawyer};
        Class<?>[] screens = {IntroductionActivity.class, PaperCategoryActivity.class, PaperCategoryActivity.class,
                TimeTableActivity.class, PPExamActivity.class, QuizMainActivity.class, ResultSheetActivity.class,
                BeALawyerActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each click's intent is
            // read on its own.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (screens[i] == PaperCategoryActivity.class) {
                // Index 1 (buttonLlb) must send "LLB" and index 2 (buttonLce) "LCE". Both ask for
                // the model paper type.
                assertEquals(i == 1 ? "LLB" : "LCE", started.getStringExtra("exam"));
                assertEquals(Constants.INTENT_PAPER_TYPE_MODEL, started.getStringExtra("type"));
            }
        }
    }
}
