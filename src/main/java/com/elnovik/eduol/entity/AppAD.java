package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * An ad banner entry of the course page.
 */
public class AppAD implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer courseId;
    private String adUrl;
    /** Image path relative to BcdStatic.URL_UrlitemImgs, shown by ImageCycleView. */
    private String picUrl;

    public AppAD() {
    }

    public Integer getCourseId() {
        return courseId;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
