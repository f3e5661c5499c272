/*
 * Sends asynchronous GET and form-encoded POST requests through one lazily created OkHttp client
 * and hands each reply body or failure to a ResultCallback on the main thread. getAsyn and
 * postAsyn build the URL with getUrl and report a malformed URL through the callback instead of
 * throwing. Otherwise they call enqueue, whose OkHttp callback runs off the main thread and routes
 * into deliverResult or deliverError. Those two post the outcome to the main looper.
 */
package com.elnovik.eduol.util.http;

import android.os.Handler;
import android.os.Looper;

import com.elnovik.eduol.util.BcdStatic;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Asynchronous GET and form POST against the app server (OkHttp 2). Paths are relative to the
 * server root: the system property "eduol.server", else BcdStatic.URL_PAth. One client is shared,
 * so the server's session cookie is kept across calls. Callbacks run on the main thread and get
 * the raw reply body.
 */
public class OkHttpClientManager {
    private static OkHttpClientManager mInstance;
    private final OkHttpClient mOkHttpClient;

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient();
        // A null store gives the CookieManager its default in-memory store, so cookies live only
        // as long as this shared client.
        mOkHttpClient.setCookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        mOkHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * Synchronized so that first calls arriving on different threads still create only one client.
     */
    private static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    /**
     * Joins the server root and path with exactly one '/' between them.
     */
    public static String getUrl(String path) {
        String root = System.getProperty("eduol.server", BcdStatic.URL_PAth);
        while (root.endsWith("/")) {
            root = root.substring(0, root.length() - 1);
        }
        String p = path == null ? "" : path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return root + "/" + p;
    }

    /**
     * GET with params (may be null) as the query string.
     */
    public static void getAsyn(String path, Map<String, String> params, ResultCallback<String> callback) {
        // HttpUrl.parse returns null rather than throwing for a malformed or non-http(s) URL, so
        // that case is sent to onError with a null request.
        HttpUrl url = HttpUrl.parse(getUrl(path));
        if (url == null) {
            getInstance().deliverError(null, new IOException("Bad url: " + getUrl(path)), callback);
            return;
        }
        HttpUrl.Builder builder = url.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty parameter ("key=") rather than being dropped.
                builder.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        getInstance().enqueue(new Request.Builder().url(builder.build()).get().build(), callback);
    }

    /**
     * POST with params (may be null) as an application/x-www-form-urlencoded body.
     */
    public static void postAsyn(String path, Map<String, String> params, ResultCallback<String> callback) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request request;
        try {
            // Request.Builder.url(String) throws IllegalArgumentException for an unparseable URL;
            // catching it makes postAsyn fail through the callback just as getAsyn does.
            request = new Request.Builder().url(getUrl(path)).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            getInstance().deliverError(null, e, callback);
            return;
        }
        getInstance().enqueue(request, callback);
    }

    private void enqueue(Request request, final ResultCallback<String> callback) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliverError(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Any non-2xx status is closed and turned into an IOException such as "HTTP
                    // 404", so an error page never reaches onResponse.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("HTTP " + response.code());
                    }
                    // string() reads the whole body into memory; a read failure is caught below
                    // and reported as an error.
                    deliverResult(response.body().string(), callback);
                } catch (IOException e) {
                    deliverError(response.request(), e, callback);
                }
            }
        });
    }

    private void deliverError(final Request request, final Exception e, final ResultCallback<String> callback) {
        // With no callback the outcome is dropped, but the request has still been sent.
        if (callback == null) {
            return;
        }
        // The callback is always posted, even when called on the main thread, so onError from
        // getAsyn or postAsyn runs after they return.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    private void deliverResult(final String body, final ResultCallback<String> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(body);
            }
        });
    }

    /**
     * Result of one call, delivered on the main thread.
     */
    public abstract static class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
