/*
 * One node of a course tree. The children and the chapters are Course lists themselves, so the
 * same type covers every level.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A course, a sub-course or a chapter.
 */
public class Course implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String name;
    private Integer pid;
    private Integer orderIndex;
    private List<Course> childrens;
    private List<Video> videos;
    /** Rows of {questionId, typeId}. */
    private Integer[][] questionIdTypes;
    /**
     * chapters has a setter but no getter in this class, so it is written after construction but
     * never read through this class.
     */
    private List<Course> chapters;

    public Course() {
    }

    /**
     * Builds a bare node with only an id and a name; every list field stays null.
     */
    public Course(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getPid() {
        return pid;
    }

    public Integer getOrderIndex() {
        return orderIndex;
    }

    public List<Course> getChildrens() {
        return childrens;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public Integer[][] getQuestionIdTypes() {
        return questionIdTypes;
    }

    public void setChapters(List<Course> chapters) {
        this.chapters = chapters;
    }
}
