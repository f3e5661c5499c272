/*
 * A course comment with its author, text, like count and time, as Gson maps it from a reply. Only
 * diggUp has a setter, so it is the one value that can change after parsing.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A course comment with its replies.
 */
public class AppComment implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private User user;
    private String content;
    private int diggUp;
    private String recordTime;
    /**
     * Replies reuse AppComment, so Gson nests them to any depth. The list is null when the JSON
     * omits the field.
     */
    private List<AppComment> toAppComment;

    public Integer getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public int getDiggUp() {
        return diggUp;
    }

    public void setDiggUp(int diggUp) {
        this.diggUp = diggUp;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public List<AppComment> getToAppComment() {
        return toAppComment;
    }
}
