package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * A push message (type 1 and 2 open the url, 3 is a notice).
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
