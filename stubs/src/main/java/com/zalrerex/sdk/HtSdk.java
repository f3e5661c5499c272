// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk;

/**
 * The live SDK's entry point for the live screens. There is no live server here, so there is no
 * live to lay out again or to reload.
 */
public final class HtSdk {
    private static final HtSdk INSTANCE = new HtSdk();

    private HtSdk() {
    }

    public static HtSdk getInstance() {
        return INSTANCE;
    }

    /** Lays the live views out again after a rotation. */
    public void onConfigurationChanged() {
    }

    /** Enters the live again after a connection failure. */
    public void reload() {
    }
}
