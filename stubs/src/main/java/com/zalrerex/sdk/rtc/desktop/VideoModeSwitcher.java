// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.rtc.desktop;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zalrerex.sdk.module.VideoModeType;
import com.zalrerex.sdk.rtc.RtcController;

/**
 * Switches the video area between camera video and the shared desktop: in desktop mode the
 * controller's desktop view (which stays blank here) is put into the desktop container.
 */
public class VideoModeSwitcher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RtcController rtcController;
    private ViewGroup desktopContainer;
    private VideoModeListener videoModeListener;
    private VideoModeType mode = VideoModeType.RTC_MODE;
    private View desktopView;

    public void setRtcController(RtcController rtcController) {
        this.rtcController = rtcController;
    }

    public void setDesktopContainer(ViewGroup desktopContainer) {
        this.desktopContainer = desktopContainer;
    }

    public void setVideoModeListener(VideoModeListener listener) {
        this.videoModeListener = listener;
    }

    /** Switches to the mode after the delay (ms); switching to the current mode does nothing. */
    public void switchVideoMode(final VideoModeType to, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                apply(to);
            }
        }, Math.max(0L, delay));
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        removeDesktopView();
        mode = VideoModeType.RTC_MODE;
    }

    private void apply(VideoModeType to) {
        if (to == null || to == mode) return;
        if (to == VideoModeType.DESKTOP_MODE) {
            if (videoModeListener != null) videoModeListener.startRtcDesktop();
            if (rtcController != null && desktopContainer != null) {
                desktopView = rtcController.createDesktopView();
                if (desktopView != null) desktopContainer.addView(desktopView);
            }
        } else {
            if (videoModeListener != null) videoModeListener.stopRtcDesktop();
            removeDesktopView();
        }
        mode = to;
        if (videoModeListener != null) videoModeListener.videoModeSwitchSuccess();
    }

    private void removeDesktopView() {
        if (desktopView != null && desktopView.getParent() instanceof ViewGroup) {
            ((ViewGroup) desktopView.getParent()).removeView(desktopView);
        }
        desktopView = null;
    }

    public interface VideoModeListener {
        void startRtcDesktop();

        void stopRtcDesktop();

        void videoModeSwitchSuccess();
    }
}
