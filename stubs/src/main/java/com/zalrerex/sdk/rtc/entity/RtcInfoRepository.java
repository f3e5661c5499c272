// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.rtc.entity;

/**
 * The user's RTC state: apply status (0 none, 1 applied, 2 on stage) and the room's auto-up flag.
 */
public final class RtcInfoRepository {
    private static final RtcInfoRepository INSTANCE = new RtcInfoRepository();

    private volatile int userApplyStatus;
    private volatile int autoUp;

    private RtcInfoRepository() {
    }

    public static RtcInfoRepository getInstance() {
        return INSTANCE;
    }

    public int getUserApplyStatus() {
        return userApplyStatus;
    }

    public void setUserApplyStatus(int status) {
        this.userApplyStatus = status;
    }

    public void setAutoUp(int autoUp) {
        this.autoUp = autoUp;
    }
}
