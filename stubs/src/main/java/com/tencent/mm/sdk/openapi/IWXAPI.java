// Stand-in for the WeChat SDK, old package com.tencent.mm.sdk (not served by any registry): only the members this app calls.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * The app's handle to the WeChat client.
 */
public interface IWXAPI {

    /** @return whether the app was registered with the WeChat client */
    boolean registerApp(String appId);

    /** @return whether the request was handed to the WeChat client */
    boolean sendReq(PayReq req);
}
