// Stand-in for the app's backend: discussion under questions (topics and replies) and error reports.
package com.elnovik.eduol.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Topics are kept in the store with questionId, socialType, userId and their replies; they go out
 * as the app's Topic bean (user resolved from userId, replies as askUserReplyList). Posts and
 * replies take at most {@link #MAX_TEXT} characters.
 */
final class SocialApi {
    static final int MAX_TEXT = 50;
    static final int MAX_FEEDBACK = 200;

    private final StubStore store;

    private SocialApi(StubStore store) {
        this.store = store;
    }

    static void register(StubServer s) {
        SocialApi api = new SocialApi(s.store());
        s.on("/tiku/social/getUserSocialList.do", api::topics);           // EduGetUserSocialList
        s.on("/tiku/social/addUserSocialForApp.do", api::addTopic);       // EduAddUserSocial
        s.on("/tiku/social/getReplyList.do", api::replies);               // EduGetReplyList
        s.on("/tiku/social/replyUserSocial.do", api::reply);              // EduReplyUserSocial
        s.on("/tiku/questionLib/recoveryQuestionNoLogin.do", api::feedback); // EduFeedback
    }

    /**
     * socialType, questionId, pageIndex (from 1), pageSize (default 10). The page, newest first,
     * is in the top-level "rows" (empty past the end), with "total"; V is null.
     */
    private JsonObject topics(StubServer.Req r) {
        JsonArray hits = new JsonArray();
        JsonArray all = store.socialTopics();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject t = all.get(i).getAsJsonObject();
            if (t.get("socialType").getAsString().equals(r.p("socialType"))
                    && t.has("questionId") && r.num("questionId") != null
                    && t.get("questionId").getAsInt() == r.num("questionId")) {
                hits.add(t);
            }
        }
        int size = Math.max(1, r.num("pageSize", 10));
        int from = (Math.max(1, r.num("pageIndex", 1)) - 1) * size;
        JsonArray rows = new JsonArray();
        for (int i = from; i < Math.min(hits.size(), from + size); i++) rows.add(topic(hits.get(i).getAsJsonObject()));
        JsonObject out = StubServer.reply(1, JsonNull.INSTANCE, "ok");
        out.add("rows", rows);
        out.addProperty("total", hits.size());
        return out;
    }

    /** socialType, title (1..50 chars), questionId (optional), courseId, subcourseId. The session user asks. V = [the new topic]. */
    private JsonObject addTopic(StubServer.Req r) {
        String title = r.p("title");
        if (r.p("socialType") == null || title == null) return StubServer.reply(0, JsonNull.INSTANCE, "socialType and title required");
        if (title.length() > MAX_TEXT) return StubServer.reply(0, JsonNull.INSTANCE, "title longer than " + MAX_TEXT);
        JsonObject t = new JsonObject();
        t.addProperty("id", nextId());
        t.addProperty("socialType", r.p("socialType"));
        if (r.num("questionId") != null) t.addProperty("questionId", r.num("questionId"));
        if (r.num("courseId") != null) t.addProperty("courseId", r.num("courseId"));
        if (r.num("subcourseId") != null) t.addProperty("subcourseId", r.num("subcourseId"));
        t.addProperty("userId", r.user.get("id").getAsInt());
        t.addProperty("title", title);
        t.addProperty("recordTime", RecordsApi.now());
        t.addProperty("userAddr", "未知");
        t.add("replies", new JsonArray());
        store.socialTopics().add(t);
        JsonArray v = new JsonArray();
        v.add(topic(t));
        return StubServer.reply(1, v, "posted");
    }

    /** socialType, topicId. V = its replies, newest first; 2000 with [] when none; 0 for an unknown topic. */
    private JsonObject replies(StubServer.Req r) {
        JsonObject t = r.num("topicId") == null ? null : RecordsApi.byId(store.socialTopics(), r.num("topicId"));
        if (t == null) return StubServer.reply(0, new JsonArray(), "no such topic");
        JsonArray list = new JsonArray();
        JsonArray replies = t.getAsJsonArray("replies");
        for (int i = replies.size() - 1; i >= 0; i--) list.add(reply(replies.get(i).getAsJsonObject()));
        return list.size() == 0 ? StubServer.reply(2000, list, "no replies") : StubServer.reply(1, list, "ok");
    }

    /** socialType, topicId, content (1..50 chars), toUserId. The session user replies. V = the new reply. */
    private JsonObject reply(StubServer.Req r) {
        JsonObject t = r.num("topicId") == null ? null : RecordsApi.byId(store.socialTopics(), r.num("topicId"));
        String content = r.p("content");
        if (t == null) return StubServer.reply(0, JsonNull.INSTANCE, "no such topic");
        if (content == null) return StubServer.reply(0, JsonNull.INSTANCE, "content required");
        if (content.length() > MAX_TEXT) return StubServer.reply(0, JsonNull.INSTANCE, "content longer than " + MAX_TEXT);
        JsonObject re = new JsonObject();
        re.addProperty("id", nextId());
        re.addProperty("userId", r.user.get("id").getAsInt());
        re.addProperty("content", content);
        re.addProperty("recordTime", RecordsApi.now());
        re.addProperty("userAddr", "未知");
        t.getAsJsonArray("replies").add(re);
        return StubServer.reply(1, reply(re), "replied");
    }

    /**
     * Error report: questionLibId (optional, must exist), errorType, errorContent (1..200
     * chars), userId. Kept in questionFeedback; msg tells its number.
     */
    private JsonObject feedback(StubServer.Req r) {
        String content = r.p("errorContent");
        if (content == null) return StubServer.reply(0, JsonNull.INSTANCE, "errorContent required");
        if (content.length() > MAX_FEEDBACK) return StubServer.reply(0, JsonNull.INSTANCE, "errorContent too long");
        Integer qid = r.num("questionLibId");
        if (r.p("questionLibId") != null && (qid == null || store.question(qid) == null)) {
            return StubServer.reply(0, JsonNull.INSTANCE, "no such question");
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", store.questionFeedback().size() + 1);
        if (qid != null) f.addProperty("questionLibId", qid);
        f.addProperty("errorType", r.num("errorType", 0));
        f.addProperty("errorContent", content);
        if (r.num("userId") != null) f.addProperty("userId", r.num("userId"));
        f.addProperty("recordTime", RecordsApi.now());
        store.questionFeedback().add(f);
        return StubServer.reply(1, JsonNull.INSTANCE, "反馈已收到（第" + f.get("id").getAsInt() + "号），"
                + (r.num("errorType", 0) == 1 ? "感谢您的纠错！" : "感谢您的反馈！"));
    }

    // ---- helpers ----

    /** A stored topic as the app's Topic bean. */
    private JsonObject topic(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.get("id").getAsInt());
        o.add("user", user(t.get("userId").getAsInt()));
        o.addProperty("title", t.get("title").getAsString());
        o.addProperty("recordTime", t.get("recordTime").getAsString());
        o.addProperty("userAddr", t.get("userAddr").getAsString());
        JsonArray replies = new JsonArray();
        for (JsonElement re : t.getAsJsonArray("replies")) replies.add(reply(re.getAsJsonObject()));
        o.add("askUserReplyList", replies);
        return o;
    }

    /** A stored reply as a Topic bean (content instead of title). */
    private JsonObject reply(JsonObject re) {
        JsonObject o = new JsonObject();
        o.addProperty("id", re.get("id").getAsInt());
        o.add("user", user(re.get("userId").getAsInt()));
        o.addProperty("content", re.get("content").getAsString());
        o.addProperty("recordTime", re.get("recordTime").getAsString());
        o.addProperty("userAddr", re.get("userAddr").getAsString());
        return o;
    }

    /** The public part of a user: id, nickName, smalImageUrl. */
    private JsonElement user(int id) {
        JsonObject u = store.userById(id);
        if (u == null) return JsonNull.INSTANCE;
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.add("nickName", u.get("nickName"));
        o.add("smalImageUrl", u.get("smalImageUrl"));
        return o;
    }

    /** One past the largest topic or reply id. */
    private int nextId() {
        int next = 1;
        for (JsonElement e : store.socialTopics()) {
            JsonObject t = e.getAsJsonObject();
            next = Math.max(next, t.get("id").getAsInt() + 1);
            for (JsonElement re : t.getAsJsonArray("replies")) next = Math.max(next, re.getAsJsonObject().get("id").getAsInt() + 1);
        }
        return next;
    }
}
