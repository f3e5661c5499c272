package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * A guide menu entry.
 */
public class AppGuidMenu implements Serializable {

    private static final long serialVersionUID = 1L;

}
