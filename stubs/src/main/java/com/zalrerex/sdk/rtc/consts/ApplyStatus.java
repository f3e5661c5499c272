// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.rtc.consts;

/**
 * The user's stage-apply status: 0 none, 1 applied, 2 on stage.
 */
public final class ApplyStatus {

    private ApplyStatus() {
    }

    /** The status from the server's text; anything that is not a number counts as 0. */
    public static int parse(String status) {
        if (status == null) return 0;
        try {
            return Integer.parseInt(status.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
