/*
 * Performs a plain HTTP GET on a new background thread and reports the outcome through a listener,
 * on the thread that created the instance. The worker thread posts either the full response body
 * or an error marker to an internal Handler. That Handler unwraps the message and calls the
 * listener's completion or error method.
 */
package com.elnovik.eduol.net;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求实现类
 */
public class HttpRequest {
    public static final int SHOW_RESPONSE = 0;
    public static final int REQUEST_ERROR = 1;

    /**
     * This field is static, so every HttpRequest instance shares one listener and the latest
     * setRequestListener call wins. While it is null, results are silently dropped.
     */
    private static IHttpRequestListener mRequestListener;
    /**
     * Handler's no-argument constructor binds to the current thread's Looper, so the instance must
     * be created on a Looper thread, normally the main thread. The listener callbacks then run on
     * that thread.
     */
    private HttpRequestHandler handler = new HttpRequestHandler();

    public void sendRequestWithGET(String address) {
        final String url = address;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    URL mUrl = new URL(url);
                    conn = (HttpURLConnection) mUrl.openConnection();

                    is = conn.getInputStream();
                    // getInputStream is called first and throws for error statuses such as 404, so
                    // those cases reach the catch block. The else branch covers other non-200
                    // codes, and both paths report REQUEST_ERROR.
                    int code = conn.getResponseCode();
                    if (code == 200) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                        StringBuilder response = new StringBuilder();
                        String line;
                        // readLine strips line terminators, so a body made of the lines "a" and
                        // "b" arrives as "ab".
                        while ((line = reader.readLine()) != null) {
                            response.append(line);
                        }
                        Message msg = new Message();
                        msg.what = SHOW_RESPONSE;
                        msg.obj = response.toString();
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = REQUEST_ERROR;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = REQUEST_ERROR;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    private static class HttpRequestHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_RESPONSE:
                    if (mRequestListener != null) {
                        mRequestListener.onRequestCompleted((String) msg.obj);
                    }
                    break;
                case REQUEST_ERROR:
                    if (mRequestListener != null) {
                        mRequestListener.onIOError("请求服务器失败");
                    }
                    break;
            }
        }
    }

    public void setRequestListener(IHttpRequestListener listener) {
        mRequestListener = listener;
    }

    public interface IHttpRequestListener {
        void onRequestCompleted(String response);

        void onIOError(String msg);
    }
}
