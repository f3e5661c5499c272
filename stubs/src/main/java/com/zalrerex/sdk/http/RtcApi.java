// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.http;

import java.io.IOException;

/**
 * The live server's RTC requests (apply, cancel, down, media). There is no live server here, so
 * every request fails with "not connected".
 */
public final class RtcApi {

    private RtcApi() {
    }

    public static void request(String uri, int option, ResponseObserver observer) {
        if (observer != null) observer.onError(new IOException("not connected"));
    }
}
