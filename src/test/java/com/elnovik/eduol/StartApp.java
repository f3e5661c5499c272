package com.elnovik.eduol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.elnovik.eduol.activity.indexview.SelectCouseAct;
import com.elnovik.eduol.activity.splash.AppSplashActivity;
import com.elnovik.eduol.start.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/**
 * The start command (see README): runs the app from its launcher against the stub server, as a new
 * user does it: accept the privacy terms, skip the guide, pick the first course. It prints what each
 * screen shows and saves the screen reached (MainActivity) to target/start-screen.png. Not part of
 * the test run (its name is not a test name); run it with {@code mvn -B -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    private static void show(String title, Activity activity) {
        System.out.println("==== " + title + " (" + activity.getClass().getSimpleName() + ")");
        System.out.print(Screen.text(activity));
    }

    private static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
        System.out.println("==== privacy dialog");
        System.out.print(Screen.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_tv_ok).performClick();
        waitFor(() -> DemoApplication.getInstance().getCouseList() != null);
        show("guide", splash);
        splash.findViewById(R.id.tv_jump_over).performClick();

        SelectCouseAct select = next(SelectCouseAct.class);
        show("course selection", select);
        shadowOf((GridView) select.findViewById(R.id.index_pop_gridview)).performItemClick(0);

        MainActivity main = next(MainActivity.class);
        // Tab 1 has its course items once the reply arrives; the first-launch guide comes up 2 s later.
        ViewPager items = main.getLocalActivityManager().getActivity("1").findViewById(R.id.viewPager_home);
        waitFor(() -> items.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        show("screen reached", main);
        File png = new File("target/start-screen.png");
        Screen.png(main, png);
        System.out.println("==== saved " + png.getAbsolutePath());
    }
}
