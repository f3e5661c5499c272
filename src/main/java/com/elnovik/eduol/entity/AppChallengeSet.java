package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * The settings of a challenge: its questions, level and rule.
 */
public class AppChallengeSet implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer subcourseId;
    private Integer questionNum;
    /** Difficulty, a numeric string (parsed with Integer.valueOf). */
    private String level;
    /** HTML text. */
    private String rule;
    /** Comma-separated question ids. */
    private String questionIdSet;

    public Integer getId() {
        return id;
    }

    public Integer getSubcourseId() {
        return subcourseId;
    }

    public Integer getQuestionNum() {
        return questionNum;
    }

    public String getLevel() {
        return level;
    }

    public String getRule() {
        return rule;
    }

    public String getQuestionIdSet() {
        return questionIdSet;
    }
}
