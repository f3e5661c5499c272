package com.elnovik.eduol.qbank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.elnovik.eduol.AppTestBase;
import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.QuestionbankAct;
import com.elnovik.eduol.activity.book.CollectionOrDelActivity;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.util.EduolGetUtil;
import com.elnovik.eduol.util.listview.PullToRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A logged-in user (13800000001) whose chosen course is 一级建造师 (id 1, sub-courses 11, 12, 13),
 * as the question bank tab has it.
 */
public abstract class QbankTestSupport extends AppTestBase {
    protected final DemoApplication app = DemoApplication.getInstance();

    @Before
    public void logIn() throws InterruptedException {
        app.setAccount(new Gson().fromJson("{\"account\":\"13800000001\",\"password\":\"abc123\"}", User.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] done = {false};
        EduolGetUtil.Loaginload(activity, () -> done[0] = true);
        waitFor(() -> done[0]);
        pickCourse("一级建造师");
    }

    /**
     * Opens CollectionOrDelActivity from the question bank tab (qbank_mycollection for
     * favourites, qbank_topic_review for the wrong-question book) and waits for its list.
     */
    protected static CollectionOrDelActivity openCounts(int tabButton) throws InterruptedException {
        QuestionbankAct tab = Robolectric.buildActivity(QuestionbankAct.class).setup().get();
        tab.findViewById(tabButton).performClick();
        Intent intent = shadowOf(tab).getNextStartedActivity();
        CollectionOrDelActivity counts = Robolectric.buildActivity(CollectionOrDelActivity.class, intent).setup().get();
        ListView list = counts.findViewById(R.id.waterdrop_mylistview_o);
        waitFor(() -> list.getAdapter() != null);
        return counts;
    }

    /** Taps row i of the screen's list (the rows carry their own click listeners). */
    protected static void tapRow(Activity activity, int i) {
        ListView list = activity.findViewById(R.id.waterdrop_mylistview_o);
        list.getAdapter().getView(i, null, list).performClick();
    }

    /** Text of a row's view. */
    protected static String rowText(Activity activity, int i, int viewId) {
        ListView list = activity.findViewById(R.id.waterdrop_mylistview_o);
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(viewId)).getText().toString();
    }

    /** Starts the activity the given one started last, as Android would, and returns its controller. */
    protected static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits until the question screen has its pages and returns its counter "n/N". */
    protected static String pages(Activity screen) throws InterruptedException {
        ViewPager pager = screen.findViewById(R.id.zuo_groupsViewPager);
        waitFor(() -> pager.getAdapter() != null);
        return counter(screen);
    }

    /** The page counter's text now. */
    protected static String counter(Activity screen) {
        return ((TextView) screen.findViewById(R.id.zuo_btnpagenum)).getText().toString();
    }

    /** Picks row i of the sub-course menu (CourseItemMenu) that is showing. */
    protected static void pickSubcourse(int i) {
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.qbank_course_menu_list);
        menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
    }

    /** Question ids kept for user 1 under key (userCollections, wrongReviews). */
    protected static List<Integer> stored(String key) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : server.store().userList(key, 1)) {
            ids.add(e.getAsJsonObject().get("questionLibId").getAsInt());
        }
        return ids;
    }

    /**
     * Drags the list up past its end and lets go, as a user asks for the next page, then lets
     * the screen's 1 s delay pass.
     */
    protected static void pullUp(Activity screen) {
        PullToRefreshLayout layout = screen.findViewById(R.id.waterdrop_refresh_view_o);
        long t = SystemClock.uptimeMillis();
        float x = 10;
        float y = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }
}
