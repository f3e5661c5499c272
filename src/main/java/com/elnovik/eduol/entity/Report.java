package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * A test record. The id sets and answer sets use the submit format: didQuestionIdSet is
 * comma-separated, didAnswerSet and answerCorrectSet are "|"-separated in the same order.
 */
public class Report implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Chapter or paper name. */
    private String name;
    private String recordTime;
    private Double examScore;
    private Integer subcourseId;
    private Integer chapterId;
    private Integer paperId;
    private String didQuestionIdSet;
    private String didAnswerSet;
    private String answerCorrectSet;

    public String getName() {
        return name;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public Double getExamScore() {
        return examScore;
    }

    public Integer getSubcourseId() {
        return subcourseId;
    }

    public Integer getChapterId() {
        return chapterId;
    }

    public Integer getPaperId() {
        return paperId;
    }

    public String getDidQuestionIdSet() {
        return didQuestionIdSet;
    }

    public String getDidAnswerSet() {
        return didAnswerSet;
    }

    public String getAnswerCorrectSet() {
        return answerCorrectSet;
    }
}
