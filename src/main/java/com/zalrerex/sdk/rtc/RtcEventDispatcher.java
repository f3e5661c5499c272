/*
 * Routes named server events for the RTC feature to four optional listeners. dispatchEvent first
 * decides whether the event concerns the local user by comparing the payload's "xid" string with
 * MtConfig.xid, then switches on the event name. Empty and unknown names do nothing. Stage events
 * are parsed into RtcUserEntity and media events are split by their "job" code. Draw power is
 * revoked locally on rtc:stop, own rtc:down and own rtc:kick.
 */
package com.zalrerex.sdk.rtc;

import android.text.TextUtils;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;

import org.json.JSONObject;

public final class RtcEventDispatcher {
    private LifecycleListener lifecycleListener;//rtc功能的开闭监听
    private MemberListener memberListener;
    private MediaListener mediaListener;

    private DrawPowerListener drawPowerListener;

    /**
     * Local revocation passes uid -1, status 2 and isWork false. Server grants in rtc:power pass
     * isWork true instead.
     */
    private void revokeDrawPower() {
        if (drawPowerListener != null) {
            drawPowerListener.receiveDrawPower(-1, 2, false);
        }
    }

    public final void setDrawPowerListener(DrawPowerListener drawPowerListener) {
        this.drawPowerListener = drawPowerListener;
    }

    public final void setLifecycleListener(LifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    public final void setMemberListener(MemberListener memberListener) {
        this.memberListener = memberListener;
    }

    public final void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public final void dispatchEvent(String eventName, JSONObject jsonObject) {
        if (TextUtils.isEmpty(eventName)) return;

        boolean isMe = false;
        // A null payload or missing xid leaves isMe false, since optString yields "" for a missing
        // key and the isEmpty check rejects it.
        if (jsonObject != null) {
            String xid = jsonObject.optString("xid");
            if (!TextUtils.isEmpty(xid) && MtConfig.xid.equals(xid)) {
                isMe = true;
            }
        }

        switch (eventName) {
            case "rtc:start"://rtc功能开启
                if (lifecycleListener != null) {
                    lifecycleListener.onOpen();
                }
                break;
            case "rtc:stop"://rtc功能关闭
                revokeDrawPower();
                if (lifecycleListener != null) {
                    lifecycleListener.onClose();
                }
                break;
            case "rtc:up"://上讲台
                if (jsonObject != null) {
                    RtcUserEntity entity = RtcUserEntity.parseData(jsonObject.toString());
                    if (memberListener != null) memberListener.onUp(isMe, entity);
                }
                break;
            case "rtc:down"://下讲台
                // For the own user only draw power is revoked and memberListener is not called.
                // For another user the entity is parsed and passed with isMe false.
                if (isMe) {//自己
                    revokeDrawPower();
                } else {//他人
                    if (memberListener != null && jsonObject != null) {
                        RtcUserEntity entity = RtcUserEntity.parseData(jsonObject.toString());
                        memberListener.onDown(isMe, entity);
                    }
                    return;
                }
                break;
            case "rtc:kick"://被踢下台
                // Unlike rtc:down, a kick reaches memberListener for the own user as well as
                // others.
                if (isMe) revokeDrawPower();
                if (memberListener != null && jsonObject != null) {
                    RtcUserEntity entity = RtcUserEntity.parseData(jsonObject.toString());
                    memberListener.onKicked(isMe, entity);
                }
                return;
            case "rtc:power"://收到授权
                if (jsonObject != null) {
                    // A missing xid or job becomes -1 and is passed on unchanged.
                    int xid = jsonObject.optInt("xid", -1);
                    int status = jsonObject.optInt("job", -1);

                    if (drawPowerListener != null) {
                        drawPowerListener.receiveDrawPower(xid, status, true);
                    }
                }
                break;
            case "rtc:media"://用户媒体状态变更（音频和视频开关）
                if (mediaListener != null && jsonObject != null) {
                    int job = jsonObject.optInt("job", -1);
                    int uid = jsonObject.optInt("xid", -1);
                    int status = jsonObject.optInt("status", 0);

                    // RtcController.switchAudio and switchVideo already write statuses 10 and 11
                    // for the own xid locally. Own events with other statuses still go through.
                    if (isMe && (status == 10 || status == 11)) return;//自己不需要处理

                    // Jobs 1 to 4 match the option codes RtcOperator sends on its media request: 1
                    // video on, 2 video off, 3 audio on, 4 audio off. Any other job is ignored.
                    switch (job) {
                        case 1: //显示视频
                            mediaListener.onVideoOpened(uid, isMe, status);
                            break;
                        case 2: //隐藏视频
                            mediaListener.onVideoClosed(uid, isMe, status);
                            break;
                        case 3: //播放声音
                            mediaListener.onAudioOpened(uid, isMe, status);
                            break;
                        case 4: //关闭声音
                            mediaListener.onAudioClosed(uid, isMe, status);
                            break;
                    }
                }
                break;
        }

    }

    public interface LifecycleListener {
        /**
         * rtc功能开启
         */
        void onOpen();

        /**
         * rtc功能关闭
         */
        void onClose();
    }

    public interface MemberListener {
        /**
         * 上讲台
         *
         * @param isMe      是否是自己
         * @param rtcEntity 用户bean
         */
        void onUp(boolean isMe, RtcUserEntity rtcEntity);

        /**
         * 下讲台
         *
         * @param isMe      是否是自己
         * @param rtcEntity 用户bean
         */
        void onDown(boolean isMe, RtcUserEntity rtcEntity);

        /**
         * 被踢下讲台
         *
         * @param isMe      是否是自己
         * @param rtcEntity 用户bean
         */
        void onKicked(boolean isMe, RtcUserEntity rtcEntity);
    }

    /**
     * Implemented by RtcController. uid is the payload xid (-1 when missing), and status defaults
     * to 0.
     */
    public interface MediaListener {
        void onVideoOpened(int uid, boolean isMe, int status);

        void onVideoClosed(int uid, boolean isMe, int status);

        void onAudioOpened(int uid, boolean isMe, int status);

        void onAudioClosed(int uid, boolean isMe, int status);
    }

    public interface DrawPowerListener {
        /**
         * 收到授权指令
         *
         * @param uid    需要授权或撤销授权的用户id
         * @param status 授权状态，撤销时为2
         * @param isWork 收到服务器指令为true，本地撤销为false
         */
        void receiveDrawPower(int uid, int status, boolean isWork);
    }

}
