/*
 * Refers to a question by questionLibId and carries its wrong count and wrong time. Only the id
 * can be supplied, through the one-argument constructor, and all three fields are read-only.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * A wrong-book or favourite entry.
 */
public class WrongOrColltion implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer questionLibId;
    private Integer didWrongCount;
    private String wrongTime;

    public WrongOrColltion() {
    }

    public WrongOrColltion(Integer questionLibId) {
        this.questionLibId = questionLibId;
    }

    public Integer getQuestionLibId() {
        return questionLibId;
    }

    public Integer getDidWrongCount() {
        return didWrongCount;
    }

    public String getWrongTime() {
        return wrongTime;
    }
}
