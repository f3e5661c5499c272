package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * A news entry.
 */
public class AppNews implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    /** Image path relative to BcdStatic.URL_UrlImgs. */
    private String thumb;

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }
}
