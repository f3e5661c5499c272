/*
 * Holds only a teacher's nickname, which can be read but not set.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * A teacher.
 */
public class Teacher implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nickName;

    public String getNickName() {
        return nickName;
    }
}
