/*
 * Wraps a course list in one Serializable object so it can travel as a single extra. The list is
 * null until it is set.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A list of courses, passed as one extra.
 */
public class CourseList implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Course> courses;

    public CourseList() {
    }

    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }
}
