/*
 * One paper with its name, introduction, state, materiaProper, time limit, passing score, user
 * count, sub-course id and its question list. It can hold another Paper of the same type in paper,
 * so a getter may return null at whichever level the data did not fill.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * A test paper list item; its details are in the inner paper.
 */
public class Paper implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private Paper paper;
    /** Rows of {questionId, typeId}. */
    private Integer[][] questionIdTypes;
    private String paperName;
    private String introduction;
    /** 4 = free. */
    private Integer state;
    private String materiaProper;
    /** Minutes; null when untimed. */
    private Integer answerTime;
    /**
     * Boxed like the other numbers here, so it may be null; unboxing a null throws.
     */
    private Integer passingScore;
    private Integer didUserCount;
    private Integer subCourseId;

    public Integer getId() {
        return id;
    }

    public Paper getPaper() {
        return paper;
    }

    /**
     * Returns the array itself; row i is question i of the paper, so questionIdTypes[1][0] is the
     * second question's id and questionIdTypes[1][1] its type.
     */
    public Integer[][] getQuestionIdTypes() {
        return questionIdTypes;
    }

    public String getPaperName() {
        return paperName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public Integer getState() {
        return state;
    }

    public String getMateriaProper() {
        return materiaProper;
    }

    public Integer getAnswerTime() {
        return answerTime;
    }

    public Integer getPassingScore() {
        return passingScore;
    }

    public Integer getDidUserCount() {
        return didUserCount;
    }

    public Integer getSubCourseId() {
        return subCourseId;
    }
}
