// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.event;

import org.json.JSONObject;

/**
 * Live lifecycle events from the live manager.
 */
public interface LiveOperatorsDispatcher {
    void liveStart(JSONObject roomInfo);

    void liveStop();

    void onInitSuccess();

    void onInitFail(String msg);
}
