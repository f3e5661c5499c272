// Stand-in for the app's backend: the live tab's endpoints, and the live platform's room sign-in.
package com.elnovik.eduol.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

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
}
