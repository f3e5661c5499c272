// Stand-in for the app's backend: question lists, favourites, the wrong-question book and test records.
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

/**
 * Endpoints of the question bank's review screens. Favourites (userCollections), wrong answers
 * (wrongReviews) and test records (paperReports) are kept per user in the store; a practice
 * submit adds a record and files its wrong answers (answerCorrect 4) in the wrong-question book.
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
        s.on("/tiku/questionLib/getQuestionListByIds.do", api::questions);                 // EduGetQuestionMeth
        s.on("/tiku/userCollection/editUserCollectionForApp.do", api::toggleCollection);   // EdueditUserCollection
        s.on("/tiku/userCollection/getUserCollections.do", api::collections);              // EdugetUserCollections
        s.on("/tiku/userCollection/getSubcourseCount.do", r -> api.counts(r, "userCollections")); // EdugetSubcourseCount
        s.on("/tiku/wrongReview/getSubcourseCount.do", r -> api.counts(r, "wrongReviews"));      // EdugGtWrongReviewCount
        s.on("/tiku/wrongReview/deleteWrongReviews.do", api::deleteWrong);                 // EduDelWrongReview
        s.on("/tiku/report/getChapterPaperReportDetialByPage.do", api::reports);           // EdugGetPaperReport
        s.on("/tiku/currentState/saveUserCurrentStateForAppSubmit.do", api::submit);       // EduSaveUserCurrentMeth
    }

    /** questionIds = "id,id," (trailing comma allowed). V = the known questions in that order; 2000 when none. */
    private JsonObject questions(StubServer.Req r) {
        if (r.p("questionIds") == null) return StubServer.reply(0, new JsonArray(), "questionIds required");
        JsonArray list = new JsonArray();
        for (Integer id : ids(r.p("questionIds"))) {
            JsonObject q = question(id);
            if (q != null) list.add(q.deepCopy());
        }
        return list.size() == 0 ? StubServer.reply(2000, list, "no questions") : StubServer.reply(1, list, "ok");
    }

    /**
     * courseId, subcourseId, chapterId or paperId, questionLibId. Adds the question to the user's
     * favourites, or removes it when already there. V = {"state": 1 added, 0 removed}.
     */
    private JsonObject toggleCollection(StubServer.Req r) {
        Integer qid = r.num("questionLibId");
        JsonObject q = qid == null ? null : question(qid);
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
        for (JsonElement c : store.reviewChapters()) {
            JsonObject chapter = c.getAsJsonObject();
            JsonObject sub = store.course(chapter.get("pid").getAsInt());
            if (courseId == null || sub == null || sub.get("pid").getAsInt() != courseId) continue;
            JsonArray idTypes = new JsonArray();
            for (JsonElement e : store.userList(key, userId(r))) {
                JsonObject q = question(e.getAsJsonObject().get("questionLibId").getAsInt());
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

    /** subcourseId, doTypeId, chapterId (optional), pageIndex (from 1), pageSize. V = Report beans, newest first; 2000 with [] past the end. */
    private JsonObject reports(StubServer.Req r) {
        List<JsonObject> hits = new ArrayList<>();
        JsonArray mine = store.userList("paperReports", userId(r));
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject rep = mine.get(i).getAsJsonObject();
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

    /**
     * Practice submit: doTypeId, subcourseId, chapterId or paperId, didQuestionIdSet ("id,id"),
     * didAnswerSet and answerCorrectSet ("|"), examScore, usedTime. Keeps the record and puts
     * each answer marked 4 (wrong) in the wrong-question book. V = the record.
     */
    private JsonObject submit(StubServer.Req r) {
        if (r.num("doTypeId") == null || r.num("subcourseId") == null) {
            return StubServer.reply(0, JsonNull.INSTANCE, "doTypeId and subcourseId required");
        }
        List<Integer> did = ids(r.p("didQuestionIdSet"));
        String[] answers = r.params.getOrDefault("didAnswerSet", "").split("\\|", -1);
        String[] correct = r.params.getOrDefault("answerCorrectSet", "").split("\\|", -1);
        JsonArray mine = store.userList("paperReports", userId(r));
        int nextId = 9001;
        for (JsonElement e : mine) nextId = Math.max(nextId, e.getAsJsonObject().get("id").getAsInt() + 1);
        JsonObject rep = new JsonObject();
        rep.addProperty("id", nextId);
        rep.addProperty("doTypeId", r.num("doTypeId"));
        rep.addProperty("subcourseId", r.num("subcourseId"));
        String name;
        if (r.num("chapterId") != null) {
            rep.addProperty("chapterId", r.num("chapterId"));
            JsonObject chapter = chapter(r.num("chapterId"));
            name = chapter == null ? "章节" + r.num("chapterId") : chapter.get("name").getAsString();
        } else {
            rep.addProperty("paperId", r.num("paperId", 0));
            name = "试卷" + r.num("paperId", 0);
        }
        rep.addProperty("name", name);
        rep.addProperty("recordTime", now());
        rep.addProperty("didQuestionIdSet", r.params.getOrDefault("didQuestionIdSet", ""));
        rep.addProperty("didAnswerSet", r.params.getOrDefault("didAnswerSet", ""));
        rep.addProperty("answerCorrectSet", r.params.getOrDefault("answerCorrectSet", ""));
        double score;
        try {
            score = Double.parseDouble(r.params.getOrDefault("examScore", "0"));
        } catch (NumberFormatException e) {
            score = 0;
        }
        rep.addProperty("examScore", score);
        rep.addProperty("usedTime", r.params.getOrDefault("usedTime", ""));
        mine.add(rep);
        JsonArray wrong = store.userList("wrongReviews", userId(r));
        for (int i = 0; i < did.size(); i++) {
            JsonObject q = question(did.get(i));
            if (q == null || i >= correct.length || !correct[i].trim().equals("4")) continue;
            JsonObject w = entry(wrong, did.get(i));
            if (w == null) {
                w = new JsonObject();
                w.addProperty("questionLibId", did.get(i));
                w.addProperty("subcourseId", subcourseOf(q));
                w.addProperty("chapterId", q.get("chapterId").getAsInt());
                w.addProperty("didWrongCount", 0);
                wrong.add(w);
            }
            w.addProperty("didWrongCount", w.get("didWrongCount").getAsInt() + 1);
            w.addProperty("wrongTime", now());
            w.addProperty("didAnswer", i < answers.length ? answers[i] : "");
        }
        return StubServer.reply(1, rep.deepCopy(), "saved");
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

    private JsonObject question(int id) {
        JsonObject q = byId(store.reviewQuestions(), id);
        return q != null ? q : store.question(id);
    }

    private JsonObject chapter(int id) {
        return byId(store.reviewChapters(), id);
    }

    private int subcourseOf(JsonObject q) {
        JsonObject chapter = chapter(q.get("chapterId").getAsInt());
        return chapter == null ? 0 : chapter.get("pid").getAsInt();
    }

    /** Whether a favourite fits the request's courseId, subcourseId, chapterId and paperId filters. */
    private boolean matches(JsonObject c, StubServer.Req r) {
        JsonObject q = question(c.get("questionLibId").getAsInt());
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
