// Stand-in for the ZalreRex live SDK (not served by any registry): only the members this app calls.
package com.zalrerex.sdk.module;

import com.zalrerex.sdk.rtc.entity.UserCameraInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the server sends when the user enters the room.
 */
public class RoomInitData {
    private UserCameraInfo userCameraInfo;
    private List<Object> chatList = new ArrayList<>();

    /** From the room's data ("userCameraInfo"); the platform stand-in keeps no chat, so the list is empty. */
    public static RoomInitData parse(JSONObject room) {
        RoomInitData data = new RoomInitData();
        data.userCameraInfo = UserCameraInfo.parse(room.optJSONObject("userCameraInfo"));
        return data;
    }

    public UserCameraInfo getUserCameraInfo() {
        return userCameraInfo;
    }

    public List<Object> getChatList() {
        return chatList;
    }
}
