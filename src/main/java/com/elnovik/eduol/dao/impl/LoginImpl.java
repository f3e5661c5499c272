package com.elnovik.eduol.dao.impl;

import com.elnovik.eduol.dao.ILogin;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.util.http.OkHttpClientManager;

import java.util.Map;

/**
 * ILogin over the app server.
 */
public class LoginImpl implements ILogin {

    /**
     * GET.
     */
    @Override
    public void loginMethods(String url, Map<String, String> params, OkHttpClientManager.ResultCallback<String> resultCallback) {
        OkHttpClientManager.getAsyn(url, params, resultCallback);
    }

    /**
     * The User in V of a whole login reply, or null.
     */
    @Override
    public User LoginDate(String url) {
        return GsonParse.object(url, User.class);
    }

    /**
     * POST.
     */
    @Override
    public void RegistMethods(String url, Map<String, String> params, OkHttpClientManager.ResultCallback<String> resultCallback) {
        OkHttpClientManager.postAsyn(url, params, resultCallback);
    }
}
