/*
 * Turns a tap on the notification's second button into a fresh start of the app.
 */
package com.welsavan.whatstoolcopy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welsavan.whatstoolcopy.activity.SplashActivity;

/**
 * Receives the notification's settings button and opens the app with its click data, which
 * FirstActivity acts on.
 */
public class NotificationActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("sec_btn".equals(intent.getAction())) {
            // NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TASK
            // drops any open screens, so the app starts over from SplashActivity with the click
            // data.
            context.startActivity(new Intent(context, SplashActivity.class)
                    .putExtra("click_type", intent.getStringExtra("sec_btn_type"))
                    .putExtra("click_value", intent.getStringExtra("sec_btn_value"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }
}
