/*
 * Implements each IAppGuidMenu call as a single GsonParse call with the matching entity class, as
 * a list or as a single object. The one network method, AppGuidMethods, sends a GET through
 * OkHttpClientManager, while CourseImpl's counterpart uses POST.
 */
package com.elnovik.eduol.dao.impl;

import com.elnovik.eduol.dao.IAppGuidMenu;
import com.elnovik.eduol.entity.AppGuidMenu;
import com.elnovik.eduol.entity.AppSignFlow;
import com.elnovik.eduol.entity.OrderDetial;
import com.elnovik.eduol.entity.XieYi;
import com.elnovik.eduol.util.http.OkHttpClientManager;

import java.util.List;
import java.util.Map;

/**
 * IAppGuidMenu over the app server. Parsers take a whole reply (V is used) or the extracted payload.
 */
public class AppGuidMenuImpl implements IAppGuidMenu {

    @Override
    public List<AppGuidMenu> AppGuidDateList(String url) {
        // The argument is the reply text to parse, not an address; no request is made here.
        return GsonParse.list(url, AppGuidMenu.class);
    }

    @Override
    public AppGuidMenu AppGuidDate(String url) {
        return GsonParse.object(url, AppGuidMenu.class);
    }

    /**
     * GET.
     */
    @Override
    public void AppGuidMethods(String url, Map<String, String> params, OkHttpClientManager.ResultCallback<String> resultCallback) {
        // The method returns nothing, so the reply text reaches the caller only through
        // resultCallback.
        OkHttpClientManager.getAsyn(url, params, resultCallback);
    }

    @Override
    public List<AppSignFlow> AppSignFlowList(String url) {
        return GsonParse.list(url, AppSignFlow.class);
    }

    @Override
    public List<OrderDetial> GetMyCourseList(String url, boolean isMuch) {
        return GsonParse.list(url, OrderDetial.class);
    }

    @Override
    public OrderDetial getOrderDetial(String url) {
        return GsonParse.object(url, OrderDetial.class);
    }

    @Override
    public XieYi XieyiCls(String url) {
        return GsonParse.object(url, XieYi.class);
    }
}
