// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.module;

/**
 * The live's state as the server last sent it.
 */
public class LiveInfo {
    private String action;

    /** "start", "stop", ... */
    public String getAction() {
        return action;
    }
}
