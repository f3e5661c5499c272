// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.rtc.interfaces;

/**
 * Host listener for the stage opening and closing and the RTC connection.
 */
public interface OnRtcStatusListener {
    void onOpen();

    void onClose();

    void onConnectionInterrupted();

    void onReConnectSuccess();
}
