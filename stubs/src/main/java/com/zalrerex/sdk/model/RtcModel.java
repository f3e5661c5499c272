// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.model;

import android.net.Uri;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.http.LiveHttp;
import com.zalrerex.sdk.rtc.entity.RtcEntity;

import org.json.JSONObject;

/**
 * Fetches a live room's RTC parameters from the live platform (the setting eduol.live) with the
 * room token the SDK entered with; a refusal or no platform is reported as init failure.
 */
public class RtcModel {

    public RtcModel() {
    }

    public void initRtcData(String liveId, final OnRtcInitCallback callback) {
        LiveHttp.get("api/rtc?liveid=" + Uri.encode(liveId) + "&access_token=" + Uri.encode(MtConfig.token), new LiveHttp.Reply() {
            @Override
            public void onData(JSONObject data) {
                if (callback != null) callback.onInitSuccess(RtcEntity.parse(data));
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) callback.onInitFail(code, msg);
            }
        });
    }

    public interface OnRtcInitCallback {
        void onInitFail(int code, String msg);

        void onInitSuccess(RtcEntity rtcEntity);
    }
}
