// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.config;

/**
 * Live session settings shared across the SDK.
 */
public final class MtConfig {
    /** The signed-in user's live id (a decimal number). */
    public static String xid = "0";
    /** The room token the SDK entered with. */
    public static String token;
    /** Whether a live is running. */
    public static boolean isLiving;
    /** The live's channel type code. */
    public static int ctype;
    /** Drawable shown when a PPT page fails to load; 0 = none. */
    public static int pptLoadFailDrawable;

    private MtConfig() {
    }
}
