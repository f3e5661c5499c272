/*
 * Implements IQuestion. QuestionMethods issues an asynchronous GET with the params through
 * OkHttpClientManager. The remaining methods map reply text to videos, teachers, topics, push data
 * and comments through GsonParse, which unwraps V when the text is a whole reply.
 */
package com.elnovik.eduol.dao.impl;

import com.elnovik.eduol.dao.IQuestion;
import com.elnovik.eduol.entity.AppComment;
import com.elnovik.eduol.entity.JPush;
import com.elnovik.eduol.entity.Teacher;
import com.elnovik.eduol.entity.Topic;
import com.elnovik.eduol.entity.Video;
import com.elnovik.eduol.util.http.OkHttpClientManager;

import java.util.List;
import java.util.Map;

/**
 * IQuestion over the app server. Parsers take a whole reply (V is used) or the extracted payload.
 */
public class QuestionImpl implements IQuestion {

    /**
     * GET.
     */
    @Override
    public void QuestionMethods(String url, Map<String, String> params, OkHttpClientManager.ResultCallback<String> resultCallback) {
        OkHttpClientManager.getAsyn(url, params, resultCallback);
    }

    @Override
    public List<Video> GetVideosList(String url, boolean isMuch) {
        return GsonParse.list(url, Video.class);
    }

    @Override
    public List<Teacher> GetTeacherList(String url, boolean isMuch) {
        return GsonParse.list(url, Teacher.class);
    }

    @Override
    public Topic GetTopic(String url) {
        return GsonParse.object(url, Topic.class);
    }

    @Override
    public JPush GetJpush(String url) {
        return GsonParse.object(url, JPush.class);
    }

    /**
     * Unlike the other list parsers, this one takes no isMuch flag. An empty Topic array still
     * gives null, not an empty list.
     */
    @Override
    public List<Topic> GetTopicList(String url) {
        return GsonParse.list(url, Topic.class);
    }

    /**
     * Replies nested inside each comment are mapped too, because AppComment holds a list of its
     * own type.
     */
    @Override
    public List<AppComment> GetCcomtList(String url, boolean isMuch) {
        return GsonParse.list(url, AppComment.class);
    }
}
