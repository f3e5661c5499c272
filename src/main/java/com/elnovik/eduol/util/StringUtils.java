package com.elnovik.eduol.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Small string helpers.
 */
public class StringUtils {

    /**
     * True for null, "" or only whitespace.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Shows msg as a short toast.
     */
    public static void tip(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
