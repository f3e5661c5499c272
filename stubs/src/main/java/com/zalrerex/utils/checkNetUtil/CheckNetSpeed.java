// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.utils.checkNetUtil;

/**
 * Keeps the live channel type and the last network quality the engine reported.
 */
public final class CheckNetSpeed {
    private static final CheckNetSpeed INSTANCE = new CheckNetSpeed();

    private String type;
    private int rtcNetWorkQuality;

    private CheckNetSpeed() {
    }

    public static CheckNetSpeed getInstance() {
        return INSTANCE;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRtcNetWorkQuality(int quality) {
        this.rtcNetWorkQuality = quality;
    }
}
