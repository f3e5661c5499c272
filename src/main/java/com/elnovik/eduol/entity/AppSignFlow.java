package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * A step of the sign-up process; content is HTML.
 */
public class AppSignFlow implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
