/*
 * Robolectric tests of daily practice sets and subject challenges, driven from the question bank
 * screen after logging in and picking the course 一级建造师. openFromQuestionBank follows a started
 * intent into the target screen. answerAndSubmit then walks every question page, clicks a chosen
 * option on each, confirms the submit dialog and returns the report intent. Before each tap whose
 * intent is read, forgetStarted clears the app-wide record, or an older intent would come back.
 * Results are checked in the server store (coins, money logs) and in list rows rebuilt after
 * receiveResult.
 */
package com.elnovik.eduol.activity.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnovik.eduol.AppTestBase;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.QuestionbankAct;
import com.elnovik.eduol.activity.book.IntelligenteActivity;
import com.elnovik.eduol.activity.fragment.ZtiSingleFragment;
import com.elnovik.eduol.activity.problem.ChallordayZproblemAct;
import com.elnovik.eduol.entity.QuestionLib;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.util.EduolGetUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Daily practice and challenges, from the question bank tab, logged in as 13800000001. */
@RunWith(RobolectricTestRunner.class)
public class DailyChallengeTest extends AppTestBase {
    private final DemoApplication app = DemoApplication.getInstance();

    @Before
    public void logIn() throws InterruptedException {
        // Only account and password are set; the login fills in the rest of the user.
        app.setAccount(new Gson().fromJson("{\"account\":\"13800000001\",\"password\":\"abc123\"}", User.class));
        boolean[] done = {false};
        EduolGetUtil.Loaginload(Robolectric.buildActivity(Activity.class).setup().get(), () -> done[0] = true);
        waitFor(() -> done[0]);
        // Every test here reads the question bank with this course chosen; pickCourse comes from
        // the base class.
        pickCourse("一级建造师");
    }

    /** Taps a question-bank entry and opens the screen it starts. */
    private <T extends Activity> T openFromQuestionBank(int entry, Class<T> screen) {
        QuestionbankAct bank = Robolectric.buildActivity(QuestionbankAct.class).setup().get();
        // Clears any intent recorded before this tap, so the next read returns the one this entry
        // starts.
        forgetStarted(bank);
        bank.findViewById(entry).performClick();
        Intent intent = shadowOf(bank).getNextStartedActivity();
        // Checking the component first makes a wrong entry fail here rather than while building
        // the screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Answers the set opened by the intent (the first `right` questions right, the rest wrong),
     * submits it and returns the report intent.
     */
    private Intent answerAndSubmit(Intent problem, int right) throws InterruptedException {
        ChallordayZproblemAct act = Robolectric.buildActivity(ChallordayZproblemAct.class, problem).setup().get();
        ViewPager pager = act.findViewById(R.id.zuo_groupsViewPager);
        // The pager gets its adapter only once the questions have loaded, so the count is read
        // after that.
        waitFor(() -> pager.getAdapter() != null);
        int total = pager.getAdapter().getCount();
        // The counter starts on the first question, e.g. 1/3 for a set of three.
        assertEquals("1/" + total, ((TextView) act.findViewById(R.id.test_btnpagenum)).getText().toString());
        // Fragments are tracked by identity. A ViewPager keeps neighbouring pages alive, so the
        // same fragment appears on several loop passes; add returns false for one already
        // answered.
        Set<Fragment> answered = new HashSet<>();
        for (int page = 0; page < total; page++) {
            pager.setCurrentItem(page);
            // The condition is already true, so this is one wait step between changing the page
            // and listing its fragments.
            waitFor(() -> true);
            for (Fragment f : act.getSupportFragmentManager().getFragments()) {
                // Skips other fragment types, pages without a view yet, and pages already
                // answered.
                if (!(f instanceof ZtiSingleFragment) || f.getView() == null || !answered.add(f)) continue;
                String ob = ((QuestionLib) f.getArguments().getSerializable("QuestionLib")).getObAnswer();
                // answered.size() already counts this page. With right = 2, the first and second
                // answered pages get the correct letter and later pages a wrong one: B when the
                // answer is A, otherwise A.
                String pick = answered.size() <= right ? ob : (ob.equals("A") ? "B" : "A");
                // Maps the letter to its option view by its position in ABCD, e.g. C is index 2,
                // check_c.
                int id = new int[]{R.id.check_a, R.id.check_b, R.id.check_c, R.id.check_d}["ABCD".indexOf(pick)];
                f.getView().findViewById(id).performClick();
            }
        }
        waitFor(() -> true);
        // Every page must have been answered exactly once before submitting.
        assertEquals(total, answered.size());
        act.findViewById(R.id.their_test).performClick();
        // Clears the record before confirming, so the intent read next is the report started by
        // this submit.
        forgetStarted(act);
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The report is started for a result only after the submit reply arrives, so this waits
        // for it.
        waitFor(() -> shadowOf(act).peekNextStartedActivityForResult() != null);
        Intent report = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(IntelligenteActivity.class.getName(), report.getComponent().getClassName());
        // Closing the report puts the set into review; back then leaves it.
        shadowOf(act).receiveResult(report, Activity.RESULT_CANCELED, null);
        act.findViewById(R.id.zuoti_back).performClick();
        assertTrue(act.isFinishing());
        return report;
    }

    /** Forgets the screens started so far (Robolectric keeps one record for the whole app). */
    private static void forgetStarted(Activity any) {
        // Each call removes one recorded intent; both loops drain their queue until null.
        while (shadowOf(any).getNextStartedActivity() != null) {
        }
        while (shadowOf(any).getNextStartedActivityForResult() != null) {
        }
    }

    private JsonObject user() {
        return server.store().user("13800000001");
    }

    /**
     * Builds a fresh row view from the adapter, so it shows the adapter's current data even when
     * the list has not laid that row out.
     */
    private static String rowText(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void dailyPracticeIsAnsweredReportedAndShownDone() throws InterruptedException {
        EverydayAct every = openFromQuestionBank(R.id.qbank_lday, EverydayAct.class);
        ListView list = every.findViewById(R.id.every_listview);
        waitFor(() -> list.getAdapter() != null);
        // The seed has three daily sets: the first not yet done, the second already done by this
        // user.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("开始练习", rowText(list, 0, R.id.every_item_isstate));
        assertEquals("已完成", rowText(list, 1, R.id.every_item_isstate));
        // Before this user plays, the first set has one participant and three questions.
        assertEquals("共有1人参加，总题数3题", rowText(list, 0, R.id.every_item_messamgtxt));

        forgetStarted(every);
        // Clicking a row view built off-screen still runs the row's click handling, which starts
        // the problem screen for a result.
        list.getAdapter().getView(0, null, list).performClick();
        Intent problem = shadowOf(every).getNextStartedActivityForResult().intent;
        Intent report = answerAndSubmit(problem, 2);

        IntelligenteActivity reportAct = Robolectric.buildActivity(IntelligenteActivity.class, report).setup().get();
        assertEquals("测评报告", ((TextView) reportAct.findViewById(R.id.qbank_intel_title)).getText().toString());
        // The report intent carries the server's reply under Message, which is checked by
        // substring; two of the three answers were right.
        assertTrue(report.getStringExtra("Message").contains("\"answerCorrectNum\":2"));
        // The user's score for the set's sub-course: the seed's 11 papers at 33% and this set's 66%.
        assertEquals("35.8分", ((TextView) reportAct.findViewById(R.id.predictionscore)).getText().toString());

        // Returning the result to the list makes it reload: the row turns done and the participant
        // count goes from 1 to 2.
        shadowOf(every).receiveResult(problem, Activity.RESULT_CANCELED, null);
        waitFor(() -> "已完成".equals(rowText(list, 0, R.id.every_item_isstate)));
        assertEquals("共有2人参加，总题数3题", rowText(list, 0, R.id.every_item_messamgtxt));
        // The seed balance is 120, as the failed challenge test shows, so this practice earned 2
        // coins.
        assertEquals(122, user().get("xkwMoney").getAsInt());
    }

    @Test
    public void pausedClockStaysPausedOnAPageChange() throws InterruptedException {
        EverydayAct every = openFromQuestionBank(R.id.qbank_lday, EverydayAct.class);
        ListView list = every.findViewById(R.id.every_listview);
        waitFor(() -> list.getAdapter() != null);
        forgetStarted(every);
        list.getAdapter().getView(0, null, list).performClick();
        ChallordayZproblemAct act = Robolectric.buildActivity(ChallordayZproblemAct.class,
                shadowOf(every).getNextStartedActivityForResult().intent).setup().get();
        ViewPager pager = act.findViewById(R.id.zuo_groupsViewPager);
        waitFor(() -> pager.getAdapter() != null);
        TextView clock = act.findViewById(R.id.test_time);
        // Robolectric's activity window reports itself hidden; a Chronometer only ticks when shown.
        clock.dispatchWindowVisibilityChanged(View.VISIBLE);
        // Three seconds of virtual time give the clock a value that the pause then freezes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        act.findViewById(R.id.test_post).performClick();                // pause
        String paused = clock.getText().toString();
        // Moving to the second question must not restart the clock; after five more virtual
        // seconds, its text must be the same.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("a page change keeps the pause", paused, clock.getText().toString());
    }

    @Test
    public void challengeIsPassedEarningCoinsAndTheNextLevel() throws InterruptedException {
        ChallengeAct chall = openFromQuestionBank(R.id.qbank_xkwb, ChallengeAct.class);
        waitFor(() -> firstList(chall) != null && firstList(chall).getAdapter() != null);
        ListView list = firstList(chall);
        // A fresh user sees only level 1, not yet played.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("开始挑战", rowText(list, 0, R.id.challenge_item_start));
        assertEquals("难度：1级", rowText(list, 0, R.id.challenge_item_ndu));

        chall.findViewById(R.id.challenge_gz).performClick();
        // challPop is the rules popup the activity keeps in a field the test can reach.
        PopupWindow rules = chall.challPop;
        assertTrue(rules.isShowing());
        String text = ((TextView) rules.getContentView().findViewById(R.id.adt_gz_text)).getText().toString();
        assertTrue(text, text.contains("过关后开启下一关"));
        rules.dismiss();

        // All three answers right passes the level.
        Intent report = playFirstChallenge(chall, 3);
        assertTrue(report.getStringExtra("Message").contains("\"state\":2"));
        // The seed's 11 papers at 33% and this level's 100%.
        assertTrue(report.getStringExtra("Message").contains("\"finalColligationScore\":38.6"));
        // Passing adds 10 coins to the seed's 120.
        assertEquals(130, user().get("xkwMoney").getAsInt());
        // Back on the list: passed, and the next level is open.
        ListView next = firstList(chall);
        assertEquals(2, next.getAdapter().getCount());
        assertEquals("继续挑战", rowText(next, 0, R.id.challenge_item_start));
        assertEquals("难度：2级", rowText(next, 1, R.id.challenge_item_ndu));
    }

    @Test
    public void failedChallengeKeepsLevelAndCoins() throws InterruptedException {
        ChallengeAct chall = openFromQuestionBank(R.id.qbank_xkwb, ChallengeAct.class);
        waitFor(() -> firstList(chall) != null && firstList(chall).getAdapter() != null);
        // One of three right fails the level: state 1 and the balance stays at 120.
        Intent report = playFirstChallenge(chall, 1);
        assertTrue(report.getStringExtra("Message").contains("\"state\":1"));
        assertEquals(120, user().get("xkwMoney").getAsInt());
        ListView list = firstList(chall);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("挑战失败", rowText(list, 0, R.id.challenge_item_deflstart));

        // A pass after a failure still earns the coins, once.
        playFirstChallenge(chall, 2);
        // Two right fails again and three right passes; 120 rising to 130 shows the single pass
        // paid 10 and the failures paid nothing.
        playFirstChallenge(chall, 3);
        assertEquals(130, user().get("xkwMoney").getAsInt());
        JsonArray logs = server.store().moneyLogs();
        assertEquals("学科挖宝过关", logs.get(logs.size() - 1).getAsJsonObject().get("title").getAsString());
    }

    /** Starts the first challenge of the first page, answers it and comes back to the list. */
    private Intent playFirstChallenge(ChallengeAct chall, int right) throws InterruptedException {
        ListView list = firstList(chall);
        forgetStarted(chall);
        // Taps the start button inside the first row, not the row itself.
        list.getAdapter().getView(0, null, list).findViewById(R.id.challenge_item_start).performClick();
        ShadowActivity.IntentForResult problem = shadowOf(chall).getNextStartedActivityForResult();
        Intent report = answerAndSubmit(problem.intent, right);
        shadowOf(chall).receiveResult(problem.intent, Activity.RESULT_CANCELED, null);
        // Waits for a different ListView with an adapter, i.e. the page rebuilt after the result,
        // so stale rows from the old list are not read.
        waitFor(() -> firstList(chall) != list && firstList(chall).getAdapter() != null);
        return report;
    }

    /** The list of the first challenge page (the first sub-course). */
    private static ListView firstList(ChallengeAct act) {
        // fAdapter is the activity's page adapter. Its first fragment may not have a view yet, in
        // which case null is returned.
        View page = act.fAdapter.getItem(0).getView();
        return page == null ? null : page.findViewById(R.id.challenge_fmt_listview);
    }
}
