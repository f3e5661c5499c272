/*
 * A post with its author, title, body, record time, userAddr and replies. askUserReplyList holds
 * more Topic objects, so a thread nests this type inside itself.
 */
package com.elnovik.eduol.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A question or reply of the social area.
 */
public class Topic implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private User user;
    private String title;
    private String content;
    /** "yyyy-MM-dd HH:mm:ss". */
    private String recordTime;
    private String userAddr;
    /**
     * Returned by its getter as is, not copied, and null until filled.
     */
    private List<Topic> askUserReplyList;

    public Integer getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getUserAddr() {
        return userAddr;
    }

    public List<Topic> getAskUserReplyList() {
        return askUserReplyList;
    }
}
