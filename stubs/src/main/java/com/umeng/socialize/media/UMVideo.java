// Stand-in for the UMeng share SDK (not served by any registry): only the members this app calls.
package com.umeng.socialize.media;

/**
 * A video link to share.
 */
public class UMVideo extends BaseMediaObject {

    public UMVideo(String url) {
        super(url);
    }
}
