/*
 * Keeps one notification with a fixed id for the running export and replaces it in place on each
 * update. The constructor prepares the channel first, so updateNotification can post at once.
 * While progress is under 100 the notification stays ongoing; at 100 or more it becomes
 * dismissible and clears on tap.
 */
package com.obsavel.videoeditor.export;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.obsavel.videoeditor.bean.ExportNotifyBean;
import com.video.convert.vidcompact.videocompressor.R;

/**
 * The status-bar notification of an export that runs in the background: its progress while it
 * runs; when done, a tap opens the bean's activity (My Studio).
 */
public class ExportNotifier {
    private static final String CHANNEL_ID = "export";
    /**
     * With one fixed id, each update replaces the previous notification and cancel removes it.
     */
    private static final int NOTIFICATION_ID = 1;

    private final Context context;
    private final NotificationManager manager;

    public ExportNotifier(Context context) {
        // The application context is kept, so holding this object does not keep an activity alive.
        this.context = context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26. Re-creating an existing channel id keeps the user's settings
        // for it, and LOW importance posts without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    this.context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * Posts or updates the notification from bean; cancel removes it instead.
     */
    public void updateNotification(ExportNotifyBean bean, boolean cancel) {
        if (cancel) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        // For example, 100 gives done (not ongoing, auto-cancel on tap), while 99 keeps it
        // ongoing.
        boolean done = bean.progress >= 100;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(bean.title)
                .setContentText(bean.tip)
                .setProgress(100, bean.progress, false)
                .setOngoing(!done)
                .setAutoCancel(done);
        if (bean.clsName != null) {
            Intent intent = new Intent();
            intent.setClassName(context, "com.obsavel.videoeditor." + bean.clsName);
            // NEW_TASK is needed because the activity is started from outside any activity's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
