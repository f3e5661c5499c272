/*
 * Provides the RTC live SDK. It builds a LiveRtcManager, a whiteboard presenter and a desktop
 * widget over a single whiteboard container, and registers a LiveOperatorsAdapter plus kick and
 * force-out handlers with the manager. Lifecycle calls (pause, reload, release) reset the manager
 * and whiteboard and keep the play-time counter in step.
 */
package com.zalrerex.sdk.rtc;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zalrerex.sdk.BaseLiveSdk;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.log.ZalreRexLogger;
import com.zalrerex.sdk.presenter.WhiteboardPresenterImpl;
import com.zalrerex.sdk.widget.DesktopWidget;
import com.zalrerex.sdk.widget.WhiteboardWidget;
import com.zalrerex.utils.CurrentPlayTimeCount;

import org.json.JSONObject;

public class LiveRtcSdk extends BaseLiveSdk<LiveRtcManager> {
    private LiveOperatorsDispatcher operatorsDispatcher;

    public LiveRtcSdk(Context context, ViewGroup whiteboardWrap, ViewGroup rtcViewGroup, String videoSize) {
        // The adapter must exist before init(), because init() passes it to liveManager.init();
        // created later, the manager would receive null.
        operatorsDispatcher = new LiveOperatorsAdapter(this);
        init(context, whiteboardWrap, rtcViewGroup, videoSize);
    }

    public LiveRtcSdk(ViewGroup whiteboardWrap, ViewGroup rtcViewGroup, String videoSize) {
        operatorsDispatcher = new LiveOperatorsAdapter(this);
        init(whiteboardWrap, rtcViewGroup, videoSize);
    }

    // gives the operators dispatcher access to the base class's protected members
    void dispatchLiveInfo(JSONObject roomInfo) {
        super.updateLiveInfo(roomInfo);
    }

    /**
     * Used by LiveOperatorsAdapter.liveStop() to clear the living flag.
     */
    void markLiveStopped() {
        living = false;
    }

    @Override
    protected final void initViews(ViewGroup whiteboardWrap, ViewGroup rtcViewGroup) {
        ZalreRexLogger.i("初始化视图");
        whiteboardContainer = whiteboardWrap;
        // The desktop shares the whiteboard container, so desktop video is drawn into the same
        // ViewGroup as the PPT.
        desktopContainer = whiteboardWrap;
        whiteboardPresenter.setPPTContainer(whiteboardWrap);
        whiteboardPresenter.setWhiteboardLoadFailDrawable(MtConfig.pptLoadFailDrawable);

        whiteboardWidget = new WhiteboardWidget(appContext, whiteboardWrap);
    }

    public void init(Context context, ViewGroup whiteboardWrap, ViewGroup rtcViewGroup, String videoSize) {
        super.init(context, videoSize);
        ZalreRexLogger.i("直播初始化");
        liveManager = new LiveRtcManager(appContext);

        whiteboardPresenter = new WhiteboardPresenterImpl(appContext);
        whiteboardPresenter.setPageCommandCallback(this);

        desktopWidget = new DesktopWidget(appContext, whiteboardWrap);

        initViews(whiteboardWrap, rtcViewGroup);
        // This must follow initViews(), which is what assigns desktopContainer.
        liveManager.setDesktopViewContainer(desktopContainer);
        // No video dispatcher is passed, since this manager drives video through RTC instead.
        liveManager.init(whiteboardPresenter, null, operatorsDispatcher);

        liveManager.setOnMemberKickListener(new MemberKickListener(this));
        liveManager.setOnMemberForceoutListener(new MemberForceoutListener(this));
    }

    @Override
    public void init(ViewGroup whiteboardWrap, ViewGroup rtcViewGroup, String videoSize) {
        init(whiteboardWrap.getContext(), whiteboardWrap, rtcViewGroup, videoSize);
    }

    /**
     * 切换生命周期触发操作
     */
    @Override
    public void onPause() {
        // Pausing is skipped before a token is set or init has finished.
        if (TextUtils.isEmpty(token)) return;
        if (!initialized) return;

        super.onPause();
        // The manager reset also runs resetState(), which clears up users, apply status and start
        // time.
        liveManager.reset();

        if (whiteboardPresenter != null)
            whiteboardPresenter.clear();

        CurrentPlayTimeCount.getInstance().stopCount();
    }

    @Override
    public void release() {
        super.release();
        CurrentPlayTimeCount.getInstance().release();
    }

    @Override
    public void reload() {
        // The counter stops before reloading; liveStart restarts it with a fresh elapsed time.
        CurrentPlayTimeCount.getInstance().stopCount();
        super.reload();
    }
}
