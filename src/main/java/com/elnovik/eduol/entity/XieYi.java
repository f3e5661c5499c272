/*
 * Carries only its serialization version and holds no data fields.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * An agreement text.
 */
public class XieYi implements Serializable {

    private static final long serialVersionUID = 1L;

}
