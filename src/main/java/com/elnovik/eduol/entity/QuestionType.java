package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * The type of a question (1 single, 2 multiple, 3 judge, 4 indefinite, 5 short answer).
 */
public class QuestionType implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
