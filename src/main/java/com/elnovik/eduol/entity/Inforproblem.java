/*
 * Holds a sub-course id and an array of question ids done in it. The sub-course comes from the
 * one-argument constructor or setSubcourseId, and the other two fields are only read.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * The done questions of a chapter.
 */
public class Inforproblem implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer subcourseId;
    /**
     * The getter hands back this array itself, not a copy, so a caller's changes show here too.
     */
    private Integer[] didQuestionIds;

    public Inforproblem() {
    }

    public Inforproblem(Integer subcourseId) {
        this.subcourseId = subcourseId;
    }

    public Integer getId() {
        return id;
    }

    public Integer getSubcourseId() {
        return subcourseId;
    }

    public void setSubcourseId(Integer subcourseId) {
        this.subcourseId = subcourseId;
    }

    public Integer[] getDidQuestionIds() {
        return didQuestionIds;
    }
}
