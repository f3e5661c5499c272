/*
 * Covers the chapter list reached from the question-bank screen: a member opening it, a non-member
 * unlocking a course by sharing, progress built from did records, the question-type tabs, the
 * prompt before redoing a finished chapter, and switching sub-course. tapSubcourse fills the
 * list's rows, clicks one and returns whatever intent that started. chapters builds
 * ChaptersActivity from that intent and waits until a row shows 做题 or 重做, which means the chapter
 * data has loaded. record writes did records straight into the server store, so it has to run
 * before QuestionbankAct is built for the screens to see them.
 */
package com.elnovik.eduol.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.QuestionbankAct;
import com.elnovik.eduol.activity.book.ChaptersActivity;
import com.elnovik.eduol.activity.indexview.MyListView;
import com.elnovik.eduol.activity.problem.ZgroupsActivity;
import com.elnovik.eduol.activity.problem.ZproblemActivity;
import com.elnovik.eduol.entity.Filter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChaptersTest extends QbankTestBase {

    /** Taps the n-th sub-course row of tab 3 and returns what it started (null when nothing). */
    private Intent tapSubcourse(QuestionbankAct qbank, int n) {
        MyListView list = qbank.findViewById(R.id.qbank_list);
        // Robolectric does no layout pass, so the rows do not exist as children until
        // populateItems creates them. Without it getChildAt returns null.
        shadowOf(list).populateItems();
        list.getChildAt(n).performClick();
        // This is null when the tap started nothing, for example when a dialog asks first.
        return next(qbank);
    }

    private ChaptersActivity chapters(Intent intent) throws InterruptedException {
        ChaptersActivity c = Robolectric.buildActivity(ChaptersActivity.class, intent).setup().get();
        // A chapter row may end in either label depending on progress, so the wait accepts both.
        waitFor(() -> texts(c.findViewById(R.id.cha_listview)).contains("做题")
                || texts(c.findViewById(R.id.cha_listview)).contains("重做"));
        return c;
    }

    private static LinearLayout rows(ChaptersActivity c) {
        return c.findViewById(R.id.cha_listview);
    }

    /** A did record of user 1, as a submit would store it. */
    private void record(int doTypeId, int chapterId, String ids) {
        JsonObject rec = new JsonObject();
        rec.addProperty("userId", 1);
        rec.addProperty("doTypeId", doTypeId);
        // Every seeded record targets sub-course 11 and user 1, so only that user's progress in
        // this sub-course changes.
        rec.addProperty("subcourseId", 11);
        rec.addProperty("chapterId", chapterId);
        // Question ids are comma-separated. Progress counts distinct ids, as the chapter-1 trace
        // in progressTypeTabsAllDoneAndSubcourseSwitch shows.
        rec.addProperty("didQuestionIdSet", ids);
        rec.addProperty("correctRate", 50);
        server.store().didRecords().add(rec);
    }

    @Test
    public void memberOpensChaptersAndStartsAnExercise() throws Exception {
        login("13800000001", "abc123");
        QuestionbankAct qbank = Robolectric.buildActivity(QuestionbankAct.class).setup().get();
        ChaptersActivity c = chapters(tapSubcourse(qbank, 0));
        assertEquals("建设工程经济", ((android.widget.TextView) c.findViewById(R.id.chap_subname)).getText().toString());
        String list = texts(rows(c));
        // Each row reads as title, status, done / total and action, separated by " | ".
        assertTrue(list, list.contains("第一章 资金时间价值的计算及应用 | 未完成 | 0 / 6 | 做题"));
        assertTrue(list, list.contains("第三章 技术方案不确定性分析 | 未完成 | 0 / 2 | 做题"));

        rows(c).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, c.findViewById(R.id.chapter_view).getVisibility());
        GridView tabs = c.findViewById(R.id.cha_gridimg);
        shadowOf(tabs).populateItems();
        assertEquals(" 全部  |  单选  |  多选  |  判断  |  不定项  |  简答  | ", texts(tabs));
        // Picking the 30-question count shows up below as Zuotinum 30.
        c.findViewById(R.id.cha_num30).performClick();
        c.findViewById(R.id.chap_pop_exe).performClick();
        waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
        Intent exercise = next(c);
        assertEquals(ZgroupsActivity.class.getName(), exercise.getComponent().getClassName());
        assertEquals(30, exercise.getIntExtra("Zuotinum", 0));
        // PaperStart is 0 for an unfinished chapter and -1 for the restart in
        // progressTypeTabsAllDoneAndSubcourseSwitch.
        assertEquals(0, exercise.getIntExtra("PaperStart", -9));
        assertEquals(6, ((Filter) exercise.getSerializableExtra("SelectMap")).getSecrenmap().size());
    }

    @Test
    public void nonMemberUnlocksBySharing() throws Exception {
        login("13800000002", "pass5678");
        QuestionbankAct qbank = Robolectric.buildActivity(QuestionbankAct.class).setup().get();
        // For a non-member the tap opens a share dialog instead of starting anything.
        assertNull(tapSubcourse(qbank, 0));
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("【分享到朋友圈】以后即可免费做题", ask.getTitleText());
        ask.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        // Cancelling the dialog starts nothing.
        assertNull(next(qbank));
        assertNull(tapSubcourse(qbank, 1));
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirming the share starts the chapter screen for the row that was tapped.
        assertEquals(ChaptersActivity.class.getName(), next(qbank).getComponent().getClassName());
        // Once shared, the course's sub-courses open straight away.
        assertEquals(ChaptersActivity.class.getName(), tapSubcourse(qbank, 2).getComponent().getClassName());
    }

    @Test
    public void progressTypeTabsAllDoneAndSubcourseSwitch() throws Exception {
        login("13800000001", "abc123");
        // Chapter 1 gets ids 1,2 and 2,3. Their union {1,2,3} gives 3 / 6, because the repeated 2
        // counts once.
        record(1, 1101, "1,2");
        record(1, 1101, "2,3");
        // Both of chapter 3's questions are done (2 / 2), so it shows 已完成 and 重做.
        record(1, 1103, "10,11");
        // This doTypeId-2 record leaves chapter 2 at 0 / 3, as asserted below, so it does not
        // count toward chapter progress.
        record(2, 1102, "7");
        QuestionbankAct qbank = Robolectric.buildActivity(QuestionbankAct.class).setup().get();
        ChaptersActivity c = chapters(tapSubcourse(qbank, 0));
        String list = texts(rows(c));
        assertTrue(list, list.contains("第一章 资金时间价值的计算及应用 | 未完成 | 3 / 6 | 继续"));
        assertTrue(list, list.contains("第二章 技术方案经济效果评价 | 未完成 | 0 / 3 | 做题"));
        assertTrue(list, list.contains("第三章 技术方案不确定性分析 | 已完成 | 2 / 2 | 重做"));

        // 判断 of chapter 1 is still open although 3 questions of other types are done.
        rows(c).getChildAt(0).performClick();
        GridView tabs = c.findViewById(R.id.cha_gridimg);
        shadowOf(tabs).populateItems();
        // Index 3 is 判断 in the tab order asserted in memberOpensChaptersAndStartsAnExercise.
        shadowOf(tabs).performItemClick(3);
        c.findViewById(R.id.chap_pop_test).performClick();
        waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
        Intent test = next(c);
        assertEquals(ZproblemActivity.class.getName(), test.getComponent().getClassName());
        // Txnum is 3 for the 判断 tab here and 0 for the 全部 fallback below.
        assertEquals(3, test.getIntExtra("Txnum", 0));

        // Chapter 3 has no 判断: its popup falls back to 全部. It is done, so the app asks before
        // starting again from the beginning.
        rows(c).getChildAt(2).performClick();
        c.findViewById(R.id.chap_pop_exe).performClick();
        SweetAlertDialog done = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您完成该该章节（题型）所有题目，是否继续做题?", done.getTitleText());
        // Nothing starts until the dialog is confirmed.
        assertNull(shadowOf(c).peekNextStartedActivity());
        done.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
        Intent again = next(c);
        assertEquals(-1, again.getIntExtra("PaperStart", 0));
        assertEquals(0, again.getIntExtra("Txnum", -1));

        c.findViewById(R.id.chap_subname).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView subs = menu.getContentView().findViewById(R.id.qbank_course_menu_list);
        // Item 1 is the second sub-course. The rows reload, which is why the wait polls for a
        // chapter title from it.
        shadowOf(subs).performItemClick(1);
        waitFor(() -> texts(rows(c)).contains("建设工程基本法律知识"));
        assertEquals("建设工程法规及相关知识", ((android.widget.TextView) c.findViewById(R.id.chap_subname)).getText().toString());
        // The records seeded above all name sub-course 11, so this sub-course shows no progress.
        assertTrue(texts(rows(c)).contains("0 / 2 | 做题"));
    }
}
