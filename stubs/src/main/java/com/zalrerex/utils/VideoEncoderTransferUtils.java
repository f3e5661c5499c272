// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.utils;

import com.zalrerex.engine.VideoEncoderConfiguration;
import com.zalrerex.sdk.rtc.entity.VideoProfile;

/**
 * Turns the room's video profile into engine encoder settings.
 */
public final class VideoEncoderTransferUtils {

    private VideoEncoderTransferUtils() {
    }

    public static VideoEncoderConfiguration transferVideoEncoder(VideoProfile videoProfile) {
        return new VideoEncoderConfiguration();
    }
}
