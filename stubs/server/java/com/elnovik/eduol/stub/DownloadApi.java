// Stand-in for the app's backend: the video lists the download sheet works from, and the video files they name.
package com.elnovik.eduol.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Video lists (seed keys videoChapters and liveReplays) and the files at their videoUrl. A stored
 * videoUrl is relative ("video/110101.mp4"); lists give it joined to the server root. A file
 * exists while a stored video names it; its bytes are a small MP4 made from the video's id and
 * title. Range requests ("bytes=N-") get 206 from byte N.
 */
final class DownloadApi {
    private static final String FILES = "/video/";

    private DownloadApi() {
    }

    static void register(StubServer s) {
        s.on("/tiku/app/getVideoBySubcourseIdNoLogin.do", r -> chapters(s, r));  // EduDiavideoList
        s.on("/tiku/app/getVideoByCourseIdNoLogin.do", r -> replays(s, r));      // EduLiveVidoesList
        s.raw(FILES, ex -> file(s, ex));
    }

    /**
     * subcourseId, materiaProperId (class type; 0 or absent = all). V = the sub-course's chapters
     * with only the videos of that type; chapters left empty are dropped; 2000 when none.
     */
    private static JsonObject chapters(StubServer s, StubServer.Req r) {
        Integer subcourseId = r.num("subcourseId");
        if (subcourseId == null) return StubServer.reply(0, new JsonArray(), "subcourseId required");
        String type = r.num("materiaProperId", 0) == 0 ? null : String.valueOf(r.num("materiaProperId"));
        JsonArray list = new JsonArray();
        for (JsonElement c : s.store().videoChapters(subcourseId)) {
            JsonObject chapter = withUrls(s, c.getAsJsonObject());
            JsonArray videos = new JsonArray();
            for (JsonElement v : chapter.getAsJsonArray("videos")) {
                if (type == null || type.equals(v.getAsJsonObject().get("materiaProper").getAsString())) videos.add(v);
            }
            chapter.add("videos", videos);
            if (videos.size() > 0) list.add(chapter);
        }
        return list.size() == 0 ? StubServer.reply(2000, list, "no videos") : StubServer.reply(1, list, "ok");
    }

    /** courseId, materiaProperId (accepted). V = the course's live replay groups; 2000 when none. */
    private static JsonObject replays(StubServer s, StubServer.Req r) {
        Integer courseId = r.num("courseId");
        if (courseId == null) return StubServer.reply(0, new JsonArray(), "courseId required");
        JsonArray list = new JsonArray();
        for (JsonElement g : s.store().liveReplays(courseId)) list.add(withUrls(s, g.getAsJsonObject()));
        return list.size() == 0 ? StubServer.reply(2000, list, "no replays") : StubServer.reply(1, list, "ok");
    }

    /** A copy of a group whose videos' relative videoUrl is joined to the server root. */
    private static JsonObject withUrls(StubServer s, JsonObject group) {
        JsonObject copy = group.deepCopy();
        for (JsonElement v : copy.getAsJsonArray("videos")) {
            JsonObject video = v.getAsJsonObject();
            String url = video.get("videoUrl").getAsString();
            if (!url.startsWith("http")) video.addProperty("videoUrl", s.root() + url);
        }
        return copy;
    }

    /** The stored video whose videoUrl is this path (without the leading '/'), or null. */
    private static JsonObject video(StubStore store, String path) {
        for (String key : new String[]{"videoChapters", "liveReplays"}) {
            JsonObject byCourse = store.data().getAsJsonObject(key);
            for (String id : byCourse.keySet()) {
                for (JsonElement g : byCourse.getAsJsonArray(id)) {
                    for (JsonElement v : g.getAsJsonObject().getAsJsonArray("videos")) {
                        if (path.equals(v.getAsJsonObject().get("videoUrl").getAsString())) return v.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** An ftyp box, then a free box filled from the title, 4-5 KB in all. */
    static byte[] bytes(JsonObject video) {
        int id = video.get("id").getAsInt();
        byte[] out = new byte[4096 + id % 997];
        byte[] head = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(head, 0, out, 0, head.length);
        int free = out.length - head.length;
        out[24] = (byte) (free >>> 24);
        out[25] = (byte) (free >>> 16);
        out[26] = (byte) (free >>> 8);
        out[27] = (byte) free;
        out[28] = 'f';
        out[29] = 'r';
        out[30] = 'e';
        out[31] = 'e';
        byte[] fill = (id + " " + video.get("videoTitle").getAsString() + "\n").getBytes(StandardCharsets.UTF_8);
        for (int i = 32; i < out.length; i++) out[i] = fill[(i - 32) % fill.length];
        return out;
    }

    private static void file(StubServer s, HttpExchange ex) throws IOException {
        try {
            byte[] body;
            synchronized (s.store()) {
                JsonObject video = video(s.store(), ex.getRequestURI().getPath().substring(1));
                body = video == null ? null : bytes(video);
            }
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            int from = 0;
            String range = ex.getRequestHeaders().getFirst("Range");
            if (range != null && range.startsWith("bytes=")) {
                String first = range.substring(6, range.indexOf('-'));
                from = Math.min(body.length, first.isEmpty() ? 0 : Integer.parseInt(first));
            }
            ex.getResponseHeaders().set("Content-Type", "video/mp4");
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            ex.getResponseHeaders().set("ETag", "\"v" + body.length + "\"");
            int length = body.length - from;
            if (range != null) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            }
            if ("HEAD".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(range != null ? 206 : 200, -1);
                return;
            }
            ex.sendResponseHeaders(range != null ? 206 : 200, length == 0 ? -1 : length);
            try (OutputStream os = ex.getResponseBody()) {
                int part = s.store().videoStall() ? Math.min(1024, length) : length;
                os.write(body, from, part);
                os.flush();
                long end = System.currentTimeMillis() + 20000;
                while (s.store().videoStall() && System.currentTimeMillis() < end) {
                    Thread.sleep(20);
                }
                os.write(body, from + part, length - part);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            ex.close();
        }
    }
}
