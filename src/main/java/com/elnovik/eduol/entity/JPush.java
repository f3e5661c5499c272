package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * A push message (PushDialogFragment: type 1 opens the url, 2 and 4 SystemActivity, 3 logs out,
 * 5 is a notice).
 */
public class JPush implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer type;
    private String url;
    private String content;

    public Integer getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }
}
