// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.module;

import org.json.JSONObject;

/**
 * The live's state as the server last sent it.
 */
public class LiveInfo {
    private String action;

    /** From the room's data ("action"). */
    public static LiveInfo parse(JSONObject room) {
        LiveInfo info = new LiveInfo();
        info.action = room.optString("action", null);
        return info;
    }

    /** "start", "stop", ... */
    public String getAction() {
        return action;
    }
}
