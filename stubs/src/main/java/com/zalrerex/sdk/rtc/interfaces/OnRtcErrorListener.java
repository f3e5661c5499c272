// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.rtc.interfaces;

/**
 * Host listener for RTC errors.
 */
public interface OnRtcErrorListener {
    void onError(int code, String msg);
}
