/*
 * Reads the user name that AppUtils.showNotification puts on SplashActivity's launch intent, and
 * cancels that notification by the id stored next to it.
 */
package com.welsavan.whatstoolcopy.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

public class IntentExtras {

    private static final String _USER_NAME_ = "_user_name_";
    private static final String _NOTIFICATION_ID_ = "_notification_id_";
    public static String getUserName(Activity activity) {
        // "NA" is returned only when there is no intent or the read throws; an intent without the
        // extra yields null from getStringExtra.
        String userName = "NA";
        try {
            Intent intent = activity.getIntent();

            if(intent != null) {
                userName = intent.getStringExtra(_USER_NAME_);
                // A missing id defaults to 0, the id showNotification posts with, so cancel still
                // targets that notification.
                int notificationId = intent.getIntExtra(_NOTIFICATION_ID_,0);
                NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    manager.cancel(notificationId);
                }
            }
            return userName;
        } catch (Exception e) {
            // Falls back to the value read so far
        }
        return userName;
    }

    public static String getUserNameKey(){
        return _USER_NAME_;
    }

}
