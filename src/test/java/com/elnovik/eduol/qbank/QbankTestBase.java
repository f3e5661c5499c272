package com.elnovik.eduol.qbank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnovik.eduol.AppTestBase;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.activity.problem.TheTestActivity;
import com.elnovik.eduol.activity.problem.ZgroupsActivity;
import com.elnovik.eduol.activity.problem.ZproblemActivity;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.util.EduolGetUtil;
import com.google.gson.Gson;

import org.junit.Before;
import org.robolectric.Robolectric;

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

    /** Logs the account in through the app's login call and makes 一级建造师 the default course. */
    protected void login(String account, String password) throws InterruptedException {
        app.setAccount(new Gson().fromJson("{\"account\":\"" + account + "\",\"password\":\"" + password + "\"}", User.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] done = {false};
        EduolGetUtil.Loaginload(activity, () -> done[0] = true);
        waitFor(() -> done[0]);
        app.setDeftCourse(course(1));
    }

    protected Course course(int index0) {
        return new Gson().fromJson(server.store().courses().get(index0 - 1), Course.class);
    }

    /** Lets the screens' 1 s double-tap guards (read from the wall clock) pass. */
    protected static void later() throws InterruptedException {
        long until = System.currentTimeMillis() + 1100;
        waitFor(() -> System.currentTimeMillis() > until);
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
