/*
 * One sub-course of a class type, with its material-property code and that code's display name.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * A sub-course of a class type.
 */
public class CourseSetList implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer subcourseId;
    private String subcourseName;
    /** Numeric string. */
    private String materiaProper;
    /**
     * The display name that goes with the numeric code in materiaProper.
     */
    private String materiaProperName;

    public Integer getSubcourseId() {
        return subcourseId;
    }

    public String getSubcourseName() {
        return subcourseName;
    }

    public String getMateriaProper() {
        return materiaProper;
    }

    public String getMateriaProperName() {
        return materiaProperName;
    }
}
