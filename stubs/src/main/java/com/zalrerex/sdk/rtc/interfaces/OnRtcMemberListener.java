// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.rtc.interfaces;

import android.view.View;

import com.zalrerex.sdk.rtc.entity.RtcUserEntity;

/**
 * Host listener for users going on and off stage.
 */
public interface OnRtcMemberListener {
    /** @param videoView the user's video view to place, or null */
    void onUp(RtcUserEntity entity, View videoView);

    void onDown(RtcUserEntity entity);

    void onKick(RtcUserEntity entity);

    void onOffline(RtcUserEntity entity, int reason);
}
