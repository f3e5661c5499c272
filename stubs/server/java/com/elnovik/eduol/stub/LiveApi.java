// Stand-in for the app's backend: the live tab's endpoints, and the live platform's room sign-in, room data and RTC parameters.
package com.elnovik.eduol.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Map;
import java.util.UUID;

/**
 * Live lessons (VideoTeach) with their states, the record of users entering a lesson or its
 * replay, the replay videos, and the live platform's sign-in. The live platform is another
 * service: the app reaches it through the setting eduol.live, which tests point at
 * {@link #liveRoot(StubServer)} (its path carries "NoLogin", as the platform knows no app session).
 */
public final class LiveApi {
    /** The live platform's root below the stub server's root. */
    static final String LIVE_PATH = "liveNoLogin/";

    private final StubStore store;

    private LiveApi(StubStore store) {
        this.store = store;
    }

    static void register(StubServer s) {
        LiveApi api = new LiveApi(s.store());
        s.on("/tiku/app/getVideoTeachList.do", api::lessons);                 // EduAppLive
        s.on("/tiku/mtcloud/setVideoTeachUserNoLogin.do", api::userLive);      // EduAppUserLive
        s.on("/" + LIVE_PATH + "api/login", api::roomLogin);                   // MainConsts.getLiveLogInUrl
        s.on("/" + LIVE_PATH + "api/room", api::room);                         // the live SDK entering the room
        s.on("/" + LIVE_PATH + "api/rtc", api::rtc);                           // the live SDK's RtcModel
    }

    /** The value for the setting eduol.live: "http://127.0.0.1:PORT/liveNoLogin/". */
    public static String liveRoot(StubServer s) {
        return s.root() + LIVE_PATH;
    }

    /** courseId; login required. V = the course's live lessons; 2000 when none. */
    private JsonObject lessons(StubServer.Req r) {
        Integer courseId = r.num("courseId");
        if (courseId == null) return StubServer.reply(0, new JsonArray(), "courseId required");
        JsonArray list = store.liveLessons(courseId);
        return list.size() == 0 ? StubServer.reply(2000, list, "no live lessons") : StubServer.reply(1, list, "ok");
    }

    /**
     * account, roomId, type (1 enter the live, 2 watch the replay). Records the visit; V = the
     * record. 2000 for an unknown room.
     */
    private JsonObject userLive(StubServer.Req r) {
        JsonObject lesson = lessonByRoom(r.p("roomId"));
        if (lesson == null) return StubServer.reply(2000, JsonNull.INSTANCE, "no such room");
        JsonObject view = new JsonObject();
        view.addProperty("account", r.p("account"));
        view.addProperty("roomId", r.p("roomId"));
        view.addProperty("videoTeachId", lesson.get("id").getAsInt());
        view.addProperty("type", r.num("type", 0));
        store.liveViews().add(view);
        return StubServer.reply(1, view.deepCopy(), "ok");
    }

    /**
     * The live platform's sign-in: roomid, password, nickname, type. Not the app's envelope:
     * {"code":0,"data":{"access_token":...}} for a room that is live (state 2), the token kept in
     * liveTokens; {"code":1,"msg":...} otherwise.
     */
    private JsonObject roomLogin(StubServer.Req r) {
        JsonObject lesson = lessonByRoom(r.p("roomid"));
        JsonObject out = new JsonObject();
        if (lesson == null || lesson.get("state").getAsInt() != 2) {
            out.addProperty("code", 1);
            out.addProperty("msg", lesson == null ? "no such room" : "room not live");
            return out;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject grant = new JsonObject();
        grant.addProperty("roomid", r.p("roomid"));
        grant.addProperty("nickname", r.p("nickname"));
        grant.addProperty("type", r.num("type", 0));
        store.liveTokens().add(token, grant);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", token);
        out.addProperty("code", 0);
        out.add("data", data);
        return out;
    }

    /** The lesson (of any course) with this room id, or null. */
    private JsonObject lessonByRoom(String roomId) {
        if (roomId == null) return null;
        for (Map.Entry<String, JsonElement> course : store.data().getAsJsonObject("liveLessons").entrySet()) {
            for (JsonElement e : course.getValue().getAsJsonArray()) {
                JsonElement room = e.getAsJsonObject().get("roomId");
                if (room != null && roomId.equals(room.getAsString())) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The live SDK entering a room: access_token. data = the room of the token's grant for the
     * grant's user: liveId, xid (the user's id), action ("start" while the lesson is live, else
     * "stop"), startTime and nowTime (s), and userCameraInfo from the room's settings in liveRooms
     * (autoUp, videoProfile, host xid, stage: user id -> apply status, 2 = on stage): autoUp,
     * videoProfile, the user's userApplyStatus, status, zhubo, upUsers. Code 1 for an unknown token.
     */
    private JsonObject room(StubServer.Req r) {
        JsonObject grant = grant(r.p("access_token"));
        JsonObject user = userOf(grant);
        if (user == null) return refused("unknown token");
        String roomId = grant.get("roomid").getAsString();
        JsonObject lesson = lessonByRoom(roomId);
        JsonObject rooms = store.data().getAsJsonObject("liveRooms");
        JsonObject set = rooms != null && rooms.has(roomId) ? rooms.getAsJsonObject(roomId) : new JsonObject();
        JsonObject stage = set.has("stage") ? set.getAsJsonObject("stage") : new JsonObject();
        String xid = user.get("id").getAsString();
        boolean live = lesson != null && lesson.get("state").getAsInt() == 2;
        JsonObject camera = new JsonObject();
        camera.addProperty("autoUp", set.has("autoUp") ? set.get("autoUp").getAsInt() : 0);
        camera.addProperty("videoProfile", set.has("videoProfile") ? set.get("videoProfile").getAsString() : "");
        camera.addProperty("userApplyStatus", stage.has(xid) ? stage.get(xid).getAsString() : "0");
        camera.addProperty("status", live ? "start" : "stop");
        if (set.has("host")) camera.add("zhubo", stageUser(set.get("host").getAsInt()));
        JsonArray up = new JsonArray();
        for (Map.Entry<String, JsonElement> e : stage.entrySet()) {
            if (e.getValue().getAsInt() == 2) up.add(stageUser(Integer.parseInt(e.getKey())));
        }
        camera.add("upUsers", up);
        JsonObject data = new JsonObject();
        data.addProperty("liveId", roomId);
        data.addProperty("xid", user.get("id").getAsInt());
        data.addProperty("action", live ? "start" : "stop");
        data.addProperty("startTime", lesson == null ? 0 : LocalDateTime.parse(lesson.get("bTime").getAsString().replace(' ', 'T'))
                .atZone(ZoneId.systemDefault()).toEpochSecond());
        data.addProperty("nowTime", System.currentTimeMillis() / 1000);
        data.add("userCameraInfo", camera);
        return granted(data);
    }

    /**
     * The live SDK's RTC parameters: liveid, access_token. data = {appID, channel (the room),
     * channelKey (the token), xid (the user's id)}; code 1 unless the token's grant is for that
     * room, its user is known and the room is live.
     */
    private JsonObject rtc(StubServer.Req r) {
        JsonObject grant = grant(r.p("access_token"));
        String roomId = r.p("liveid");
        JsonObject user = userOf(grant);
        JsonObject lesson = lessonByRoom(roomId);
        if (user == null || !grant.get("roomid").getAsString().equals(roomId)) return refused("unknown token");
        if (lesson == null || lesson.get("state").getAsInt() != 2) return refused("room not live");
        JsonObject data = new JsonObject();
        data.addProperty("appID", RTC_APP_ID);
        data.addProperty("channel", roomId);
        data.addProperty("channelKey", r.p("access_token"));
        data.addProperty("xid", user.get("id").getAsString());
        return granted(data);
    }

    /** The live platform's RTC app id. */
    static final String RTC_APP_ID = "eduol-live-rtc";

    private JsonObject grant(String token) {
        return token == null || !store.liveTokens().has(token) ? null : store.liveTokens().getAsJsonObject(token);
    }

    /** The user the grant was issued to (by the nickname signed in with), or null. */
    private JsonObject userOf(JsonObject grant) {
        JsonElement nickname = grant == null ? null : grant.get("nickname");
        return nickname == null || nickname.isJsonNull() ? null : StubStore.find(store.users(), "nickName", nickname.getAsString());
    }

    /** A user on stage with audio and video open. */
    private static JsonObject stageUser(int xid) {
        JsonObject u = new JsonObject();
        u.addProperty("xid", xid);
        u.addProperty("audio", 1);
        u.addProperty("video", 1);
        return u;
    }

    private static JsonObject granted(JsonObject data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.add("data", data);
        return out;
    }

    private static JsonObject refused(String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("code", 1);
        out.addProperty("msg", msg);
        return out;
    }
}
