/*
 * Pairs a sub-course id with a double score, both read-only; an unset score reads as 0.0 because
 * it is primitive.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * The predicted score of a sub-course.
 */
public class UserColligationScore implements Serializable {

    private static final long serialVersionUID = 1L;

    private double finalColligationScore;
    private Integer subcourseId;

    public double getFinalColligationScore() {
        return finalColligationScore;
    }

    public Integer getSubcourseId() {
        return subcourseId;
    }
}
