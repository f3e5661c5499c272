package com.elnovik.eduol.dao.impl;

import android.os.Handler;

import com.elnovik.eduol.dao.IPay;
import com.elnovik.eduol.entity.BanXing;
import com.elnovik.eduol.entity.Item;
import com.elnovik.eduol.util.http.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IPay over the app server. Parsers take a whole reply (V is used) or the extracted payload.
 */
public class PayImpl implements IPay {

    /**
     * POSTs req (values as text) and sends the reply to handler: what 1 with the body as obj, or
     * what 0 on failure. The session travels in the shared client's cookie store, so the session
     * argument is not sent.
     */
    @Override
    public void BanXingMethods(final Handler handler, Map<String, Object> req, String url, String session) {
        Map<String, String> params = new HashMap<String, String>();
        if (req != null) {
            for (Map.Entry<String, Object> entry : req.entrySet()) {
                params.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        OkHttpClientManager.postAsyn(url, params, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(String response) {
                handler.obtainMessage(1, response).sendToTarget();
            }
        });
    }

    /**
     * POST.
     */
    @Override
    public void BanXingMethods(String url, Map<String, String> params, OkHttpClientManager.ResultCallback<String> resultCallback) {
        OkHttpClientManager.postAsyn(url, params, resultCallback);
    }

    @Override
    public List<BanXing> listBanXing(String url, boolean isMuch) {
        return GsonParse.list(url, BanXing.class);
    }

    @Override
    public List<Item> listItem(String url, boolean isMuch) {
        return GsonParse.list(url, Item.class);
    }
}
