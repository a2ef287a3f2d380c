/*
 * Builds and posts a notification whose body is a caller-supplied RemoteViews. Each instance is
 * tied to one context and one id. Every call creates or reuses the alarm channel on Android O and
 * later, then posts under that id.
 */
package com.smart.energy.cn.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

/**
 * Posts notifications under one id, so a later one replaces the earlier.
 */
public class NotifyUtil {
    private static final String CHANNEL_ID = "alarm";
    private static final String CHANNEL_NAME = "报警通知";

    private final Context mContext;
    private final int mNotifyId;
    private final NotificationManager mManager;

    public NotifyUtil(Context context, int id) {
        mContext = context;
        mNotifyId = id;
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Shows remoteViews as the notification's content; a tap on it sends pendingIntent.
     */
    public void notify_customviews(RemoteViews remoteViews, PendingIntent pendingIntent, int smallIcon, String ticker,
                                   boolean isSound, boolean isVibrate, boolean isLights, boolean isAutoCancel,
                                   boolean isOngoing) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing, so the first call fixes its
            // high importance.
            mManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
        }
        // Example: isSound and isLights alone give DEFAULT_SOUND | DEFAULT_LIGHTS, while all false
        // gives 0, meaning no default sound, vibration or lights. On Android O and later, the
        // channel's settings take the place of these defaults.
        int defaults = 0;
        if (isSound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (isVibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (isLights) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        // The channel id is ignored below O. isOngoing keeps the notification from being swiped
        // away, and isAutoCancel removes it on tap.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContent(remoteViews)
                .setContentIntent(pendingIntent)
                .setDefaults(defaults)
                .setAutoCancel(isAutoCancel)
                .setOngoing(isOngoing)
                .setWhen(System.currentTimeMillis());
        mManager.notify(mNotifyId, builder.build());
    }
}
