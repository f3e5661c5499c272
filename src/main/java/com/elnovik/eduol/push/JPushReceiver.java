package com.elnovik.eduol.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnovik.eduol.activity.PushDialogActivity;
import com.elnovik.eduol.entity.JPush;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush custom messages (declared in the manifest, guarded by Manifest.permission.JPUSH_MESSAGE).
 * The message's extras give the JPush fields (type, url), its text the content; the message is
 * shown by PushDialogActivity (extra "jpush").
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        JsonObject fields = new JsonObject();
        try {
            JsonElement extras = JsonParser.parseString(String.valueOf(intent.getStringExtra(JPushInterface.EXTRA_EXTRA)));
            if (extras.isJsonObject()) {
                fields = extras.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // Extras that are not JSON leave only the text: the dialog's generic message.
        }
        if (!fields.has("content")) {
            fields.addProperty("content", intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
        }
        JPush jpush;
        try {
            jpush = new Gson().fromJson(fields, JPush.class);
        } catch (JsonParseException e) {
            jpush = new JPush();
        }
        Intent dialog = new Intent(context, PushDialogActivity.class);
        dialog.putExtra("jpush", jpush);
        dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialog);
    }
}
