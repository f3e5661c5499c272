// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.model;

import com.zalrerex.sdk.rtc.entity.RtcEntity;

/**
 * Fetches the RTC room parameters. There is no live server here, so the fetch fails with
 * "not connected".
 */
public class RtcModel {
    /** Code reported when the live server cannot be reached. */
    private static final int NOT_CONNECTED = -1;

    public RtcModel() {
    }

    public void initRtcData(String liveId, OnRtcInitCallback callback) {
        if (callback != null) callback.onInitFail(NOT_CONNECTED, "not connected");
    }

    public interface OnRtcInitCallback {
        void onInitFail(int code, String msg);

        void onInitSuccess(RtcEntity rtcEntity);
    }
}
