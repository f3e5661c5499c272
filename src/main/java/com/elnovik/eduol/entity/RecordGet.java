/*
 * Carries only its serialization version and holds no data fields.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * A record.
 */
public class RecordGet implements Serializable {

    private static final long serialVersionUID = 1L;

}
