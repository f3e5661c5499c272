/*
 * Drives the paper lists of the question bank tab through Robolectric, covering the list rows,
 * unlock prompts, the intro screen, the timed exam screen and its time-up dialog, submitting,
 * recite mode, and switching to a subject with no papers. papers builds QuestionbankAct, clicks a
 * tile, and builds the started TestPagerActivity until its rows appear. start taps a row, builds
 * the intro from the started intent, waits for its loading dialog to close, then presses start or
 * recite and builds TheTestActivity. Timing assertions advance the main looper's clock with
 * idleFor. Records the server saves are read back from its store, which begins with 11 seeded
 * records.
 */
package com.elnovik.eduol.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.QuestionbankAct;
import com.elnovik.eduol.activity.book.IntelligenteActivity;
import com.elnovik.eduol.activity.book.TestInterfaceActivity;
import com.elnovik.eduol.activity.book.TestPagerActivity;
import com.elnovik.eduol.activity.problem.TheTestActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Papers of 建设工程经济. Mock papers: 501 free, 502 bought by user 1 (materiaProper 1), 503 locked
 * (materiaProper 5); 错题特刊 504 free, 505 bought (materiaProper 2); 随机练习 506 free, 507 bought (materiaProper 3).
 */
@RunWith(RobolectricTestRunner.class)
public class PaperTest extends QbankTestBase {

    @After
    public void realTimerOff() {
        // start sets this system property for the whole JVM, so it is cleared after each test to
        // keep later tests from seeing it.
        System.clearProperty("robolectric.useRealCountDownTimer");
    }

    /** Opens the papers of a tab-3 tile and waits for their rows. */
    private TestPagerActivity papers(int tile, int rows) throws InterruptedException {
        QuestionbankAct qbank = Robolectric.buildActivity(QuestionbankAct.class).setup().get();
        qbank.findViewById(tile).performClick();
        TestPagerActivity list = Robolectric.buildActivity(TestPagerActivity.class, next(qbank)).setup().get();
        // Rows are added as plain children of a LinearLayout rather than through an adapter, and
        // they load asynchronously, so the wait counts child views.
        waitFor(() -> ((LinearLayout) list.findViewById(R.id.tp_listview)).getChildCount() == rows);
        return list;
    }

    private static View row(TestPagerActivity list, int i) {
        return ((LinearLayout) list.findViewById(R.id.tp_listview)).getChildAt(i);
    }

    /** The paper's intro screen with its questions loaded, then 开始考试 (or 背题模式); returns the paper screen. */
    private TheTestActivity start(TestPagerActivity list, int row, boolean recite) throws InterruptedException {
        row(list, row).performClick();
        TestInterfaceActivity intro = Robolectric.buildActivity(TestInterfaceActivity.class, next(list)).setup().get();
        // This is the loading dialog the intro shows during setup. Waiting for it to hide means
        // the questions are loaded before start is pressed.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        intro.findViewById(recite ? R.id.tif_istest : R.id.tif_btstart).performClick();
        // Pressing either button finishes the intro immediately, so the paper screen is built from
        // the intent it started.
        assertTrue(intro.isFinishing());
        // The property is set before the paper screen is built, so it is already in effect when
        // that screen starts its countdown.
        System.setProperty("robolectric.useRealCountDownTimer", "true");
        return Robolectric.buildActivity(TheTestActivity.class, next(intro)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void paperListIntroAndTimeUpSubmit() throws Exception {
        login("13800000001", "abc123");
        TestPagerActivity list = papers(R.id.qbank_paper, 3);
        assertTrue(texts(row(list, 0)).contains("2024年一建经济模拟试卷（一）"));
        assertTrue(texts(row(list, 0)).contains("免费"));
        assertTrue(texts(row(list, 1)).contains("测试"));
        assertTrue(texts(row(list, 2)).contains("解锁"));
        assertFalse(texts(row(list, 2)).contains("免费"));

        row(list, 1).performClick();
        TestInterfaceActivity intro = Robolectric.buildActivity(TestInterfaceActivity.class, next(list)).setup().get();
        assertEquals("2024年一建经济模拟试卷（二）", text(intro, R.id.tif_name));
        assertEquals("90分钟", text(intro, R.id.tif_time));
        assertEquals("3分及格", text(intro, R.id.tif_standard));
        assertEquals("4800人", text(intro, R.id.tif_num));
        intro.findViewById(R.id.tif_back).performClick();

        TheTestActivity paper = start(list, 1, false);
        ViewPager pager = pager(paper);
        assertEquals("1/4", text(paper, R.id.papers_btnpagenum));
        // A 90-minute paper shows 01:30:00, or 01:29:5x if a tick fired before the read, so both
        // are accepted.
        assertTrue(text(paper, R.id.papers_time).startsWith("01:29:5") || text(paper, R.id.papers_time).equals("01:30:00"));
        page(pager, 0).findViewById(R.id.check_b).performClick();     // question 2: right
        // Thirty minutes of looper time leaves 60 minutes. That shows as 01:00:00, or as 59:5x
        // once the hour field is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertTrue(text(paper, R.id.papers_time).startsWith("59:5") || text(paper, R.id.papers_time).equals("01:00:00"));
        // A further 60 minutes passes the 90-minute limit. With one of four answered, the dialog
        // reports 1 done and 3 undone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
        assertEquals("考试时间到！您已做1题，还有3题没做，共4题，请交卷。", dialogTitle());
        dialogButton(true);                                           // 交卷
        // The report is started asynchronously after the submit, so the test polls for a started
        // activity.
        waitFor(() -> shadowOf(paper).peekNextStartedActivity() != null);
        Intent report = next(paper);
        assertEquals(IntelligenteActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(502, report.getIntExtra("PaperId", 0));
        // The seed holds records 0 to 10, so index 11 is the first record this submit added.
        JsonObject rec = server.store().didRecords().get(11).getAsJsonObject();
        assertEquals(3, rec.get("doTypeId").getAsInt());
        assertEquals(502, rec.get("paperId").getAsInt());
        // 5399 seconds is one short of the 90 minutes (5400 s) that ran out.
        assertEquals(5399, rec.get("usedTime").getAsInt());
        assertEquals(1.0, rec.get("examScore").getAsDouble(), 0);

        // Returning from the report with RESULT_CANCELED leaves the paper open but hides its
        // submit button.
        shadowOf(paper).receiveResult(report, Activity.RESULT_CANCELED, null);
        assertEquals(View.INVISIBLE, paper.findViewById(R.id.their_papers).getVisibility());
        paper.findViewById(R.id.zuoti_back).performClick();
        assertTrue(paper.isFinishing());
    }

    @Test
    public void lockedPapersTimeUpWithNothingDoneAndRecite() throws Exception {
        // This user has not bought paper 502, so it shows 解锁, and tapping it only shows the unlock
        // prompt.
        login("13800000002", "pass5678");
        TestPagerActivity list = papers(R.id.qbank_paper, 3);
        assertTrue(texts(row(list, 0)).contains("免费"));
        assertTrue(texts(row(list, 1)).contains("解锁"));
        row(list, 1).performClick();
        assertEquals("该内容需要解锁课程后才能使用，是否立即解锁？", dialogTitle());
        assertNull(shadowOf(list).peekNextStartedActivity());

        TheTestActivity paper = start(list, 0, false);
        pager(paper);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
        // Paper 501 has 5 questions and none are answered, hence 0 done and 5 undone.
        assertEquals("考试时间到！您已做0题，还有5题没做，共5题，请交卷。", dialogTitle());
        // Confirming here restarts the clock instead of submitting. After one minute it reads
        // 59:00 or 58:5x, so the restart was from 60 minutes.
        dialogButton(true);                                           // 重新计时
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(text(paper, R.id.papers_time).startsWith("58:5") || text(paper, R.id.papers_time).equals("59:00"));
        paper.findViewById(R.id.their_papers).performClick();
        // Submitting with nothing answered shows this prompt instead of sending. Its cancel button
        // closes the screen.
        assertEquals("您一道题都没有做哦！相信自己！", dialogTitle());
        dialogButton(false);                                          // 下次再说
        assertTrue(paper.isFinishing());
        // The count is still 11, so the closed-without-submit paper added no record.
        assertEquals(11, server.store().didRecords().size());         // the seed's only

        // Recite mode: no submit; a pick shows the answer and analysis in place.
        TheTestActivity recite = start(list, 0, true);
        ViewPager pager = pager(recite);
        // Recite mode has no submit, so the button is GONE rather than merely INVISIBLE.
        assertEquals(View.GONE, recite.findViewById(R.id.their_papers).getVisibility());
        View q1 = page(pager, 0);
        q1.findViewById(R.id.check_b).performClick();                 // wrong: A
        shadowOf(Looper.getMainLooper()).idle();
        // A pick in recite mode stays on the same page and reveals the answer and analysis there.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(texts(q1).contains("选择答案： B"));
        assertTrue(texts(q1).contains("资金在生产和流通中随时间推移而增值。"));
        // Sixty minutes passes the paper's time limit, yet recite mode keeps running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
        assertFalse("the paper's time does not close recite mode", recite.isFinishing());
        recite.findViewById(R.id.zuoti_back).performClick();
        assertTrue(recite.isFinishing());
    }

    @Test
    public void wrongQuestionIssuesAndRandomPracticeListTheirPapers() throws Exception {
        login("13800000001", "abc123");
        // The 错题特刊 tile and the 随机练习 tile each list 2 papers; the second row of each is the bought
        // one.
        TestPagerActivity issues = papers(R.id.qbank_cctk, 2);
        assertTrue(texts(row(issues, 0)).contains("一建经济错题特刊（第1期）"));
        assertTrue(texts(row(issues, 1)).contains("测试"));        // bought: the order's materiaProper 2
        TestPagerActivity random = papers(R.id.qbank_kqyt, 2);
        assertTrue(texts(row(random, 1)).contains("一建经济随机练习（二）"));
        assertTrue(texts(row(random, 1)).contains("测试"));        // bought: the order's materiaProper 3
        row(random, 1).performClick();
        assertEquals("一建经济随机练习（二）", text(Robolectric.buildActivity(TestInterfaceActivity.class, next(random)).setup().get(), R.id.tif_name));

        // A subject without papers: only its empty state shows, and a tap where a row was opens nothing.
        View old = row(random, 1);
        random.findViewById(R.id.tp_toptxt).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.qbank_course_menu_list);
        // Item 1 of the course menu is 建设工程法规及相关知识, which has no papers.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);   // 建设工程法规及相关知识
        // The empty-state prompt appears only once the new subject's empty reply is handled, so
        // the test polls for it.
        waitFor(() -> text(random, R.id.loading_prompt_text).startsWith("暂无试题！"));
        int[] at = new int[2];
        old.getLocationInWindow(at);
        // The centre of the old row is where a user would tap it. For example, a row at (0, 200)
        // that is 400 by 100 gives (200, 250).
        float x = at[0] + old.getWidth() / 2f;
        float y = at[1] + old.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The tap is dispatched through the decor view, so the window's current hierarchy decides
        // what receives it, not the detached old row.
        View screen = random.getWindow().getDecorView();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // An up event 50 ms after the down event at the same point makes a plain tap.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing was started, so no stale row kept a listener that opens a paper.
        assertNull(shadowOf(random).peekNextStartedActivity());
    }
}
