// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.presenter;

import android.content.Context;
import android.net.Uri;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.event.OnMemberForceoutListener;
import com.zalrerex.sdk.event.OnMemberKickListener;
import com.zalrerex.sdk.http.LiveHttp;
import com.zalrerex.sdk.module.LiveInfo;
import com.zalrerex.sdk.module.RoomInfo;
import com.zalrerex.sdk.module.RoomInitData;
import com.zalrerex.sdk.rtc.RtcController;
import com.zalrerex.sdk.rtc.RtcEventDispatcher;
import com.zalrerex.sdk.rtc.RtcOperator;
import com.zalrerex.sdk.rtc.RtcOperatorProxy;
import com.zalrerex.sdk.rtc.entity.RtcInfoRepository;
import com.zalrerex.sdk.rtc.impl.AwardDispatcher;
import com.zalrerex.sdk.rtc.impl.RtcDispatcher;
import com.zalrerex.sdk.rtc.interfaces.OnAwardListener;
import com.zalrerex.sdk.rtc.interfaces.OnRtcStatusListener;
import com.zalrerex.sdk.rtc.interfaces.OnWhiteboardPowerListenter;

import org.json.JSONObject;

/**
 * Base of a live room manager: {@link #loadRoom} asks the live platform (the setting eduol.live)
 * for the room's data, fills the room fields and calls {@link #prepareLive()}, then starts a live
 * that is on. The platform's socket is not rebuilt: no later live event arrives.
 */
public class BaseLiveManager {
    protected Context context;
    protected LiveInfo liveInfo;
    /** "start" / "stop". */
    protected String liveStatus;
    protected CmdDispatcher cmdDispatcher = new CmdDispatcher();
    protected RoomInitData roomInitData;
    protected ChatDispatcher chatDispatcher;
    protected boolean isReload;
    protected LiveOperatorsDispatcher liveOperatorsDispatcher;
    protected RtcController rtcController;
    /** The live id used for RTC. */
    protected String rtcOptions;
    protected RtcOperator rtcOperator;
    protected RtcOperatorProxy operatorProxy;
    protected RtcDispatcher rtcDispatcher;
    protected AwardDispatcher awardDispatcher;
    protected OnAwardListener onAwardListener;
    protected OnRtcStatusListener rtcStatusListener;
    protected OnWhiteboardPowerListenter whiteboardPowerListener;
    protected RtcEventDispatcher.DrawPowerListener drawPowerListener;

    private final RoomInfo roomInfo = new RoomInfo();
    private WhiteboardDispatcher whiteboardDispatcher;
    private VideoDispatcher videoDispatcher;
    private OnMemberKickListener memberKickListener;
    private OnMemberForceoutListener memberForceoutListener;

    public BaseLiveManager(Context context) {
        this.context = context;
    }

    public void init(WhiteboardDispatcher whiteboardDispatcher, VideoDispatcher videoDispatcher, LiveOperatorsDispatcher liveOperatorsDispatcher) {
        this.whiteboardDispatcher = whiteboardDispatcher;
        this.videoDispatcher = videoDispatcher;
        this.liveOperatorsDispatcher = liveOperatorsDispatcher;
    }

    /**
     * Enters the room of the token: on the platform's room data (live id, the user's xid, live
     * state, clock, the user's camera info) the room fields are filled and prepareLive runs (it
     * reports init and calls onPrepared); a live that is on is then started. A refused token or no
     * platform reports init failure; a reply after release is dropped.
     */
    public void loadRoom(String token) {
        MtConfig.token = token;
        LiveHttp.get("api/room?access_token=" + Uri.encode(token), new LiveHttp.Reply() {
            @Override
            public void onData(JSONObject room) {
                if (liveOperatorsDispatcher == null) return;
                // A reload first stops the live that was on, so its parts are released.
                if (isReload) liveOperatorsDispatcher.liveStop();
                rtcOptions = room.optString("liveId");
                MtConfig.xid = String.valueOf(room.optInt("xid"));
                liveInfo = LiveInfo.parse(room);
                roomInitData = RoomInitData.parse(room);
                roomInfo.setNowTime(room.optLong("nowTime"));
                roomInfo.setStartTime(room.optLong("startTime"));
                MtConfig.isLiving = "start".equals(liveInfo.getAction());
                try {
                    prepareLive();
                } catch (IllegalAccessException e) {
                    onFail(LiveHttp.NOT_CONNECTED, e.getMessage());
                    return;
                }
                if (MtConfig.isLiving && liveOperatorsDispatcher != null) liveOperatorsDispatcher.liveStart(room);
            }

            @Override
            public void onFail(int code, String msg) {
                if (liveOperatorsDispatcher != null) liveOperatorsDispatcher.onInitFail(msg);
            }
        });
    }

    /** Builds the live parts once the room data has arrived. */
    protected void prepareLive() throws IllegalAccessException {
    }

    /** The room is ready: later loads are reloads. */
    protected void onPrepared() {
        isReload = true;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    protected void setInitLiveStatus(String status) {
        this.liveStatus = status;
    }

    /** Kept in RtcInfoRepository, which the stage operations read. */
    protected void setUserApplyStatus(int status) {
        RtcInfoRepository.getInstance().setUserApplyStatus(status);
    }

    public void setOnMemberKickListener(OnMemberKickListener listener) {
        this.memberKickListener = listener;
    }

    public void setOnMemberForceoutListener(OnMemberForceoutListener listener) {
        this.memberForceoutListener = listener;
    }

    /** Back to a room that has not started. */
    public void reset() {
        liveStatus = "stop";
    }

    public void release() {
        if (rtcController != null) rtcController.release();
        liveOperatorsDispatcher = null;
        memberKickListener = null;
        memberForceoutListener = null;
    }
}
