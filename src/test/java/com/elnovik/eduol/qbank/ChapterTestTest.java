/*
 * Drives the chapter-test screen under Robolectric as a logged-in member, covering its timer,
 * pause, paging, submission and the did record the server stores, then the case-material screen
 * and the image viewers. Each test first calls chapterTest, because the login has to come before
 * the activity is built. The seconds helper moves the paused main looper's clock forward so timed
 * work runs without real waiting. The tapImage helper opens an image by calling the first
 * ClickableSpan in a TextView's text, then reads back the latest popup window that Robolectric
 * recorded.
 */
package com.elnovik.eduol.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.book.ZuotiDataView;
import com.elnovik.eduol.activity.problem.ZproblemActivity;
import com.elnovik.eduol.util.ui.ImageDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Chapter test (ZproblemActivity) of chapter 2: question 7 with case material, 8 with an image, 9 judge. */
@RunWith(RobolectricTestRunner.class)
public class ChapterTestTest extends QbankTestBase {

    /**
     * Logs in first, so the activity is built with a session.
     */
    private ZproblemActivity chapterTest() throws InterruptedException {
        login("13800000001", "abc123");
        return Robolectric.buildActivity(ZproblemActivity.class, chapterQuestions(1, false)).setup().get();
    }

    /**
     * idleFor runs all main-looper work that falls due within n seconds of virtual time, such as
     * Chronometer ticks and delayed page moves.
     */
    private static void seconds(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    /** Taps the first image of a rich text and returns the viewer it opened. */
    private static PopupWindow tapImage(TextView rich) {
        // The cast throws if the view holds plain text, and index 0 below throws if the text has
        // no ClickableSpan.
        Spanned text = (Spanned) rich.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(rich);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void timerPauseAndSubmit() throws Exception {
        ZproblemActivity z = chapterTest();
        ViewPager pager = pager(z);
        assertEquals("1/3", ((TextView) z.findViewById(R.id.test_btnpagenum)).getText().toString());
        // Robolectric's activity window reports itself hidden; a Chronometer only ticks when shown.
        z.findViewById(R.id.test_time).dispatchWindowVisibilityChanged(View.VISIBLE);
        // Three seconds pass on the clock before the pause. The next ten seconds (5 + 5) are
        // paused time, which is why usedTime is expected to be 3 at the end.
        seconds(3);
        z.findViewById(R.id.test_post).performClick();               // pause
        seconds(5);
        page(pager, 2);                                               // a page change keeps the pause
        seconds(5);
        page(pager, 0).findViewById(R.id.check_c).performClick();     // right: C
        // Half a second of looper time lets the delayed move to the next page fire before the wait
        // below checks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> pager.getCurrentItem() == 1);                   // test mode moves on after any answer
        z.findViewById(R.id.their_test).performClick();
        // The count is of unanswered questions: 3 questions minus the 1 answered leaves 2.
        assertEquals("您还有2题没做，是否交卷?", dialogTitle());
        dialogButton(false);                                          // 交卷
        waitFor(() -> shadowOf(z).peekNextStartedActivity() != null);
        Intent report = next(z);
        // 1101 is chapter 1 in the exercise tests, so 1102 is this chapter 2.
        assertEquals(1102, report.getIntExtra("Charperid", 0));
        // The seed holds 11 did records, so index 11 is the first one stored by this submit.
        JsonObject rec = server.store().didRecords().get(11).getAsJsonObject();
        assertEquals(2, rec.get("doTypeId").getAsInt());
        assertEquals(3, rec.get("usedTime").getAsInt());
        // Every question on the paper is listed, while answerCorrectSet holds one code for the
        // single answered question. Code 2 marks a right answer, as in the exercise tests.
        assertEquals("7,8,9", rec.get("selectedQuestionIdSet").getAsString());
        assertEquals("2", rec.get("answerCorrectSet").getAsString());
    }

    @Test
    public void caseMaterialRichTextAndImages() throws Exception {
        ZproblemActivity z = chapterTest();
        ViewPager pager = pager(z);
        View q7 = page(pager, 0);
        // Only question 7 has case material, so only its page shows this link; question 8 hides it
        // below.
        assertEquals(View.VISIBLE, q7.findViewById(R.id.activity_prepare_test_mroe).getVisibility());
        q7.findViewById(R.id.activity_prepare_test_mroe).performClick();
        // Robolectric records started activities without launching them, so the material screen is
        // built by hand from the captured intent.
        ZuotiDataView material = Robolectric.buildActivity(ZuotiDataView.class, next(z)).setup().get();
        TextView data = material.findViewById(R.id.data_txt);
        assertTrue(data.getText().toString().contains("某技术方案总投资1000万元，投产后每年净收益200万元。"));
        PopupWindow viewer = tapImage(data);
        assertTrue(viewer instanceof ImageDialog && viewer.isShowing());
        material.findViewById(R.id.data_close).performClick();
        assertTrue(material.isFinishing());

        View q8 = page(pager, 1);
        assertEquals(View.GONE, q8.findViewById(R.id.activity_prepare_test_mroe).getVisibility());
        TextView title = q8.findViewById(R.id.prepare_test_question);
        assertTrue(title.getText().toString().startsWith("(单选题)如图所示现金流量图中"));
        PopupWindow image = tapImage(title);
        // Each tap opens a new viewer, so the popup differs from the one the material screen
        // showed.
        assertTrue(image instanceof ImageDialog && image.isShowing() && image != viewer);
        assertNotNull(image.getContentView());
    }
}
