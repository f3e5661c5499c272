// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.event;

/**
 * Error messages for engine error codes.
 */
public final class ErrorEvent {

    private ErrorEvent() {
    }

    /** The message for an error code. */
    public static String contains(int errorCode) {
        return "rtc error " + errorCode;
    }
}
