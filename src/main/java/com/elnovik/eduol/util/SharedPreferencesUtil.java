package com.elnovik.eduol.util;

import android.content.Context;

/**
 * SharedPreferences helpers.
 */
public class SharedPreferencesUtil {

    /**
     * Stores value under key in the preferences file named file.
     */
    public static void savaString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
