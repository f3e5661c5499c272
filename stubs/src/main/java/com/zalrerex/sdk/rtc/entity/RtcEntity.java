// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.rtc.entity;

import org.json.JSONObject;

/**
 * RTC room parameters from the live server.
 */
public class RtcEntity {
    private String appID;
    private String channelKey;
    private String channel;
    private String xid;

    /** From the platform's reply (appID, channelKey, channel, xid). */
    public static RtcEntity parse(JSONObject o) {
        RtcEntity e = new RtcEntity();
        e.appID = o.optString("appID");
        e.channelKey = o.optString("channelKey");
        e.channel = o.optString("channel");
        e.xid = o.optString("xid");
        return e;
    }

    public String getAppID() {
        return appID;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getXid() {
        return xid;
    }
}
