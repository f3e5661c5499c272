package com.elnovik.eduol.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;

/**
 * Portrait/landscape and full-screen state of the live-class screen. One shared instance; each
 * getInstance call points it at the calling activity (held weakly).
 */
public class ScreenSwitchUtils {
    private static ScreenSwitchUtils instance;
    private WeakReference<Activity> activity = new WeakReference<Activity>(null);
    private boolean isPortrait = true;
    private boolean isFullScreen;

    public static ScreenSwitchUtils getInstance(Activity activity) {
        if (instance == null) {
            instance = new ScreenSwitchUtils();
        }
        instance.activity = new WeakReference<Activity>(activity);
        return instance;
    }

    public void setIsPortrait(boolean isPortrait) {
        this.isPortrait = isPortrait;
    }

    /** The activity's current orientation; the last value set when there is no activity. */
    public boolean isPortrait() {
        Activity a = activity.get();
        if (a != null) {
            isPortrait = a.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        }
        return isPortrait;
    }

    /** Switches to the other orientation. */
    public void toggleScreen() {
        toggleScreen(isPortrait());
    }

    /** Locks the activity in landscape (true) or portrait (false). */
    public void toggleScreen(boolean landscape) {
        Activity a = activity.get();
        if (a != null) {
            a.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        isPortrait = !landscape;
    }

    public void setIsFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    /** Landscape reached by turning the device, not by toggleScreen. */
    public boolean isSensorSwitchLandScreen() {
        Activity a = activity.get();
        if (a == null || isPortrait()) {
            return false;
        }
        int requested = a.getRequestedOrientation();
        return requested != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && requested != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                && requested != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    /** Device-turned landscape that is not full screen. */
    public boolean isSensorNotFullLandScreen() {
        return isSensorSwitchLandScreen() && !isFullScreen;
    }
}
