// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.rtc.entity;

/**
 * RTC room parameters from the live server.
 */
public class RtcEntity {
    private String appID;
    private String channelKey;
    private String channel;
    private String xid;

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
