// Stand-in for the UMeng share SDK (not served by any registry): only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * A share thumbnail: a drawable resource or an image address.
 */
public class UMImage {
    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }

    /** The drawable resource, or 0 for an image address. */
    public int getResId() {
        return resId;
    }

    /** The image address, or null for a drawable resource. */
    public String getUrl() {
        return url;
    }
}
