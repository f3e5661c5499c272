package com.elnovik.eduol.course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.IBinder;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnovik.eduol.DemoApplication;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.util.EduolGetUtil;
import com.google.gson.Gson;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Steps the course tests share: logging in as the app does, finding views. */
final class CourseSteps {
    private CourseSteps() {
    }

    /** Logs in through the app's stored-account login (EduolGetUtil.Loaginload). */
    static void login(String account, String password) throws InterruptedException {
        DemoApplication app = DemoApplication.getInstance();
        app.setAccount(new Gson().fromJson("{\"account\":\"" + account + "\",\"password\":\"" + password + "\"}", User.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] done = {false};
        EduolGetUtil.Loaginload(activity, () -> done[0] = true);
        CourseTestBase.waitUntil(() -> done[0]);
    }

    /**
     * Lets the app bind the download service (which the manifest does not declare) in process,
     * as its library's manifest would on a device: the service's own binder answers.
     */
    static void downloadService() {
        Application app = RuntimeEnvironment.getApplication();
        IBinder binder = Robolectric.setupService(FileDownloadService.SeparateProcessService.class)
                .onBind(new Intent(app, FileDownloadService.SeparateProcessService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
    }

    /** Advances the main looper's clock (and so the player's) by the given time. */
    static void play(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Taps the view and lets the main looper run (ButterKnife's click debounce ends there). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the pull-to-refresh layout up from its bottom and lets go (its load-more gesture). */
    static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1500, 0));
        for (int y = 1400; y >= -1500; y -= 100) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, -1500, 0));
    }

    /** The next activity the screen started, or null. */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Visible TextViews under root whose text equals text. */
    static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View view, String text, List<TextView> into) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            into.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, into);
            }
        }
    }
}
