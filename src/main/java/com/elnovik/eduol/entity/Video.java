/*
 * Read-only description of one chapter video: id, title, URL, type, chapter and sub-course ids,
 * materiaProper, state and upload date. It has no setters, so an instance made with the
 * no-argument constructor keeps nulls.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * A video of a chapter.
 */
public class Video implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String videoTitle;
    private String videoUrl;
    private Integer videoType;
    private Integer chapterId;
    private Integer subcourseId;
    private String materiaProper;
    /** 4 = free. */
    private Integer state;
    /** "yyyy-MM-dd". */
    private String upLoadTime;

    public Video() {
    }

    public Integer getId() {
        return id;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Boxed, like all fields here, so a missing value reads as null.
     */
    public Integer getVideoType() {
        return videoType;
    }

    public Integer getChapterId() {
        return chapterId;
    }

    public Integer getSubcourseId() {
        return subcourseId;
    }

    public String getMateriaProper() {
        return materiaProper;
    }

    public Integer getState() {
        return state;
    }

    public String getUpLoadTime() {
        return upLoadTime;
    }
}
