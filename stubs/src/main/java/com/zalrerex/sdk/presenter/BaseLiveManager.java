// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.presenter;

import android.content.Context;

import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.event.OnMemberForceoutListener;
import com.zalrerex.sdk.event.OnMemberKickListener;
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

/**
 * Base of a live room manager. The real one fills the room fields from the live server and then
 * calls {@link #prepareLive()}; there is no live server here, so the room data stays empty and
 * prepareLive is never reached from the base.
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
