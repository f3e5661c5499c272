// Stand-in for the WeChat SDK, old package com.tencent.mm.sdk (not served by any registry): only the members this app calls.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Makes the IWXAPI handle. There is no WeChat client here: registering and sending fail, so no
 * payment is ever made. The last request handed over is kept for tests to look at.
 */
public class WXAPIFactory {
    private static volatile PayReq lastSent;

    private WXAPIFactory() {
    }

    /** The last PayReq any handle was asked to send (null if none), for tests. */
    public static PayReq lastSent() {
        return lastSent;
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                lastSent = req;
                return false;
            }
        };
    }
}
