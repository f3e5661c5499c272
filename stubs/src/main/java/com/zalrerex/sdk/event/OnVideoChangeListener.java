// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.VideoModeType;

/**
 * Switches between camera video and the shared desktop.
 */
public interface OnVideoChangeListener {
    void onVideoModeChanging(VideoModeType from, VideoModeType to);

    void onVideoModeChanged();
}
