/*
 * Tracks one video's id, two cache flags, play position, path and vname. vid, cacheState and
 * playtime can be read and written, path and vname only written, and iscachedown only read.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * The play position and cache state of a video.
 */
public class VideoDown implements Serializable {

    private static final long serialVersionUID = 1L;

    private int vid;
    private boolean cacheState;
    private boolean iscachedown;
    /**
     * Primitive int, so a new record starts at 0.
     */
    private int playtime;
    private String path;
    private String vname;

    public VideoDown() {
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public boolean getCacheState() {
        return cacheState;
    }

    public void setCacheState(boolean cacheState) {
        this.cacheState = cacheState;
    }

    public boolean getIscachedown() {
        return iscachedown;
    }

    public int getPlaytime() {
        return playtime;
    }

    public void setPlaytime(int playtime) {
        this.playtime = playtime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }
}
