// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.rtc.desktop;

/**
 * Routes desktop-share commands to the video mode switcher, holding them back while caching is
 * on. Without the live server no command arrives, so there is never anything to flush.
 */
public class DesktopDispatcher {
    private boolean cacheEnabled;
    private VideoModeSwitcher videoModeSwitcher;

    public void setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
    }

    public void setVideoModeSwitcher(VideoModeSwitcher switcher) {
        this.videoModeSwitcher = switcher;
    }

    /** Sends on the commands held back; none are ever held here. */
    public void flushCache() {
    }

    public void clear() {
        cacheEnabled = false;
    }
}
