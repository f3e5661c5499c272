package com.elnovik.eduol.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.elnovik.eduol.MainActivity;

/**
 * Started after a payment: tells the main screen, through its ACTION_UPDATEUI broadcast, to
 * rebuild its tabs for the refreshed account, then stops.
 */
public class ServiceUpdateUI extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sendBroadcast(new Intent(MainActivity.ACTION_UPDATEUI).setPackage(getPackageName()));
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
