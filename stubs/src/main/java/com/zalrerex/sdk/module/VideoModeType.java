// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.module;

/**
 * What the video area shows: camera video or the shared desktop.
 */
public enum VideoModeType {
    RTC_MODE,
    DESKTOP_MODE
}
