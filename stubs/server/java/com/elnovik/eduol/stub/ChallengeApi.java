// Stand-in for the app's backend: daily practice, challenges, rankings and learning coins.
package com.elnovik.eduol.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.elnovik.eduol.stub.StubServer.reply;

/**
 * Endpoints of the daily practice, challenge, ranking and coin screens. Submits are kept in
 * StubStore.practiceRecords(), with the set's sub-course, where they count in the user's score for it
 * (QbankApi.colligationScore); the rankings are computed from those records and the users' coins.
 * Coins come with a log entry: the first completion of a daily set, the first pass of a
 * challenge and each share, by the amounts of StubStore.moneySources().
 */
final class ChallengeApi {
    /** Coin log page size (the app sends only pageIndex). */
    static final int LOG_PAGE = 10;

    private final StubStore store;

    private ChallengeApi(StubStore store) {
        this.store = store;
    }

    static void register(StubServer s) {
        ChallengeApi api = new ChallengeApi(s.store());
        s.on("/tiku/app/getAppDailyPractice.do", api::dailyList);                 // EduDayList
        s.on("/tiku/app/submitAppDailyPracticeForApp.do", api::submitDay);        // EduSubmitday
        s.on("/tiku/app/getAppChallengeList.do", api::challengeList);             // EduChangeList
        s.on("/tiku/app/submitAppChallengeForApp.do", api::submitChallenge);      // EduSubmitChall
        s.on("/tiku/app/getAppRankingList.do", api::ranking);                     // EduRankingList
        s.on("/tiku/app/getXkwMoneyAppRankingList.do", api::coinRanking);         // EduXkwMoneyList
        s.on("/tiku/app/getAppMoneySourceListNoLogin.do", api::sources);          // EduSourceList
        s.on("/tiku/app/getAppMoneyLogsList.do", api::logs);                      // EduMoneyLogsList
        s.on("/tiku/app/submitAppMoneyLogs.do", api::share);                      // EduAppMoney
    }

    /**
     * courseId (a parent course). V = AppDailyPractice of its sub-courses: the set (with didUserNum =
     * users who submitted it) and state 1 when the session user has submitted it, else 0.
     */
    private JsonObject dailyList(StubServer.Req r) {
        Integer courseId = r.num("courseId");
        JsonArray list = new JsonArray();
        for (JsonElement e : store.dailyPractices()) {
            JsonObject set = e.getAsJsonObject();
            if (courseId == null || set.get("courseId").getAsInt() != courseId) continue;
            int id = set.get("id").getAsInt();
            Set<Integer> users = new HashSet<>();
            for (JsonObject rec : records("dailyPracticeSetId", id)) users.add(rec.get("userId").getAsInt());
            JsonObject copy = set.deepCopy();
            copy.addProperty("didUserNum", users.size());
            JsonObject item = new JsonObject();
            item.add("appDailyPracticeSet", copy);
            item.addProperty("state", users.contains(userId(r)) ? 1 : 0);
            list.add(item);
        }
        return list.size() == 0 ? reply(2000, list, "no daily practice") : reply(1, list, "ok");
    }

    /**
     * subcourseId. V = AppChallenge of the sub-course up to the level after the user's highest
     * passed one, each with state 0 (not tried), 1 (tried, not passed) or 2 (passed).
     * msg = the challenge rules, also with 2000 when there is none.
     */
    private JsonObject challengeList(StubServer.Req r) {
        Integer subcourseId = r.num("subcourseId");
        String rules = store.challengeRules();
        if (subcourseId == null) return reply(0, new JsonArray(), "subcourseId required");
        List<JsonObject> sets = new ArrayList<>();
        int passedLevel = 0;
        for (JsonElement e : store.challenges()) {
            JsonObject set = e.getAsJsonObject();
            if (set.get("subcourseId").getAsInt() != subcourseId) continue;
            sets.add(set);
            if (challengeState(r, set) == 2) passedLevel = Math.max(passedLevel, level(set));
        }
        sets.sort((a, b) -> Integer.compare(level(a), level(b)));
        JsonArray list = new JsonArray();
        for (JsonObject set : sets) {
            if (level(set) > passedLevel + 1) continue;
            JsonObject item = new JsonObject();
            item.add("appChallengeSet", set.deepCopy());
            item.addProperty("state", challengeState(r, set));
            list.add(item);
        }
        return list.size() == 0 ? reply(2000, list, rules) : reply(1, list, rules);
    }

    /**
     * dailyPracticeSetId, subcourseId, selectedQuestionIdSet, didQuestionIdSet, didAnswerSet ("|"),
     * usedTime. Answers are checked against the questions' obAnswer. The first submit of a set earns
     * the "dailyPractice" coins. V = the report (reportId, counts, correctRate, userColligationScore).
     */
    private JsonObject submitDay(StubServer.Req r) {
        JsonObject set = find(store.dailyPractices(), r.num("dailyPracticeSetId"));
        if (set == null) return reply(0, JsonNull.INSTANCE, "no such daily practice");
        boolean first = records("dailyPracticeSetId", set.get("id").getAsInt()).stream()
                .noneMatch(rec -> rec.get("userId").getAsInt() == userId(r));
        JsonObject rec = record(r, "dailyPracticeSetId", set);
        if (first) earn(r.user, "dailyPractice");
        return reply(1, report(rec, r.user, set), "ok");
    }

    /**
     * challengeSetId, subcourseId and the answers as for a daily set. Passed when at least passNum
     * answers are right; the first pass earns the "challengePass" coins and opens the next level.
     * V = the report plus state (2 passed, 1 failed), level and xkwMoney (coins earned now).
     */
    private JsonObject submitChallenge(StubServer.Req r) {
        JsonObject set = find(store.challenges(), r.num("challengeSetId"));
        if (set == null) return reply(0, JsonNull.INSTANCE, "no such challenge");
        boolean passedBefore = challengeState(r, set) == 2;
        JsonObject rec = record(r, "challengeSetId", set);
        boolean passed = rec.get("correctNum").getAsInt() >= set.get("passNum").getAsInt();
        rec.addProperty("passed", passed);
        int earned = passed && !passedBefore ? earn(r.user, "challengePass") : 0;
        JsonObject v = report(rec, r.user, set);
        v.addProperty("state", passed ? 2 : 1);
        v.addProperty("level", level(set));
        v.addProperty("xkwMoney", earned);
        return reply(1, v, passed ? "challenge passed" : "challenge failed");
    }

    /**
     * No params. V = AppRankingList of the users who did questions, most first (userName, userPhoto,
     * didQuestionNum = questions done in their submits), then the session user's own entry with
     * ranking (its place, 0 when it did none).
     */
    private JsonObject ranking(StubServer.Req r) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement u : store.users()) users.add(u.getAsJsonObject());
        users.sort((a, b) -> Integer.compare(didNum(b), didNum(a)));
        JsonArray list = new JsonArray();
        int own = 0;
        for (JsonObject u : users) {
            if (didNum(u) == 0) continue;
            list.add(rankEntry(u));
            if (u.get("id").getAsInt() == userId(r)) own = list.size();
        }
        JsonObject mine = rankEntry(r.user);
        mine.addProperty("ranking", own);
        list.add(mine);
        return reply(1, list, "ok");
    }

    /**
     * No params. V = users (nickName, smalImageUrl, xkwMoney) by coins, most first, then the session
     * user's own entry with ranking (its place).
     */
    private JsonObject coinRanking(StubServer.Req r) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement u : store.users()) users.add(u.getAsJsonObject());
        users.sort((a, b) -> Integer.compare(b.get("xkwMoney").getAsInt(), a.get("xkwMoney").getAsInt()));
        JsonArray list = new JsonArray();
        int own = 0;
        for (JsonObject u : users) {
            list.add(coinEntry(u));
            if (u.get("id").getAsInt() == userId(r)) own = list.size();
        }
        JsonObject mine = coinEntry(r.user);
        mine.addProperty("ranking", own);
        list.add(mine);
        return reply(1, list, "ok");
    }

    /** No params, no login. V = the ways to earn coins (AppMoneySource: memo, xkwMoney). */
    private JsonObject sources(StubServer.Req r) {
        JsonArray list = store.moneySources().deepCopy();
        return list.size() == 0 ? reply(2000, list, "no sources") : reply(1, list, "ok");
    }

    /** pageIndex (from 1). V = that page of the session user's coin log, newest first; 2000 with [] past the end. */
    private JsonObject logs(StubServer.Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : store.moneyLogs()) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId(r)) mine.add(0, e.getAsJsonObject());
        }
        int from = (Math.max(1, r.num("pageIndex", 1)) - 1) * LOG_PAGE;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(mine.size(), from + LOG_PAGE); i++) page.add(mine.get(i).deepCopy());
        return page.size() == 0 ? reply(2000, page, "no more logs") : reply(1, page, "ok");
    }

    /** actionName ("articleShare", "peopleInvite"). Earns that source's coins; V = the new log entry. */
    private JsonObject share(StubServer.Req r) {
        if (source(r.p("actionName")) == null) return reply(0, JsonNull.INSTANCE, "unknown action");
        earn(r.user, r.p("actionName"));
        JsonArray logs = store.moneyLogs();
        return reply(1, logs.get(logs.size() - 1).deepCopy(), "ok");
    }

    // ---- helpers ----

    /** Stores the submit of a set by the session user, with its answers checked. */
    private JsonObject record(StubServer.Req r, String key, JsonObject set) {
        List<Integer> did = ids(r.p("didQuestionIdSet"));
        String[] answers = r.p("didAnswerSet") == null ? new String[0] : r.p("didAnswerSet").split("\\|", -1);
        int correct = 0;
        for (int i = 0; i < did.size(); i++) {
            JsonObject q = store.question(did.get(i));
            if (q != null && i < answers.length && answers[i].equals(q.get("obAnswer").getAsString())) correct++;
        }
        List<Integer> selected = ids(r.p("selectedQuestionIdSet"));
        JsonArray all = store.practiceRecords();
        JsonObject rec = new JsonObject();
        rec.addProperty("id", all.size() + 1);
        rec.addProperty("userId", userId(r));
        rec.addProperty(key, set.get("id").getAsInt());
        rec.add("subcourseId", set.get("subcourseId"));
        int selectedNum = selected.isEmpty() ? ids(set.get("questionIdSet").getAsString()).size() : selected.size();
        rec.addProperty("selectedNum", selectedNum);
        rec.addProperty("didNum", did.size());
        rec.addProperty("correctNum", correct);
        rec.addProperty("correctRate", selectedNum == 0 ? 0 : correct * 100 / selectedNum);
        rec.addProperty("usedTime", r.num("usedTime", 0));
        rec.addProperty("recordTime", now());
        all.add(rec);
        return rec;
    }

    /** The report IntelligenteFragment reads from V, with the user's score for the set's sub-course as a chapter report has it. */
    private JsonObject report(JsonObject rec, JsonObject user, JsonObject set) {
        JsonObject v = new JsonObject();
        v.addProperty("reportId", rec.get("id").getAsInt());
        v.add("selectedQuestionIds", rec.get("selectedNum"));
        v.addProperty("didQuestionIds", rec.get("didNum").getAsInt());
        v.add("answerCorrectNum", rec.get("correctNum"));
        v.add("correctRate", rec.get("correctRate"));
        v.add("userColligationScore", QbankApi.colligationScore(store, user, set.get("subcourseId").getAsInt()));
        return v;
    }

    /** Adds the source's coins to the user and logs them; returns the amount. */
    private int earn(JsonObject user, String action) {
        JsonObject source = source(action);
        int amount = source.get("xkwMoney").getAsInt();
        user.addProperty("xkwMoney", user.get("xkwMoney").getAsInt() + amount);
        JsonObject log = new JsonObject();
        log.addProperty("userId", user.get("id").getAsInt());
        log.addProperty("title", source.get("memo").getAsString());
        log.addProperty("xkwMoney", amount);
        log.addProperty("dtime", now());
        store.moneyLogs().add(log);
        return amount;
    }

    private JsonObject source(String action) {
        if (action == null) return null;
        for (JsonElement e : store.moneySources()) {
            if (action.equals(e.getAsJsonObject().get("actionName").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** 2 when the session user passed the challenge, 1 when only tried, 0 otherwise. */
    private int challengeState(StubServer.Req r, JsonObject set) {
        int state = 0;
        for (JsonObject rec : records("challengeSetId", set.get("id").getAsInt())) {
            if (rec.get("userId").getAsInt() != userId(r)) continue;
            state = Math.max(state, rec.get("passed").getAsBoolean() ? 2 : 1);
        }
        return state;
    }

    private List<JsonObject> records(String key, int setId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.practiceRecords()) {
            JsonObject rec = e.getAsJsonObject();
            if (rec.has(key) && rec.get(key).getAsInt() == setId) list.add(rec);
        }
        return list;
    }

    /** Questions done by the user over all submits. */
    private int didNum(JsonObject user) {
        int n = 0;
        for (JsonElement e : store.practiceRecords()) {
            JsonObject rec = e.getAsJsonObject();
            if (rec.get("userId").getAsInt() == user.get("id").getAsInt()) n += rec.get("didNum").getAsInt();
        }
        return n;
    }

    private JsonObject rankEntry(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("userName", user.get("nickName").getAsString());
        o.addProperty("userPhoto", user.get("smalImageUrl").getAsString());
        o.addProperty("didQuestionNum", didNum(user));
        return o;
    }

    private static JsonObject coinEntry(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("nickName", user.get("nickName").getAsString());
        o.addProperty("smalImageUrl", user.get("smalImageUrl").getAsString());
        o.addProperty("xkwMoney", user.get("xkwMoney").getAsInt());
        return o;
    }

    private static int level(JsonObject set) {
        return Integer.parseInt(set.get("level").getAsString());
    }

    private static int userId(StubServer.Req r) {
        return r.user.get("id").getAsInt();
    }

    private static JsonObject find(JsonArray list, Integer id) {
        if (id == null) return null;
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** "1,2,3," -> [1, 2, 3]; blanks and non-numbers are skipped. */
    private static List<Integer> ids(String text) {
        List<Integer> list = new ArrayList<>();
        if (text == null) return list;
        for (String s : text.split(",")) {
            try {
                list.add(Integer.valueOf(s.trim()));
            } catch (NumberFormatException e) {
                // skipped
            }
        }
        return list;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
