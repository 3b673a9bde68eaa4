/*
 * Robolectric tests that take the quiz from the home screen through to its results: open the quiz
 * list, start it, answer in QuestionActivity, read the figures on ResultActivity, then reopen the
 * list to find the new row. user() picks who is signed in and has to be called before a quiz is
 * opened or started for that person. openQuiz and runQuiz move between activities by clicking and
 * then stepping until the next state shows. Within one test, a result submitted by runQuiz appears
 * when the list is opened again from the same home activity.
 */
package com.welvirix.neertha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvirix.neertha.Harness;
import com.welvirix.neertha.R;
import com.welvirix.neertha.model.Winner;
import com.welvirix.neertha.sharedpreferance.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * Answer buttons in on-screen order. runQuiz maps a pick of 1 to 4 onto index pick - 1, so a
     * pick of 4 clicks foAnswerButton; any other pick throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] ANSWER = {R.id.fAnswerButton, R.id.sAnswerButton, R.id.tAnswerButton, R.id.foAnswerButton};
    /**
     * Medal drawables the first three rows must show, index 0 for first place.
     */
    private static final int[] MEDAL = {R.drawable.first, R.drawable.second, R.drawable.third};

    /**
     * Stores the name and id through UserManager, with an empty third value. The second test calls
     * this between runs so that each run belongs to a different id.
     */
    private static void user(int id, String name) {
        new UserManager(RuntimeEnvironment.getApplication()).setUserData(name, id, "");
    }

    // Stepping only: once a QuestionActivity ran, its count-up keeps the looper from idling.
    private static QuizMainActivity openQuiz(SelectModuleActivity home) {
        home.findViewById(R.id.buttonQuiz).performClick();
        QuizMainActivity quiz = Harness.next(home, false);
        // The winners adapter is set only once the list has loaded, so the caller can read rows as
        // soon as this returns.
        Harness.stepUntil(() -> list(quiz).getAdapter() != null, 10000);
        return quiz;
    }

    private static ListView list(QuizMainActivity quiz) {
        return quiz.findViewById(R.id.winnerListView);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if v has no
     * such id.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Start, answer with the given buttons (1-4), submit; returns the ResultActivity intent. */
    private static Intent runQuiz(QuizMainActivity quiz, int... picks) {
        quiz.findViewById(R.id.buttonStartQuiz).performClick();
        // peekNextStartedActivity leaves the intent queued, so Harness.next can still take it.
        Harness.stepUntil(() -> shadowOf(quiz).peekNextStartedActivity() != null, 10000);
        QuestionActivity q = Harness.next(quiz, false);
        // The pass button becoming visible is the sign that the questions are on screen and the
        // answer buttons can be used.
        Harness.stepUntil(() -> q.findViewById(R.id.passQuestionButton).getVisibility() == View.VISIBLE, 10000);
        for (int n = 0; n < picks.length; n++) {
            q.findViewById(ANSWER[picks[n] - 1]).performClick();
            q.findViewById(R.id.confirmQuestion).performClick();
            // After the second answer, the clock jumps 125 seconds and the test waits for the
            // countdown to show 02:05 (2 min 5 s). The recorded time is then this fixed value, not
            // real elapsed time. With fewer than two picks the clock never moves.
            if (n == 1) {
                ShadowSystemClock.advanceBy(Duration.ofSeconds(125));
                Harness.stepUntil(() -> "02:05".equals(text(q.getWindow().getDecorView(), R.id.countdownText)), 10000);
            }
            // With three picks, n = 0 and n = 1 click nextQuestion and n = 2 clicks submit.
            q.findViewById(n < picks.length - 1 ? R.id.nextQuestion : R.id.submit).performClick();
        }
        Harness.stepUntil(() -> shadowOf(q).peekNextStartedActivity() != null, 10000);
        assertEquals("Quiz submitted successfully...", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the intent from the queue, so the caller receives it
        // exactly once.
        return shadowOf(q).getNextStartedActivity();
    }

    /** The row of {@code name} in the winners list, or null. */
    private static View row(QuizMainActivity quiz, String name) {
        // Each row is built with no recycled view and compared on its whole name text. The first
        // match is returned.
        ListAdapter a = list(quiz).getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View v = a.getView(i, null, list(quiz));
            if (text(v, R.id.textWinnerName).equals(name)) return v;
        }
        return null;
    }

    @Test
    public void quizRunsOnceAndPutsTheUserOnTheWinnersList() {
        user(2, "Kamala Silva");
        SelectModuleActivity home = Harness.launch();
        QuizMainActivity quiz = openQuiz(home);
        // Title and date of the quiz the list opens on, read from the header views.
        assertEquals("LLB Weekly Quiz 02", text(quiz.getWindow().getDecorView(), R.id.textViewQuizTitle));
        assertEquals("2019-05-11", text(quiz.getWindow().getDecorView(), R.id.textViewQuizDate));
        assertEquals("00:50", text(row(quiz, "Nimal Perera"), R.id.textViewTime));
        assertTrue(row(quiz, "Sunil Fernando") != null);
        // This user has no row yet, so the row found after the run can only come from it.
        assertNull(row(quiz, "Kamala Silva"));

        // right (D), wrong (7), right (The Chief Justice)
        Intent done = runQuiz(quiz, 4, 1, 3);
        // Three answers of which two are right give 3 questions, 2 correct and 1 incorrect, with
        // the time fixed at 02:05 by the clock jump inside runQuiz.
        assertEquals(ResultActivity.class.getName(), done.getComponent().getClassName());
        ResultActivity result = Harness.open(done, false);
        View r = result.getWindow().getDecorView();
        assertEquals("3", text(r, R.id.textViewNoOfQues));
        assertEquals("2", text(r, R.id.textViewCorrect));
        assertEquals("1", text(r, R.id.textViewIncorrect));
        assertEquals("02:05", text(r, R.id.textViewTime));

        // Reopening from the same home screen reloads the list. Two of three right is 66.7
        // percent, which must show as 67%.
        View me = row(openQuiz(home), "Kamala Silva");
        assertEquals("67%", text(me, R.id.textViewMarks));
        assertEquals("02:05", text(me, R.id.textViewTime));
    }

    @Test
    public void secondStartIsRefusedAndWinnersShowPlacesAndRoundedMarks() {
        // No user is set here; each run below sets its own.
        SelectModuleActivity home = Harness.launch();
        // two more results (1 of 3 right each) so that the list has a row after the first three
        for (int id : new int[]{501, 502}) {
            user(id, "Quiz Tester " + id);
            runQuiz(openQuiz(home), 1, 2, 1);
        }
        // Id 501 has already run this quiz, so starting again must give the refusal toast and
        // start no activity.
        user(501, "Quiz Tester 501");
        QuizMainActivity quiz = openQuiz(home);
        quiz.findViewById(R.id.buttonStartQuiz).performClick();
        Harness.stepUntil(() -> "You have already attempted this quiz!".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(shadowOf(quiz).getNextStartedActivity());

        ListAdapter a = list(quiz).getAdapter();
        assertTrue(a.getCount() >= 4);
        for (int i = 0; i < a.getCount(); i++) {
            View v = a.getView(i, null, list(quiz));
            TextView no = v.findViewById(R.id.textViewNo);
            ImageView place = v.findViewById(R.id.imageViewPlace);
            // The place is 1, 2 and 3 for the first three rows and 0 for every later row.
            assertEquals(i < 3 ? i + 1 : 0, ((Winner) a.getItem(i)).place);
            // The first three rows show a medal and hide the number. Later rows show no medal and
            // a zero-padded number, so row index 3 shows "04".
            if (i < 3) {
                assertEquals(MEDAL[i], shadowOf(place.getDrawable()).getCreatedFromResId());
                assertEquals(View.GONE, no.getVisibility());
            } else {
                assertNull(place.getDrawable());
                assertEquals(View.VISIBLE, no.getVisibility());
                assertEquals("0" + (i + 1), no.getText().toString());
            }
        }
        // The first row is the seeded full-marks result, with its time of 01:35.
        View best = a.getView(0, null, list(quiz));
        assertEquals("Sunil Fernando", text(best, R.id.textWinnerName));
        assertEquals("100%", text(best, R.id.textViewMarks));
        assertEquals("01:35", text(best, R.id.textViewTime));
        assertEquals("67%", text(row(quiz, "Nimal Perera"), R.id.textViewMarks));
        // One of three right is 33.3 percent, shown as 33%. Together with 66.7 shown as 67%, this
        // requires rounding to the nearest whole number, not truncating or rounding up.
        assertEquals("33%", text(a.getView(a.getCount() - 1, null, list(quiz)), R.id.textViewMarks));
    }
}
