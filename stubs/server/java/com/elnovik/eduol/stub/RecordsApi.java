// Stand-in for the app's backend: favourites, the wrong-question book and test records.
package com.elnovik.eduol.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the question bank's review screens. Favourites (userCollections) and wrong answers
 * (wrongReviews) are kept per user in the store; test records are the store's didRecords. The
 * practice submit (QbankApi) adds a record and files its wrong answers in the wrong-question book.
 */
final class RecordsApi {
    /** Records per page when the request names no pageSize. */
    static final int PAGE_SIZE = 10;

    private final StubStore store;

    private RecordsApi(StubStore store) {
        this.store = store;
    }

    static void register(StubServer s) {
        RecordsApi api = new RecordsApi(s.store());
        s.on("/tiku/userCollection/editUserCollectionForApp.do", api::toggleCollection);   // EdueditUserCollection
        s.on("/tiku/userCollection/getUserCollections.do", api::collections);              // EdugetUserCollections
        s.on("/tiku/userCollection/getSubcourseCount.do", r -> api.counts(r, "userCollections")); // EdugetSubcourseCount
        s.on("/tiku/wrongReview/getSubcourseCount.do", r -> api.counts(r, "wrongReviews"));      // EdugGtWrongReviewCount
        s.on("/tiku/wrongReview/deleteWrongReviews.do", api::deleteWrong);                 // EduDelWrongReview
        s.on("/tiku/report/getChapterPaperReportDetialByPage.do", api::reports);           // EdugGetPaperReport
    }

    /**
     * courseId, subcourseId, chapterId or paperId, questionLibId. Adds the question to the user's
     * favourites, or removes it when already there. V = {"state": 1 added, 0 removed}.
     */
    private JsonObject toggleCollection(StubServer.Req r) {
        Integer qid = r.num("questionLibId");
        JsonObject q = qid == null ? null : store.question(qid);
        if (q == null) return StubServer.reply(0, JsonNull.INSTANCE, "no such question");
        JsonArray mine = store.userList("userCollections", userId(r));
        JsonObject v = new JsonObject();
        JsonObject old = entry(mine, qid);
        if (old != null) {
            mine.remove(old);
            v.addProperty("state", 0);
            return StubServer.reply(1, v, "removed");
        }
        JsonObject e = new JsonObject();
        e.addProperty("questionLibId", qid);
        e.addProperty("subcourseId", subcourseOf(q));
        e.addProperty("chapterId", q.get("chapterId").getAsInt());
        if (r.num("paperId") != null) e.addProperty("paperId", r.num("paperId"));
        e.addProperty("recordTime", now());
        mine.add(e);
        v.addProperty("state", 1);
        return StubServer.reply(1, v, "added");
    }

    /** courseId, subcourseId, chapterId or paperId (all optional filters). V = [{questionLibId}]; 2000 when none. */
    private JsonObject collections(StubServer.Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.userList("userCollections", userId(r))) {
            JsonObject c = e.getAsJsonObject();
            if (!matches(c, r)) continue;
            JsonObject w = new JsonObject();
            w.addProperty("questionLibId", c.get("questionLibId").getAsInt());
            list.add(w);
        }
        return list.size() == 0 ? StubServer.reply(2000, list, "no favourites") : StubServer.reply(1, list, "ok");
    }

    /**
     * courseId. V = the chapters under that course holding the user's favourites or wrong
     * answers: Course beans (id, name, pid = sub-course) whose questionIdTypes lists
     * [questionId, typeId] per entry; 2000 when none.
     */
    private JsonObject counts(StubServer.Req r, String key) {
        Integer courseId = r.num("courseId");
        JsonArray list = new JsonArray();
        for (JsonElement c : chapters(courseId)) {
            JsonObject chapter = c.getAsJsonObject();
            JsonArray idTypes = new JsonArray();
            for (JsonElement e : store.userList(key, userId(r))) {
                JsonObject q = store.question(e.getAsJsonObject().get("questionLibId").getAsInt());
                if (q == null || q.get("chapterId").getAsInt() != chapter.get("id").getAsInt()) continue;
                JsonArray row = new JsonArray();
                row.add(q.get("id").getAsInt());
                row.add(q.getAsJsonObject("questionType").get("id").getAsInt());
                idTypes.add(row);
            }
            if (idTypes.size() == 0) continue;
            JsonObject out = chapter.deepCopy();
            out.add("questionIdTypes", idTypes);
            list.add(out);
        }
        return list.size() == 0 ? StubServer.reply(2000, list, "none") : StubServer.reply(1, list, "ok");
    }

    /** ids = question ids "id,id,". Drops them from the user's wrong-question book. V = how many went; 0 when none. */
    private JsonObject deleteWrong(StubServer.Req r) {
        JsonArray mine = store.userList("wrongReviews", userId(r));
        int removed = 0;
        for (Integer id : ids(r.p("ids"))) {
            JsonObject old = entry(mine, id);
            if (old != null) {
                mine.remove(old);
                removed++;
            }
        }
        return StubServer.reply(removed == 0 ? 0 : 1, new JsonPrimitive(removed),
                removed == 0 ? "nothing removed" : "removed");
    }

    /** subcourseId, doTypeId, chapterId (optional), pageIndex (from 1), pageSize. V = the user's records (Report beans), newest first; 2000 with [] past the end. */
    private JsonObject reports(StubServer.Req r) {
        List<JsonObject> hits = new ArrayList<>();
        JsonArray all = store.didRecords();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject rep = all.get(i).getAsJsonObject();
            if (!same(rep, "userId", userId(r))) continue;
            if (!same(rep, "subcourseId", r.num("subcourseId")) || !same(rep, "doTypeId", r.num("doTypeId"))) continue;
            if (r.num("chapterId") != null && !same(rep, "chapterId", r.num("chapterId"))) continue;
            hits.add(rep);
        }
        int size = Math.max(1, r.num("pageSize", PAGE_SIZE));
        int from = (Math.max(1, r.num("pageIndex", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(hits.size(), from + size); i++) page.add(hits.get(i).deepCopy());
        return page.size() == 0 ? StubServer.reply(2000, page, "no more records") : StubServer.reply(1, page, "ok");
    }

    // ---- helpers ----

    private static int userId(StubServer.Req r) {
        return r.user.get("id").getAsInt();
    }

    /** Numbers of a comma list; blanks and non-numbers are skipped. */
    static List<Integer> ids(String csv) {
        List<Integer> out = new ArrayList<>();
        if (csv == null) return out;
        for (String part : csv.split(",")) {
            try {
                if (!part.trim().isEmpty()) out.add(Integer.valueOf(part.trim()));
            } catch (NumberFormatException e) {
                // not an id
            }
        }
        return out;
    }

    /** The question chapters of a parent course's sub-courses as Course beans (id, name, pid = sub-course). */
    private JsonArray chapters(Integer courseId) {
        JsonArray out = new JsonArray();
        JsonObject course = courseId == null ? null : store.course(courseId);
        if (course == null) return out;
        for (JsonElement s : course.getAsJsonArray("childrens")) {
            int sub = s.getAsJsonObject().get("id").getAsInt();
            for (JsonElement c : store.questionChapters(sub)) {
                JsonObject chapter = new JsonObject();
                chapter.add("id", c.getAsJsonObject().get("id"));
                chapter.add("name", c.getAsJsonObject().get("name"));
                chapter.addProperty("pid", sub);
                out.add(chapter);
            }
        }
        return out;
    }

    /** The sub-course whose question chapters hold the question's chapter, or 0. */
    private int subcourseOf(JsonObject q) {
        for (Map.Entry<String, JsonElement> sub : store.data().getAsJsonObject("questionChapters").entrySet()) {
            if (byId(sub.getValue().getAsJsonArray(), q.get("chapterId").getAsInt()) != null) {
                return Integer.parseInt(sub.getKey());
            }
        }
        return 0;
    }

    /** Whether a favourite fits the request's courseId, subcourseId, chapterId and paperId filters. */
    private boolean matches(JsonObject c, StubServer.Req r) {
        JsonObject q = store.question(c.get("questionLibId").getAsInt());
        if (q == null) return false;
        JsonObject sub = store.course(subcourseOf(q));
        if (r.num("courseId") != null && (sub == null || sub.get("pid").getAsInt() != r.num("courseId"))) return false;
        if (r.num("subcourseId") != null && subcourseOf(q) != r.num("subcourseId")) return false;
        if (r.num("chapterId") != null && q.get("chapterId").getAsInt() != r.num("chapterId")) return false;
        return r.num("paperId") == null || same(c, "paperId", r.num("paperId"));
    }

    private static boolean same(JsonObject o, String key, Integer value) {
        JsonElement v = o.get(key);
        return value != null && v != null && !v.isJsonNull() && v.getAsInt() == value;
    }

    private static JsonObject entry(JsonArray list, int questionId) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("questionLibId").getAsInt() == questionId) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject byId(JsonArray list, int id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
