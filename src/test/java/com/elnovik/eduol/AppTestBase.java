package com.elnovik.eduol;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elnovik.eduol.stub.LiveApi;
import com.elnovik.eduol.stub.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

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
}
