/*
 * One answer record, fixed by the five-argument constructor: chapter, question id, given answer,
 * correctness code and score. No setters exist, and getters read every field except chapterId.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * The answer given to one question.
 */
public class SaveProblem implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer chapterId;
    private Integer didQuestionId;
    private String didAnswer;
    /** 2 right, 4 wrong, 1 short answer. */
    private Integer answerCorrect;
    /**
     * Boxed, so a caller may pass null; unboxing getScore's result then throws.
     */
    private Double score;

    public SaveProblem() {
    }

    public SaveProblem(Integer chapterId, Integer didQuestionId, String didAnswer, Integer answerCorrect, Double score) {
        this.chapterId = chapterId;
        this.didQuestionId = didQuestionId;
        this.didAnswer = didAnswer;
        this.answerCorrect = answerCorrect;
        this.score = score;
    }

    public Integer getDidQuestionId() {
        return didQuestionId;
    }

    public String getDidAnswer() {
        return didAnswer;
    }

    public Integer getAnswerCorrect() {
        return answerCorrect;
    }

    public Double getScore() {
        return score;
    }
}
