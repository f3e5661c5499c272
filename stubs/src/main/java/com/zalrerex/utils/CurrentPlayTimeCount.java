// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.utils;

import android.os.SystemClock;

/**
 * Counts the live's play time from a start value.
 */
public final class CurrentPlayTimeCount {
    private static final CurrentPlayTimeCount INSTANCE = new CurrentPlayTimeCount();

    private long base;
    private long startedAt = -1;

    private CurrentPlayTimeCount() {
    }

    public static CurrentPlayTimeCount getInstance() {
        return INSTANCE;
    }

    /** Starts counting from the given elapsed time (ms). */
    public synchronized void startCount(long elapsed) {
        base = elapsed;
        startedAt = SystemClock.elapsedRealtime();
    }

    public synchronized void stopCount() {
        if (startedAt >= 0) base += SystemClock.elapsedRealtime() - startedAt;
        startedAt = -1;
    }

    public synchronized void release() {
        base = 0;
        startedAt = -1;
    }
}
