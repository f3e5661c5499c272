// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.rtc.interfaces;

import com.zalrerex.sdk.rtc.entity.RtcUserEntity;

/**
 * Host listener for stage users' camera and microphone changes.
 */
public interface OnRtcMediaStatusListener {
    void onVideoOpen(RtcUserEntity entity);

    void onVideoClose(RtcUserEntity entity);

    void onAudioOpen(RtcUserEntity entity);

    void onAudioClose(RtcUserEntity entity);
}
