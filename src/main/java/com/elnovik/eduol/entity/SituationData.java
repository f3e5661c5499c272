package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * The shared material of a situation question.
 */
public class SituationData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String content;

    public String getContent() {
        return content;
    }
}
