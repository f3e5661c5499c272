// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.rtc.entity;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The users on stage, the host, and which users' engine streams have arrived. A user counts as
 * up once both the stage event and the engine stream are in.
 */
public class RtcUserCacher {
    private final Map<Integer, RtcUserEntity> upUsers = new LinkedHashMap<>();
    private final Set<Integer> rtcCmds = new HashSet<>();
    private RtcUserEntity zhubo;

    public synchronized boolean contains(int uid) {
        return getUpUserEntity(uid) != null;
    }

    /** The stage user (or the host) with this id, or null. */
    public synchronized RtcUserEntity getUpUserEntity(int uid) {
        RtcUserEntity entity = upUsers.get(uid);
        if (entity == null && zhubo != null && zhubo.getXid() == uid) entity = zhubo;
        return entity;
    }

    public synchronized RtcUserEntity updateVideo(int uid, int status) {
        RtcUserEntity entity = getUpUserEntity(uid);
        if (entity != null) entity.setVideo(status);
        return entity;
    }

    public synchronized RtcUserEntity updateAudio(int uid, int status) {
        RtcUserEntity entity = getUpUserEntity(uid);
        if (entity != null) entity.setAudio(status);
        return entity;
    }

    public synchronized void addUpUserMap(Map<Integer, RtcUserEntity> users) {
        upUsers.putAll(users);
    }

    public synchronized void addUpUser(RtcUserEntity entity) {
        upUsers.put(entity.getXid(), entity);
    }

    public synchronized void addZhuboEntity(RtcUserEntity entity) {
        zhubo = entity;
    }

    public synchronized void updateScore(int uid, int score) {
        RtcUserEntity entity = getUpUserEntity(uid);
        if (entity != null) entity.setScore(score);
    }

    public synchronized RtcUserEntity remove(int uid) {
        rtcCmds.remove(uid);
        return upUsers.remove(uid);
    }

    public synchronized RtcUserEntity updateDrawPower(int uid, int isSuccess) {
        RtcUserEntity entity = getUpUserEntity(uid);
        if (entity != null) entity.setDrawPower(isSuccess);
        return entity;
    }

    public synchronized boolean isUserUp(int uid) {
        return upUsers.containsKey(uid) && rtcCmds.contains(uid);
    }

    /** Records that the engine has the user's stream. */
    public synchronized void addRtcCmd(int uid) {
        rtcCmds.add(uid);
    }

    public synchronized void clearRtcUpUser() {
        upUsers.clear();
        rtcCmds.clear();
    }

    public synchronized void clearAll() {
        clearRtcUpUser();
        zhubo = null;
    }
}
