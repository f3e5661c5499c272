/*
 * One ranking row as Gson maps it: the user's name and photo, the number of questions done, and
 * the rank.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * A line of the question ranking.
 */
public class AppRankingList implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userName;
    private String userPhoto;
    /**
     * This count is boxed, so a missing value is null and must be checked before unboxing.
     */
    private Integer didQuestionNum;
    /** Null when unranked. */
    private Integer ranking;

    public String getUserName() {
        return userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public Integer getDidQuestionNum() {
        return didQuestionNum;
    }

    public Integer getRanking() {
        return ranking;
    }
}
