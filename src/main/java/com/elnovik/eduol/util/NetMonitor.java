/*
 * Answers whether the device has an active network that is both available and connected. It
 * returns false rather than throwing when the context, the connectivity service or the active
 * network is missing, or when any exception occurs.
 */
package com.elnovik.eduol.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接监测器
 */

public class NetMonitor {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivity == null) {
                return false;
            }

            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();

            if (networkInfo == null) {
                return false;
            }

            return (networkInfo.isAvailable() && networkInfo.isConnected());

        } catch (Exception ex) {
            return false;
        }
    }

}
