// Stand-in for the app's backend: the question bank (chapters, questions, papers, submits, favourites, reports).
package com.elnovik.eduol.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Question-bank endpoints of {@link StubServer}, all login-only. Chapters, questions and papers
 * come from the seed; a submit is checked against the stored answers, kept in didRecords for the
 * session user, files its wrong answers in the wrong-question book (wrongReviews) and folds into the
 * user's userColligationScores. Favourites (userCollections) are toggled and listed by RecordsApi.
 */
final class QbankApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final StubStore store;

    private QbankApi(StubStore store) {
        this.store = store;
    }

    static void register(StubServer s) {
        QbankApi api = new QbankApi(s.store());
        s.on("/tiku/course/getChapterQuestionIdTypes.do", api::chapters);               // EduGetChapterpracticeMeth
        s.on("/tiku/didRecord/getUserDidSummry.do", api::summary);                      // EduGetUserSummryMeth
        s.on("/tiku/questionLib/getQuestionListByIds.do", api::questions);              // EduGetQuestionMeth
        s.on("/tiku/currentState/saveUserCurrentStateForAppSubmit.do", api::submit);    // EduSaveUserCurrentMeth
        s.on("/tiku/paper/getPaperQuestionIdTypes.do", api::papers);                    // EduGetPaperByMeth
        s.on("/tiku/report/getReportSummary.do", api::reportSummary);                   // EduGetReportSummary
        s.on("/tiku/expertsSuggest/getExpertsSuggest.do", api::expertsSuggest);        // EduGetExpertsSuggest
    }

    /** subcourseId. V = {"chapters":[{id, name, pid, questionIdTypes:[[questionId, typeId]...]}]}; 0 when none. */
    private JsonObject chapters(StubServer.Req r) {
        Integer sub = r.num("subcourseId");
        JsonArray out = new JsonArray();
        if (sub != null) {
            for (JsonElement e : store.questionChapters(sub)) {
                JsonObject ch = e.getAsJsonObject();
                JsonObject c = new JsonObject();
                c.add("id", ch.get("id"));
                c.add("name", ch.get("name"));
                c.addProperty("pid", sub);
                c.add("questionIdTypes", idTypes(ch.getAsJsonArray("questionIds")));
                out.add(c);
            }
        }
        if (out.size() == 0) return StubServer.reply(0, envelope("chapters", out), "no chapters");
        return StubServer.reply(1, envelope("chapters", out), "ok");
    }

    /**
     * subcourseId, doTypeId (1 exercise, the default; 2 test). V = {"chapters":[{id, didQuestionIds}]}
     * for every chapter of the sub-course: the distinct questions the user submitted in it.
     */
    private JsonObject summary(StubServer.Req r) {
        Integer sub = r.num("subcourseId");
        int doType = r.num("doTypeId", 1);
        JsonArray out = new JsonArray();
        if (sub != null) {
            int userId = r.user.get("id").getAsInt();
            for (JsonElement e : store.questionChapters(sub)) {
                int chapterId = e.getAsJsonObject().get("id").getAsInt();
                Set<Integer> did = new LinkedHashSet<>();
                for (JsonElement rec : store.didRecords()) {
                    JsonObject o = rec.getAsJsonObject();
                    if (o.get("userId").getAsInt() == userId && o.get("doTypeId").getAsInt() == doType
                            && intOr(o, "chapterId", 0) == chapterId) {
                        did.addAll(ids(o.get("didQuestionIdSet").getAsString()));
                    }
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", chapterId);
                JsonArray ids = new JsonArray();
                for (Integer id : did) ids.add(id);
                c.add("didQuestionIds", ids);
                out.add(c);
            }
        }
        return StubServer.reply(1, envelope("chapters", out), "ok");
    }

    /** questionIds ("1,2,3," as the app sends it). V = the questions in that order, collectionState set for the user; 2000 when none. */
    private JsonObject questions(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (Integer id : ids(r.p("questionIds"))) {
            JsonObject q = store.question(id);
            if (q == null) continue;
            JsonObject copy = q.deepCopy();
            copy.addProperty("collectionState", collection(r.user, id) == null ? 0 : 1);
            out.add(copy);
        }
        return out.size() == 0 ? StubServer.reply(2000, out, "no questions") : StubServer.reply(1, out, "ok");
    }

    /**
     * doTypeId (1 chapter exercise, 2 chapter test, 3 paper), subcourseId, chapterId or paperId,
     * selectedQuestionIdSet, didQuestionIdSet ("1,2"), didAnswerSet ("A|A,C|对"), usedTime. Each answer
     * is checked against the stored one (answerCorrectSet: 2 right, 4 wrong, 1 short answer), the record
     * is kept, each wrong answer goes to the user's wrong-question book and the user's score for the
     * sub-course becomes the mean correct rate of their records.
     * V = {reportId, examScore, correctRate, selectedQuestionIds, didQuestionIds, answerCorrectNum,
     * userColligationScore}; 0 when nothing was answered.
     */
    private JsonObject submit(StubServer.Req r) {
        List<Integer> did = ids(r.p("didQuestionIdSet"));
        String answerSet = r.params.get("didAnswerSet");
        List<String> answers = answerSet == null ? new ArrayList<>() : Arrays.asList(answerSet.split("\\|", -1));
        Integer sub = r.num("subcourseId");
        if (did.isEmpty() || sub == null) return StubServer.reply(0, new JsonObject(), "nothing answered");
        int right = 0;
        double score = 0;
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < did.size(); i++) {
            JsonObject q = store.question(did.get(i));
            String answer = i < answers.size() ? answers.get(i) : "";
            int code = 4;
            if (q != null && q.getAsJsonObject("questionType").get("id").getAsInt() == 5) {
                code = 1;
            } else if (q != null && sameAnswer(q.get("obAnswer").getAsString(), answer)) {
                code = 2;
                right++;
                score += q.get("score").getAsDouble();
            }
            if (code == 4 && q != null) fileWrong(r.user, q, sub, answer);
            codes.append(i == 0 ? "" : "|").append(code);
        }
        List<Integer> selected = ids(r.p("selectedQuestionIdSet"));
        int selectedCount = selected.isEmpty() ? did.size() : selected.size();
        int correctRate = (int) Math.round(100.0 * right / did.size());
        int chapterId = r.num("chapterId", 0);
        int paperId = r.num("paperId", 0);

        JsonObject rec = new JsonObject();
        rec.addProperty("id", store.didRecords().size() + 1);
        rec.add("userId", r.user.get("id"));
        rec.addProperty("doTypeId", r.num("doTypeId", 1));
        rec.addProperty("courseId", r.num("courseId", 0));
        rec.addProperty("subcourseId", sub);
        rec.addProperty("chapterId", chapterId);
        rec.addProperty("paperId", paperId);
        rec.addProperty("name", name(sub, chapterId, paperId));
        rec.addProperty("recordTime", LocalDateTime.now().format(TIME));
        rec.addProperty("usedTime", r.num("usedTime", 0));
        rec.addProperty("examScore", score);
        rec.addProperty("correctRate", correctRate);
        rec.addProperty("selectedQuestionIdSet", join(selected.isEmpty() ? did : selected));
        rec.addProperty("didQuestionIdSet", join(did));
        rec.addProperty("didAnswerSet", answerSet == null ? "" : answerSet);
        rec.addProperty("answerCorrectSet", codes.toString());
        store.didRecords().add(rec);

        JsonObject v = new JsonObject();
        v.addProperty("reportId", rec.get("id").getAsInt());
        v.addProperty("examScore", score);
        v.addProperty("correctRate", correctRate);
        v.addProperty("selectedQuestionIds", selectedCount);
        v.addProperty("didQuestionIds", did.size());
        v.addProperty("answerCorrectNum", right);
        v.add("userColligationScore", updateScore(r.user, sub).deepCopy());
        return StubServer.reply(1, v, "ok");
    }

    /**
     * subcourseId; PaperTypeId or materiaProper (optional filters). V = {"papers":[{id, questionIdTypes,
     * paper}]}, paper.didUserCount being the number of users who submitted it.
     */
    private JsonObject papers(StubServer.Req r) {
        Integer sub = r.num("subcourseId");
        JsonArray out = new JsonArray();
        if (sub != null) {
            for (JsonElement e : store.papers(sub)) {
                JsonObject p = e.getAsJsonObject();
                JsonObject inner = p.getAsJsonObject("paper");
                if (r.p("PaperTypeId") != null && !r.p("PaperTypeId").equals(p.get("paperTypeId").getAsString())) continue;
                if (r.p("materiaProper") != null && !r.p("materiaProper").equals(inner.get("materiaProper").getAsString())) continue;
                JsonObject item = new JsonObject();
                item.add("id", p.get("id"));
                item.add("questionIdTypes", idTypes(p.getAsJsonArray("questionIds")));
                JsonObject paper = inner.deepCopy();
                Set<Integer> users = new TreeSet<>();
                for (JsonElement rec : store.didRecords()) {
                    if (intOr(rec.getAsJsonObject(), "paperId", 0) == p.get("id").getAsInt()) {
                        users.add(rec.getAsJsonObject().get("userId").getAsInt());
                    }
                }
                paper.addProperty("didUserCount", users.size());
                item.add("paper", paper);
                out.add(item);
            }
        }
        return StubServer.reply(1, envelope("papers", out), "ok");
    }

    /**
     * subcourseId (a sub-course, or a course: then the mean over its scored sub-courses).
     * V = {"userColligationScore": the user's score for it, from their records (0 before any)}.
     */
    private JsonObject reportSummary(StubServer.Req r) {
        Integer sub = r.num("subcourseId");
        if (sub == null) return StubServer.reply(0, new JsonObject(), "subcourseId required");
        return StubServer.reply(1, envelope("userColligationScore", colligationScore(store, r.user, sub)), "ok");
    }

    /** doTypeId (default 1), colligationScoreBegin (the score, default 0). V = the advice for that score; 2000 when none. */
    private JsonObject expertsSuggest(StubServer.Req r) {
        int doType = r.num("doTypeId", 1);
        int score = r.num("colligationScoreBegin", 0);
        JsonArray out = new JsonArray();
        for (JsonElement e : store.expertsSuggests()) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("doTypeId").getAsInt() == doType && s.get("scoreBegin").getAsInt() <= score
                    && score < s.get("scoreEnd").getAsInt()) {
                out.add(s.deepCopy());
            }
        }
        return out.size() == 0 ? StubServer.reply(2000, out, "no advice") : StubServer.reply(1, out, "ok");
    }

    // ---- helpers ----

    /** The user's score for the sub-course (colligationScore), kept in their userColligationScores too. */
    private JsonObject updateScore(JsonObject user, int sub) {
        JsonObject score = colligationScore(store, user, sub);
        JsonObject old = userScore(user, sub);
        if (old != null) user.getAsJsonArray("userColligationScores").remove(old);
        user.getAsJsonArray("userColligationScores").add(score);
        return score;
    }

    /**
     * {subcourseId, finalColligationScore}: the mean correct rate of the user's records in the
     * sub-course (seeded ones too, see meanRate); for a course, the mean over its sub-courses that have records; 0 without any.
     */
    static JsonObject colligationScore(StubStore store, JsonObject user, int sub) {
        Double score = meanRate(store, user, sub);
        JsonObject course = store.course(sub);
        if (score == null && course != null) {
            double sum = 0;
            int n = 0;
            for (JsonElement c : course.getAsJsonArray("childrens")) {
                Double s = meanRate(store, user, c.getAsJsonObject().get("id").getAsInt());
                if (s != null) {
                    sum += s;
                    n++;
                }
            }
            if (n > 0) score = sum / n;
        }
        JsonObject out = new JsonObject();
        out.addProperty("subcourseId", sub);
        out.addProperty("finalColligationScore", score == null ? 0.0 : Math.round(score * 10) / 10.0);
        return out;
    }

    /**
     * The mean correct rate of the user's records in the sub-course (chapter and paper records, and
     * daily and challenge submits), or null when there are none.
     */
    private static Double meanRate(StubStore store, JsonObject user, int sub) {
        double sum = 0;
        int n = 0;
        for (JsonArray records : new JsonArray[] {store.didRecords(), store.practiceRecords()}) {
            for (JsonElement e : records) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("userId").getAsInt() == user.get("id").getAsInt() && o.get("subcourseId").getAsInt() == sub) {
                    sum += o.get("correctRate").getAsInt();
                    n++;
                }
            }
        }
        return n == 0 ? null : sum / n;
    }

    private static JsonObject userScore(JsonObject user, int sub) {
        JsonArray scores = user.getAsJsonArray("userColligationScores");
        if (scores == null) {
            scores = new JsonArray();
            user.add("userColligationScores", scores);
        }
        for (JsonElement e : scores) {
            if (e.getAsJsonObject().get("subcourseId").getAsInt() == sub) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user's favourite entry of the question (RecordsApi's userCollections), or null. */
    private JsonObject collection(JsonObject user, int questionId) {
        for (JsonElement e : store.userList("userCollections", user.get("id").getAsInt())) {
            if (e.getAsJsonObject().get("questionLibId").getAsInt() == questionId) return e.getAsJsonObject();
        }
        return null;
    }

    /** Puts a wrongly answered question in the user's wrong-question book, counting each time. */
    private void fileWrong(JsonObject user, JsonObject q, int sub, String answer) {
        JsonArray wrong = store.userList("wrongReviews", user.get("id").getAsInt());
        JsonObject w = null;
        for (JsonElement e : wrong) {
            if (e.getAsJsonObject().get("questionLibId").getAsInt() == q.get("id").getAsInt()) w = e.getAsJsonObject();
        }
        if (w == null) {
            w = new JsonObject();
            w.add("questionLibId", q.get("id"));
            w.addProperty("subcourseId", sub);
            w.add("chapterId", q.get("chapterId"));
            w.addProperty("didWrongCount", 0);
            wrong.add(w);
        }
        w.addProperty("didWrongCount", w.get("didWrongCount").getAsInt() + 1);
        w.addProperty("wrongTime", LocalDateTime.now().format(TIME));
        w.addProperty("didAnswer", answer);
    }

    /** [[questionId, typeId]...] of the stored questions among ids. */
    private JsonArray idTypes(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject q = store.question(id.getAsInt());
            if (q == null) continue;
            JsonArray pair = new JsonArray();
            pair.add(id.getAsInt());
            pair.add(q.getAsJsonObject("questionType").get("id").getAsInt());
            out.add(pair);
        }
        return out;
    }

    /** Chapter or paper name of a record. */
    private String name(int sub, int chapterId, int paperId) {
        for (JsonElement e : store.questionChapters(sub)) {
            if (e.getAsJsonObject().get("id").getAsInt() == chapterId) return e.getAsJsonObject().get("name").getAsString();
        }
        for (JsonElement e : store.papers(sub)) {
            if (e.getAsJsonObject().get("id").getAsInt() == paperId) {
                return e.getAsJsonObject().getAsJsonObject("paper").get("paperName").getAsString();
            }
        }
        return "";
    }

    /** The same letters (or 对/错), ignoring order and separators' spacing: "A,C" = "C, A". */
    private static boolean sameAnswer(String stored, String given) {
        return !given.trim().isEmpty() && parts(stored).equals(parts(given));
    }

    private static Set<String> parts(String answer) {
        Set<String> set = new TreeSet<>();
        for (String s : answer.split(",")) {
            if (!s.trim().isEmpty()) set.add(s.trim());
        }
        return set;
    }

    private static int intOr(JsonObject o, String key, int dflt) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? dflt : v.getAsInt();
    }

    /** The numbers of a comma list ("1,2,3," -> [1, 2, 3]); others are skipped. */
    private static List<Integer> ids(String list) {
        List<Integer> out = new ArrayList<>();
        if (list == null) return out;
        for (String s : list.split(",")) {
            try {
                out.add(Integer.valueOf(s.trim()));
            } catch (NumberFormatException e) {
                // not an id
            }
        }
        return out;
    }

    private static String join(List<Integer> ids) {
        StringBuilder b = new StringBuilder();
        for (Integer id : ids) b.append(b.length() == 0 ? "" : ",").append(id);
        return b.toString();
    }

    private static JsonObject envelope(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }
}
