// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.rtc.entity;

import com.zalrerex.sdk.config.MtConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A user on (or going on) stage. Media status codes: 1 or 11 = open, anything else = closed.
 */
public class RtcUserEntity implements Serializable {
    private int xid;
    private int audio;
    private int video;
    private int score;
    private int drawPower;

    /**
     * Reads a user from its JSON ("xid", "audio", "video", "score", "drawPower");
     * null for text that is not JSON.
     */
    public static RtcUserEntity parseData(String json) {
        try {
            JSONObject o = new JSONObject(json);
            RtcUserEntity e = new RtcUserEntity();
            e.xid = o.optInt("xid");
            e.audio = o.optInt("audio");
            e.video = o.optInt("video");
            e.score = o.optInt("score");
            e.drawPower = o.optInt("drawPower");
            return e;
        } catch (JSONException | NullPointerException ex) {
            return null;
        }
    }

    public int getXid() {
        return xid;
    }

    /** Whether this is the signed-in user. */
    public boolean isMe() {
        return String.valueOf(xid).equals(MtConfig.xid);
    }

    public boolean isAudioOpen() {
        return audio == 1 || audio == 11;
    }

    public boolean isVideoOpen() {
        return video == 1 || video == 11;
    }

    void setAudio(int status) {
        this.audio = status;
    }

    void setVideo(int status) {
        this.video = status;
    }

    void setScore(int score) {
        this.score = score;
    }

    void setDrawPower(int drawPower) {
        this.drawPower = drawPower;
    }
}
