package com.elnovik.eduol.consts;

import android.net.Uri;

/**
 * Addresses of the live platform.
 */
public class MainConsts {
    /**
     * The login address of a live room for a viewer (type 1) with the room's password. The live
     * platform's root is the setting "eduol.live", read on each call.
     */
    public static String getLiveLogInUrl(String roomid, String password, String nickname, int type) {
        return System.getProperty("eduol.live", "http://live.eduapp.example/") + "api/login?roomid="
                + Uri.encode(roomid) + "&password=" + Uri.encode(password)
                + "&nickname=" + Uri.encode(nickname) + "&type=" + type;
    }
}
