/*
 * Each start is stopped at once by its own start id, START_NOT_STICKY keeps the system from
 * recreating the service, and binding returns null.
 */
package com.obsavel.videoeditor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started when an incentive ad is clicked (below API 23); it stops itself once started.
 */
public class AdsService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
