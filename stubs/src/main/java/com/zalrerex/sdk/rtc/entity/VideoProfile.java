// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.rtc.entity;

import java.io.Serializable;

/**
 * The room's camera capture profile.
 */
public class VideoProfile implements Serializable {
    private final String name;

    /** The profile's name, e.g. "480P". */
    public VideoProfile(String name) {
        this.name = name;
    }
}
