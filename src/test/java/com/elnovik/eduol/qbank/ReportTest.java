/*
 * Tests the report screen, IntelligenteActivity. submitChapterOne posts a chapter's answers
 * through EduolGetUtil.SavaUserPapger and blocks until the test server replies. That reply is
 * passed as the Message extra to the report, whose counts, score, rating, level text and expert
 * advice are checked. Other tests open the summary report from the tab, destroy both kinds of
 * report while the server is held, and check the score-to-level table of EvaluationLevel. Every
 * test that touches the server logs in first through QbankTestBase.login.
 */
package com.elnovik.eduol.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.QuestionbankAct;
import com.elnovik.eduol.activity.book.IntelligenteActivity;
import com.elnovik.eduol.entity.SaveProblem;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The report (IntelligenteActivity hosting IntelligenteFragment). */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends QbankTestBase {

    /** Submits chapter 1 with 3 of its 6 answers right, as the exercise screen does; returns the reply. */
    private String submitChapterOne() throws InterruptedException {
        // A bare Activity is enough as the host the submit call needs; no screen of the app is
        // involved.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<SaveProblem> answers = new ArrayList<>();
        answers.add(new SaveProblem(1101, 1, "A", 2, 1.0));
        answers.add(new SaveProblem(1101, 2, "A", 4, 1.0));
        answers.add(new SaveProblem(1101, 3, "A,C,D", 2, 2.0));
        answers.add(new SaveProblem(1101, 4, "错", 4, 1.0));
        answers.add(new SaveProblem(1101, 5, "B,C,D", 2, 2.0));
        answers.add(new SaveProblem(1101, 6, "有效利率更大", 1, 5.0));
        // The one-element array lets the anonymous callback hand back its result. null means no
        // reply yet, and onError stores "" so the wait below still ends on failure.
        String[] reply = {null};
        EduolGetUtil.SavaUserPapger(a, 1, 11, 1101, 0, "1,2,3,4,5,6,", "60", true, answers,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        reply[0] = "";
                    }

                    @Override
                    public void onResponse(String response) {
                        reply[0] = response;
                    }
                });
        // waitFor polls until either callback has run, which keeps the submit synchronous for the
        // test.
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void reportOfASubmitWithExpertAdvice() throws Exception {
        login("13800000001", "abc123");
        String message = submitChapterOne();
        IntelligenteActivity report = Robolectric.buildActivity(IntelligenteActivity.class, new Intent()
                .putExtra("SubId", 11).putExtra("Message", message).putExtra("Charperid", 1101)).setup().get();
        assertEquals("6题", text(report, R.id.evaluation_all));
        assertEquals("6题", text(report, R.id.evaluation_done));
        assertEquals("3题", text(report, R.id.evaluation_do_right));
        assertEquals("50%", text(report, R.id.evaluation_correct_rate));
        // The score is the mean correct rate of the user's records: this 50% and the seed's 11 papers at 33%.
        assertEquals("34.4分", text(report, R.id.predictionscore));
        // The rating is 3, the level levelFollowsTheScore expects for 50, this submit's correct
        // rate.
        assertEquals(3, (int) ((RatingBar) report.findViewById(R.id.appraise)).getRating());
        assertEquals("勤奋指数：良好", text(report, R.id.textView3));
        // The advice arrives in a separate reply after the report is shown, so the test polls for
        // its first item.
        waitFor(() -> text(report, R.id.itl_advice).startsWith("→1."));
        assertEquals("→1.基础薄弱，建议先系统学习教材再做章节练习。\n→2.每天坚持做20道章节题并整理错题。",
                text(report, R.id.itl_advice).trim());
        // The report also writes the computed score into the logged-in account's first colligation
        // score.
        assertEquals(34.4, app.getAccount().getUserColligationScores().get(0).getFinalColligationScore(), 0);

        // Pressing 查看答案 only finishes the report, which returns the user to the question screen
        // beneath it.
        report.findViewById(R.id.lookanwer).performClick();           // 查看答案: back to the questions
        assertTrue(report.isFinishing());
    }

    @Test
    public void summaryFromTab3() throws Exception {
        login("13800000001", "abc123");
        QuestionbankAct qbank = Robolectric.buildActivity(QuestionbankAct.class).setup().get();
        qbank.findViewById(R.id.qbank_assessment).performClick();
        IntelligenteActivity report = Robolectric.buildActivity(IntelligenteActivity.class, next(qbank)).setup().get();
        // The course's score before any submit: its sub-courses' records in the seed (11 papers and a daily set at 33%).
        waitFor(() -> text(report, R.id.predictionscore).equals("33.0分"));
        // The summary opened from the tab has no submit behind it, so the look-answer button and
        // test count are GONE.
        assertEquals(View.GONE, report.findViewById(R.id.lookanwer).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.test_num).getVisibility());
        waitFor(() -> text(report, R.id.itl_advice).startsWith("→1."));
    }

    @Test
    public void leavingTheReportBeforeItsRepliesArrive() throws Exception {
        login("13800000001", "abc123");
        String message = submitChapterOne();
        QuestionbankAct qbank = Robolectric.buildActivity(QuestionbankAct.class).setup().get();
        qbank.findViewById(R.id.qbank_assessment).performClick();
        Intent summary = next(qbank);
        // The server answers only once both reports are closed: the summary and the expert advice.
        synchronized (server.store()) {
            // setup followed by pause, stop and destroy runs the full lifecycle, so each report is
            // gone before any reply comes.
            Robolectric.buildActivity(IntelligenteActivity.class, summary).setup().pause().stop().destroy();
            Robolectric.buildActivity(IntelligenteActivity.class, new Intent().putExtra("SubId", 11)
                    .putExtra("Message", message).putExtra("Charperid", 1101)).setup().pause().stop().destroy();
        }
        // later waits a little over a second of wall-clock time so the released replies can reach
        // the destroyed reports. The test fails only if handling them throws.
        later();
    }

    @Test
    public void levelFollowsTheScore() {
        // The pairs sit on each level's edges: 0 to 20 gives 1, 21 to 40 gives 2, 50 and 60 give
        // 3, 75 and 80 give 4, and 95 and 100 give 5.
        int[][] cases = {{0, 1}, {20, 1}, {21, 2}, {40, 2}, {50, 3}, {60, 3}, {75, 4}, {80, 4}, {95, 5}, {100, 5}};
        for (int[] c : cases) {
            // Integer.valueOf makes both sides objects, and the message names the failing score.
            assertEquals("score " + c[0], Integer.valueOf(c[1]), EduolGetUtil.EvaluationLevel(c[0]));
        }
    }
}
