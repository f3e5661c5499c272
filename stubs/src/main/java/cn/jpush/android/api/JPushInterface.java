// Stand-in for the JPush SDK (not served by any registry): only the members this app calls.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Push registration and delivery. There is no push service here: the registration id is made
 * once on this device and kept in the app's SharedPreferences, so it stays the same across
 * launches; a message is handed to the app by {@link #deliverMessage}, the way JPush hands one
 * over, as a broadcast to the receiver the app declares.
 */
public class JPushInterface {
    /** Broadcast action of a custom message. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** Extra: the message text. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** Extra: the message's extra fields as a JSON object text. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String PREFS = "jpush_standin";
    private static final String KEY_ID = "registration_id";

    private JPushInterface() {
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_ID, id).commit();
        }
        return id;
    }

    /**
     * Stands for the push service receiving a custom message for this app: broadcasts
     * ACTION_MESSAGE_RECEIVED in the app's package category, to holders of the app's
     * "&lt;package&gt;.permission.JPUSH_MESSAGE" only.
     */
    public static void deliverMessage(Context context, String message, String extrasJson) {
        String pkg = context.getPackageName();
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED)
                .addCategory(pkg)
                .setPackage(pkg)
                .putExtra(EXTRA_MESSAGE, message)
                .putExtra(EXTRA_EXTRA, extrasJson);
        context.sendBroadcast(intent, pkg + ".permission.JPUSH_MESSAGE");
    }
}
