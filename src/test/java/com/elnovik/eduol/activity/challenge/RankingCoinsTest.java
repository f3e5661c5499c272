/*
 * Robolectric tests of the ranking screen and the learning-coin screen against the base class's
 * test server store. logIn sets a bare account and waits for Loaginload's callback. openRanking
 * picks the course, taps the question bank entry and builds RankinglistAct from the started
 * intent, waiting for its pager. Ranks are checked against the seeded practice records and coins.
 * Records are edited in the store before a screen is opened, to see ranks follow them. The coin
 * test drives the pull-to-refresh list with synthetic touch drags and switches connectivity
 * through Robolectric's ConnectivityManager shadow.
 */
package com.elnovik.eduol.activity.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnovik.eduol.AppTestBase;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.web.AgreementWebView;
import com.elnovik.eduol.activity.PersonalAct;
import com.elnovik.eduol.activity.indexview.SharePop;
import com.elnovik.eduol.entity.AppMoneyLogs;
import com.elnovik.eduol.entity.AppRankingList;
import com.elnovik.eduol.activity.QuestionbankAct;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.util.BcdStatic;
import com.elnovik.eduol.util.EduolGetUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

/** The ranking list (from the question bank tab) and the learning coins (from the personal tab). */
@RunWith(RobolectricTestRunner.class)
public class RankingCoinsTest extends AppTestBase {
    private final DemoApplication app = DemoApplication.getInstance();

    private void logIn(String account, String password) throws InterruptedException {
        // Only account and password go in; the login supplies the rest of the user.
        app.setAccount(new Gson().fromJson("{\"account\":\"" + account + "\",\"password\":\"" + password + "\"}", User.class));
        boolean[] done = {false};
        EduolGetUtil.Loaginload(Robolectric.buildActivity(Activity.class).setup().get(), () -> done[0] = true);
        waitFor(() -> done[0]);
    }

    /** Picks 一级建造师, opens the ranking list from the question bank's qbank_plist and waits for both lists. */
    private RankinglistAct openRanking() throws InterruptedException {
        pickCourse("一级建造师");
        QuestionbankAct bank = Robolectric.buildActivity(QuestionbankAct.class).setup().get();
        bank.findViewById(R.id.qbank_plist).performClick();
        // The started intent is passed to a newly built RankinglistAct, since Robolectric does not
        // launch it.
        RankinglistAct act = Robolectric.buildActivity(RankinglistAct.class, shadowOf(bank).getNextStartedActivity()).setup().get();
        // The pager gets its adapter only once the ranking data arrive, so both lists exist after
        // this wait.
        waitFor(() -> act.rank_viewPager.getAdapter() != null);
        return act;
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static ListView page(RankinglistAct act, int i) {
        // listvs holds one page view per tab, in pager order: index 0 for questions done, index 1
        // for coins.
        return act.listvs.get(i).findViewById(R.id.all_listview);
    }

    @Test
    public void rankingShowsOwnRankAndSwitchesToCoins() throws InterruptedException {
        logIn("13800000001", "abc123");
        RankinglistAct act = openRanking();
        assertEquals(2, act.rank_viewPager.getAdapter().getCount());
        assertEquals("学员一", text(act, R.id.ranking_username));
        // Seed: user 1 has done 2 questions and ranks second behind 学员二, who is in the first row;
        // two users are listed in all.
        assertEquals("做 2 题", text(act, R.id.ranking_number));
        assertEquals("第 2 名", text(act, R.id.ranking_rnaks));
        ListView questions = page(act, 0);
        assertEquals("学员二", ((AppRankingList) questions.getAdapter().getItem(0)).getUserName());
        assertEquals(2, questions.getAdapter().getCount());

        // The switch flips the pager to the coin page, and the header follows it: 120 coins, first
        // place.
        act.rank_switch_view.performClick();
        waitFor(() -> true);
        assertEquals(1, act.rank_viewPager.getCurrentItem());
        assertEquals("120 个", text(act, R.id.ranking_number));
        assertEquals("第 1 名", text(act, R.id.ranking_rnaks));
        ListView coins = page(act, 1);
        assertEquals("学员一", ((User) coins.getAdapter().getItem(0)).getNickName());
        View row = coins.getAdapter().getView(0, null, coins);
        assertEquals("120", ((TextView) row.findViewById(R.id.rank_item_mun)).getText().toString());
        assertEquals("个", ((TextView) row.findViewById(R.id.rank_item_muntxt)).getText().toString());

        // Switching back restores the header's question rank.
        act.rank_switch_view.performClick();
        waitFor(() -> true);
        assertEquals(0, act.rank_viewPager.getCurrentItem());
        assertEquals("第 2 名", text(act, R.id.ranking_rnaks));
    }

    @Test
    public void rankingFollowsTheRecords() throws InterruptedException {
        // Questions done count over all submits: 10 more put user 1 first.
        server.store().practiceRecords().add(JsonParser.parseString(
                "{\"id\":9,\"userId\":1,\"dailyPracticeSetId\":501,\"selectedNum\":10,\"didNum\":10,\"correctNum\":9}"));
        logIn("13800000001", "abc123");
        RankinglistAct act = openRanking();
        assertEquals("第 1 名", text(act, R.id.ranking_rnaks));
        // The record was added before the screen asked, so it counts: the seed's 2 plus 10 gives
        // 12, now first place.
        assertEquals("做 12 题", text(act, R.id.ranking_number));
        ListView list = page(act, 0);
        assertEquals("学员一", ((AppRankingList) list.getAdapter().getItem(0)).getUserName());
        // The second row now holds the other user's 6 questions.
        assertEquals(Integer.valueOf(6), ((AppRankingList) list.getAdapter().getItem(1)).getDidQuestionNum());

        // A user without records is not listed and has no rank; its own entry is still taken out.
        JsonArray records = server.store().practiceRecords();
        // Removing from the end keeps the remaining indexes valid after each removal.
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).getAsJsonObject().get("userId").getAsInt() == 1) records.remove(i);
        }
        RankinglistAct again = openRanking();
        // A new screen reads the edited records: user 1 has no rank and only one user remains
        // listed.
        assertEquals("暂无排名", text(again, R.id.ranking_rnaks));
        assertEquals(1, page(again, 0).getAdapter().getCount());
    }

    @Test
    public void coinsShowBalanceSourcesPagedLogRulesAndShareReward() throws Exception {
        logIn("13800000001", "abc123");
        PersonalAct personal = Robolectric.buildActivity(PersonalAct.class).setup().get();
        personal.findViewById(R.id.btn_personl_xkb).performClick();
        // The coin screen is started for a result from the personal tab; its intent is passed to a
        // newly built CurrencyxkbAct.
        CurrencyxkbAct act = Robolectric.buildActivity(CurrencyxkbAct.class,
                shadowOf(personal).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("120", text(act, R.id.currency_xkbnum));
        waitFor(() -> act.mylistview.getAdapter() != null);
        // The first list shows four rows before the detail log is opened.
        assertEquals(4, act.mylistview.getAdapter().getCount());

        act.findViewById(R.id.currency_xkbdetail).performClick();
        // The detail log's first page holds 10 entries, headed by a spend of -10.
        waitFor(() -> act.appMoneyLogs.size() == 10);
        assertEquals("兑换课程优惠", act.appMoneyLogs.get(0).getTitle());
        assertEquals(-10, act.appMoneyLogs.get(0).getXkwMoney());
        // Pull down only closes its indicator; pull up then loads page 2.
        drag(act.refresh_view, 300);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(10, act.appMoneyLogs.size());
        // Moves the list to its last loaded row, index 9, before pulling up.
        act.waterdrop_mylistview_o.setSelection(9);
        waitFor(() -> true);
        // A pull up without network loads nothing and loses no page.
        ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Removes the active network; the original is kept so it can be restored below.
        shadowOf(cm).setActiveNetworkInfo(null);
        drag(act.refresh_view, -300);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(10, act.appMoneyLogs.size());
        shadowOf(cm).setActiveNetworkInfo(network);
        drag(act.refresh_view, -300);
        // With the network back, the pull loads page 2 with the remaining 2 entries, making 12 in
        // all, and pageIndex becomes 2.
        waitFor(() -> act.appMoneyLogs.size() == 12);
        assertEquals(2, act.pageIndex);

        act.findViewById(R.id.currency_explain).performClick();
        Intent rules = shadowOf(act).getNextStartedActivity();
        assertEquals(AgreementWebView.class.getName(), rules.getComponent().getClassName());
        // The rules open in the in-app web view with the coin rules address from BcdStatic.
        assertEquals(BcdStatic.URL_XKB, rules.getStringExtra("Url"));
        waitFor(() -> true);

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installs a package named com.tencent.mm so the share path finds it installed.
        shadowOf(act.getPackageManager()).installPackage(wechat);
        act.findViewById(R.id.currency_share).performClick();
        Field field = SharePop.class.getDeclaredField("popupWindow");
        field.setAccessible(true);
        // The share popup is a private field of SharePop, so it is read from act.share by
        // reflection.
        PopupWindow pop = (PopupWindow) field.get(act.share);
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.wx_hy).performClick();
        // Sharing to a friend adds 5 coins: 120 plus 5 is 125 on the app's account, then on the
        // server, with a matching money log entry.
        waitFor(() -> app.getAccount().getXkwMoney() == 125);
        assertEquals(125, server.store().user("13800000001").get("xkwMoney").getAsInt());
        JsonElement last = server.store().moneyLogs().get(server.store().moneyLogs().size() - 1);
        assertEquals("邀请好友下载", new Gson().fromJson(last, AppMoneyLogs.class).getTitle());
    }

    /** A vertical finger drag over the view: positive pulls down, negative pulls up. */
    private static void drag(View v, float dy) {
        // All events share one down time, with event times 10 ms apart, so the view sees them as a
        // single gesture.
        long t = SystemClock.uptimeMillis();
        // A pull down starts near the top and a pull up lower down, which leaves room for the
        // movement.
        float y = dy > 0 ? 10 : 400;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten equal moves cover twice dy: dy 300 goes from y 10 to 610 in steps of 60, and dy
            // -300 goes from 400 to -200.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y + dy * i / 10 * 2, 0));
        }
        // The up event lands at the last move's position, ending the gesture there.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, y + dy * 2, 0));
    }
}
