/*
 * Builds the status notification, showing the status image both as the large icon and in the
 * expanded view; a tap restarts the app through SplashActivity.
 */
package com.welsavan.whatstoolcopy.status.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.activity.SplashActivity;

import java.io.File;

/**
 * Announces recent statuses. A tap opens the app with EXTRA_FROM_CLICK, which leads to the status
 * viewer.
 */
public class StatusNotifier {
    public static final String EXTRA_FROM_CLICK = "from_click";
    /**
     * One fixed id, so each new notice replaces the last one instead of stacking.
     */
    private static final int NOTIFICATION_ID = 1;

    public static void showStatusNotification(Context context, Bitmap image, String path, int count) {
        // The channel id comes from a string resource, so it is the same on every call.
        String channelId = context.getString(R.string.fcm_defaultSenderId);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O on; creating a channel that already exists keeps
            // the first one, so repeating the call is harmless.
            manager.createNotificationChannel(new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, SplashActivity.class)
                .putExtra(EXTRA_FROM_CLICK, true)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_UPDATE_CURRENT gives this call's extras to an existing pending intent with the same
        // request code.
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.status_app_icon)
                .setContentTitle(count + " new statuses")
                .setContentText(new File(path).getName())
                .setLargeIcon(image)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image))
                .setNumber(count)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
