/*
 * Pairs a numeric type id with its tab label, both set by the two-argument constructor and only
 * read afterwards.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * A question-type tab of the chapter screen.
 */
public class ScreeningState implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so the no-argument constructor leaves it 0.
     */
    private int tid;
    private String name;

    public ScreeningState() {
    }

    public ScreeningState(int tid, String name) {
        this.tid = tid;
        this.name = name;
    }

    public int getTid() {
        return tid;
    }

    public String getName() {
        return name;
    }
}
