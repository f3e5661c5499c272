/*
 * Holds the ids of questions already done as one comma-separated string. The no-argument
 * constructor leaves that string null.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * A done-questions record.
 */
public class DidRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Comma-separated question ids. */
    private String didQuestionIdSet;

    public DidRecord() {
    }

    public DidRecord(String didQuestionIdSet) {
        this.didQuestionIdSet = didQuestionIdSet;
    }

    public String getDidQuestionIdSet() {
        return didQuestionIdSet;
    }
}
