/*
 * Turns a raw HTTP response body into the SDK Callback protocol. The body is parsed as JSON, and
 * its "code" field chooses success or failure, each reported with the "msg" field. Transport
 * errors and parse exceptions become failures carrying the exception message.
 * RtcOperator.requestApi wraps every request's callback in one of these.
 */
package com.zalrerex.sdk.rtc;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.ResponseObserver;

import okhttp3.ResponseBody;

import org.json.JSONObject;

final class HttpResponseCallback extends ResponseObserver {
    private Callback callback;

    HttpResponseCallback(RtcOperator operator, Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(Throwable e) {
        super.onError(e);
        if (callback == null) return;
        callback.failed(e.getMessage());
    }

    @Override
    public final void onNext(Object data) {
        ResponseBody response = (ResponseBody) data;
        super.onNext(response);
        if (callback != null) {
            try {
                if (response != null) {//success
                    JSONObject jsonObject = new JSONObject(response.string());
                    String code = jsonObject.optString("code", "");
                    String msg = jsonObject.optString("msg", "");
                    // Only the exact string "0" is success. A missing code defaults to "" and
                    // fails, e.g. {"msg":"x"} reports failed("x").
                    if (!code.equals("0")) {
                        callback.failed(msg);
                    } else {
                        callback.success(msg);
                    }
                } else {
                    callback.failed("response is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.failed(e.getMessage());
            }
        }
    }
}
