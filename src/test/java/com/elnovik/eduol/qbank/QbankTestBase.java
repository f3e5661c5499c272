package com.elnovik.eduol.qbank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnovik.eduol.AppTestBase;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.QuestionbankAct;
import com.elnovik.eduol.activity.book.ChaptersActivity;
import com.elnovik.eduol.activity.indexview.MyListView;
import com.elnovik.eduol.activity.problem.TheTestActivity;
import com.elnovik.eduol.activity.problem.ZgroupsActivity;
import com.elnovik.eduol.activity.problem.ZproblemActivity;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.util.EduolGetUtil;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Question-bank tests: a logged-in user whose default course is 一级建造师 (sub-courses 11, 12, 13).
 */
public abstract class QbankTestBase extends AppTestBase {
    protected final DemoApplication app = DemoApplication.getInstance();

    @Before
    public void clearScreens() {
        // The question screens keep their pager and mode in static fields.
        ZgroupsActivity.zuo_vPager = null;
        ZproblemActivity.zuo_vPager = null;
        TheTestActivity.zuo_vPager = null;
        TheTestActivity.isanwer = 0;
        app.Clearn("SaveProblem");
    }

    /** Runs what the last clicks posted (ButterKnife re-enables its clicks for the next test that way). */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the account in through the app's login call and picks 一级建造师 in the course list. */
    protected void login(String account, String password) throws InterruptedException {
        app.setAccount(new Gson().fromJson("{\"account\":\"" + account + "\",\"password\":\"" + password + "\"}", User.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] done = {false};
        EduolGetUtil.Loaginload(activity, () -> done[0] = true);
        waitFor(() -> done[0]);
        pickCourse("一级建造师");
    }

    /** Lets the screens' 1 s double-tap guards (read from the wall clock) pass. */
    protected static void later() throws InterruptedException {
        long until = System.currentTimeMillis() + 1100;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /**
     * As the user: tab 3, sub-course 建设工程经济, the chapter in row n, then 练习 (exercise) or 测试;
     * returns the question screen's intent.
     */
    protected Intent chapterQuestions(int n, boolean exercise) throws InterruptedException {
        QuestionbankAct qbank = Robolectric.buildActivity(QuestionbankAct.class).setup().get();
        MyListView list = qbank.findViewById(R.id.qbank_list);
        shadowOf(list).populateItems();
        list.getChildAt(0).performClick();
        ChaptersActivity chapters = Robolectric.buildActivity(ChaptersActivity.class, next(qbank)).setup().get();
        LinearLayout rows = chapters.findViewById(R.id.cha_listview);
        waitFor(() -> rows.getChildCount() > n);
        rows.getChildAt(n).performClick();
        chapters.findViewById(exercise ? R.id.chap_pop_exe : R.id.chap_pop_test).performClick();
        waitFor(() -> shadowOf(chapters).peekNextStartedActivity() != null);
        return next(chapters);
    }

    /** Waits until the question screen has built its pages; returns its pager. */
    protected static ViewPager pager(Activity screen) throws InterruptedException {
        ViewPager pager = screen.findViewById(R.id.zuo_groupsViewPager);
        waitFor(() -> pager.getAdapter() != null);
        return pager;
    }

    /** Turns to page i and returns that question's view. */
    protected static View page(ViewPager pager, int i) {
        pager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** Clicks a SweetAlertDialog button: the latest dialog's cancel (left) or confirm button. */
    protected static void dialogButton(boolean confirm) {
        ShadowDialog.getLatestDialog().findViewById(confirm ? cn.pedant.SweetAlert.R.id.confirm_button
                : cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String dialogTitle() {
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText();
    }

    protected static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** All shown texts under v, joined by " | ". */
    protected static String texts(View v) {
        StringBuilder out = new StringBuilder();
        texts(v, out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
