// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.zalrerex.sdk.log.ZalreRexLogger;
import com.zalrerex.sdk.presenter.BaseLiveManager;
import com.zalrerex.sdk.presenter.WhiteboardPresenterImpl;
import com.zalrerex.sdk.widget.DesktopWidget;
import com.zalrerex.sdk.widget.WhiteboardWidget;

import org.json.JSONObject;

/**
 * Base of a live SDK: holds the manager, the whiteboard and desktop parts and the live state.
 * {@link #enter} enters the room through the manager; {@link #reload} enters it again.
 */
public abstract class BaseLiveSdk<T extends BaseLiveManager> implements WhiteboardPresenterImpl.PageCommandCallback {
    public T liveManager;
    public WhiteboardPresenterImpl whiteboardPresenter;
    public ViewGroup whiteboardContainer;
    public ViewGroup desktopContainer;
    public WhiteboardWidget whiteboardWidget;
    public DesktopWidget desktopWidget;
    public Context appContext;
    public LiveListener liveListener;
    public String token;
    public boolean initialized;
    protected boolean living;

    /** Hands the SDK the room token and enters the room (BaseLiveManager.loadRoom). */
    public void enter(String token) {
        this.token = token;
        liveManager.loadRoom(token);
    }

    protected void init(Context context, String videoSize) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public abstract void init(ViewGroup whiteboardWrap, ViewGroup rtcViewGroup, String videoSize);

    protected abstract void initViews(ViewGroup whiteboardWrap, ViewGroup rtcViewGroup);

    /** Room info from a live start: the room is live. */
    protected void updateLiveInfo(JSONObject liveInfo) {
        living = true;
    }

    public void onInitComplete() {
        initialized = true;
    }

    public void notifyInitFail(String msg) {
        ZalreRexLogger.i("init fail: " + msg);
        initialized = false;
    }

    public void onPause() {
    }

    public void release() {
        if (liveManager != null) liveManager.release();
        if (whiteboardPresenter != null) whiteboardPresenter.clear();
        initialized = false;
        living = false;
    }

    /** Enters the room again with the token it was given. */
    public void reload() {
        if (token != null) enter(token);
    }

    /** The host's live events. */
    public interface LiveListener {
        void onLaunch();

        void onLiveStop();

        void memberKick();

        void memberForceout();
    }
}
