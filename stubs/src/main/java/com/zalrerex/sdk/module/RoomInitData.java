// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.module;

import com.zalrerex.sdk.rtc.entity.UserCameraInfo;

import java.util.List;

/**
 * What the server sends when the user enters the room.
 */
public class RoomInitData {
    private UserCameraInfo userCameraInfo;
    private List<Object> chatList;

    public UserCameraInfo getUserCameraInfo() {
        return userCameraInfo;
    }

    public List<Object> getChatList() {
        return chatList;
    }
}
