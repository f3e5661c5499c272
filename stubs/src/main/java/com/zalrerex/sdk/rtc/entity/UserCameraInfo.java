// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.rtc.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The room's RTC state when the user enters: stage status, host, users on stage, the user's own
 * apply status and draw power.
 */
public class UserCameraInfo {
    private int autoUp;
    private String userApplyStatus;
    private VideoProfile videoProfile;
    private RtcUserEntity zhuboEntity;
    private HashMap<Integer, RtcUserEntity> upUserEntityHashMap = new HashMap<>();
    private String status;
    private int drawPower;

    /** From the room data's "userCameraInfo" (upUsers as a list, zhubo as a user); null for none. */
    public static UserCameraInfo parse(JSONObject o) {
        if (o == null) return null;
        UserCameraInfo info = new UserCameraInfo();
        info.autoUp = o.optInt("autoUp");
        info.userApplyStatus = o.optString("userApplyStatus", null);
        info.videoProfile = new VideoProfile(o.optString("videoProfile"));
        JSONObject zhubo = o.optJSONObject("zhubo");
        if (zhubo != null) info.zhuboEntity = RtcUserEntity.parseData(zhubo.toString());
        JSONArray up = o.optJSONArray("upUsers");
        for (int i = 0; up != null && i < up.length(); i++) {
            RtcUserEntity user = RtcUserEntity.parseData(up.optJSONObject(i).toString());
            info.upUserEntityHashMap.put(user.getXid(), user);
        }
        info.status = o.optString("status", null);
        info.drawPower = o.optInt("drawPower");
        return info;
    }

    /** 1 = the user goes on stage automatically. */
    public int getAutoUp() {
        return autoUp;
    }

    /** Whether the signed-in user is among the users on stage. */
    public boolean isCurrentUserUp() {
        for (RtcUserEntity entity : upUserEntityHashMap.values()) {
            if (entity != null && entity.isMe()) return true;
        }
        return false;
    }

    public String getUserApplyStatus() {
        return userApplyStatus;
    }

    public VideoProfile getVideoProfile() {
        return videoProfile;
    }

    public RtcUserEntity getZhuboEntity() {
        return zhuboEntity;
    }

    public Map<Integer, RtcUserEntity> getUpUserEntityHashMap() {
        return upUserEntityHashMap;
    }

    /** The stage's status: "start", "up", "stop". */
    public String getStatus() {
        return status;
    }

    public int getDrawPower() {
        return drawPower;
    }

    public RtcUserEntity getUpUserEntity(int xid) {
        return upUserEntityHashMap.get(xid);
    }

    public void clear() {
        upUserEntityHashMap.clear();
        zhuboEntity = null;
        status = null;
        userApplyStatus = null;
        drawPower = 0;
    }
}
