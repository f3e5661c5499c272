package com.elnovik.eduol.consts;

import android.net.Uri;

/**
 * Addresses of the live platform.
 */
public class MainConsts {
    /**
     * The live platform's root; the setting "eduol.live" points it elsewhere.
     */
    public static String LIVE_ROOT = System.getProperty("eduol.live", "http://live.eduapp.example/");

    /**
     * The login address of a live room for a viewer (type 1) with the room's password.
     */
    public static String getLiveLogInUrl(String roomid, String password, String nickname, int type) {
        return LIVE_ROOT + "api/login?roomid=" + Uri.encode(roomid) + "&password=" + Uri.encode(password)
                + "&nickname=" + Uri.encode(nickname) + "&type=" + type;
    }
}
