// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.engine.listener;

/**
 * Events from the media engine.
 */
public interface RtcEngineListener {
    void onConnectionInterrupted();

    void onJoinChannel(int xid);

    void onUserOffline(int uid, int reason);

    void onDesktopShared(int uid);

    void onNetworkQuality(int quality);

    void onRtcCommand(int xid);

    void onRtcError(int errorCode);

    void onReConnected();
}
