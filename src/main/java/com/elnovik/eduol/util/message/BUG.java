package com.elnovik.eduol.util.message;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.elnovik.eduol.DemoApplication;

/**
 * Toasts and log lines used across the app.
 */
public class BUG {
    private static final String TAG = "eduol";

    /**
     * Shows a toast; duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public static void ShowMessage(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    /**
     * Short toast on the application context.
     */
    public static void showToast(String msg) {
        showToast(DemoApplication.getInstance(), msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Logs msg at an android.util.Log priority (3 = DEBUG).
     */
    public static void LOG(String msg, int level) {
        Log.println(level, TAG, String.valueOf(msg));
    }
}
