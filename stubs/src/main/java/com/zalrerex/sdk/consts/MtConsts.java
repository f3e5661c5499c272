// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.consts;

/**
 * Live channel names.
 */
public final class MtConsts {
    /** The RTC (interactive) channel. */
    public static final String RTC = "rtc";
    /** The channel the live currently uses. */
    public static String CHANNEL;

    private MtConsts() {
    }
}
