// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.log;

import android.util.Log;

/**
 * The SDK's log.
 */
public final class ZalreRexLogger {
    private static final String TAG = "ZalreRex";

    private ZalreRexLogger() {
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
