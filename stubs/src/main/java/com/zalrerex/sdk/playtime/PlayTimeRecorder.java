// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.playtime;

/**
 * Keeps the live's start time.
 */
public final class PlayTimeRecorder {
    private static final PlayTimeRecorder INSTANCE = new PlayTimeRecorder();

    private long startTime;

    private PlayTimeRecorder() {
    }

    public static PlayTimeRecorder getInstance() {
        return INSTANCE;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
