/*
 * Declares payment-related access: listBanXing and listItem return BanXing entries and payment
 * methods for a url. Of the two BanXingMethods overloads, one reports through an Android Handler
 * and takes a session value, and the other reports through an OkHttpClientManager string callback.
 */
package com.elnovik.eduol.dao;

import android.os.Handler;

import com.elnovik.eduol.entity.BanXing;
import com.elnovik.eduol.entity.Item;
import com.elnovik.eduol.util.http.OkHttpClientManager;

import java.util.List;
import java.util.Map;

public interface IPay {
    //获取 报考禁忌
    public void BanXingMethods(Handler handler, Map<String, Object> req, String url, String session);

    //获取支付方式
    public void BanXingMethods(String url, Map<String, String> params, OkHttpClientManager.ResultCallback<String> resultCallback);

    //获取班型列表对象
    public List<BanXing> listBanXing(String url, boolean isMuch);

    //获取支付方式列表
    public List<Item> listItem(String url, boolean isMuch);

}
