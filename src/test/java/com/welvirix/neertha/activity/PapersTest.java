/*
 * Robolectric tests for the papers flow: category, year and paper lists, the PDF viewer, the MCQ
 * question and pass screens with their timers, short-question papers, results, and the category
 * and paper-list ordering rules. Screens are chained by clicking list items or buttons and taking
 * the started activity with Harness.next. QuestionActivity and the pass screen are opened without
 * idling and driven with Harness.stepUntil, while the other screens idle normally. Some tests seed
 * DataHolder directly with a selected paper or a list of papers before opening a screen. The
 * helpers at the end read list rows, texts, button backgrounds and the result screen's six values.
 */
package com.welvirix.neertha.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.welvirix.neertha.Harness;
import com.welvirix.neertha.R;
import com.welvirix.neertha.adapter.CategoryAdapter;
import com.welvirix.neertha.data.Constants;
import com.welvirix.neertha.data.DataHolder;
import com.welvirix.neertha.model.Paper;
import com.welvirix.neertha.utill.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.Reference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PapersTest {
    /**
     * The label CategoryAdapter shows for its "Sinhala Language" slot, as the adapter test below
     * checks at position 4.
     */
    static final String SI_LANG = "\u0db7\u0dcf\u0dc2\u0dcf \u0db4\u0dca\u200d\u0dbb\u0dc1\u0dca\u0db1 \u0db4\u0dad\u0dca\u200d\u0dbb\u0dba (\u0dc3\u0dd2\u0d82\u0dc4\u0dbd)";
    /**
     * Prefix the PDF screen is expected to put before the URI-encoded PDF address. Tests compare
     * the WebView's last loaded URL with this prefix plus Uri.encode(base + file).
     */
    static final String GVIEW = "https://docs.google.com/gview?embedded=true&url=";

    @Test
    public void modelPapersListCategoriesPapersAndOpenPdf() {
        // The LLB button opens model paper categories, listed as seven rows in a fixed order.
        PaperCategoryActivity cats = categories(R.id.buttonLlb);
        assertEquals("LLB Papers", text(cats, R.id.title));
        assertEquals(Arrays.asList("Legal Reasoning", "IQ (Sinhala)", "IQ (English)", "General Knowledge (Sinhala)",
                "General Knowledge (English)", SI_LANG, "Language Paper (English)"), rows(cats, R.id.categoryListView));
        // Row 2 is "IQ (English)", which has three model papers. Row 2 of that list opens the
        // third paper's PDF.
        PaperListActivity list = click(cats, R.id.categoryListView, 2);
        assertEquals(Arrays.asList("IQ Model Paper 01", "IQ Model Paper 02", "IQ Model Paper 03"),
                rows(list, R.id.categoryListView));
        PaperViewPDFActivity pdf = click(list, R.id.categoryListView, 2);
        assertEquals("IQ Model Paper 03", text(pdf, R.id.textViewPaperName));
        assertEquals(GVIEW + Uri.encode(Constant.PAPER_PDF_URL + "llb_iq_03.pdf"),
                shadowOf((WebView) pdf.findViewById(R.id.webViewPaperView)).getLastLoadedUrl());

        // The English language label maps back to its category; its MCQ paper has no questions
        PaperListActivity lang = click(cats, R.id.categoryListView, 6);
        // The row labelled "Language Paper (English)" passes its category name, "English
        // Language", in the extra rather than the label.
        assertEquals("English Language", lang.getIntent().getStringExtra("category"));
        assertEquals(Arrays.asList("English Language Paper 01"), rows(lang, R.id.categoryListView));
        PaperViewActivity view = click(lang, R.id.categoryListView, 0);
        view.findViewById(R.id.btnStart).performClick();
        // Opened without idling and then stepped, because the question screen's count-up keeps the
        // looper busy.
        QuestionActivity q = Harness.next(view, false);
        Harness.stepUntil(() -> "No Any Questions".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // With no questions, the question text stays empty after the toast.
        assertEquals("", text(q, R.id.questionTextView));
        // Keeps the category screen reachable until this point, so it is not collected while later
        // screens in the chain run.
        Reference.reachabilityFence(cats);
    }

    @Test
    public void mcqPaperScoresConfirmedAnswersAndShowsResult() {
        PaperCategoryActivity cats = categories(R.id.buttonLlb);
        PaperListActivity list = click(cats, R.id.categoryListView, 2);
        PaperViewActivity view = click(list, R.id.categoryListView, 0);
        assertEquals("IQ Paper", text(view, R.id.title));
        // The paper view shows the paper's time as "0:30" before the start button is pressed.
        assertEquals("0:30", text(view, R.id.timeTextView));
        view.findViewById(R.id.btnStart).performClick();
        QuestionActivity q = Harness.next(view, false);
        Harness.stepUntil(() -> text(q, R.id.questionTextView).startsWith("(1)"), 10000);
        // Waits until question 1 is shown. The paper has four questions.
        assertEquals("No: 1 of 4 questions", text(q, R.id.noTextView));
        click(q, R.id.passQuestionButton);
        assertEquals("(2) Which figure completes the pattern in the picture?", text(q, R.id.questionTextView));
        // Wrong pick: picked button marked wrong, the right one marked right; scores 0
        click(q, R.id.fAnswerButton);
        // The confirm button appears only after an answer is picked.
        assertEquals(View.VISIBLE, q.findViewById(R.id.confirmQuestion).getVisibility());
        click(q, R.id.confirmQuestion);
        assertBackground(q, R.id.fAnswerButton, R.drawable.touchanswer_button_shapewrong);
        assertBackground(q, R.id.sAnswerButton, R.drawable.touchanswer_button_shape1);
        // After confirming, the other answers are disabled, so the pick cannot change.
        assertEquals(false, q.findViewById(R.id.tAnswerButton).isEnabled());
        click(q, R.id.nextQuestion);
        // "Sri Jayawardenepura Kotte#Kotte": "Kotte" is an accepted part, scores 1
        assertEquals("Kotte", text(q, R.id.sAnswerButton));
        click(q, R.id.sAnswerButton);
        click(q, R.id.confirmQuestion);
        click(q, R.id.nextQuestion);
        assertEquals("(4) All lawyers are graduates. Nimal is a lawyer. So Nimal is", text(q, R.id.questionTextView));
        // On the last question, Pass is hidden and both view-passed and submit are shown.
        assertEquals(View.GONE, q.findViewById(R.id.passQuestionButton).getVisibility());
        assertEquals(View.VISIBLE, q.findViewById(R.id.viewPassQuestionButton).getVisibility());
        assertEquals(View.VISIBLE, q.findViewById(R.id.submit).getVisibility());
        click(q, R.id.sAnswerButton);
        click(q, R.id.confirmQuestion);
        assertBackground(q, R.id.sAnswerButton, R.drawable.touchanswer_button_shape1);
        // A right pick marks only the picked button. Unpicked buttons keep the default shape.
        assertBackground(q, R.id.fAnswerButton, R.drawable.answer_button_shape);
        click(q, R.id.submit);
        ResultActivity r = Harness.next(q, false);
        // Worked score: 4 questions, 2 right (questions 3 and 4), and 2 wrong. Only question 2 was
        // answered wrongly, so passed question 1 also counts as wrong.
        assertResult(r, "IQ Model Paper 01", "LLB", "4", "2", "2");
        Reference.reachabilityFence(cats);
    }

    @Test
    public void passedQuestionsAreAnsweredInPassScreenAndSubmitted() {
        // The count-up mode is chosen by clicking checkTime before start. On question 1, no passed
        // questions exist, so view-passed is hidden.
        QuestionActivity q = legalReasoningPaper(true);
        assertEquals(View.GONE, q.findViewById(R.id.viewPassQuestionButton).getVisibility());
        PassQuestionActivity p = passTwoAndViewPassed(q);
        assertEquals("A promise made without consideration is usually", text(p, R.id.questionTextView));
        // The first passed question has no fifth answer, so its fifth button is hidden.
        assertEquals(View.GONE, p.findViewById(R.id.fiAnswerButton).getVisibility());
        click(p, R.id.nextQuestion);
        // Next without a confirmed pick only toasts and stays on the same question.
        assertEquals("Please select a answer", ShadowToast.getTextOfLatestToast());
        // The right answer on the first button, picked: shown right
        click(p, R.id.fAnswerButton);
        click(p, R.id.confirmQuestion);
        assertBackground(p, R.id.fAnswerButton, R.drawable.touchanswer_button_shape1);
        click(p, R.id.nextQuestion);
        // After a question with no fifth answer, one with five shows the fifth button again
        assertEquals("Supreme Court", text(p, R.id.tAnswerButton));
        assertEquals(View.VISIBLE, p.findViewById(R.id.fiAnswerButton).getVisibility());
        assertEquals("District Court", text(p, R.id.fiAnswerButton));
        click(p, R.id.tAnswerButton);
        click(p, R.id.confirmQuestion);
        click(p, R.id.nextQuestion);
        // Next on the last passed question submits. The awaited toast text is the app's own
        // spelling.
        Harness.stepUntil(() -> "Submited...!".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void timedPaperStopsWhenLeftForTheMenuAndLocksAnswersAtTimeUp() {
        // The question screen: Ok to the main menu closes it, and its 40 minutes then never end it
        QuestionActivity q = legalReasoningPaper(false);
        click(q, R.id.action_home);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Ok is posted through the looper, so the test steps until the screen finishes.
        Harness.stepUntil(q::isFinishing, 10000);
        assertEquals(SelectModuleActivity.class.getName(), shadowOf(q).getNextStartedActivity().getComponent().getClassName());
        destroy(q);
        // After onDestroy, advancing past 40 minutes starts nothing, so the paper's timer stopped
        // with the screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(41));
        assertNull(shadowOf(q).getNextStartedActivity());

        // The pass screen, counting down the 5 minutes spent: Yes on back closes it and stops its timer
        QuestionActivity q2 = Harness.open(q.getIntent(), false);
        Harness.stepUntil(() -> text(q2, R.id.questionTextView).startsWith("(1)"), 10000);
        // passTwoAndViewPassed spends 5 minutes, which the pass screen then counts down.
        PassQuestionActivity p = passTwoAndViewPassed(q2);
        p.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Harness.waitUntil(p::isFinishing, 10000);
        destroy(p);
        // Time's up on a second one: the result is posted and the answers lock
        PassQuestionActivity p2 = Harness.open(p.getIntent());
        // Six minutes exceed the 5 counted down, so time runs out and the result is submitted.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(6));
        Harness.waitUntil(() -> "Submited...!".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("TIME'S UP!!", text(p2, R.id.countdownText));
        // The destroyed first pass screen never reaches time up, so its timer stopped on Yes.
        assertNotEquals("TIME'S UP!!", text(p, R.id.countdownText));
        // At time up, the confirm button is hidden and the answer buttons are disabled.
        assertEquals(View.GONE, p2.findViewById(R.id.confirmQuestion).getVisibility());
        assertFalse(p2.findViewById(R.id.fAnswerButton).isEnabled());
    }

    @Test
    public void shortQuestionPaperCountsMarksLeftWithNextOrExit() {
        // LCE offers three categories. Row 0, Legal Reasoning, opens a short-question paper with
        // two questions.
        PaperCategoryActivity cats = categories(R.id.buttonLce);
        assertEquals(Arrays.asList("Legal Reasoning", "IQ (English)", "General Knowledge (English)"),
                rows(cats, R.id.categoryListView));
        PaperListActivity list = click(cats, R.id.categoryListView, 0);
        ShortQuestionActivity s = click(list, R.id.categoryListView, 0);
        Harness.waitUntil(() -> text(s, R.id.questionLbl).length() > 0, 10000);
        assertEquals("(01 ) What is a contract?", text(s, R.id.questionLbl));
        assertEquals("No: 1 of 2 questions", text(s, R.id.noTextView));
        // Submit reveals the answer and the explanation image for the current question.
        click(s, R.id.submitButton);
        assertEquals("An agreement enforceable by law", text(s, R.id.answerLbl));
        assertEquals(View.VISIBLE, s.findViewById(R.id.explainImageView).getVisibility());
        click(s, R.id.wrongRadio);
        click(s, R.id.nextButton);
        assertEquals("(02 ) What does \"bona fide\" mean?", text(s, R.id.questionLbl));
        // Moving on clears the previous answer. Next is hidden on the last question, so exit ends
        // the paper.
        assertEquals("", text(s, R.id.answerLbl));
        assertEquals(View.GONE, s.findViewById(R.id.nextButton).getVisibility());
        click(s, R.id.correctRadio);
        click(s, R.id.btnExit);
        ResultActivity r = Harness.next(s);
        // Worked score: 2 questions, 1 marked correct and 1 marked wrong, from the two radio
        // picks.
        assertResult(r, "LCE Legal Reasoning Paper 01", "LCE", "2", "1", "1");
        Reference.reachabilityFence(cats);
    }

    @Test
    public void paperViewClosesWhenNoPaperIsStored() {
        // With no selected paper stored, the paper view finishes during setup instead of showing
        // anything.
        DataHolder.getInstance().putData(Constants.DATA_SELECTED_PAPER, null);
        assertTrue(Harness.open(new Intent(RuntimeEnvironment.getApplication(), PaperViewActivity.class)).isFinishing());
    }

    @Test
    public void pastPapersByExamCategoryAndYearOpenPastPdf() {
        SelectModuleActivity home = Harness.launch();
        home.findViewById(R.id.buttonPP).performClick();
        PPExamActivity exams = Harness.next(home);
        ListView lv = exams.findViewById(R.id.examListView);
        // Exams load from the server. Row 0 is "LLB", whose categories open as past papers.
        Harness.waitUntil(() -> lv.getAdapter() != null, 10000);
        assertEquals(Arrays.asList("LLB", "LCE"), rows(exams, R.id.examListView));
        PaperCategoryActivity cats = click(exams, R.id.examListView, 0);
        // The category screen receives the past type in its "type" extra and titles itself "Past
        // Papers".
        assertEquals(Constants.INTENT_PAPER_TYPE_PAST, cats.getIntent().getStringExtra("type"));
        assertEquals("Past Papers", text(cats, R.id.title));
        ListView cl = cats.findViewById(R.id.categoryListView);
        Harness.waitUntil(() -> cl.getAdapter() != null, 10000);
        assertEquals(Arrays.asList("IQ (English)", "General Knowledge (English)"), rows(cats, R.id.categoryListView));
        PaperYearActivity years = click(cats, R.id.categoryListView, 0);
        // Years for the category. Row 1, "2019", lists one paper, whose PDF is built from
        // PAST_PAPER_PDF_URL.
        assertEquals(Arrays.asList("2018", "2019"), rows(years, R.id.categoryListView));
        PaperListActivity list = click(years, R.id.categoryListView, 1);
        assertEquals(Arrays.asList("LLB IQ Paper 2019"), rows(list, R.id.categoryListView));
        PaperViewPDFActivity pdf = click(list, R.id.categoryListView, 0);
        assertEquals(GVIEW + Uri.encode(Constant.PAST_PAPER_PDF_URL + "llb_2019_iq.pdf"),
                shadowOf((WebView) pdf.findViewById(R.id.webViewPaperView)).getLastLoadedUrl());
        Reference.reachabilityFence(cats);
    }

    @Test
    public void categoryAdapterPutsUnknownFirstThenFixedSlots() {
        // Seven names: two unknown ("Maths", "Civics"), four fixed slots, and a second "IQ
        // (English)".
        CategoryAdapter a = new CategoryAdapter(RuntimeEnvironment.getApplication(), Arrays.asList("English Language",
                "Maths", "IQ (English)", "Sinhala Language", "Civics", "IQ (Sinhala)", "IQ (English)"));
        List<String> items = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) items.add(a.getItem(i));
        // Unknown names come first in input order, then the fixed slots in their own order. The
        // duplicate appears once, so seven names give six items.
        assertEquals(Arrays.asList("Maths", "Civics", "IQ (Sinhala)", "IQ (English)", "Sinhala Language",
                "English Language"), items);
        // The two language slots are shown with labels that differ from their item names.
        assertEquals(SI_LANG, label(a, 4));
        assertEquals("Language Paper (English)", label(a, 5));
    }

    @Test
    public void paperListSortsAndOpensPdfByPathElseOnlyModelQuestions() {
        // Four papers: Paper D is from 2018 and is filtered out by the "2019" year extra. Only
        // Paper C has a PDF path.
        List<Paper> papers = Arrays.asList(paper("Paper C", "MCQ", "c.pdf", Constants.INTENT_PAPER_TYPE_MODEL, "2019"),
                paper("Paper A", "short Questions", "", Constants.INTENT_PAPER_TYPE_PAST, "2019"),
                paper("Paper B", "MCQ", "", Constants.INTENT_PAPER_TYPE_PAST, "2019"),
                paper("Paper D", "MCQ", "", Constants.INTENT_PAPER_TYPE_PAST, "2018"));
        DataHolder.getInstance().putData(Constants.DATA_MODEL_PAPERS, papers);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PaperListActivity.class)
                .putExtra("category", "IQ (English)").putExtra("exam", "LLB").putExtra("year", "2019");
        PaperListActivity list = Harness.open(i);
        // The remaining three are listed sorted by name, A to C, not in input order.
        assertEquals(Arrays.asList("Paper A", "Paper B", "Paper C"), rows(list, R.id.categoryListView));
        ListView lv = list.findViewById(R.id.categoryListView);
        lv.performItemClick(null, 0, 0);
        lv.performItemClick(null, 1, 0);
        // getNextStartedActivity would return a started screen, so null means neither pathless
        // past paper opened anything.
        assertNull(shadowOf(list).getNextStartedActivity());
        PaperViewPDFActivity pdf = click(list, R.id.categoryListView, 2);
        // Paper C was loaded as a model paper, so its PDF address uses PAPER_PDF_URL.
        assertEquals(GVIEW + Uri.encode(Constant.PAPER_PDF_URL + "c.pdf"),
                shadowOf((WebView) pdf.findViewById(R.id.webViewPaperView)).getLastLoadedUrl());
        Reference.reachabilityFence(papers);
    }

    /**
     * Builds a paper whose category and exam match the list intent's extras. loadedAs is passed to
     * _setType.
     */
    private static Paper paper(String name, String type, String path, String loadedAs, String year) {
        Paper p = new Paper();
        p.name = name;
        p.paperType = type;
        p.pdfPath = path;
        p.category = "IQ (English)";
        p.exam = "LLB";
        p.year = year;
        p._setType(loadedAs);
        return p;
    }

    /**
     * Opens the first of the two LLB Legal Reasoning papers. countUp clicks checkTime before
     * start. The method returns once question 1 is shown.
     */
    private static QuestionActivity legalReasoningPaper(boolean countUp) {
        PaperCategoryActivity cats = categories(R.id.buttonLlb);
        PaperListActivity list = click(cats, R.id.categoryListView, 0);
        assertEquals(Arrays.asList("Legal Reasoning Paper 01", "Legal Reasoning Paper 02"), rows(list, R.id.categoryListView));
        PaperViewActivity view = click(list, R.id.categoryListView, 0);
        if (countUp) click(view, R.id.checkTime);
        view.findViewById(R.id.btnStart).performClick();
        QuestionActivity q = Harness.next(view, false);
        Harness.stepUntil(() -> text(q, R.id.questionTextView).startsWith("(1)"), 10000);
        Reference.reachabilityFence(cats);
        return q;
    }

    /** Passes questions 1 and 2 (reaching the end), answers 3 after 5 minutes, opens the pass screen. */
    private static PassQuestionActivity passTwoAndViewPassed(QuestionActivity q) {
        click(q, R.id.passQuestionButton);
        click(q, R.id.passQuestionButton);
        // Two passes reach question 3, the last, where Pass is hidden and submit is shown.
        assertEquals("No: 3 of 3 questions", text(q, R.id.noTextView));
        assertEquals(View.GONE, q.findViewById(R.id.passQuestionButton).getVisibility());
        assertEquals(View.VISIBLE, q.findViewById(R.id.submit).getVisibility());
        click(q, R.id.sAnswerButton);
        click(q, R.id.confirmQuestion);
        // Moves the clock 5 minutes ahead, then steps the count-up until it reaches 300000 ms (5 ×
        // 60 × 1000).
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        Harness.stepUntil(() -> q.timeInMilliseconds >= 300000, 10000);
        click(q, R.id.viewPassQuestionButton);
        return Harness.next(q, false);
    }

    /**
     * Runs the activity's onDestroy directly, so whatever it stops is no longer running when the
     * clock is advanced later.
     */
    private static void destroy(Activity a) {
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
    }

    private static PaperCategoryActivity categories(int button) {
        SelectModuleActivity home = Harness.launch();
        home.findViewById(button).performClick();
        PaperCategoryActivity cats = Harness.next(home);
        ListView lv = cats.findViewById(R.id.categoryListView);
        // Categories may load from the server, so the test waits for the adapter before returning.
        Harness.waitUntil(() -> lv.getAdapter() != null, 10000);
        return cats;
    }

    /**
     * Clicks a list row with no view and id 0, then returns the activity that click started.
     */
    private static <T extends Activity> T click(Activity a, int listId, int position) {
        ((ListView) a.findViewById(listId)).performItemClick(null, position, 0);
        return Harness.next(a);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Renders one adapter row without a parent and reads its category label.
     */
    private static String label(CategoryAdapter a, int i) {
        return ((TextView) a.getView(i, null, null).findViewById(R.id.categoryText)).getText().toString();
    }

    /**
     * Reads each row's visible text: the categoryText view if the row has one, otherwise the
     * buttonPastPapers view.
     */
    private static List<String> rows(Activity a, int listId) {
        ListView lv = a.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            TextView t = v.findViewById(R.id.categoryText);
            out.add((t != null ? t : (TextView) v.findViewById(R.id.buttonPastPapers)).getText().toString());
        }
        return out;
    }

    private static void assertBackground(Activity a, int id, int drawable) {
        // Compares the resource id that the view's background drawable was created from.
        assertEquals(drawable, shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId());
    }

    private static void assertResult(ResultActivity r, String name, String subject, String all, String right, String wrong) {
        // Checks name, subject, year (always "2019" in these papers), total, right and wrong as
        // one list, so a failure shows all six values.
        assertEquals(Arrays.asList(name, subject, "2019", all, right, wrong),
                Arrays.asList(text(r, R.id.textViewName), text(r, R.id.textViewSubject), text(r, R.id.textViewYear),
                        text(r, R.id.textViewNoOfQues), text(r, R.id.textViewCorrect), text(r, R.id.textViewIncorrect)));
    }
}
