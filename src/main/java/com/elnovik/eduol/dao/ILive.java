/*
 * Declares access to live teaching data: LiveDate and listVideoTeachDate return one VideoTeach or
 * a list for a url, and LiveMethods sends params and reports a string result through a callback.
 */
package com.elnovik.eduol.dao;

import com.elnovik.eduol.entity.VideoTeach;
import com.elnovik.eduol.util.http.OkHttpClientManager;

import java.util.List;
import java.util.Map;

public interface ILive {
    /**
     * 获取直播对象
     *
     * @param url
     * @param isMuch
     * @return
     */
    VideoTeach LiveDate(String url, boolean isMuch);

    void LiveMethods(String url, Map<String, String> params, OkHttpClientManager.ResultCallback<String> resultCallback);

    public List<VideoTeach> listVideoTeachDate(String url, boolean isMuch);
}
