/*
 * Drives the bought-course screens against the test server from CourseTestBase. Each test logs in
 * through CourseSteps and builds MyCourseAct. It waits for the screen's loading view to settle,
 * then checks the order list or the empty view. The first test follows the recorded intents by
 * hand into MyItemCourseAct and checks the extras handed to MyCourseVideosAct. The second covers
 * no account, an account with no orders, and a session the server has dropped.
 */
package com.elnovik.eduol.course;

import static com.elnovik.eduol.course.CourseSteps.started;
import static com.elnovik.eduol.course.CourseSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.course.MyCourseAct;
import com.elnovik.eduol.activity.course.MyCourseVideosAct;
import com.elnovik.eduol.activity.course.MyItemCourseAct;
import com.elnovik.eduol.entity.Course;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My courses (MyCourseAct) → an order's sub-courses (MyItemCourseAct) → a sub-course's videos. */
@RunWith(RobolectricTestRunner.class)
public class MyCoursesTest extends CourseTestBase {

    /**
     * Builds the list screen and returns once loading has ended either way, so callers can assert
     * on success and on failure alike.
     */
    private MyCourseAct openMyCourses() throws InterruptedException {
        MyCourseAct my = Robolectric.buildActivity(MyCourseAct.class).setup().get();
        // The load has ended when the load view is gone (data or empty view shown) or when the
        // prompt no longer reads the loading text, for example after it turns into the retry
        // message.
        waitUntil(() -> my.findViewById(R.id.load_view).getVisibility() == View.GONE
                || !"加载中...".equals(((TextView) my.findViewById(R.id.loading_prompt_text)).getText().toString()));
        return my;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads through the decor view, so a view anywhere in the window is found, including the
     * header above the list.
     */
    private static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void orderThenItsBoughtSubCoursesThenTheirVideos() throws InterruptedException {
        CourseSteps.login("13800000001", "abc123");
        MyCourseAct my = openMyCourses();
        ListView orders = my.findViewById(R.id.mycourse_listview);
        assertTrue(orders.isShown());
        assertEquals(View.GONE, my.findViewById(R.id.mycourse_emptyview).getVisibility());
        assertEquals("工程经济VIP全程班", text(orders.getChildAt(0), R.id.mycourse_item_cname));
        assertEquals("有效期：2030-12-31", text(orders.getChildAt(0), R.id.mycourse_item_ydate));
        // The tap only records an intent under Robolectric; started(my) returns it, and the next
        // screen is built from it by hand.
        tap(orders.getChildAt(0).findViewById(R.id.mycourse_item_startstdyl));
        Intent order = started(my);
        assertEquals(MyItemCourseAct.class.getName(), order.getComponent().getClassName());

        MyItemCourseAct item = Robolectric.buildActivity(MyItemCourseAct.class, order).setup().get();
        assertEquals("工程经济VIP全程班", text(item, R.id.lvDown_topname));
        ListView subcourses = item.findViewById(R.id.mycourseitem_listview);
        // The adapter arrives once the sub-courses are fetched, and rows are laid out after that,
        // so getChildAt is only safe after both waits.
        waitUntil(() -> subcourses.getAdapter() != null);
        waitUntil(() -> subcourses.getChildCount() == 4);
        // Four rows with the fourth being this one means each bought type appears once and no
        // unbought type is listed.
        assertEquals("bought types only, once each", "建设工程法规及相关知识  精讲班",
                ((TextView) subcourses.getChildAt(3)).getText().toString());
        tap(subcourses.getChildAt(3));
        Intent videos = started(item);
        assertEquals(MyCourseVideosAct.class.getName(), videos.getComponent().getClassName());
        // The tapped row's Course (id 12) and Type 1 are what the videos screen receives.
        assertEquals(Integer.valueOf(12), ((Course) videos.getSerializableExtra("vCourse")).getId());
        assertEquals(1, videos.getIntExtra("Type", 0));
    }

    @Test
    public void noAccountNoOrdersAndALostSession() throws InterruptedException {
        MyCourseAct loggedOut = openMyCourses();
        assertEquals("加载失败，点击重试", text(loggedOut, R.id.loading_prompt_text));

        CourseSteps.login("13800000002", "pass5678");
        MyCourseAct none = openMyCourses();
        assertTrue(none.findViewById(R.id.mycourse_emptyview).isShown());
        assertEquals(View.GONE, none.findViewById(R.id.mycourse_listview).getVisibility());

        CourseSteps.login("13800000001", "abc123");
        // The app keeps its account while the server forgets every session, so the list loading
        // one order shows the app signed in again by itself.
        server.store().dropSessions();
        MyCourseAct relogged = openMyCourses();
        ListView orders = relogged.findViewById(R.id.mycourse_listview);
        waitUntil(() -> orders.getVisibility() == View.VISIBLE);
        assertEquals(1, orders.getAdapter().getCount());
    }
}
