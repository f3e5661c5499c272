/*
 * Declares access to videos, teachers, topics, push messages and comments by url, each returning
 * one entity or a list. QuestionMethods sends params and gives a string result to an
 * OkHttpClientManager callback.
 */
package com.elnovik.eduol.dao;

import com.elnovik.eduol.entity.AppComment;
import com.elnovik.eduol.entity.JPush;
import com.elnovik.eduol.entity.Teacher;
import com.elnovik.eduol.entity.Topic;
import com.elnovik.eduol.entity.Video;
import com.elnovik.eduol.util.http.OkHttpClientManager;

import java.util.List;
import java.util.Map;

public interface IQuestion {
    /**
     * 通过GET方式获取
     *
     * @param url
     * @param resultCallback
     */
    void QuestionMethods(String url, Map<String, String> params, OkHttpClientManager.ResultCallback<String> resultCallback);

    /**
     * Returns the Video list for a url; isMuch is passed along as in the other list getters.
     */
    List<Video> GetVideosList(String url, boolean isMuch);

    /**
     * 获取老师
     *
     * @param url
     * @return
     */
    public List<Teacher> GetTeacherList(String url, boolean isMuch);

    /**
     * Returns one Topic for a url, where GetTopicList returns many and takes no isMuch flag.
     */
    public Topic GetTopic(String url);


    /**
     * 推送信息
     *
     * @param url
     * @return
     */
    public JPush GetJpush(String url);


    /**
     * 获取主题列表
     *
     * @param url
     * @return
     */
    public List<Topic> GetTopicList(String url);

    /**
     * 获取评论列表
     *
     * @param url
     * @return
     */
    public List<AppComment> GetCcomtList(String url, boolean isMuch);
}
