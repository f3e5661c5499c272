/*
 * Tests the discussion under question 5001, the first favourite: the three-item preview on its
 * analysed page, the AskQuestionsAct list paged by pull-up, posting and input checks, the replies
 * screen, and the error-report panel. analysedPage opens the favourites screen and stores it in
 * the screen field. openAsk follows from that field, so it only works after analysedPage.
 * waitForBlock waits until the preview block has all five children, because openAsk clicks the
 * last child, the "查看更多" link.
 */
package com.elnovik.eduol.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.book.CollectionOrDelActivity;
import com.elnovik.eduol.activity.problem.ZcollectionOrDelAct;
import com.elnovik.eduol.activity.social.AskQuestionsAct;
import com.elnovik.eduol.activity.social.ReplyActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The discussion under a question (question 5001, the first favourite) and its error report. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionTest extends QbankTestSupport {
    /**
     * Set by analysedPage and read by openAsk; it is null until analysedPage runs.
     */
    private ZcollectionOrDelAct screen;

    /** The first favourite's page with its analysis open ("查看分析"), which loads its discussion. */
    private View analysedPage() throws InterruptedException {
        CollectionOrDelActivity counts = openCounts(R.id.qbank_mycollection);
        // Row 0 of the favourites count list leads to the first favourite, question 5001.
        tapRow(counts, 0);
        screen = follow(counts, ZcollectionOrDelAct.class).get();
        pages(screen);
        screen.findViewById(R.id.zuo_parsing).performClick();
        // The first fragment's view is the question page, where the discussion block and the error
        // button live.
        return screen.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** Opens AskQuestionsAct through the page's "查看更多" link and waits for its first page. */
    private AskQuestionsAct openAsk(View page) throws InterruptedException {
        ViewGroup block = page.findViewById(R.id.zuoti_pernView);
        // The last child of the block is the "查看更多" link.
        block.getChildAt(block.getChildCount() - 1).performClick();
        AskQuestionsAct ask = follow(screen, AskQuestionsAct.class).get();
        ListView list = ask.findViewById(R.id.waterdrop_mylistview_o);
        // The adapter is set only once the first page of questions arrives.
        waitFor(() -> list.getAdapter() != null);
        return ask;
    }

    @Test
    public void questionPageShowsThreeDiscussions() throws InterruptedException {
        View page = analysedPage();
        ViewGroup block = page.findViewById(R.id.zuoti_pernView);
        // The loading view, three newest questions, then "查看更多".
        waitFor(() -> block.getChildCount() == 5);
        // Child 0 is the loading view, so child 1 holds the newest question, number 10.
        assertEquals("关于资金时间价值的提问10",
                ((TextView) block.getChildAt(1).findViewById(R.id.ccommt_context)).getText().toString());
        assertEquals("查看更多", ((TextView) block.getChildAt(4)).getText().toString());
    }

    @Test
    public void askQuestionsPageByPageAndPost() throws InterruptedException {
        AskQuestionsAct ask = openAsk(waitForBlock(analysedPage()));
        ListView list = ask.findViewById(R.id.waterdrop_mylistview_o);
        // The first page holds 8 of the 10 seeded questions. One pull-up loads the remaining 2,
        // and a second finds nothing more.
        assertEquals(8, list.getAdapter().getCount());
        pullUp(ask);
        waitFor(() -> list.getAdapter().getCount() == 10);
        // Resetting the toast log means the count check below only sees the toast from this
        // pull-up.
        ShadowToast.reset();
        pullUp(ask);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("没有更多了！", ShadowToast.getTextOfLatestToast());

        EditText input = ask.findViewById(R.id.question_ques);
        input.setText("这个题的B选项为什么不对？");
        ask.findViewById(R.id.question_qus).performClick();
        waitFor(() -> list.getAdapter().getCount() == 11);
        // A new post goes to the top of the list.
        assertEquals("这个题的B选项为什么不对？", rowText(ask, 0, R.id.adt_social_text));
        assertEquals("", input.getText().toString());
        // With 10 seeded topics, index 10 is the one just posted. It is tied to the question and
        // to the logged-in user 1.
        JsonObject stored = server.store().socialTopics().get(10).getAsJsonObject();
        assertEquals(5001, stored.get("questionId").getAsInt());
        assertEquals(1, stored.get("userId").getAsInt());
    }

    @Test
    public void askInputIsCheckedBeforePosting() throws InterruptedException {
        AskQuestionsAct ask = openAsk(waitForBlock(analysedPage()));
        EditText input = ask.findViewById(R.id.question_ques);
        // Input made only of spaces counts as empty.
        input.setText("   ");
        ask.findViewById(R.id.question_qus).performClick();
        assertEquals("不能为空！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through
        // Typing stops at 50 characters, so a long question goes out cut to 50.
        input.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出来的字");
        // The 55-character text is cut at 50 as it goes into the field.
        assertEquals(50, input.getText().length());
        ask.findViewById(R.id.question_qus).performClick();
        waitFor(() -> server.store().socialTopics().size() == 11);
        // The posted title keeps the 50-character cut.
        assertEquals(50, server.store().socialTopics().get(10).getAsJsonObject().get("title").getAsString().length());
    }

    @Test
    public void repliesAndReplying() throws InterruptedException {
        AskQuestionsAct ask = openAsk(waitForBlock(analysedPage()));
        // Row 0 is the newest question, 提问10, whose text the reply screen repeats as its header.
        tapRow(ask, 0);
        ReplyActivity reply = follow(ask, ReplyActivity.class).get();
        assertEquals("关于资金时间价值的提问10", ((TextView) reply.findViewById(R.id.ccommt_context)).getText().toString());
        ListView list = reply.findViewById(R.id.waterdrop_mylistview_o);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("资金在周转使用中产生增值。", rowText(reply, 0, R.id.adt_social_text));

        EditText input = reply.findViewById(R.id.reply_ques);
        // Sending with an empty field shows the same empty-input toast as the ask screen.
        reply.findViewById(R.id.reply_rp).performClick();
        assertEquals("不能为空！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through
        input.setText("谢谢，明白了");
        reply.findViewById(R.id.reply_rp).performClick();
        // The count goes from one seeded reply to two, with the new reply on top.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("谢谢，明白了", rowText(reply, 0, R.id.adt_social_text));
        assertEquals("学员一", rowText(reply, 0, R.id.adt_social_name));
        // The send button is enabled again after a successful reply.
        assertTrue(reply.findViewById(R.id.reply_rp).isEnabled());
    }

    @Test
    public void errorReportOnAQuestion() throws InterruptedException {
        View page = analysedPage();
        page.findViewById(R.id.error).performClick();
        // The report panel opens as a popup, so its views come from the latest popup window.
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("试题纠错", ((TextView) panel.findViewById(R.id.error_toptxt)).getText().toString());
        // Posting with no text only shows a toast; nothing reaches the server.
        panel.findViewById(R.id.error_post).performClick();
        assertEquals("不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) panel.findViewById(R.id.error_etxt)).setText("选项C的文字有错别字");
        panel.findViewById(R.id.error_post).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog done = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // The reply numbers the report; as the store's first feedback it is 第1号, matching get(0)
        // below.
        assertEquals("反馈已收到（第1号），感谢您的纠错！", done.getTitleText());
        JsonObject report = server.store().questionFeedback().get(0).getAsJsonObject();
        assertEquals(5001, report.get("questionLibId").getAsInt());
        assertEquals(1, report.get("errorType").getAsInt());
        assertEquals("选项C的文字有错别字", report.get("errorContent").getAsString());
    }

    /**
     * Waits for 5 children: the loading view, three questions and the link that openAsk clicks.
     */
    private static View waitForBlock(View page) throws InterruptedException {
        ViewGroup block = page.findViewById(R.id.zuoti_pernView);
        waitFor(() -> block.getChildCount() == 5);
        return page;
    }
}
