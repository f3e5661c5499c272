// Stand-in for the app's backend: the in-memory data of StubServer, seeded from stubs/server/seed.json.
package com.elnovik.eduol.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The stub server's data: one JSON tree (the seed's layout) plus sessions and issued tokens.
 * Getters return the live JSON, so tests may change it between requests. The server locks on
 * this object while it answers a request.
 */
public class StubStore {
    private final JsonObject seed;
    private JsonObject data;
    /** Session id (JSESSIONID) -> user id. */
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    /** The SMS gateway stand-in: phone -> the code it last "sent" there. */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Phone -> when that code was sent (ms). */
    private final Map<String, Long> smsSent = new HashMap<>();

    public StubStore(JsonObject seed) {
        this.seed = seed;
        reset();
    }

    /** Reads the seed from System property stub.seed, default stubs/server/seed.json (from the project dir). */
    public static StubStore load() {
        Path file = Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"));
        try {
            String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            return new StubStore(JsonParser.parseString(text).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException("stub seed not readable: " + file.toAbsolutePath(), e);
        }
    }

    /** While true the video files are sent only in part and then held (a stalled network). */
    private volatile boolean videoStall;

    /** Back to the seed: data copied again, sessions and tokens forgotten. */
    public synchronized void reset() {
        data = seed.deepCopy();
        sessions.clear();
        tokens.clear();
        smsCodes.clear();
        smsSent.clear();
        videoStall = false;
    }

    /** The whole live tree (keys as in seed.json). */
    public JsonObject data() {
        return data;
    }

    /** The course tree: groups, their courses in "childrens", and each course's subjects in theirs. */
    public JsonArray courses() {
        return data.getAsJsonArray("courses");
    }

    /** A group, course or subject by id, or null. */
    public JsonObject course(int id) {
        return course(courses(), id);
    }

    private static JsonObject course(JsonArray level, int id) {
        for (JsonElement e : level) {
            JsonObject c = e.getAsJsonObject();
            JsonObject found = c.get("id").getAsInt() == id ? c : course(c.getAsJsonArray("childrens"), id);
            if (found != null) return found;
        }
        return null;
    }

    /** Items (Item beans) on sale for a course; an empty list is created when there are none. */
    public JsonArray items(int courseId) {
        return listOf("items", courseId);
    }

    /** News (AppNews beans) of a course, newest first; created empty when there are none. */
    public JsonArray news(int courseId) {
        return listOf("news", courseId);
    }

    /** All ads (AppAD beans); each has courseId and state (1 banner, 2 launch screen). */
    public JsonArray ads() {
        return data.getAsJsonArray("ads");
    }

    public JsonArray users() {
        return data.getAsJsonArray("users");
    }

    /** The user with this account, or null. */
    public JsonObject user(String account) {
        return find(users(), "account", account);
    }

    public JsonObject userById(int id) {
        return find(users(), "id", String.valueOf(id));
    }

    /** The agent (dlId) domain, or null for an unknown agent. */
    public String domain(String agentId) {
        JsonObject agent = find(data.getAsJsonArray("agents"), "id", agentId);
        return agent == null ? null : agent.get("domain").getAsString();
    }

    /** Orders made by the pay endpoints (PayApi), oldest first. */
    public JsonArray orders() {
        return data.getAsJsonArray("orders");
    }

    /** The pay accounts the pay endpoints sign orders with (wxAppId, wxPartnerId, alipaySeller). */
    public JsonObject payConfig() {
        return data.getAsJsonObject("payConfig");
    }

    public String publicKey() {
        return data.get("publicKey").getAsString();
    }

    /** A fresh encryptToken, remembered in tokens(). */
    public synchronized String issueToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        return token;
    }

    /** Phone -> the last SMS code sent there (what the user would read on the phone). */
    public synchronized Map<String, String> smsCodes() {
        return smsCodes;
    }

    public synchronized Map<String, Long> smsSent() {
        return smsSent;
    }

    public Set<String> tokens() {
        return tokens;
    }

    /** Opens a session for the user and returns its id (the JSESSIONID cookie value). */
    public synchronized String openSession(JsonObject user) {
        String sid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(sid, user.get("id").getAsInt());
        return sid;
    }

    /** The user of a live session, or null. */
    public synchronized JsonObject sessionUser(String sid) {
        Integer id = sid == null ? null : sessions.get(sid);
        return id == null ? null : userById(id);
    }

    /** Ends every session, as a server restart would (the app then gets 1001 and logs in again). */
    public synchronized void dropSessions() {
        sessions.clear();
    }

    /** Live lessons (VideoTeach beans) of a course; created empty when there are none. */
    public JsonArray liveLessons(int courseId) {
        return listOf("liveLessons", courseId);
    }

    /** Records of users entering a live lesson or its replay (EduAppUserLive). */
    public JsonArray liveViews() {
        return data.getAsJsonArray("liveViews");
    }

    /** Room tokens the live platform issued: token -> {roomid, nickname, type}. */
    public JsonObject liveTokens() {
        return data.getAsJsonObject("liveTokens");
    }

    /** One user's list under key (userCollections, wrongReviews); created empty. */
    public JsonArray userList(String key, int userId) {
        return listOf(key, userId);
    }

    /** Discussion topics (with questionId, userId and their replies). */
    public JsonArray socialTopics() {
        return data.getAsJsonArray("socialTopics");
    }

    /** Error reports sent on questions. */
    public JsonArray questionFeedback() {
        return data.getAsJsonArray("questionFeedback");
    }

    /** Chapters (Course beans whose "videos" are Video beans) of a sub-course: the on-demand videos. */
    public JsonArray videoChapters(int subcourseId) {
        return listOf("videoChapters", subcourseId);
    }

    /** Live replay groups (Course beans whose "videos" are Video beans) of a course. */
    public JsonArray liveReplays(int courseId) {
        return listOf("liveReplays", courseId);
    }

    public boolean videoStall() {
        return videoStall;
    }

    /** true: video files stop after their first KB until set back to false (or the client hangs up). */
    public void setVideoStall(boolean stall) {
        videoStall = stall;
    }

    /** Daily practice sets (AppDailyPracticeSet beans plus courseId, the parent course). */
    public JsonArray dailyPractices() {
        return data.getAsJsonArray("dailyPractices");
    }

    /** Challenges (AppChallengeSet beans plus passNum, the right answers needed to pass). */
    public JsonArray challenges() {
        return data.getAsJsonArray("challenges");
    }

    /** The challenge rules (HTML), sent as the challenge list's msg. */
    public String challengeRules() {
        return data.get("challengeRules").getAsString();
    }

    /** Question chapters of a sub-course (id, name, questionIds); created empty when there are none. */
    public JsonArray questionChapters(int subcourseId) {
        return listOf("questionChapters", subcourseId);
    }

    /** The question bank (QuestionLib beans with chapterId). */
    public JsonArray questions() {
        return data.getAsJsonArray("questions");
    }

    /** A question by id, or null. */
    public JsonObject question(int id) {
        return find(questions(), "id", String.valueOf(id));
    }

    /** Ways to earn coins (AppMoneySource beans plus actionName). */
    public JsonArray moneySources() {
        return data.getAsJsonArray("moneySources");
    }

    /** Coin log (AppMoneyLogs beans plus userId), oldest first. */
    public JsonArray moneyLogs() {
        return data.getAsJsonArray("moneyLogs");
    }

    /**
     * Submitted daily sets and challenges: id, userId, dailyPracticeSetId or challengeSetId,
     * selectedNum, didNum, correctNum, passed (challenges), usedTime, recordTime.
     */
    public JsonArray practiceRecords() {
        return data.getAsJsonArray("practiceRecords");
    }

    /** Papers of a sub-course (id, paperTypeId, questionIds, paper); created empty when there are none. */
    public JsonArray papers(int subcourseId) {
        return listOf("papers", subcourseId);
    }

    /** Expert advice entries (doTypeId, scoreBegin, scoreEnd, content). */
    public JsonArray expertsSuggests() {
        return data.getAsJsonArray("expertsSuggests");
    }

    /** Submitted answer records of all users (one per submit, oldest first); also the test records' Report beans. */
    public JsonArray didRecords() {
        return data.getAsJsonArray("didRecords");
    }

    private JsonArray listOf(String key, int courseId) {
        JsonObject byCourse = data.getAsJsonObject(key);
        JsonArray list = byCourse.getAsJsonArray(String.valueOf(courseId));
        if (list == null) {
            list = new JsonArray();
            byCourse.add(String.valueOf(courseId), list);
        }
        return list;
    }

    static JsonObject find(JsonArray list, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && value.equals(v.getAsString())) return e.getAsJsonObject();
        }
        return null;
    }
}
