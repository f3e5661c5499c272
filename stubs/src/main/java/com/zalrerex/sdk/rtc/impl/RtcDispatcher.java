// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.rtc.impl;

import com.zalrerex.sdk.rtc.RtcEventDispatcher;

/**
 * Hands the live socket's rtc events to the parser. Without the live server no event arrives.
 */
public class RtcDispatcher {
    private RtcEventDispatcher platformParser;

    public void setPlatformParser(RtcEventDispatcher platformParser) {
        this.platformParser = platformParser;
    }
}
