/*
 * Drives the chapter-exercise screen over chapter 1's six questions. It covers answering each
 * question type, the analysis toggle, adding and removing a favourite, jumping via the answer
 * sheet, the submit dialogs, the did record the server stores, read-only review after the report,
 * and submitting after the server has dropped its sessions. exercise logs in before building the
 * activity. reportOpened waits for a started activity and checks that it is the report screen.
 * lastRecord reads the newest did record in the server store. The saved answers record results as
 * codes: 2 for right, 4 for wrong and 1 for a short answer.
 */
package com.elnovik.eduol.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.book.IntelligenteActivity;
import com.elnovik.eduol.activity.problem.ZgroupsActivity;
import com.elnovik.eduol.entity.SaveProblem;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** Chapter exercise (ZgroupsActivity) of chapter 1: questions 1-2 single, 3 multiple, 4 judge, 5 indefinite, 6 short answer. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest extends QbankTestBase {

    private ZgroupsActivity exercise() throws InterruptedException {
        login("13800000001", "abc123");
        return Robolectric.buildActivity(ZgroupsActivity.class, chapterQuestions(0, true)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Started activities only show up after the submit's work completes, hence the wait before
     * reading the intent.
     */
    private static Intent reportOpened(ZgroupsActivity z) throws InterruptedException {
        waitFor(() -> shadowOf(z).peekNextStartedActivity() != null);
        Intent report = next(z);
        assertEquals(IntelligenteActivity.class.getName(), report.getComponent().getClassName());
        return report;
    }

    /**
     * Reads the last element, so it is the record from the latest submit.
     */
    private static JsonObject lastRecord() {
        return server.store().didRecords().get(server.store().didRecords().size() - 1).getAsJsonObject();
    }

    @Test
    public void answerLookFavouriteSheetSubmitAndReview() throws Exception {
        ZgroupsActivity z = exercise();
        ViewPager pager = pager(z);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("1/6", text(z, R.id.zuo_btnpagenum));

        page(pager, 0).findViewById(R.id.check_a).performClick();   // right: A
        // Half a second of looper time lets the delayed move to the next page run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> pager.getCurrentItem() == 1);                  // a right answer moves on
        List<SaveProblem> saved = app.getsetProblem();
        // Code 2 marks question 1 as right.
        assertEquals(Integer.valueOf(2), saved.get(0).getAnswerCorrect());
        assertTrue(texts(page(pager, 0)).contains("选择答案： A"));

        View q2 = page(pager, 1);
        // The analysis text stays hidden until the analysis toggle is opened.
        assertTrue(!texts(q2).contains("实际利率越大。"));
        later();
        z.findViewById(R.id.zuo_parsing).performClick();
        assertEquals("关闭分析", text(z, R.id.zuo_parsing));
        assertTrue(texts(q2).contains("参考答案：B | 计息周期越短，一年内计息次数越多，实际利率越大。"));

        later();
        z.findViewById(R.id.zuo_collectionView).performClick();
        waitFor(() -> text(z, R.id.zuo_colltxt).equals("取消收藏"));
        // User 1 has 3 seeded favourites, so the new one for question 2 lands at index 3. Removing
        // it brings the size back to 3.
        assertEquals(2, server.store().userList("userCollections", 1).get(3).getAsJsonObject().get("questionLibId").getAsInt());
        later();
        z.findViewById(R.id.zuo_collectionView).performClick();
        waitFor(() -> text(z, R.id.zuo_colltxt).equals("添加收藏"));
        assertEquals(3, server.store().userList("userCollections", 1).size());

        later();
        z.findViewById(R.id.zuo_btnpagenum).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        assertTrue(texts(sheet.getContentView()).contains("单选 1-2   多选 3   判断 4   不定项 5   简答 6"));
        // Child 1 of the sheet container is the cell grid. Its cells are filled by populateItems
        // because there is no layout pass.
        GridView cells = (GridView) ((android.view.ViewGroup) sheet.getContentView().findViewById(R.id.qbank_contact_sheet)).getChildAt(1);
        shadowOf(cells).populateItems();
        // Cell 4 is question 5, so the pager moves to item 4.
        shadowOf(cells).performItemClick(4);
        assertEquals(4, pager.getCurrentItem());

        later();
        z.findViewById(R.id.zuo_test).performClick();
        // One of the six questions is answered, leaving 5.
        assertEquals("您还有5题没做，是否交卷?", dialogTitle());
        dialogButton(false);                                          // 交卷
        Intent report = reportOpened(z);
        // Only answered questions are listed, here question 1 with its code 2.
        assertEquals("1", lastRecord().get("didQuestionIdSet").getAsString());
        assertEquals("2", lastRecord().get("answerCorrectSet").getAsString());
        assertEquals(1101, report.getIntExtra("Charperid", 0));

        // Back from the report ("查看解析"): the questions stay, now read-only with their analysis.
        shadowOf(z).receiveResult(report, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, z.findViewById(R.id.zuo_test).getVisibility());
        assertTrue(texts(page(pager, 5)).contains("参考教材第一章第三节。"));
        z.findViewById(R.id.zuoti_back).performClick();
        assertTrue(z.isFinishing());
    }

    @Test
    public void eachTypeIsJudgedRightOrWrong() throws Exception {
        ZgroupsActivity z = exercise();
        ViewPager pager = pager(z);
        page(pager, 0).findViewById(R.id.check_a).performClick();        // single, right
        // Question 2's right answer is B, so A is wrong.
        page(pager, 1).findViewById(R.id.check_a).performClick();        // single, wrong (B)
        View multi = page(pager, 2);                                      // multiple A,C,D
        multi.findViewById(R.id.check_a).performClick();
        multi.findViewById(R.id.zuoti_dxsubmit).performClick();          // one pick is not enough
        // A single pick does not submit a multiple-choice question, so only the two single answers
        // are saved.
        assertEquals(2, app.getsetProblem().size());
        multi.findViewById(R.id.check_c).performClick();
        multi.findViewById(R.id.check_d).performClick();
        multi.findViewById(R.id.zuoti_dxsubmit).performClick();
        // The judge answer is 对, so picking 错 is wrong.
        page(pager, 3).findViewById(R.id.check_b).performClick();        // judge 错, wrong (对)
        View indefinite = page(pager, 4);                                 // indefinite B,C,D
        // Only B out of B,C,D is picked, so this is wrong.
        indefinite.findViewById(R.id.check_b).performClick();
        indefinite.findViewById(R.id.zuoti_dxsubmit).performClick();
        View essay = page(pager, 5);
        ((EditText) essay.findViewById(R.id.zuoti_content)).setText("计息周期越短有效利率越大");
        essay.findViewById(R.id.zuoti_quessubmit).performClick();

        StringBuilder codes = new StringBuilder();
        for (SaveProblem p : app.getsetProblem()) codes.append(p.getAnswerCorrect());
        // Traced in order: single right 2, single wrong 4, multiple right 2, judge wrong 4,
        // indefinite wrong 4, short answer 1.
        assertEquals("242441", codes.toString());

        later();
        z.findViewById(R.id.zuo_test).performClick();
        assertEquals("您已做完所有题目，是否交卷？", dialogTitle());
        dialogButton(true);
        reportOpened(z);
        JsonObject rec = lastRecord();
        assertEquals("A|A|A,C,D|错|B|计息周期越短有效利率越大", rec.get("didAnswerSet").getAsString());
        assertEquals("2|4|2|4|4|1", rec.get("answerCorrectSet").getAsString());
        assertEquals(3.0, rec.get("examScore").getAsDouble(), 0);
        // 2 right out of 6 is 33.3 percent, stored as 33.
        assertEquals(33, rec.get("correctRate").getAsInt());
    }

    @Test
    public void emptySubmitAndSessionLoss() throws Exception {
        ZgroupsActivity z = exercise();
        ViewPager pager = pager(z);
        z.findViewById(R.id.zuo_test).performClick();
        // With nothing answered, this dialog's true button keeps the screen open.
        assertEquals("您一道题都没有做哦！相信自己！", dialogTitle());
        dialogButton(true);                                           // 继续做题
        assertTrue(!z.isFinishing());

        page(pager, 0).findViewById(R.id.check_a).performClick();
        // The server drops its sessions, so the submit below runs without a valid session.
        server.store().dropSessions();
        later();
        z.findViewById(R.id.zuo_test).performClick();
        dialogButton(false);
        reportOpened(z);                                              // after logging in again
        // The record still arrives and belongs to user 1.
        assertEquals(12, server.store().didRecords().size());          // the seed's 11 and this one
        assertEquals(1, lastRecord().get("userId").getAsInt());
    }
}
