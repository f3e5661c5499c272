/*
 * Declares data access for app menus, signing flows, my-course orders, a single order detail and
 * an XieYi object. Each getter takes a url and returns the matching entity or list directly, while
 * AppGuidMethods hands a string result to an OkHttpClientManager callback.
 */
package com.elnovik.eduol.dao;

import com.elnovik.eduol.entity.AppGuidMenu;
import com.elnovik.eduol.entity.AppSignFlow;
import com.elnovik.eduol.entity.OrderDetial;
import com.elnovik.eduol.entity.XieYi;
import com.elnovik.eduol.util.http.OkHttpClientManager;

import java.util.List;
import java.util.Map;

public interface IAppGuidMenu {
    /**
     * 获取APP菜单列表对象
     */
    List<AppGuidMenu> AppGuidDateList(String url);

    /**
     * 获取APP菜单对象
     */
    AppGuidMenu AppGuidDate(String url);

    /**
     * 通过GET方式获取
     *
     * @param url
     * @param params
     * @param resultCallback
     */
    public void AppGuidMethods(String url, Map<String, String> params, OkHttpClientManager.ResultCallback<String> resultCallback);

    /**
     * 获取签约流程列表
     *
     * @param url
     * @return
     */
    List<AppSignFlow> AppSignFlowList(String url);

    /**
     * 获取我的课程列表
     */
    List<OrderDetial> GetMyCourseList(String url, boolean isMuch);

    OrderDetial getOrderDetial(String url);

    XieYi XieyiCls(String url);
}
