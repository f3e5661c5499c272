// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.zalrerex.engine.VideoEncoderConfiguration;
import com.zalrerex.engine.listener.RtcEngineListener;

/**
 * The audio/video engine. There is no media server here: the engine captures, sends and draws
 * nothing. Its views are plain SurfaceViews that stay blank; joining a channel reports the join
 * to the listener (on the main thread), as the engine does once the media server accepts it.
 */
public class RtcEngine {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private RtcEngineListener listener;
    /** The channel joined, or null. */
    private String channel;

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

    public void joinChannel(String channelKey, final String channel, final int uid) {
        this.channel = channel;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && channel.equals(RtcEngine.this.channel)) listener.onJoinChannel(uid);
            }
        });
    }

    public void leaveChannel() {
        channel = null;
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
