/*
 * Drives the RTC engine for one live session and keeps the on-stage user cache in step with it.
 * initRtc creates the engine and requests session parameters; RtcInitCallback then configures the
 * engine, joins the channel and sets engineReady. Stage and media events arrive through the
 * dispatcher interfaces and engine events through RtcEngineListener; each updates RtcUserCacher
 * and then notifies the listeners fetched from ListenerManager. Users who go on stage before the
 * engine is ready are queued in pendingUsers and replayed by flushPendingUsers. release destroys
 * the engine, after which initRtc must run again.
 */
package com.zalrerex.sdk.rtc;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import com.zalrerex.RtcEngine;
import com.zalrerex.engine.constant.EngineConstants;
import com.zalrerex.engine.listener.RtcEngineListener;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.ErrorEvent;
import com.zalrerex.sdk.event.ListenerManager;
import com.zalrerex.sdk.log.ZalreRexLogger;
import com.zalrerex.sdk.model.RtcModel;
import com.zalrerex.sdk.rtc.entity.RtcInfoRepository;
import com.zalrerex.sdk.rtc.entity.RtcUserCacher;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.zalrerex.sdk.rtc.entity.VideoProfile;
import com.zalrerex.sdk.rtc.interfaces.OnRtcErrorListener;
import com.zalrerex.sdk.rtc.interfaces.OnRtcMediaStatusListener;
import com.zalrerex.sdk.rtc.interfaces.OnRtcMemberListener;
import com.zalrerex.sdk.rtc.interfaces.OnRtcStatusListener;
import com.zalrerex.utils.checkNetUtil.CheckNetSpeed;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <p>音视频通话主控制class <br/>
 */

public final class RtcController implements RtcEngineListener, RtcEventDispatcher.MemberListener, RtcEventDispatcher.MediaListener {
    RtcEngine engine;//引擎实例

    //采集视频参数
    VideoProfile videoProfile;
    //错误监听
    OnRtcErrorListener errorListener;
    /**
     * Set true by RtcInitCallback.onInitSuccess and false by release. While it is false, stage-up
     * users are queued instead of getting engine views.
     */
    volatile boolean engineReady = false;
    /**
     * Users whose stage-up arrived while engineReady was false. flushPendingUsers drains it and
     * release clears it.
     */
    ConcurrentLinkedQueue<RtcUserEntity> pendingUsers;
    private Context context;
    private String liveId;
    //加入频道及桌面共享状态
    private RtcStateListener stateListener;
    //用户状态
    private OnRtcMemberListener memberListener;
    private OnRtcMediaStatusListener mediaListener;
    private OnRtcStatusListener statusListener;
    /**
     * Holds on-stage users, the host entity and media states for the controller's lifetime.
     * clearAll and clearUpUsers empty it rather than replacing it.
     */
    private RtcUserCacher userCacher = new RtcUserCacher();
    //自动下台时是否关闭引擎
    private boolean autoCloseOnDown = false;

    public RtcController(Context context, String liveId, VideoProfile videoProfile) {
        this.liveId = liveId;
        this.context = context;
        this.videoProfile = videoProfile;
        pendingUsers = new ConcurrentLinkedQueue<>();
        // Listeners are looked up only here, so ones registered with ListenerManager after
        // construction are not seen by this instance.
        this.errorListener = (OnRtcErrorListener) ListenerManager.getInstance().getListener(4099);
        this.memberListener = (OnRtcMemberListener) ListenerManager.getInstance().getListener(4114);
        this.mediaListener = (OnRtcMediaStatusListener) ListenerManager.getInstance().getListener(4100);
        this.statusListener = (OnRtcStatusListener) ListenerManager.getInstance().getListener(4112);
    }

    //引擎就绪后处理等待中的上台用户
    void flushPendingUsers() {
        if (pendingUsers != null || !pendingUsers.isEmpty()) {
            // The size is read once, so each queued user is polled exactly once. If the engine is
            // still not ready, notifyUserUp or onSelfUp re-queue the user and this loop does not
            // keep cycling on it.
            int size = pendingUsers.size();
            for (int i = 0; i < size; i++) {
                RtcUserEntity bean = pendingUsers.poll();
                if (bean == null) continue;

                // Own entries go through onSelfUp to get the local view and broadcaster role;
                // others get a remote view.
                if (bean.isMe()) {
                    onSelfUp(bean);
                } else {
                    notifyUserUp(bean);
                }
            }
        }
    }

    private void notifyUserUp(RtcUserEntity upUserEntity) {
        if (engine == null) return;

        SurfaceView view;
        // When not ready, the user is queued and the listener still gets onUp with a placeholder
        // SurfaceView. flushPendingUsers later calls onUp again for the same user with the
        // engine's view.
        if (engineReady)
            view = engine.createVideoView(upUserEntity.getXid(), EngineConstants.RENDER_MODE);
        else {
            pendingUsers.add(upUserEntity);
            view = new SurfaceView(context);
        }

        if (memberListener != null) {
            if (upUserEntity != null && view != null) {
                memberListener.onUp(upUserEntity, view);
            }
        }
    }


    @Override
    public final void onConnectionInterrupted() {
        if (statusListener != null) {
            statusListener.onConnectionInterrupted();
        }
    }

    @Override
    public final void onJoinChannel(int xid) {
        if (stateListener != null) {
            // parseInt throws NumberFormatException if MtConfig.xid is not a decimal integer. Join
            // events for other uids are ignored.
            if (xid == Integer.parseInt(MtConfig.xid)) {//是当前用户
                stateListener.onJoinChannelSuccess();
            }
        }
    }

    @Override
    public final void onUserOffline(int uid, int reason) {
        // Offline events are dropped outside a live session and for uids the cacher does not hold.
        if (!MtConfig.isLiving) {
            return;
        }
        if (memberListener == null) {
            return;
        }

        if (userCacher.contains(uid)) {
            memberListener.onOffline(userCacher.getUpUserEntity(uid), reason);
        }
    }

    @Override
    public final void onVideoClosed(int uid, boolean isSelf, int status) {
        // Local video on the engine changes only for the own user, but the cached video status is
        // updated for any uid.
        if (isSelf) {//是当前用户
            if (engine != null) engine.enableLocalVideo(false);
        }

        if (userCacher == null) return;

        RtcUserEntity entity = userCacher.updateVideo(uid, status);
        if (entity == null) return;

        if (mediaListener != null) {
            mediaListener.onVideoClose(entity);
        }
    }

    public final void setStateListener(RtcStateListener rtcStateListener) {
        this.stateListener = rtcStateListener;
    }

    /**
     * 初始化rtc相关，会向服务器获取rtc所需参数
     */
    public final void initRtc(RtcUserEntity rtcUser) {
        // The engine is created once and reused on later calls. Each call still requests fresh
        // parameters, and RtcInitCallback finishes setup: rtcUser goes on stage, or audience role
        // is used when it is null.
        if (engine == null) {
            engine = new RtcEngine(context); //RtcEngine实例
            engine.setEngineListener(this);//注册回调
        }
        new RtcModel().initRtcData(liveId, new RtcInitCallback(this, rtcUser));
    }

    /**
     * 添加上麦用户信息
     */
    public final void addUpUsers(Map<Integer, RtcUserEntity> upUsers) {
        if (userCacher == null || upUsers == null) return;

        userCacher.addUpUserMap(upUsers);
    }

    /**
     * 设置自动下台时是否关闭引擎
     *
     * @param autoClose 下台时是否关闭引擎
     */
    public final void setAutoCloseOnDown(boolean autoClose) {
        autoCloseOnDown = autoClose;
    }

    /**
     * 成为观众
     */
    public final void setAudienceRole() {
        if (engine != null) engine.setClientRole(2);
    }

    /**
     * 记录上台用户并通知上台
     */
    public final void handleUserUp(RtcUserEntity rtcYunOption) {
        // Unlike notifyUserUp, listeners get onUp with a null view, and no engine view is created.
        if (rtcYunOption == null) return;
        recordUpUser(rtcYunOption);

        if (memberListener != null) {
            memberListener.onUp(rtcYunOption, null);
        }
    }


    /**
     * 创建用于共享桌面的视频view
     *
     * @return 视频view
     */
    public final View createDesktopView() {
        if (engine == null) return null;

        ZalreRexLogger.i("创建桌面视频");
        // Uid 2 is the one that onDesktopShared and onRtcCommand treat as the desktop stream.
        return engine.createVideoView(2, EngineConstants.RENDER_MODE);
    }

    @Override
    public final void onDesktopShared(int uid) {
        if (uid == 2) {//桌面视频的uid是2
            if (stateListener != null) {
                stateListener.onDesktopSuccess();
            }
        }
    }

    @Override
    public final void onNetworkQuality(int quality) {
        CheckNetSpeed.getInstance().setRtcNetWorkQuality(quality);
    }

    /**
     * 记录上麦用户，不会通知监听
     */
    public final void recordUpUser(RtcUserEntity rtcYunOption) {
        if (userCacher == null || rtcYunOption == null) return;

        userCacher.addUpUser(rtcYunOption);
    }

    /**
     * 停止预览
     */
    public final void stopPreview() {
        if (engine == null) return;
        engine.stopPreview();
    }

    /**
     * 设置主播用户信息
     *
     * @param rtcUserEntity 主播
     */
    public final void setHostEntity(RtcUserEntity rtcUserEntity) {
        if (userCacher == null || rtcUserEntity == null) return;

        userCacher.addZhuboEntity(rtcUserEntity);
    }


    //更新用户成绩
    public final void updateUserScore(int uid, int score) {
        userCacher.updateScore(uid, score);
    }

    /**
     * 移除上麦用户
     *
     * @param xid 用户唯一标识xid
     * @return RtcUserEntity
     */
    public final RtcUserEntity removeUser(int xid) {
        return userCacher.remove(xid);
    }

    /**
     * 重置，reset后控制器实例依然可以使用
     */
    public final void reset() {
        // Empties the cache, resets autoCloseOnDown and destroys the engine. Afterwards engine is
        // null, so initRtc must run before engine calls take effect again.
        clearAll();
        autoCloseOnDown = false;
        release();
    }


    /**
     * 更新用户授权状态
     */
    public final RtcUserEntity updateDrawPower(int uid, int isSuccess) {
        return userCacher.updateDrawPower(uid, isSuccess);
    }

    @Override
    public final void onDown(boolean isSelf, RtcUserEntity entity) {
        // The user is dropped from the cache whether or not it is self. For self, the apply status
        // returns to 0. The engine is then released or switched to audience role (2), depending on
        // autoCloseOnDown.
        if (entity == null) return;
        ZalreRexLogger.i("下讲台");
        removeUser(entity.getXid());

        if (isSelf) {
            RtcInfoRepository.getInstance().setUserApplyStatus(0);

            if (autoCloseOnDown) release();
            else setAudienceRole();
        }

        if (memberListener != null) {
            memberListener.onDown(entity);
        }
    }

    @Override
    public final void onKicked(boolean isSelf, RtcUserEntity entity) {
        // Same handling as onDown, but listeners receive onKick.
        ZalreRexLogger.i("被下讲台");
        if (entity == null) return;
        removeUser(entity.getXid());

        if (isSelf) {
            RtcInfoRepository.getInstance().setUserApplyStatus(0);
            if (autoCloseOnDown) release();
            else setAudienceRole();
        }

        if (memberListener != null) {
            memberListener.onKick(entity);
        }
    }

    @Override
    public final void onVideoOpened(int uid, boolean isSelf, int status) {
        if (isSelf) {//是当前用户
            if (engine != null) engine.enableLocalVideo(true);
        }

        if (userCacher == null) return;

        RtcUserEntity entity = userCacher.updateVideo(uid, status);
        if (entity == null) return;

        if (mediaListener != null) {
            mediaListener.onVideoOpen(entity);
        }
    }

    @Override
    public final void onAudioOpened(int uid, boolean isSelf, int status) {
        if (isSelf) {//是当前用户
            if (engine != null) engine.muteLocalAudio(false);
        }

        if (userCacher == null) return;

        RtcUserEntity entity = userCacher.updateAudio(uid, status);
        if (entity == null) return;

        if (mediaListener != null) {
            mediaListener.onAudioOpen(entity);
        }
    }

    @Override
    public final void onAudioClosed(int uid, boolean isSelf, int status) {
        if (isSelf) {//是当前用户
            if (engine != null) engine.muteLocalAudio(true);
        }

        if (userCacher == null) return;

        RtcUserEntity entity = userCacher.updateAudio(uid, status);
        if (entity == null) return;

        if (mediaListener != null) {
            mediaListener.onAudioClose(entity);
        }
    }

    @Override
    public final void onUp(boolean isSelf, RtcUserEntity entity) {
        //用户上麦
        if (entity == null) return;
        ZalreRexLogger.i("上讲台");

        // The user is cached before the engine check, so the entry exists even when no engine has
        // been created yet.
        recordUpUser(entity);

        if (engine == null) return;

        // Remote users are announced only when the cacher reports them as up. onRtcCommand repeats
        // this check after recording the engine's command for the xid.
        if (isSelf) onSelfUp(entity);//自己上麦
        else if (userCacher.isUserUp(entity.getXid())) notifyUserUp(entity);

    }

    //自己上麦时处理引擎
    public final void onSelfUp(RtcUserEntity rtcYunOption) {
        if (rtcYunOption == null) return;
        // Status 2 is written before the engine check, so RtcOperator's guards treat the user as
        // on stage even without an engine.
        RtcInfoRepository.getInstance().setUserApplyStatus(2);

        //引擎未创建时不处理
        if (engine == null) return;

        //设定为主播
        SurfaceView surfaceView;
        // When ready, the role switches to broadcaster (1) and the local view is created with the
        // entity's audio and video flags. When not ready, the user is queued and the listener gets
        // a placeholder view. RtcInitCallback sets engineReady before calling here, so its own
        // call takes the ready branch.
        if (engineReady) {
            engine.setClientRole(1);
            surfaceView = engine.createLocalView(rtcYunOption.getXid(), rtcYunOption.isAudioOpen(), rtcYunOption.isVideoOpen());
        } else {
            pendingUsers.add(rtcYunOption);
            surfaceView = new SurfaceView(context);
        }

        if (memberListener != null & surfaceView != null) {
            memberListener.onUp(rtcYunOption, surfaceView);
        }
    }

    /**
     * 引擎回调用户的rtc指令，uid为2（桌面视频）时不处理
     */
    @Override
    public final void onRtcCommand(int xid) {
        if (xid == 2) return;

        userCacher.addRtcCmd(xid);

        if (userCacher.isUserUp(xid)) {
            RtcUserEntity userEntity = userCacher.getUpUserEntity(xid);
            if (userEntity == null) return;
            notifyUserUp(userEntity);
        }
    }

    /**
     * Rtc错误回调
     *
     * @param errorCode 错误码
     */
    @Override
    public final void onRtcError(int errorCode) {
        if (errorListener != null) {
            // The listener gets the raw code together with the text ErrorEvent.contains yields for
            // it.
            errorListener.onError(errorCode, ErrorEvent.contains(errorCode));
        }
    }

    @Override
    public final void onReConnected() {
        if (statusListener != null) {
            statusListener.onReConnectSuccess();
        }
    }

    public final RtcUserEntity switchAudio(boolean isMute) {
        // The engine gets the inverted flag: isMute true calls muteLocalAudio(false). The cache
        // records 11 for true and 10 for false under the own xid. RtcEventDispatcher skips own
        // rtc:media events carrying 10 or 11, so this local write is what sets those values.
        if (engine != null) engine.muteLocalAudio(!isMute);
        return userCacher != null ? userCacher.updateAudio(Integer.parseInt(MtConfig.xid), isMute ? 11 : 10) : null;
    }

    public final RtcUserEntity switchVideo(boolean isMute) {
        // isMute is passed to enableLocalVideo unchanged. The cache gets 11 for true and 10 for
        // false, as in switchAudio.
        if (engine != null) engine.enableLocalVideo(isMute);
        return userCacher != null ? userCacher.updateVideo(Integer.parseInt(MtConfig.xid), isMute ? 11 : 10) : null;
    }

    /**
     * 清空上麦用户
     */
    public final void clearUpUsers() {
        if (userCacher != null)
            userCacher.clearRtcUpUser();
    }

    /**
     * 清空所有状态/临时变量
     */
    public final void clearAll() {
        if (userCacher != null)
            userCacher.clearAll();
    }

    /**
     * 释放引擎
     */
    public final void release() {
        // The ready flag and queue are cleared before the engine check, so calling release twice,
        // or before initRtc, only resets that state.
        engineReady = false;
        pendingUsers.clear();

        if (engine == null) return;
        // The channel is left before the engine is destroyed. engine is then nulled, so
        // engine-guarded methods do nothing until initRtc creates a new one.
        engine.leaveChannel();
        engine.destroy();

        engine = null;
    }

    /**
     * Set through setStateListener. onJoinChannelSuccess fires only for the own xid, and
     * onDesktopSuccess only for uid 2.
     */
    public interface RtcStateListener {

        /**
         * 加入频道成功
         */
        void onJoinChannelSuccess();

        /**
         * 桌面共享成功
         */
        void onDesktopSuccess();
    }
}
