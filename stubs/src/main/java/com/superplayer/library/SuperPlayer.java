// Stand-in for the SuperPlayer video library (not served by any registry): only the members this app calls.
package com.superplayer.library;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;

/**
 * A video player view that decodes nothing: it shows a black area with a title bar, takes the
 * address and start position, and keeps a play clock. While playing, the position advances with
 * the main looper's clock; when the length is known (read from the media's metadata) and
 * reached, playback stops and the completion callback runs. A missing local file is reported
 * to the error listener. With network listening on, connectivity changes go to the
 * OnNetChangeListener.
 */
public class SuperPlayer extends FrameLayout {
    private static final long TICK_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinearLayout controlBar;
    private final TextView titleView;

    /** Position in ms at lastTick. */
    private int position;
    private long lastTick;
    /** Length in ms, or -1 while unknown. */
    private int duration = -1;
    private boolean playing;
    private boolean resumeOnResume;
    /** Between onPause and onResume. */
    private boolean paused;
    /** Bumped by each play/onDestroy so that work for an earlier address is dropped. */
    private int generation;

    private OnNetChangeListener netChangeListener;
    private OnPreparedListener preparedListener;
    private Runnable completeListener;
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private IScaletupe scaletupe;
    private BroadcastReceiver netReceiver;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            long now = SystemClock.uptimeMillis();
            position += (int) (now - lastTick);
            lastTick = now;
            if (!checkEnd()) handler.postDelayed(this, TICK_MS);
        }
    };

    public SuperPlayer(Context context) {
        this(context, null);
    }

    public SuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        controlBar = new LinearLayout(context);
        controlBar.setOrientation(LinearLayout.HORIZONTAL);
        controlBar.setBackgroundColor(0x66000000);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setPadding(16, 8, 16, 8);
        controlBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView settings = new TextView(context);
        settings.setText("\u22EE");
        settings.setTextColor(Color.WHITE);
        settings.setPadding(16, 8, 16, 8);
        settings.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scaletupe != null) scaletupe.VideoSetting();
            }
        });
        controlBar.addView(settings, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(controlBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /**
     * Starts the address from the given position (ms). Preparation is reported on the next
     * looper turn, then playback starts.
     */
    public SuperPlayer play(String url, int position) {
        stopClock();
        this.position = Math.max(0, position);
        this.duration = -1;
        final int gen = ++generation;
        if (TextUtils.isEmpty(url) || isMissingLocalFile(url)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (gen == generation && errorListener != null) {
                        errorListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                    }
                }
            });
            return this;
        }
        readDuration(url, gen);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation) return;
                if (preparedListener != null) preparedListener.onPrepared();
                if (paused) {
                    resumeOnResume = true;
                    return;
                }
                startClock();
                if (infoListener != null) infoListener.onInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        });
        return this;
    }

    /** The play position in ms. */
    public int getCurrentPosition() {
        if (!playing) return position;
        int now = position + (int) (SystemClock.uptimeMillis() - lastTick);
        return duration > 0 ? Math.min(now, duration) : now;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void onPause() {
        paused = true;
        resumeOnResume = playing;
        stopClock();
    }

    public void onResume() {
        paused = false;
        if (resumeOnResume) startClock();
        resumeOnResume = false;
    }

    public void onDestroy() {
        stopClock();
        generation++;
        handler.removeCallbacksAndMessages(null);
        setNetChangeListener(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * @return true if the player used the back press itself; this one has no full-screen state
     * of its own to leave, so the host always handles it
     */
    public boolean onBackPressed() {
        return false;
    }

    public SuperPlayer setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /** Hides or shows the title bar. */
    public void setHideControl(boolean hide) {
        controlBar.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /** Full screen only: the host activity is held in landscape. */
    public void setFullScreenOnly(boolean fullScreenOnly) {
        Activity activity = findActivity();
        if (fullScreenOnly && activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /** Hides the full-screen button; this player has none. */
    public void hidfullscreen() {
    }

    /** The settings button in the title bar calls this back. */
    public void setIscaletup(IScaletupe scaletupe) {
        this.scaletupe = scaletupe;
    }

    /** Nothing is drawn, so the scale type has no effect. */
    public void setScaleType(String scaleType) {
    }

    /** Nothing is drawn, so the video size has no effect. */
    public void setPlayerWH(int width, int height) {
    }

    /** Starts or stops listening for connectivity changes. */
    public SuperPlayer setNetChangeListener(boolean listen) {
        Context app = getContext().getApplicationContext();
        if (listen && netReceiver == null) {
            netReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    reportNetwork(context);
                }
            };
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            if (Build.VERSION.SDK_INT >= 33) {
                app.registerReceiver(netReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                app.registerReceiver(netReceiver, filter);
            }
        } else if (!listen && netReceiver != null) {
            app.unregisterReceiver(netReceiver);
            netReceiver = null;
        }
        return this;
    }

    public SuperPlayer setOnNetChangeListener(OnNetChangeListener listener) {
        this.netChangeListener = listener;
        return this;
    }

    public SuperPlayer onPrepared(OnPreparedListener listener) {
        this.preparedListener = listener;
        return this;
    }

    public SuperPlayer onComplete(Runnable listener) {
        this.completeListener = listener;
        return this;
    }

    public SuperPlayer onInfo(OnInfoListener listener) {
        this.infoListener = listener;
        return this;
    }

    public SuperPlayer onError(OnErrorListener listener) {
        this.errorListener = listener;
        return this;
    }

    private void startClock() {
        if (playing) return;
        playing = true;
        lastTick = SystemClock.uptimeMillis();
        if (!checkEnd()) handler.postDelayed(tick, TICK_MS);
    }

    private void stopClock() {
        if (playing) position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(tick);
    }

    /** Ends playback once the known length is reached; returns whether it ended. */
    private boolean checkEnd() {
        if (duration <= 0 || getCurrentPosition() < duration) return false;
        position = duration;
        playing = false;
        handler.removeCallbacks(tick);
        if (completeListener != null) completeListener.run();
        return true;
    }

    /** Reads the media length: in place for local addresses, on a worker thread for http(s). */
    private void readDuration(final String address, final int gen) {
        final boolean remote = address.startsWith("http://") || address.startsWith("https://");
        Runnable read = new Runnable() {
            @Override
            public void run() {
                int found = -1;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if (remote) {
                        retriever.setDataSource(address, new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(getContext(), Uri.parse(address));
                    }
                    String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (value != null) found = Integer.parseInt(value.trim());
                } catch (RuntimeException e) {
                    found = -1;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                final int length = found;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (gen != generation || length <= 0) return;
                        duration = length;
                        if (playing) checkEnd();
                    }
                });
            }
        };
        if (remote) new Thread(read, "SuperPlayer-duration").start();
        else read.run();
    }

    private static boolean isMissingLocalFile(String address) {
        String path = null;
        if (address.startsWith("file://")) path = Uri.parse(address).getPath();
        else if (address.startsWith("/")) path = address;
        return path != null && !new File(path).exists();
    }

    private void reportNetwork(Context context) {
        if (netChangeListener == null) return;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null) {
            netChangeListener.onNoAvailable();
        } else if (!info.isConnected()) {
            netChangeListener.onDisConnect();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            netChangeListener.onWifi();
        } else {
            netChangeListener.onMobile();
        }
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public interface OnNetChangeListener {
        void onWifi();

        void onMobile();

        void onDisConnect();

        void onNoAvailable();
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    /** The settings-button callback. */
    public interface IScaletupe {
        void VideoSetting();
    }
}
