/*
 * Pairs a daily practice's settings with the current user's state. Gson fills both, and the class
 * exposes only getters.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * A daily practice with the user's state (1 done).
 */
public class AppDailyPractice implements Serializable {

    private static final long serialVersionUID = 1L;

    private AppDailyPracticeSet appDailyPracticeSet;
    private Integer state;

    public AppDailyPracticeSet getAppDailyPracticeSet() {
        return appDailyPracticeSet;
    }

    public Integer getState() {
        return state;
    }
}
