/*
 * One question as shown for answering and review: type, title, the a to e texts, obAnswer and
 * subAnswer, analysis, score, difficulty, answer count and correct rate, chapter, collection flag,
 * situation flag with its shared material, and wrong-book data. Nearly all fields are read-only.
 * Only collectionState, didWrongCount and wrongTime can be changed, and the last two have setters
 * but no getters here.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * A question.
 */
public class QuestionLib implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private QuestionType questionType;
    private String questionTitle;
    private String a;
    private String b;
    private String c;
    private String d;
    private String e;
    private String obAnswer;
    private String subAnswer;
    private String analyzeWord;
    /**
     * Boxed Double, so it may be null, and arithmetic that unboxes it then throws.
     */
    private Double score;
    private Integer difficulty;
    private Integer answeredCount;
    /**
     * Kept as text; this class offers no numeric form of the rate.
     */
    private String correctRate;
    private Integer chapterId;
    /** 1 = collected. */
    private Integer collectionState;
    /** Contains "1" for a situation question. */
    private String isSituation;
    /**
     * Filled for situation questions; for any other it may stay null, so check it before calling
     * getContent.
     */
    private SituationData situationData;
    /**
     * Written only through setDidWrongCount and setWrongTime; this class has no getter for either
     * field.
     */
    private Integer didWrongCount;
    private String wrongTime;

    public Integer getId() {
        return id;
    }

    public QuestionType getQuestionType() {
        return questionType;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public String getD() {
        return d;
    }

    public String getE() {
        return e;
    }

    public String getObAnswer() {
        return obAnswer;
    }

    public String getSubAnswer() {
        return subAnswer;
    }

    public String getAnalyzeWord() {
        return analyzeWord;
    }

    public Double getScore() {
        return score;
    }

    public Integer getDifficulty() {
        return difficulty;
    }

    public Integer getAnsweredCount() {
        return answeredCount;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    public Integer getChapterId() {
        return chapterId;
    }

    public Integer getCollectionState() {
        return collectionState;
    }

    public void setCollectionState(Integer collectionState) {
        this.collectionState = collectionState;
    }

    public String getIsSituation() {
        return isSituation;
    }

    public SituationData getSituationData() {
        return situationData;
    }

    public void setDidWrongCount(Integer didWrongCount) {
        this.didWrongCount = didWrongCount;
    }

    public void setWrongTime(String wrongTime) {
        this.wrongTime = wrongTime;
    }
}
