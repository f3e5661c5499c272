// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.presenter;

import com.zalrerex.sdk.rtc.desktop.DesktopDispatcher;

/**
 * Routes the live socket's commands. Without the live server no command arrives; the settings
 * are kept.
 */
public class CmdDispatcher {
    private boolean cmdSync;
    private boolean interceptVideoCmd;
    private DesktopDispatcher desktopDispatcher;

    public void setIsCmdSync(boolean sync) {
        this.cmdSync = sync;
    }

    public void setIsInterceptVideoCmd(boolean intercept) {
        this.interceptVideoCmd = intercept;
    }

    public void setRtcDestopDispatcher(DesktopDispatcher dispatcher) {
        this.desktopDispatcher = dispatcher;
    }
}
