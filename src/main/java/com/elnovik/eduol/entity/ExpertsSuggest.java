/*
 * A single expert suggestion, holding only its content text as Gson maps it.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * An expert suggestion.
 */
public class ExpertsSuggest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String content;

    public String getContent() {
        return content;
    }
}
