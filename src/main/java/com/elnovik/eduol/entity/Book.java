package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * A book of a sub-course.
 */
public class Book implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer pages;
    /** Book title, shown in the book list. */
    private String name;

    public Integer getId() {
        return id;
    }

    public Integer getPages() {
        return pages;
    }

    public String getName() {
        return name;
    }
}
