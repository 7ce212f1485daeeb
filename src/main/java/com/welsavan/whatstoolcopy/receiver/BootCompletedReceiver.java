package com.welsavan.whatstoolcopy.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welsavan.whatstoolcopy.service.ChatService;
import com.welsavan.whatstoolcopy.service.MediaDetectorService;
import com.welsavan.whatstoolcopy.status.prefs.PrefsManager;

public class BootCompletedReceiver extends BroadcastReceiver {

    private PrefsManager settings;

    /**
     * FLAG_NO_CREATE returns null unless a matching broadcast PendingIntent with request code 0
     * already exists, so repeated broadcasts do not schedule a second alarm. RTC does not wake the
     * device. The first run is due immediately, then every getStatusInterval() milliseconds.
     */
    private void scheduleStatusAlarm(Context context) {
        Intent statusIntent = new Intent(context, StatusCalculation.class);

        boolean alarmUp = (PendingIntent.getBroadcast(context, 0,
                statusIntent, PendingIntent.FLAG_NO_CREATE) != null);

        if (!alarmUp) {
            PendingIntent pi = PendingIntent.getBroadcast(context, 0,
                    statusIntent, 0);
            AlarmManager am = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            if (am != null) {
                am.setRepeating(AlarmManager.RTC, System
                        .currentTimeMillis(), settings.getStatusInterval(), pi);
            }
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        // settings must be assigned before scheduleStatusAlarm runs, because that method reads the
        // alarm interval from it.
        settings = new PrefsManager(context);
        Intent mediaIntent = new Intent(context, MediaDetectorService.class);
        context.startService(mediaIntent);

        Intent chatIntent = new Intent(context, ChatService.class);
        context.startService(chatIntent);

        scheduleStatusAlarm(context);
    }

}
