package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * A challenge of a sub-course with the user's state (0 not started, 1 unfinished, 2 done).
 */
public class AppChallenge implements Serializable {

    private static final long serialVersionUID = 1L;

    private AppChallengeSet appChallengeSet;
    private Integer state;

    public AppChallengeSet getAppChallengeSet() {
        return appChallengeSet;
    }

    public Integer getState() {
        return state;
    }
}
