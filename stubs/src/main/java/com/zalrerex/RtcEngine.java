// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex;

import android.content.Context;
import android.view.SurfaceView;

import com.zalrerex.engine.VideoEncoderConfiguration;
import com.zalrerex.engine.listener.RtcEngineListener;

/**
 * The audio/video engine. There is no media server here: the engine captures, sends and draws
 * nothing. Its views are plain SurfaceViews that stay blank, and its calls do nothing beyond
 * keeping the listener.
 */
public class RtcEngine {
    private final Context context;
    private RtcEngineListener listener;

    public RtcEngine(Context context) {
        this.context = context;
    }

    public void setEngineListener(RtcEngineListener listener) {
        this.listener = listener;
    }

    public void setAppId(String appId) {
    }

    public void setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
    }

    /** 1 = broadcaster (on stage), 2 = audience. */
    public void setClientRole(int role) {
    }

    public void setSpeakerphoneEnabled(boolean enabled) {
    }

    public void joinChannel(String channelKey, String channel, int uid) {
    }

    public void leaveChannel() {
    }

    public void destroy() {
        listener = null;
    }

    /** A view for a remote user's (or the desktop's) video; it stays blank. */
    public SurfaceView createVideoView(int uid, int renderMode) {
        return new SurfaceView(context);
    }

    /** A view for the local camera; it stays blank. */
    public SurfaceView createLocalView(int xid, boolean audioOpen, boolean videoOpen) {
        return new SurfaceView(context);
    }

    public void enableLocalVideo(boolean enabled) {
    }

    public void muteLocalAudio(boolean muted) {
    }

    public void stopPreview() {
    }
}
