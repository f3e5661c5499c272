/*
 * A lesson with title, teacher picture and name, begin and end times as text, xkwMoney, course id,
 * state, room id and video URL, all read-only.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;

/**
 * A live class.
 */
public class VideoTeach implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String title;
    private String teacherPic;
    private String teacherName;
    private String bTime;
    private String eTime;
    /**
     * Primitive int, so unset reads as 0, while the boxed fields read as null.
     */
    private int xkwMoney;
    private Integer courseId;
    /** 1 upcoming, 2 live, 3 ended, 4 replay. */
    private Integer state;
    private String roomId;
    private String videoUrl;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTeacherPic() {
        return teacherPic;
    }

    public String getTeacherName() {
        return teacherName;
    }

    /**
     * Named getbTime and geteTime, with the lowercase letter after get, to match the field names
     * bTime and eTime.
     */
    public String getbTime() {
        return bTime;
    }

    public String geteTime() {
        return eTime;
    }

    public int getXkwMoney() {
        return xkwMoney;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public Integer getState() {
        return state;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
