/*
 * Settings of one daily practice as Gson maps them. The class has only getters, so the values are
 * read-only after parsing.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * The settings of a daily practice.
 */
public class AppDailyPracticeSet implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The boxed Integer fields stay null when the JSON leaves them out, so readers must check them
     * before unboxing.
     */
    private Integer id;
    private Integer subcourseId;
    private String subcourseName;
    /** Comma-separated question ids. */
    private String questionIdSet;
    /**
     * questionNum arrives separately from questionIdSet, and nothing here checks it against the
     * number of ids in that string.
     */
    private Integer questionNum;
    private Integer didUserNum;

    public Integer getId() {
        return id;
    }

    public Integer getSubcourseId() {
        return subcourseId;
    }

    public String getSubcourseName() {
        return subcourseName;
    }

    public String getQuestionIdSet() {
        return questionIdSet;
    }

    public Integer getQuestionNum() {
        return questionNum;
    }

    public Integer getDidUserNum() {
        return didUserNum;
    }
}
