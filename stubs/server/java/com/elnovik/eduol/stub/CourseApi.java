// Stand-in for the app's backend: the course endpoints (sub-course types, comments and likes, watch records,
// books, syllabus and chapter weights, sign-up steps, FAQ).
package com.elnovik.eduol.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Course endpoints over the store's seed keys courseSets, comments, books, plains, signFlows and
 * faqs (all keyed by course or sub-course id); likes and videoRecords are kept in the store as
 * they come. The chapter videos (seed key videoChapters) and their files are DownloadApi's.
 */
final class CourseApi {
    /** Comments per page when the app sends no pageSize. */
    private static final int COMMENT_PAGE = 10;

    private final StubStore store;

    private CourseApi(StubServer server) {
        this.store = server.store();
    }

    static void register(StubServer s) {
        CourseApi api = new CourseApi(s);
        s.on("/tiku/app/getSubcourseIdAndMateriaProperNoLogin.do", api::courseSets); // EduCourseListorBx
        s.on("/tiku/app/getAppCommentByCourseIdNoLogin.do", api::comments);            // EduCComtList
        s.on("/tiku/app/submitAppComment.do", api::addComment);                        // EduAddCComt
        s.on("/tiku/app/submitDiggUp.do", api::diggUp);                               // EduAddDiggUp
        s.on("/tiku/video/saveUserVideoRecord.do", api::videoRecord);                  // EduVidoesjl
        s.on("/tiku/app/getAppBookListNoLogin.do", api::typeBooks);                    // EdugetTypeBooks
        s.on("/tiku/book/getBooks.do", api::books);                                    // EdugetBooks
        s.on("/tiku/plain/getPlainNoLogin.do", api::plain);                            // EdChapterweight
        s.on("/tiku/app/getAppSignFlowByCourseIdNoLogin.do", api::signFlows);          // EdProcess
        s.on("/tiku/app/getAppQuestionListNoLogin.do", api::faqs);                     // EduCompromList
    }

    /** courseId, materiaProper (optional). V = CourseSetList rows of the course; 2000 when none. */
    private JsonObject courseSets(StubServer.Req r) {
        String type = r.p("materiaProper");
        JsonArray list = new JsonArray();
        for (JsonElement e : byId("courseSets", r.p("courseId"))) {
            if (type == null || type.equals(e.getAsJsonObject().get("materiaProper").getAsString())) list.add(e);
        }
        return list(list, "no sub-courses");
    }

    /** courseId, pageIndex (from 1), pageSize. V = that page of AppComment, newest first; 2000 when empty. */
    private JsonObject comments(StubServer.Req r) {
        int size = Math.max(1, r.num("pageSize", COMMENT_PAGE));
        int from = (Math.max(1, r.num("pageIndex", 1)) - 1) * size;
        JsonArray all = byId("comments", r.p("courseId"));
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) page.add(all.get(i));
        return list(page, "no comments");
    }

    /** courseId, content; login required. Puts the comment first; V = the new AppComment. */
    private JsonObject addComment(StubServer.Req r) {
        if (r.num("courseId") == null || r.p("content") == null) {
            return StubServer.reply(0, JsonNull.INSTANCE, "courseId and content required");
        }
        JsonObject byCourse = object("comments");
        JsonArray list = byCourse.getAsJsonArray(r.p("courseId"));
        if (list == null) {
            list = new JsonArray();
            byCourse.add(r.p("courseId"), list);
        }
        JsonObject user = new JsonObject();
        for (String key : new String[] {"id", "nickName", "smalImageUrl"}) user.add(key, r.user.get(key));
        JsonObject comment = new JsonObject();
        comment.addProperty("id", nextCommentId());
        comment.add("user", user);
        comment.addProperty("content", r.p("content"));
        comment.addProperty("diggUp", 0);
        comment.addProperty("recordTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        comment.add("toAppComment", new JsonArray());
        JsonArray reordered = new JsonArray();
        reordered.add(comment);
        reordered.addAll(list);
        byCourse.add(r.p("courseId"), reordered);
        return StubServer.reply(1, comment.deepCopy(), "ok");
    }

    /** id (comment); login required. One like per user and comment; V = the new like count. */
    private JsonObject diggUp(StubServer.Req r) {
        JsonObject comment = findComment(r.num("id"));
        if (comment == null) return StubServer.reply(0, JsonNull.INSTANCE, "no such comment");
        JsonObject likes = object("likes");
        String key = comment.get("id").getAsString();
        if (!likes.has(key)) likes.add(key, new JsonArray());
        JsonArray users = likes.getAsJsonArray(key);
        if (users.contains(r.user.get("id"))) return StubServer.reply(0, comment.get("diggUp"), "already liked");
        users.add(r.user.get("id"));
        comment.addProperty("diggUp", comment.get("diggUp").getAsInt() + 1);
        return StubServer.reply(1, comment.get("diggUp"), "ok");
    }

    /** id (video), watchTime (seconds); login required. Keeps the user's latest time per video. */
    private JsonObject videoRecord(StubServer.Req r) {
        Integer id = r.num("id");
        Integer watchTime = r.num("watchTime");
        if (id == null || watchTime == null || findVideo(id) == null) {
            return StubServer.reply(0, JsonNull.INSTANCE, "unknown video or time");
        }
        JsonObject records = object("videoRecords");
        String user = r.user.get("id").getAsString();
        if (!records.has(user)) records.add(user, new JsonObject());
        records.getAsJsonObject(user).addProperty(String.valueOf(id), watchTime);
        return StubServer.reply(1, new JsonPrimitive(watchTime), "ok");
    }

    /** subcourseId, bookType. V = the sub-course's books of that type; 2000 when none. */
    private JsonObject typeBooks(StubServer.Req r) {
        String type = r.p("bookType");
        JsonArray list = new JsonArray();
        for (JsonElement e : byId("books", r.p("subcourseId"))) {
            if (type == null || type.equals(e.getAsJsonObject().get("bookType").getAsString())) list.add(e);
        }
        return list(list, "no books");
    }

    /** subcourseId; login required. V = all books of the sub-course; 2000 when none. */
    private JsonObject books(StubServer.Req r) {
        return list(byId("books", r.p("subcourseId")).deepCopy(), "no books");
    }

    /** subcourseId. V = {"examSyllabus":html,"chapterWeight":html}; 2000 when there is none. */
    private JsonObject plain(StubServer.Req r) {
        JsonElement plain = r.p("subcourseId") == null ? null : object("plains").get(r.p("subcourseId"));
        if (plain == null) return StubServer.reply(2000, new JsonObject(), "no plain");
        return StubServer.reply(1, plain.deepCopy(), "ok");
    }

    /** courseId. V = the sign-up steps (AppSignFlow); 2000 when none. */
    private JsonObject signFlows(StubServer.Req r) {
        return list(byId("signFlows", r.p("courseId")).deepCopy(), "no steps");
    }

    /** courseId. V = the FAQ titles (AppQuestion); 2000 when none. */
    private JsonObject faqs(StubServer.Req r) {
        return list(byId("faqs", r.p("courseId")).deepCopy(), "no questions");
    }

    // ---- helpers ----

    private static JsonObject list(JsonArray list, String emptyMsg) {
        return list.size() == 0 ? StubServer.reply(2000, list, emptyMsg) : StubServer.reply(1, list, "ok");
    }

    /** A top-level object of the store, created empty when absent. */
    private JsonObject object(String key) {
        if (!store.data().has(key)) store.data().add(key, new JsonObject());
        return store.data().getAsJsonObject(key);
    }

    /** The list under key/id, or an empty one. */
    private JsonArray byId(String key, String id) {
        JsonArray list = id == null ? null : object(key).getAsJsonArray(id);
        return list == null ? new JsonArray() : list;
    }

    private JsonObject findVideo(Integer id) {
        for (String sub : object("videoChapters").keySet()) {
            for (JsonElement c : byId("videoChapters", sub)) {
                for (JsonElement v : c.getAsJsonObject().getAsJsonArray("videos")) {
                    if (id != null && v.getAsJsonObject().get("id").getAsInt() == id) return v.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject findComment(Integer id) {
        for (String course : object("comments").keySet()) {
            for (JsonElement c : byId("comments", course)) {
                if (id != null && c.getAsJsonObject().get("id").getAsInt() == id) return c.getAsJsonObject();
            }
        }
        return null;
    }

    private int nextCommentId() {
        int max = 0;
        for (String course : object("comments").keySet()) {
            for (JsonElement c : byId("comments", course)) max = Math.max(max, c.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }
}
