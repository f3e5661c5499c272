/*
 * Robolectric tests of the wrong-question book, built on the QbankTestSupport helpers. Each test
 * opens the counts screen for topic review, taps a chapter row and follows it to the question
 * pager. It then checks the pager's "position/total" counter and the "wrongReviews" list kept by
 * the store. A removal takes a question out of the pager at once, but the store changes only after
 * the screen finishes.
 */
package com.elnovik.eduol.qbank;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.book.CollectionOrDelActivity;
import com.elnovik.eduol.activity.problem.ZcollectionOrDelAct;
import com.elnovik.eduol.entity.SaveProblem;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WrongBookTest extends QbankTestSupport {

    /** Opens the wrong-question book's chapter row i. */
    private ZcollectionOrDelAct openChapter(int i) throws InterruptedException {
        // Row i is the chapter index: row 0 holds two questions and row 1 holds one in the seeded
        // data these tests expect.
        CollectionOrDelActivity counts = openCounts(R.id.qbank_topic_review);
        tapRow(counts, i);
        ZcollectionOrDelAct screen = follow(counts, ZcollectionOrDelAct.class).get();
        pages(screen);
        return screen;
    }

    @Test
    public void removedQuestionsLeaveTheBookOnExit() throws InterruptedException {
        ZcollectionOrDelAct screen = openChapter(0);
        assertEquals("1/2", counter(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.zuo_remove).getVisibility());
        screen.findViewById(R.id.zuo_remove).performClick();
        // The removed question leaves the pager right away, so the total drops from 2 to 1.
        assertEquals("1/1", counter(screen));
        // Queued only: the server still has it until the screen is left.
        assertEquals(List.of(5001, 5003, 5004), stored("wrongReviews"));
        screen.findViewById(R.id.zuoti_back).performClick();
        // The toast and the store update come after the activity finishes, so the test waits
        // rather than asserting at once.
        waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.mian_remove_wrong_success), ShadowToast.getTextOfLatestToast());
        // Question 5001 was the one on page 1 of chapter 0, so only it is gone.
        assertEquals(List.of(5003, 5004), stored("wrongReviews"));
    }

    @Test
    public void removingTheLastQuestionClosesTheScreen() throws InterruptedException {
        ZcollectionOrDelAct screen = openChapter(1);
        assertEquals("1/1", counter(screen));
        screen.findViewById(R.id.zuo_remove).performClick();
        // Chapter 1 held only 5004, so removing it empties the pager and the screen finishes
        // without a back press.
        waitFor(screen::isFinishing);
        assertEquals(List.of(5001, 5003), stored("wrongReviews"));
    }

    @Test
    public void leavingWithoutRemovingKeepsTheBook() throws InterruptedException {
        ZcollectionOrDelAct screen = openChapter(0);
        screen.findViewById(R.id.zuoti_back).performClick();
        // With nothing queued, back finishes at once, so no wait is needed.
        assertEquals(true, screen.isFinishing());
        assertEquals(List.of(5001, 5003, 5004), stored("wrongReviews"));
    }

    @Test
    public void wrongAnswerSubmittedInPracticeShowsUp() throws InterruptedException {
        Activity practice = Robolectric.buildActivity(Activity.class).setup().get();
        List<SaveProblem> answers = new ArrayList<>();
        answers.add(new SaveProblem(1102, 5005, "B", 4, 1.0));
        answers.add(new SaveProblem(1102, 5004, "ABC", 2, 2.0));
        // The one-slot array lets the anonymous callback hand back its result; "error" on failure
        // keeps the wait from hanging.
        String[] reply = {null};
        // What the practice screen (ZgroupsActivity) sends on submit: doTypeId 1, chapter 1102.
        EduolGetUtil.SavaUserPapger(practice, 1, 11, 1102, 0, "5005,5004,", "30", true, answers,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        reply[0] = "error";
                    }

                    @Override
                    public void onResponse(String response) {
                        reply[0] = response;
                    }
                });
        waitFor(() -> reply[0] != null);
        // Status 1 means the server accepted the paper.
        assertEquals(1, EduolGetUtil.ReJsonStr(reply[0]));
        CollectionOrDelActivity counts = openCounts(R.id.qbank_topic_review);
        assertEquals("第二章 技术方案经济效果评价", rowText(counts, 1, R.id.qbank_record_name));
        // Chapter 1 goes from one question to two: 5005 is added and 5004, already there, is not
        // counted twice.
        assertEquals("2题", rowText(counts, 1, R.id.qbank_record_value));
        tapRow(counts, 1);
        ZcollectionOrDelAct screen = follow(counts, ZcollectionOrDelAct.class).get();
        assertEquals("1/2", pages(screen));
    }
}
