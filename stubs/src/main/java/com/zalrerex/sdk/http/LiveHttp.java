// Stand-in for the ZalreRex live SDK (not served by any registry): its requests to the live platform.
package com.zalrerex.sdk.http;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * GETs a path below the live platform's root (the setting eduol.live) on a worker thread; the
 * reply {"code":0,"data":{...}} or its refusal {"code":..,"msg":..} reaches the main thread.
 */
public final class LiveHttp {
    /** Code reported when the live platform cannot be reached. */
    public static final int NOT_CONNECTED = -1;

    private LiveHttp() {
    }

    public interface Reply {
        void onData(JSONObject data);

        void onFail(int code, String msg);
    }

    public static void get(final String path, final Reply reply) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject body;
                try {
                    body = new JSONObject(read(System.getProperty("eduol.live", "http://live.eduapp.example/") + path));
                } catch (IOException | JSONException e) {
                    body = null;
                }
                final JSONObject o = body;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (o == null) reply.onFail(NOT_CONNECTED, "not connected");
                        else if (o.optInt("code", NOT_CONNECTED) == 0) reply.onData(o.optJSONObject("data"));
                        else reply.onFail(o.optInt("code", NOT_CONNECTED), o.optString("msg"));
                    }
                });
            }
        }, "live-http").start();
    }

    private static String read(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        } finally {
            c.disconnect();
        }
    }
}
