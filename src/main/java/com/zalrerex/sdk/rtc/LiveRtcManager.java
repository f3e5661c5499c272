/*
 * Runs the RTC variant of a live room on top of BaseLiveManager. init() must run first: it builds
 * the event parser, dispatchers and operator proxy. Later, prepareLive() reads the room's camera
 * info to build the RtcController, desktop dispatcher and video-mode switcher, and wires the
 * parser's lifecycle, draw-power, member and media callbacks to them. liveStart() opens or closes
 * the platform from the camera status and starts RTC for the current user. liveStop() and reset()
 * share resetState(), which returns apply status, start time, up-user cache, desktop state and
 * video mode to their stopped values. Auto-apply can be triggered from two places: a socket
 * reconnect or joining the RTC channel.
 */
package com.zalrerex.sdk.rtc;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.consts.MtConsts;
import com.zalrerex.sdk.event.ListenerManager;
import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.event.OnVideoChangeListener;
import com.zalrerex.sdk.log.ZalreRexLogger;
import com.zalrerex.sdk.module.VideoModeType;
import com.zalrerex.sdk.presenter.BaseLiveManager;
import com.zalrerex.sdk.presenter.VideoDispatcher;
import com.zalrerex.sdk.presenter.WhiteboardDispatcher;
import com.zalrerex.sdk.rtc.consts.ApplyStatus;
import com.zalrerex.sdk.rtc.desktop.DesktopDispatcher;
import com.zalrerex.sdk.rtc.desktop.VideoModeSwitcher;
import com.zalrerex.sdk.rtc.entity.AwardEntity;
import com.zalrerex.sdk.rtc.entity.RtcInfoRepository;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.zalrerex.sdk.rtc.entity.UserCameraInfo;
import com.zalrerex.sdk.rtc.impl.AwardDispatcher;
import com.zalrerex.sdk.rtc.impl.RtcDispatcher;
import com.zalrerex.sdk.rtc.interfaces.OnAwardListener;
import com.zalrerex.sdk.rtc.interfaces.OnRtcStatusListener;
import com.zalrerex.sdk.rtc.interfaces.OnWhiteboardPowerListenter;
import com.zalrerex.sdk.socket.SocketManager;
import com.zalrerex.utils.checkNetUtil.CheckNetSpeed;
import com.zalrerex.whiteboard.id.IdFactory;

import io.socket.emitter.Emitter;

public class LiveRtcManager extends BaseLiveManager {
    /**
     * Created in init(). prepareLive() only attaches listeners to it if init() has already run.
     */
    private RtcEventDispatcher platformParser; //直播事件解析器 //解析刷新获取用户列表接口 与 socket库返回的原始信息
    private ViewGroup desktopContainer;
    /**
     * Camera info taken from the room init data. The auto-apply checks, liveStart() and
     * resetState() all read it.
     */
    UserCameraInfo cameraInfo;
    DesktopDispatcher desktopDispatcher;
    VideoModeSwitcher videoModeSwitcher;

    /**
     * Reports desktop and RTC mode changes to the OnVideoChangeListener. Each callback looks the
     * listener up in ListenerManager while the cached field is still null, so a listener
     * registered later is still found.
     */
    private VideoModeSwitcher.VideoModeListener videoModeListener = new VideoModeSwitcher.VideoModeListener() {
        @Override
        public void startRtcDesktop() {
            if (videoChangeListener == null) {
                videoChangeListener = (OnVideoChangeListener) ListenerManager.getInstance().getListener(4116);
            }
            if (videoChangeListener != null) {
                // Entering desktop mode is reported as a change from RTC_MODE to DESKTOP_MODE;
                // stopRtcDesktop reports the reverse.
                videoChangeListener.onVideoModeChanging(VideoModeType.RTC_MODE, VideoModeType.DESKTOP_MODE);
            }
        }

        @Override
        public void stopRtcDesktop() {
            if (videoChangeListener == null) {
                videoChangeListener = (OnVideoChangeListener) ListenerManager.getInstance().getListener(4116);
            }
            if (videoChangeListener != null) {
                videoChangeListener.onVideoModeChanging(VideoModeType.DESKTOP_MODE, VideoModeType.RTC_MODE);
            }

        }

        @Override
        public void videoModeSwitchSuccess() {
            if (videoChangeListener == null) {
                videoChangeListener = (OnVideoChangeListener) ListenerManager.getInstance().getListener(4116);
            }
            if (videoChangeListener != null) {
                videoChangeListener.onVideoModeChanged();
            }
        }

    };
    OnVideoChangeListener videoChangeListener;


    public LiveRtcManager(Context context) {
        super(context);

        // Applies automatically after a socket reconnect. Every condition must hold: auto-up is 1,
        // the live status is "start", the socket is connected, the current user is not already up,
        // and the stored apply status is not 2. onJoinChannelSuccess repeats the same check, so
        // whichever event comes first can send the request.
        SocketManager.getInstance().on("connect_success", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (cameraInfo != null && cameraInfo.getAutoUp() == 1 && "start".equals(liveStatus) && SocketManager.getInstance().connected() && !cameraInfo.isCurrentUserUp() && RtcInfoRepository.getInstance().getUserApplyStatus() != 2) {
                    ZalreRexLogger.i("自动申请上讲台");
                    if (operatorProxy != null)
                        operatorProxy.apply(null);
                }
            }
        });
    }

    //进入直播，初始化连麦房间
    @Override
    protected final void prepareLive() throws IllegalAccessException {
        // The live status is taken from the live info's action, so the auto-apply checks compare
        // against the room's current state.
        if (liveInfo != null) liveStatus = liveInfo.getAction();

        // Command sync is turned off and video commands are intercepted, because in RTC mode media
        // is driven by the RtcController rather than by commands.
        if (cmdDispatcher != null) {
            cmdDispatcher.setIsCmdSync(false);
            cmdDispatcher.setIsInterceptVideoCmd(true);
            CheckNetSpeed.getInstance().setType("5");
        }
        MtConfig.ctype = 14;
        MtConsts.CHANNEL = MtConsts.RTC;
        cameraInfo = roomInitData.getUserCameraInfo();
        RtcInfoRepository.getInstance().setAutoUp(cameraInfo != null ? cameraInfo.getAutoUp() : 0);
        // Builds ids from the user xid and the current millisecond time. For example, xid 42 at
        // 5000 ms gives "42_5000".
        IdFactory.setIdGenerator(new IdFactory.IdGenerator() {
            @Override
            public String generateId(Object... param) {
                return MtConfig.xid + "_" + System.currentTimeMillis();
            }
        });

        // Everything in this block depends on camera info. Without it, no RtcController or desktop
        // switching is built, but init success is still reported below.
        if (cameraInfo != null) {//音视频控制
            setUserApplyStatus(ApplyStatus.parse(cameraInfo.getUserApplyStatus()));
            UserCameraInfo userCameraInfo = cameraInfo;
            ZalreRexLogger.i("创建RtcController");
            rtcController = new RtcController(context, rtcOptions, userCameraInfo.getVideoProfile());
            videoModeSwitcher = new VideoModeSwitcher();
            videoModeSwitcher.setRtcController(rtcController);
            videoModeSwitcher.setDesktopContainer(desktopContainer);
            videoModeSwitcher.setVideoModeListener(videoModeListener);
            desktopDispatcher = new DesktopDispatcher();
            // Desktop commands are cached until the RTC channel is joined, and are flushed in
            // onJoinChannelSuccess.
            desktopDispatcher.setCacheEnabled(true);
            desktopDispatcher.setVideoModeSwitcher(videoModeSwitcher);
            cmdDispatcher.setRtcDestopDispatcher(desktopDispatcher);
            rtcController.setHostEntity(userCameraInfo.getZhuboEntity());
            rtcController.addUpUsers(userCameraInfo.getUpUserEntityHashMap());
            // Join success may trigger auto-apply. It then stops caching desktop commands and
            // replays the ones buffered before the channel was ready.
            rtcController.setStateListener(new RtcController.RtcStateListener() {
                @Override
                public void onJoinChannelSuccess() {
                    if (cameraInfo != null && cameraInfo.getAutoUp() == 1 && "start".equals(liveStatus) && SocketManager.getInstance().connected() && !cameraInfo.isCurrentUserUp() && RtcInfoRepository.getInstance().getUserApplyStatus() != 2) {
                        ZalreRexLogger.i("自动申请上讲台");
                        if (operatorProxy != null)
                            operatorProxy.apply(null);
                    }
                    if (desktopDispatcher != null) {
                        desktopDispatcher.setCacheEnabled(false);
                        desktopDispatcher.flushCache();
                    }
                }

                @Override
                public void onDesktopSuccess() {
                    if (videoModeSwitcher != null) {
                        videoModeSwitcher.switchVideoMode(VideoModeType.RTC_MODE, 0L);
                    }

                }
            });
            onAwardListener = (OnAwardListener) ListenerManager.getInstance().getListener(4103);
            rtcStatusListener = (OnRtcStatusListener) ListenerManager.getInstance().getListener(4112);
            whiteboardPowerListener = (OnWhiteboardPowerListenter) ListenerManager.getInstance().getListener(4101);
            if (platformParser != null) {
                platformParser.setLifecycleListener(platformStatusListener);
                platformParser.setDrawPowerListener(drawPowerListener);
                // rtcController is cast to both parser listener types, so RtcController must
                // implement them or this throws ClassCastException.
                platformParser.setMemberListener((RtcEventDispatcher.MemberListener) rtcController);
                platformParser.setMediaListener((RtcEventDispatcher.MediaListener) rtcController);
            }
            if (awardDispatcher != null) {
                awardDispatcher.setAwardListener(awardListener);
            }
        }

        // This runs whether or not camera info existed. It reaches
        // LiveOperatorsAdapter.onInitSuccess, which completes SDK init and calls onLaunch.
        if (liveOperatorsDispatcher != null)
            liveOperatorsDispatcher.onInitSuccess();

        onPrepared();

        // The chat history is pushed only on a first entry, not on a reload.
        if (!isReload && chatDispatcher != null)
            chatDispatcher.dispatchChatList(roomInitData.getChatList());
    }

    public void clearUpUserCacher() {
        if (rtcController != null)
            rtcController.clearAll();
    }


    /**
     * Returns elapsed play time as (now minus start) times 1000, or 0 when there is no room info
     * or the start time is 0. For example, now 1060 and start 1000 give 60000. After
     * resetStartTime() this always returns 0.
     */
    public long getCurrentPlayTotalTime() {
        if (getRoomInfo() == null)
            return 0;
        long currentTime = getRoomInfo().getNowTime();
        long startTime = getRoomInfo().getStartTime();

        if (startTime == 0) {
            return 0;
        }
        return (currentTime - startTime) * 1000;
    }


    @Override
    public void init(WhiteboardDispatcher whiteboardDispatcher, VideoDispatcher videoDispatcher, LiveOperatorsDispatcher liveOperatorsDispatcher) {
        super.init(whiteboardDispatcher, videoDispatcher, liveOperatorsDispatcher);

        // Every dispatcher and the operator proxy are created here. prepareLive() and the socket
        // auto-apply rely on them existing.
        platformParser = new RtcEventDispatcher(); //事件分发器
        rtcDispatcher = new RtcDispatcher();
        rtcDispatcher.setPlatformParser(platformParser);
        awardDispatcher = new AwardDispatcher();

        rtcOperator = new RtcOperator();
        operatorProxy = new RtcOperatorProxy(rtcOperator);

        // Apply, down and media switch operations on rtcOperator come back through
        // operatorListener to the RtcController.
        rtcOperator.setListener(operatorListener);
    }

    /**
     * Does nothing unless the room init data has camera info. A status of "start" or "up" opens
     * the platform, "stop" closes it, and any other value changes nothing.
     */
    public void liveStart() {
        if (roomInitData != null && roomInitData.getUserCameraInfo() != null) {
            cameraInfo = roomInitData.getUserCameraInfo();
            if (cameraInfo != null) {
                String status = cameraInfo.getStatus();
                if (!TextUtils.isEmpty(status) && ("start".equals(status) || "up".equals(status))) {
                    if (platformStatusListener != null)
                        platformStatusListener.onOpen();
                } else if ("stop".equals(status)) {
                    if (platformStatusListener != null)
                        platformStatusListener.onClose();
                }

                if (cameraInfo.getDrawPower() != 0 && drawPowerListener != null)
                    drawPowerListener.receiveDrawPower(Integer.parseInt(MtConfig.xid), cameraInfo.getDrawPower(), true);

            }

            //手动初始化一次播放器
            cmdDispatcher.setIsCmdSync(false);
            cmdDispatcher.setIsInterceptVideoCmd(true);
            // The current user's up-user entity is looked up by xid and given to initRtc, so RTC
            // starts with that user's existing state.
            RtcUserEntity rtcUserEntity = cameraInfo.getUpUserEntity(Integer.parseInt(MtConfig.xid));
            if (rtcController != null) {
                rtcController.initRtc(rtcUserEntity);
            }
        }
    }

    /**
     * Clears camera info and releases the RTC controller before resetState(), so the shared reset
     * runs against released objects.
     */
    public void liveStop() {
        if (roomInitData != null && roomInitData.getUserCameraInfo() != null)
            roomInitData.getUserCameraInfo().clear();
        if (rtcController != null)
            rtcController.release();
        resetState();
    }

    /**
     * Drops only the desktop container here; reset() and liveStop() handle the RTC state.
     */
    @Override
    public void release() {
        super.release();
        desktopContainer = null;
    }

    @Override
    public void reset() {
        super.reset();
        resetState();
    }

    public void resetStartTime() {
        if (getRoomInfo() == null)
            return;
        getRoomInfo().setStartTime(0L);
    }


    public void setDesktopViewContainer(ViewGroup videoContainer) {
        this.desktopContainer = videoContainer;
    }


    //RTC上麦操作 事件监听
    private RtcOperator.RtcOperationListener operatorListener = new RtcOperator.RtcOperationListener() {
        @Override
        public RtcUserEntity onSwitchAudio(boolean open) {
            if (rtcController != null)
                return rtcController.switchAudio(open);
            return null;
        }

        @Override
        public RtcUserEntity onDown() {
            if (rtcController != null) {
                // The role switches to audience before the current user is removed. The removed
                // entity is returned.
                rtcController.setAudienceRole();
                return rtcController.removeUser(Integer.parseInt(MtConfig.xid));
            }
            return null;
        }

        @Override
        public RtcUserEntity onSwitchVideo(boolean open) {
            if (rtcController != null)
                return rtcController.switchVideo(open);
            return null;
        }

        @Override
        public void onSwapVideo() {
            if (rtcController != null) {
                rtcController.stopPreview();
            }
        }
    };

    //RTC 直播开始 结束 状态监听
    private RtcEventDispatcher.LifecycleListener platformStatusListener = new RtcEventDispatcher.LifecycleListener() {
        @Override
        public void onClose() {
            ZalreRexLogger.i("关闭讲台");
            setUserApplyStatus(0);
            if (rtcController != null) {
                rtcController.clearUpUsers();
                rtcController.setAudienceRole();
            }
            if (rtcStatusListener != null) {
                rtcStatusListener.onClose();
            }
        }

        @Override
        public void onOpen() {
            ZalreRexLogger.i(" 开启讲台");
            if (rtcStatusListener != null) {
                rtcStatusListener.onOpen();
            }
        }
    };

    /**
     * Passes award changes on to the OnAwardListener resolved in prepareLive(), if there is one.
     */
    private AwardDispatcher.OnInnerAwardListener awardListener = new AwardDispatcher.OnInnerAwardListener() {
        @Override
        public void onAwardChange(AwardEntity awardEntity) {
            if (onAwardListener != null) {
                onAwardListener.onAward(awardEntity);
            }
        }
    };

    /**
     * Shared by liveStop() and reset(). It marks the status "stop", zeroes the start time, clears
     * up users, desktop commands and camera info, resets the stored apply status to 0 and resets
     * the video mode switcher, so the auto-apply checks start fresh.
     */
    private void resetState() {
        setInitLiveStatus("stop");
        resetStartTime();
        clearUpUserCacher();
        if (desktopDispatcher != null) {
            desktopDispatcher.clear();
        }
        if (cameraInfo != null) {
            cameraInfo.clear();
        }
        RtcInfoRepository.getInstance().setUserApplyStatus(0);
        if (videoModeSwitcher != null) {
            videoModeSwitcher.reset();
        }
    }

}
