package com.elnovik.eduol.dao;

import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.util.http.OkHttpClientManager;

import java.util.Map;

/**
 * Login and registration access.
 */
public interface ILogin {
    /**
     * 通过GET方式获取
     *
     * @param url
     * @param resultCallback
     */
    void loginMethods(String url, Map<String, String> params, OkHttpClientManager.ResultCallback<String> resultCallback);

    /**
     * Returns a User for the given URL.
     */
    User LoginDate(String url);

    /**
     * 通过POST方式提交给后台录入
     *
     * @param url
     * @param params         参数
     * @param resultCallback
     */
    void RegistMethods(String url, Map<String, String> params, OkHttpClientManager.ResultCallback<String> resultCallback);

}
