// Stand-in for the UMeng share SDK (not served by any registry): only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

/**
 * One share: text and/or media to a target, with a listener for the outcome.
 * The real SDK hands the share to its own share sheet and the client app; here that step is
 * taken as done, so {@link #share()} records the share (see {@link #getLastShare()}) and
 * reports onStart and then onResult to the listener.
 */
public class ShareAction {
    private static ShareAction lastShare;

    private final Activity activity;
    private String text;
    private BaseMediaObject media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMVideo video) {
        this.media = video;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        synchronized (ShareAction.class) {
            lastShare = this;
        }
        if (callback != null) {
            callback.onStart(platform);
            callback.onResult(platform);
        }
    }

    /** The last share made in this process, or null; for tests. */
    public static synchronized ShareAction getLastShare() {
        return lastShare;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getText() {
        return text;
    }

    public BaseMediaObject getMedia() {
        return media;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }
}
