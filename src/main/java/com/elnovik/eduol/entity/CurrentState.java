package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * The user's current state of a test.
 */
public class CurrentState implements Serializable {

    private static final long serialVersionUID = 1L;

}
