// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.rtc.entity;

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
