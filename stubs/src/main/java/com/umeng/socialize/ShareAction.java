// Stand-in for the UMeng share SDK (not served by any registry): only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

/**
 * One share: text and/or media to a target, with a listener for the outcome.
 * The real SDK hands the share to its own share sheet and the client app; here {@link #share()}
 * hands the text, title, description and link to Android's own share sheet (an ACTION_SEND
 * chooser) and reports onStart, then onResult once the sheet is started (onError if none can be).
 */
public class ShareAction {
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
        StringBuilder body = new StringBuilder();
        if (text != null) body.append(text);
        if (media != null) {
            for (String part : new String[] {media.getTitle(), media.getDescription(), media.getUrl()}) {
                if (part == null) continue;
                if (body.length() > 0) body.append('\n');
                body.append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, body.toString());
        if (media != null && media.getTitle() != null) send.putExtra(Intent.EXTRA_SUBJECT, media.getTitle());
        if (callback != null) callback.onStart(platform);
        try {
            activity.startActivity(Intent.createChooser(send, null));
        } catch (ActivityNotFoundException e) {
            if (callback != null) callback.onError(platform, e);
            return;
        }
        if (callback != null) callback.onResult(platform);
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
