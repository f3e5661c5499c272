/*
 * The id and title of one common question, as Gson maps them from a reply.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * A common question; its page is appQuestion_<id>.html.
 */
public class AppQuestion implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String title;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
