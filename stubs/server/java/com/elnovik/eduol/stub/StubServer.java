// Stand-in for the app's backend (BcdStatic.URL_PAth): a small HTTP server on 127.0.0.1 for tests and manual runs.
package com.elnovik.eduol.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers the app's server calls from a {@link StubStore}. Every reply is the envelope
 * {"S":code,"V":payload,"msg":text}. Parameters come from the query and from a form body, on any
 * path. Paths without "NoLogin" need the JSESSIONID cookie that login sets, else S=1001.
 * An endpoint is one {@link #on} line in {@link #routes()} plus a method.
 */
public class StubServer {
    /** One endpoint: computes the envelope from the store and the request. */
    interface Handler {
        JsonObject handle(Req req);
    }

    /** One request: its path, its parameters, the session user (null when not logged in). */
    static final class Req {
        final String path;
        final Map<String, String> params;
        final JsonObject user;
        /** Set by a handler to send a new JSESSIONID cookie. */
        String newSession;

        Req(String path, Map<String, String> params, JsonObject user) {
            this.path = path;
            this.params = params;
            this.user = user;
        }

        /** The parameter, or null when absent or blank. */
        String p(String name) {
            String v = params.get(name);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        /** The parameter as an int, or null when absent or not a number. */
        Integer num(String name) {
            try {
                return p(name) == null ? null : Integer.valueOf(p(name));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        int num(String name, int dflt) {
            Integer v = num(name);
            return v == null ? dflt : v;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final StubStore store;
    private final Map<String, Handler> routes = new HashMap<>();
    /** Paths without "NoLogin" that still answer without a session (registering). */
    final Set<String> openPaths = new HashSet<>();

    private StubServer(HttpServer http, ExecutorService pool, StubStore store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
        routes();
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the store seeded from seed.json. */
    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            StubServer server = new StubServer(http, pool, StubStore.load());
            http.createContext("/", server::serve);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The server root as the app joins paths to it: "http://127.0.0.1:PORT/". */
    public String root() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public StubStore store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Runs on System property stub.port (default 18080) until killed. */
    public static void main(String[] args) {
        StubServer server = start(Integer.getInteger("stub.port", 18080));
        System.out.println("stub server at " + server.root());
    }

    /** Path (as in BcdStatic, with one leading '/') -> handler. */
    private void routes() {
        on("/tiku/course/getCoursesInitByDlIdNoLogin.do", this::courses);      // EduGetCoruseMeth
        on("/tiku/app/getItemListNoLogin.do", this::items);                      // EduCourseList
        on("/tiku/app/getAppADOfDailiNoLogin.do", this::ads);                    // EdugetImgForDaili
        on("/front/daili/getDailiDomainByIdNoLogin.do", this::domain);           // EdWeixin
        on("/tiku/user/dailiLoginNoLogin.do", this::login);                      // EduLoginMeth
        on("/tiku/app/getAppNewsListOfDailiNoLogin.do", this::news);             // EduNesw
        on("/tiku/sms/getTokenNoLogin.do", this::token);                         // EduToken
        on("/tiku/app/getMyItemList.do", this::myItems);                         // EduMyCourseList
        LiveApi.register(this);
        PayApi.register(this);
        RecordsApi.register(this);
        SocialApi.register(this);
        AccountApi.register(this);
        DownloadApi.register(this);
        ChallengeApi.register(this);                                             // daily practice, challenges, rankings, coins
        CourseApi.register(this);                                                // courses and videos
        QbankApi.register(this);                                                 // question bank
    }

    void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Serves every path under prefix with a raw handler (no envelope), e.g. file bytes. */
    void raw(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext(prefix, handler);
    }

    // ---- endpoints ----

    /** dlId. V = the course groups, each with its courses in childrens and theirs with their sub-courses (id, name, pid, orderIndex). */
    private JsonObject courses(Req r) {
        JsonArray list = store.courses();
        return list.size() == 0 ? reply(2000, list, "no courses") : reply(1, list, "ok");
    }

    /** courseId (a course), dlId. V = the Item list; 2000 when none. */
    private JsonObject items(Req r) {
        Integer courseId = r.num("courseId");
        if (courseId == null) return reply(0, new JsonArray(), "courseId required");
        JsonArray list = store.items(courseId);
        return list.size() == 0 ? reply(2000, list, "no items") : reply(1, list, "ok");
    }

    /** dlId, state (1 banner, the default; 2 launch screen). V = the AppAD list of that state. */
    private JsonObject ads(Req r) {
        int state = r.num("state", 1);
        JsonArray list = new JsonArray();
        for (JsonElement ad : store.ads()) {
            JsonElement s = ad.getAsJsonObject().get("state");
            if ((s == null ? 1 : s.getAsInt()) == state) list.add(ad);
        }
        return list.size() == 0 ? reply(2000, list, "no ads") : reply(1, list, "ok");
    }

    /** id = agent (proxy_id), courseId. V = {"domain":...}; 2000 with {} for an unknown agent. */
    private JsonObject domain(Req r) {
        String domain = store.domain(r.p("id"));
        JsonObject v = new JsonObject();
        if (domain == null) return reply(2000, v, "unknown agent");
        v.addProperty("domain", domain);
        return reply(1, v, "ok");
    }

    /**
     * account, password (registrationId, tag, appTag are accepted and ignored). 1000 with V = the
     * user (password included) and a new session; 1002 for a wrong password or unknown account.
     */
    private JsonObject login(Req r) {
        JsonObject user = store.user(r.p("account"));
        if (user == null) return reply(1002, JsonNull.INSTANCE, "account or password wrong");
        if (!user.get("password").getAsString().equals(r.p("password"))) {
            return reply(1002, JsonNull.INSTANCE, "account or password wrong");
        }
        r.newSession = store.openSession(user);
        return reply(1000, user.deepCopy(), "login ok");
    }

    /** courseId, dlId, pageIndex (from 1), pageSize (default 10). V = that page of AppNews; 2000 with [] when empty. */
    private JsonObject news(Req r) {
        Integer courseId = r.num("courseId");
        int size = Math.max(1, r.num("pageSize", 10));
        int from = (Math.max(1, r.num("pageIndex", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        if (courseId != null) {
            JsonArray all = store.news(courseId);
            for (int i = from; i < Math.min(all.size(), from + size); i++) page.add(all.get(i));
        }
        return page.size() == 0 ? reply(2000, page, "no news") : reply(1, page, "ok");
    }

    /** No params. V = {"encryptToken":..., "publicKey":...} (LoginAct stores both). */
    private JsonObject token(Req r) {
        JsonObject v = new JsonObject();
        v.addProperty("encryptToken", store.issueToken());
        v.addProperty("publicKey", store.publicKey());
        return reply(1, v, "ok");
    }

    /** account, dlId; login required. V = the session user's orders (OrderDetial); 2000 when none. */
    private JsonObject myItems(Req r) {
        JsonArray list = new JsonArray();
        if (r.user.has("orderDetial")) list.add(r.user.get("orderDetial").deepCopy());
        return list.size() == 0 ? reply(2000, list, "no courses bought") : reply(1, list, "ok");
    }

    // ---- plumbing ----

    static JsonObject reply(int s, JsonElement v, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("S", s);
        o.add("V", v);
        o.addProperty("msg", msg);
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            // From the raw request target: a "//tiku/..." target would parse as a URI authority.
            String target = ex.getRequestURI().toString();
            int q = target.indexOf('?');
            String path = "/" + (q < 0 ? target : target.substring(0, q)).replaceAll("^/+", "");
            Map<String, String> params = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            Handler handler = routes.get(path);
            int status = 200;
            JsonObject body;
            String newSession = null;
            if (handler == null) {
                status = 404;
                body = reply(0, JsonNull.INSTANCE, "no such path: " + path);
            } else {
                synchronized (store) {
                    JsonObject user = store.sessionUser(cookie(ex, "JSESSIONID"));
                    if (user == null && !path.contains("NoLogin") && !openPaths.contains(path)) {
                        body = reply(1001, JsonNull.INSTANCE, "login required");
                    } else {
                        Req req = new Req(path, params, user);
                        body = handler.handle(req);
                        newSession = req.newSession;
                    }
                }
            }
            if (newSession != null) {
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + newSession + "; Path=/; HttpOnly");
            }
            send(ex, status, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, reply(0, JsonNull.INSTANCE, "stub error: " + e));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Adds the pairs of an x-www-form-urlencoded text (query or body). */
    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String cookie(HttpExchange ex, String name) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        for (String header : headers) {
            for (String c : header.split(";")) {
                String t = c.trim();
                if (t.startsWith(name + "=")) return t.substring(name.length() + 1);
            }
        }
        return null;
    }
}
