package com.elnovik.eduol;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.elnovik.eduol.activity.indexview.SelectCouseAct;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.stub.LiveApi;
import com.elnovik.eduol.stub.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Starts the stub server for a test class and points the app (eduol.server) and the live platform
 * (eduol.live) at it; each test starts from the seed data.
 */
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("eduol.server", server.root());
        System.setProperty("eduol.live", LiveApi.liveRoot(server));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetServer() {
        server.store().reset();
    }

    /** ButterKnife re-enables clicks through a post to the main looper: let it run before the next test. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies arrive on it), 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks the course by name in SelectCouseAct as a user does: the screen fetches the course list,
     * its retry shows it, and the tap saves the pick as the default course. Returns the intent of
     * the MainActivity it starts.
     */
    protected static Intent pickCourse(String name) throws InterruptedException {
        SelectCouseAct select = Robolectric.buildActivity(SelectCouseAct.class).setup().get();
        waitFor(() -> DemoApplication.getInstance().getCouseList() != null);
        select.findViewById(R.id.prompt_refresh).performClick();
        GridView grid = select.findViewById(R.id.index_pop_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((Course) grid.getAdapter().getItem(i)).getName())) {
                shadowOf(grid).performItemClick(i);
                return shadowOf(select).getNextStartedActivity();
            }
        }
        throw new AssertionError("no course " + name);
    }
}
