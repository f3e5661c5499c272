package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * The agent settings of the account.
 */
public class DialMSg implements Serializable {

    private static final long serialVersionUID = 1L;

    private String domain;

    public String getDomain() {
        return domain;
    }
}
