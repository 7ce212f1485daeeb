/*
 * Settings screen for chat and media recovery, their notifications, and a recurring status
 * notification with a repeat interval and a display duration. initViews looks up the views,
 * creates PrefsManager and sets each switch and radio button from stored preferences. The change
 * handlers write back to PrefsManager at once and start or stop ChatService and
 * MediaDetectorService. The status interval is stored twice: as an index that restores the radio
 * buttons and as milliseconds for the alarm. onStop cancels the StatusCalculation broadcast alarm
 * and arms it again with the stored interval, so interval changes take effect when the screen
 * stops.
 */
package com.welsavan.whatstoolcopy.whatsappstatus.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.base.BaseActivity;
import com.welsavan.whatstoolcopy.status.prefs.PrefsManager;
import com.welsavan.whatstoolcopy.receiver.StatusCalculation;
import com.welsavan.whatstoolcopy.service.ChatService;
import com.welsavan.whatstoolcopy.service.MediaDetectorService;

public class ActivitySetting extends BaseActivity {

    private PrefsManager settings;

    @BindView(R.id.toggleButton)
    SwitchCompat toggleButton;

    @BindView(R.id.sc_new_chat_noti)
    SwitchCompat sc_new_chat_noti;
    @BindView(R.id.sc_deleted_noti)
    SwitchCompat sc_deleted_noti;
    @BindView(R.id.sc_media_recovery)
    SwitchCompat sc_media_recovery;
    @BindView(R.id.sc_media_notification)
    SwitchCompat sc_media_notification;
    @BindView(R.id.sc_chat_recovery)
    SwitchCompat sc_chat_recovery;
    @BindView(R.id.sc_chat_notification)
    SwitchCompat sc_chat_notification;


    @BindView(R.id.radioButton1_notificaton)
    RadioButton radioButton1_notificaton;
    @BindView(R.id.radioButton2_notificaton)
    RadioButton radioButton2_notificaton;
    @BindView(R.id.radioButton3_notificaton)
    RadioButton radioButton3_notificaton;
    @BindView(R.id.radioButton2)
    RadioButton radioButton2;
    @BindView(R.id.radioButton1)
    RadioButton radioButton1;
    @BindView(R.id.radioButton3)
    RadioButton radioButton3;
    @BindView(R.id.radioButton4_notificaton)
    RadioButton radioButton4_notificaton;
    @BindView(R.id.notification_timing)
    RelativeLayout notification_timing;
    @BindView(R.id.layoutToggle)
    RelativeLayout relativeLayoutlayoutToggle;

    /**
     * Fills the fields by direct lookup, so they are set whatever annotation binding does. It also
     * makes each of three whole rows tappable, so a tap anywhere on a row flips that row's switch.
     */
    private void findViews() {
        sc_new_chat_noti = findViewById(R.id.sc_new_chat_noti);
        sc_deleted_noti = findViewById(R.id.sc_deleted_noti);
        sc_media_recovery = findViewById(R.id.sc_media_recovery);
        sc_media_notification = findViewById(R.id.sc_media_notification);
        sc_chat_recovery = findViewById(R.id.sc_chat_recovery);
        sc_chat_notification = findViewById(R.id.sc_chat_notification);
        toggleButton = findViewById(R.id.toggleButton);
        radioButton1 = findViewById(R.id.radioButton1);
        radioButton2 = findViewById(R.id.radioButton2);
        radioButton3 = findViewById(R.id.radioButton3);
        notification_timing = findViewById(R.id.notification_timing);
        relativeLayoutlayoutToggle = findViewById(R.id.layoutToggle);
        radioButton1_notificaton = findViewById(R.id.radioButton1_notificaton);
        radioButton2_notificaton = findViewById(R.id.radioButton2_notificaton);
        radioButton2_notificaton = findViewById(R.id.radioButton2_notificaton);
        radioButton3_notificaton = findViewById(R.id.radioButton3_notificaton);
        radioButton4_notificaton = findViewById(R.id.radioButton4_notificaton);

        findViewById(R.id.rl_deleted_service).setOnClickListener((view) -> toggleDeletedNotification(view));
        findViewById(R.id.rl_new_message_service).setOnClickListener((view) -> toggleNewChatNotification(view));
        findViewById(R.id.rlStatusNoti).setOnClickListener((view) -> toggleStatusNotification(view));
    }

    private void toggleDeletedNotification(View view) {
        // Only flips the switch. Any stored preference changes through a checked-change listener
        // on the switch, not here.
        sc_deleted_noti.toggle();
    }

    private void toggleNewChatNotification(View view) {
        sc_new_chat_noti.toggle();

    }

    private void toggleStatusNotification(View view) {
        toggleButton.toggle();
    }

    /**
     * Starts this screen from any Context. A non-activity context would need
     * FLAG_ACTIVITY_NEW_TASK, which this intent does not set.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivitySetting.class);
        context.startActivity(intent);
    }

    /**
     * Arms a repeating RTC_WAKEUP alarm that broadcasts to StatusCalculation every
     * settingOptionChosen milliseconds, starting at the current time, so the first broadcast is
     * due at once. The PendingIntent is looked up by request code 0 and an intent for the same
     * component, so setRepeating replaces any earlier alarm with that match. For example, the
     * 3-hour option passes 1000*3600*3 = 10,800,000.
     */
    public void setAlarm(long settingOptionChosen) {

        //We set up the recurrence to the preferred one
        Intent intent = new Intent(this, StatusCalculation.class);
        // FLAG_NO_CREATE returns null instead of creating one, so this is true only if a matching
        // PendingIntent is still alive; the value is used only in the log line.
        boolean alarmIsSet = (PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_NO_CREATE) != null);
        System.out.println("0912 SettingsActivity.setAlarm..." + settings.getStatusInterval() + "  " + alarmIsSet);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // If the alarm service is unavailable, nothing is scheduled and no error is raised.
        if (alarms != null) {
            alarms.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                    settingOptionChosen, pendingIntent);
        }

    }

    /**
     * findViews must run first so the switches are non-null. PrefsManager must exist before any
     * preference is read.
     */
    @Override
    public void initViews() {
        findViews();
        setupToolbar("Settings", true);
        settings = new PrefsManager(this);
        sc_media_recovery.setChecked(settings.isMediaRecoveryEnabled());
        sc_media_notification.setChecked(settings.isMediaNotificationEnabled());

        sc_chat_recovery.setChecked(settings.isChatRecoveryEnabled());
        sc_new_chat_noti.setChecked(settings.isNewChatNotificationEnabled());
        sc_deleted_noti.setChecked(settings.isDeletedNotificationEnabled());

        if (settings.isMediaRecoveryEnabled()) {
            sc_media_recovery.setChecked(true);
        } else {
            sc_media_recovery.setChecked(false);
        }
        if (settings.isMediaNotificationEnabled()) {
            sc_media_notification.setChecked(settings.isMediaNotificationEnabled());
        } else {
            sc_media_notification.setChecked(false);
        }
        if (settings.isChatRecoveryEnabled()) {
            sc_chat_recovery.setChecked(true);
        } else {
            sc_chat_recovery.setChecked(false);
        }
        // sc_chat_notification follows the deleted-notification preference, the same value that
        // set sc_deleted_noti above.
        if (settings.isDeletedNotificationEnabled()) {
            sc_chat_notification.setChecked(true);
        } else {
            sc_chat_notification.setChecked(false);
        }


        // Radio buttons and timing panels are restored only while status notification is on. The
        // duration indexes 0, 1 and 2 mean 3, 5 and 10 seconds. The interval indexes 0 to 3 mean
        // 3, 6, 12 and 24 hours, matching the click handlers below. An index outside those ranges
        // leaves every button in its group unchecked.
        boolean notifStatus = settings.isStatusNotificationEnabled();
        if (notifStatus) {
            int indexTime = settings.getDurationIndex();
            if (indexTime == 0) {
                radioButton1.setChecked(true);
            } else if (indexTime == 1) {
                radioButton2.setChecked(true);
            } else if (indexTime == 2) {
                radioButton3.setChecked(true);

            }
            int notificationTime = settings.getStatusIntervalIndex();
            if (notificationTime == 0) {
                radioButton1_notificaton.setChecked(true);
            } else if (notificationTime == 1) {
                radioButton2_notificaton.setChecked(true);

            } else if (notificationTime == 2) {
                radioButton3_notificaton.setChecked(true);

            } else if (notificationTime == 3) {
                radioButton4_notificaton.setChecked(true);
            }
            notification_timing.setVisibility(View.VISIBLE);
            relativeLayoutlayoutToggle.setVisibility(View.VISIBLE);

        } else {
            notification_timing.setVisibility(View.GONE);
            relativeLayoutlayoutToggle.setVisibility(View.GONE);

        }
        // setChecked calls a checked-change listener only when the state actually changes, so
        // restoring an unchanged value triggers nothing.
        toggleButton.setChecked(notifStatus);
    }

    @OnCheckedChanged
    void notifyOnChatDelete(boolean checked) {
        settings.setChatDeleteNotification(checked);
    }

    @OnCheckedChanged
    void notifyOnMediaDelete(boolean checked) {
        if (checked) {
            settings.setMediaNotificationEnabled(true);

        } else

        {
            settings.setMediaNotificationEnabled(false);

        }
    }

    @OnCheckedChanged
    void notifyOnNewChat(boolean checked) {
        settings.setNewChatNotification(checked);
    }

    @OnCheckedChanged
    void onChatRecoveryClicked(final CompoundButton switchCompat, boolean on) {
        if (on) {
            settings.setChatRecoveryEnabled(true);
            startService(new Intent(getApplicationContext(), ChatService.class));
        } else {
            showConfirmDialog("You won't be able to recover your chats now", "Ok", "Cancel", new DialogListener() {
                @Override
                public void onNegative() {
                    switchCompat.setChecked(true);
                }

                @Override
                public void onPositive() {
                    settings.setChatRecoveryEnabled(false);
                    stopService(new Intent(getApplicationContext(), ChatService.class));
                }
            });
        }
    }


    @OnCheckedChanged
    void onMediaRecoveryClicked(final boolean on) {
        if (on) {
            settings.setMediaRecoveryEnabled(true);
            startService(new Intent(getApplicationContext(), MediaDetectorService.class));
        } else {
            settings.setMediaRecoveryEnabled(false);
            stopService(new Intent(getApplicationContext(), MediaDetectorService.class));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The index and the milliseconds must be written together. The index restores the radio
     * button, and the milliseconds feed the alarm in onStop. The indexes follow duration, not
     * method order: 24 hours is index 3.
     */
    @OnClick
    void onInterval3Hours() {
        settings.setStatusIntervalIndex(0);
        settings.setStatusInterval(1000 * 3600 * 3);

    }

    @OnClick
    void onInterval24Hours() {
        settings.setStatusIntervalIndex(3);
        // 1000*3600*24 = 86,400,000, well inside int range, so the int product needs no long
        // arithmetic.
        settings.setStatusInterval(1000 * 3600 * 24);
    }

    @OnClick
    void onInterval6Hours() {
        settings.setStatusIntervalIndex(1);
        settings.setStatusInterval(1000 * 3600 * 6);
    }

    @OnClick
    void onInterval12Hours() {
        settings.setStatusIntervalIndex(2);
        settings.setStatusInterval(1000 * 3600 * 12);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(getApplicationContext(), StatusCalculation.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(alarmIntent);
        // Cancelling the PendingIntent itself means the FLAG_NO_CREATE check in the following
        // setAlarm finds none and logs false, before a new one is created.
        alarmIntent.cancel();
        System.out.println("0912 SettingsActivity.setAlarm..." + settings.getStatusInterval());
        setAlarm(settings.getStatusInterval());
    }


    @OnClick
    void onDuration3Seconds() {
        settings.setDurationIndex(0);
        settings.setDuration(1000 * 3);
    }

    @OnClick
    void onDuration5Seconds() {
        settings.setDurationIndex(1);
        settings.setDuration(1000 * 5);
    }

    @OnClick
    void onDuration10Seconds() {
        settings.setDurationIndex(2);
        settings.setDuration(1000 * 10);
    }

    @OnCheckedChanged
    void onToggleButton(boolean checked) {
        if (checked) {

            settings.setStatusNotificationEnabled(true);
            notification_timing.setVisibility(View.VISIBLE);
            relativeLayoutlayoutToggle.setVisibility(View.VISIBLE);
            int indexTime = settings.getDurationIndex();
            if (indexTime == 0) {
                radioButton1.setChecked(true);
            } else if (indexTime == 1) {
                radioButton2.setChecked(true);
            } else if (indexTime == 2) {
                radioButton3.setChecked(true);

            }
            int notificationTime = settings.getStatusIntervalIndex();
            if (notificationTime == 0) {
                radioButton1_notificaton.setChecked(true);
            } else if (notificationTime == 1) {
                radioButton2_notificaton.setChecked(true);

            } else if (notificationTime == 2) {
                radioButton3_notificaton.setChecked(true);

            } else if (notificationTime == 3) {
                radioButton4_notificaton.setChecked(true);
            }

        } else {

            settings.setStatusNotificationEnabled(false);
            notification_timing.setVisibility(View.GONE);
            relativeLayoutlayoutToggle.setVisibility(View.GONE);

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activitysetting;
    }
}
