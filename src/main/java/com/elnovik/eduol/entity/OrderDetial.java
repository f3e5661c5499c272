/*
 * Read-only view of one bought entry: a single courseId and a courseIdList array, its name,
 * picture, config text and end date. Nothing is settable, so a new instance holds only nulls.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * A bought item.
 */
public class OrderDetial implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer courseId;
    /**
     * The getter returns this array itself, not a copy.
     */
    private Integer[] courseIdList;
    private String kcname;
    private String picUrl;
    private String config;
    /** End date, "yyyy-MM-dd". */
    private String etime;

    public Integer getCourseId() {
        return courseId;
    }

    public Integer[] getCourseIdList() {
        return courseIdList;
    }

    public String getKcname() {
        return kcname;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getConfig() {
        return config;
    }

    public String getEtime() {
        return etime;
    }
}
