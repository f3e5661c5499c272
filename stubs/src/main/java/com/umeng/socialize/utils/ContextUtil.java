// Stand-in for the UMeng share SDK (not served by any registry): only the members this app calls.
package com.umeng.socialize.utils;

import android.content.Context;

/**
 * Gives the application context.
 */
public class ContextUtil {

    private ContextUtil() {
    }

    /** The running Application, or null if none has been created. */
    public static Context getContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}
