/*
 * Follows the app's start path: the splash's privacy dialog, the three guide pages, course
 * selection, MainActivity with its course tab and delayed guide, a course switch, and a second
 * launch that skips consent and goes straight to the saved course. next() plays the system's part
 * by building whatever activity the previous screen started, after checking its class. later()
 * advances the paused main looper's clock so that delayed tasks fall due. Other tests check
 * skipping the guide at once, declining the privacy terms, and what a logged-out user meets on the
 * tabs and the top bar.
 */
package com.elnovik.eduol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnovik.eduol.activity.AboutAct;
import com.elnovik.eduol.activity.PersonalAct;
import com.elnovik.eduol.activity.indexview.SelectCouseAct;
import com.elnovik.eduol.activity.login.LoginAct;
import com.elnovik.eduol.activity.splash.AppSplashActivity;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.start.Screen;
import com.elnovik.eduol.util.ui.ImageCycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest extends AppTestBase {
    private final DemoApplication app = DemoApplication.getInstance();

    /** Starts the activity the previous screen asked for, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Fails if a different activity was started, and throws if none was started at all.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static void later(long millis) {
        // Runs every main-looper task that falls due within the given time, such as a postDelayed
        // guide or fade.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Counts banner pages through the adapter of the first ViewPager child, and returns -1 while
     * there is none, so a waitFor on this keeps polling.
     */
    private static int adCount(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof android.support.v4.view.ViewPager) {
                return ((ViewPager) child).getAdapter().getCount();
            }
        }
        return -1;
    }

    @Test
    public void newUserChoosesCourseAndSwitchesIt() throws InterruptedException {
        AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.pop_tv_ok).performClick();
        assertFalse(privacy.isShowing());
        ViewPager guide = splash.findViewById(R.id.splash_viewpager);
        assertEquals(3, guide.getAdapter().getCount());
        // Skips only once the course list has loaded from the server.
        waitFor(() -> app.getCouseList() != null);
        splash.findViewById(R.id.tv_jump_over).performClick();
        assertTrue(splash.isFinishing());

        SelectCouseAct select = next(splash, SelectCouseAct.class);
        GridView grid = select.findViewById(R.id.index_pop_gridview);
        // The courses of every group, with their sub-courses.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("一级建造师", ((Course) grid.getAdapter().getItem(0)).getName());
        assertEquals(3, ((Course) grid.getAdapter().getItem(0)).getChildrens().size());
        // Picking the first course makes course id 1 the default.
        shadowOf(grid).performItemClick(0);
        assertEquals(Integer.valueOf(1), app.getDeftCourse().getId());

        MainActivity main = next(select, MainActivity.class);
        assertEquals("一级建造师", ((TextView) main.findViewById(R.id.indexall_cousename)).getText().toString());
        waitFor(() -> Screen.text(main).contains("工程经济冲刺班"));
        // Tab 1: one tab per class type, highest type first, and this course's two banner ads.
        assertTrue(Screen.text(main).contains("VIP全程班\n冲刺班\n精讲班\n"));
        // Tab "1" is an embedded activity, and its banner holds this course's two ads.
        waitFor(() -> adCount(main.getLocalActivityManager().getActivity("1").findViewById(R.id.prjv_cycleview)) == 2);

        // The first MainActivity shows the guide over the bottom buttons after 2 s.
        assertNull(app.getIsOnly());
        later(2000);
        assertTrue(main.mHightLight.isShowing());
        assertEquals("true", app.getIsOnly());

        main.findViewById(R.id.indexall_switch).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView courses = menu.getContentView().findViewById(R.id.ixv_course_list);
        // Row 2 of the switch menu is 二级建造师, course id 2, and picking it reloads the tab with that
        // course's items.
        shadowOf(courses).performItemClick(2);
        assertEquals("二级建造师", ((TextView) main.findViewById(R.id.indexall_cousename)).getText().toString());
        waitFor(() -> Screen.text(main).contains("施工管理冲刺班"));
        assertFalse(Screen.text(main).contains("工程经济冲刺班"));
        assertEquals(Integer.valueOf(2), app.getDeftCourse().getId());

        // A later launch asks no consent again and fades into the course saved by the switch.
        int dialogs = ShadowDialog.getShownDialogs().size();
        AppSplashActivity second = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // A returning user gets no guide pages, so the pager has no adapter.
        assertNull(((ViewPager) second.findViewById(R.id.splash_viewpager)).getAdapter());
        // The splash fades for up to 1600 ms, then finishes and starts MainActivity.
        later(1600);
        assertTrue(second.isFinishing());
        MainActivity again = next(second, MainActivity.class);
        assertEquals("二级建造师", ((TextView) again.findViewById(R.id.indexall_cousename)).getText().toString());
        waitFor(() -> Screen.text(again).contains("施工管理冲刺班"));
    }

    @Test
    public void skipAtOnceThenLeave() {
        // Keeps the controller so the activity can be taken through pause, stop and destroy after
        // the skip.
        ActivityController<AppSplashActivity> c = Robolectric.buildActivity(AppSplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_tv_ok).performClick();
        c.get().findViewById(R.id.tv_jump_over).performClick();
        c.pause().stop().destroy();
        // The guide pages' animations fall due after the activity is gone.
        later(400);
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void declineCloses() {
        AppSplashActivity first = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
        // Declining the terms closes the splash without starting anything.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_tv_cancle).performClick();
        assertTrue(first.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Consent is not recorded, so it stays null.
        assertNull(app.getIsShowPrivate());
    }

    @Test
    public void loggedOutTabsAndTopBar() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, pickCourse("一级建造师")).setup().get();
        // Without an account, this button and btn_class both open LoginAct, and the tab stays "1".
        main.findViewById(R.id.btn_rhut).performClick();
        assertEquals(LoginAct.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_class).performClick();
        assertEquals(LoginAct.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", main.getTabHost().getCurrentTabTag());

        // The personal tab opens for a guest, with its exit button hidden and the top bar gone.
        main.findViewById(R.id.btn_persnal).performClick();
        assertEquals("4", main.getTabHost().getCurrentTabTag());
        PersonalAct personal = (PersonalAct) main.getLocalActivityManager().getActivity("4");
        assertEquals(View.INVISIBLE, personal.findViewById(R.id.btn_personl_exit).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.indexall_topbg).getVisibility());

        main.findViewById(R.id.btn_rman).performClick();
        // From the btn_rman tab, indexall_zx opens AboutAct, and next() checks that it started.
        main.findViewById(R.id.indexall_zx).performClick();
        next(main, AboutAct.class);
    }
}
