// Stand-in for the UMeng share SDK (not served by any registry): only the members this app calls.
package com.umeng.socialize.media;

/**
 * Shared parts of a web or video share: its address, title, thumbnail and description.
 */
public abstract class BaseMediaObject {
    private final String url;
    private String title;
    private UMImage thumb;
    private String description;

    protected BaseMediaObject(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public UMImage getThumb() {
        return thumb;
    }

    public String getDescription() {
        return description;
    }
}
