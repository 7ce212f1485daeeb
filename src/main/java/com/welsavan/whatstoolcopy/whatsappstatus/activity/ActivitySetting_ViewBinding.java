/*
 * Connects the settings screen's views to the fields and handler methods of an ActivitySetting, in
 * the pattern ButterKnife uses for its bindings. The constructor looks up each view by id inside
 * source and stores it in the matching target field. Where a handler is named, it also attaches a
 * listener that forwards switch changes or radio clicks to that target method. unbind undoes this:
 * it nulls the target's fields, detaches every listener it added and drops its own references, so
 * it must follow the constructor and can run only once.
 */
package com.welsavan.whatstoolcopy.whatsappstatus.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;

public class ActivitySetting_ViewBinding implements Unbinder {
    /**
     * Receives the fields and callbacks; unbind sets it to null and uses that null as the marker
     * that bindings are already cleared.
     */
    private ActivitySetting target;

    /**
     * Only views that got a listener are kept here, so unbind can detach exactly those listeners;
     * views bound purely as fields have no entry.
     */
    private View newChatNotiView;
    private View deletedNotiView;
    private View mediaRecoveryView;
    private View mediaNotificationView;
    private View chatRecoveryView;
    private View toggleButtonView;
    private View radioButton1View;
    private View radioButton2View;
    private View radioButton3View;
    private View radioButton1NotifView;
    private View radioButton2NotifView;
    private View radioButton3NotifView;
    private View radioButton4NotifView;

    /**
     * findRequiredView fails with the quoted description when an id is absent from source, so a
     * missing view stops construction before any later field is set.
     */
    public ActivitySetting_ViewBinding(final ActivitySetting target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.sc_new_chat_noti, "field 'sc_new_chat_noti' and method 'notifyOnNewChat'");
        target.sc_new_chat_noti = Utils.castView(view, R.id.sc_new_chat_noti, "field 'sc_new_chat_noti'", SwitchCompat.class);
        newChatNotiView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean p1) {
                // The new checked state is passed straight through; a checked-change listener also
                // fires when setChecked changes the state in code, not only on user taps.
                target.notifyOnNewChat(p1);
            }
        });

        view = Utils.findRequiredView(source, R.id.sc_deleted_noti, "field 'sc_deleted_noti' and method 'notifyOnChatDelete'");
        target.sc_deleted_noti = Utils.castView(view, R.id.sc_deleted_noti, "field 'sc_deleted_noti'", SwitchCompat.class);
        deletedNotiView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean p1) {
                target.notifyOnChatDelete(p1);
            }
        });

        view = Utils.findRequiredView(source, R.id.sc_media_recovery, "field 'sc_media_recovery' and method 'onMediaRecoveryClicked'");
        target.sc_media_recovery = Utils.castView(view, R.id.sc_media_recovery, "field 'sc_media_recovery'", SwitchCompat.class);
        mediaRecoveryView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean p1) {
                target.onMediaRecoveryClicked(p1);
            }
        });

        view = Utils.findRequiredView(source, R.id.sc_media_notification, "field 'sc_media_notification' and method 'notifyOnMediaDelete'");
        target.sc_media_notification = Utils.castView(view, R.id.sc_media_notification, "field 'sc_media_notification'", SwitchCompat.class);
        mediaNotificationView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean p1) {
                target.notifyOnMediaDelete(p1);
            }
        });

        view = Utils.findRequiredView(source, R.id.sc_chat_recovery, "field 'sc_chat_recovery' and method 'onChatRecoveryClicked'");
        target.sc_chat_recovery = Utils.castView(view, R.id.sc_chat_recovery, "field 'sc_chat_recovery'", SwitchCompat.class);
        chatRecoveryView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean p1) {
                // Unlike the other switch handlers, this one also receives the switch that
                // changed.
                target.onChatRecoveryClicked(view, p1);
            }
        });

        // Bound as a field only: it gets no listener and no saved view, so unbind just nulls the
        // field.
        target.sc_chat_notification = Utils.findRequiredViewAsType(source, R.id.sc_chat_notification, "field 'sc_chat_notification'", SwitchCompat.class);

        view = Utils.findRequiredView(source, R.id.toggleButton, "field 'toggleButton' and method 'onToggleButton'");
        target.toggleButton = Utils.castView(view, R.id.toggleButton, "field 'toggleButton'", SwitchCompat.class);
        toggleButtonView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean p1) {
                target.onToggleButton(p1);
            }
        });

        view = Utils.findRequiredView(source, R.id.radioButton1, "field 'radioButton1' and method 'onDuration3Seconds'");
        target.radioButton1 = Utils.castView(view, R.id.radioButton1, "field 'radioButton1'", RadioButton.class);
        radioButton1View = view;
        // Radio buttons use click listeners rather than checked-change ones, so the handler runs
        // on every click, even when the button is already checked; DebouncingOnClickListener drops
        // clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDuration3Seconds();
            }
        });

        view = Utils.findRequiredView(source, R.id.radioButton2, "field 'radioButton2' and method 'onDuration5Seconds'");
        target.radioButton2 = Utils.castView(view, R.id.radioButton2, "field 'radioButton2'", RadioButton.class);
        radioButton2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDuration5Seconds();
            }
        });

        view = Utils.findRequiredView(source, R.id.radioButton3, "field 'radioButton3' and method 'onDuration10Seconds'");
        target.radioButton3 = Utils.castView(view, R.id.radioButton3, "field 'radioButton3'", RadioButton.class);
        radioButton3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDuration10Seconds();
            }
        });

        // These two containers are bound as fields only, with no handlers attached.
        target.notification_timing = Utils.findRequiredViewAsType(source, R.id.notification_timing, "field 'notification_timing'", RelativeLayout.class);
        target.relativeLayoutlayoutToggle = Utils.findRequiredViewAsType(source, R.id.layoutToggle, "field 'relativeLayoutlayoutToggle'", RelativeLayout.class);

        // The interval options follow the same click pattern as the duration buttons, each calling
        // its own fixed handler.
        view = Utils.findRequiredView(source, R.id.radioButton1_notificaton, "field 'radioButton1_notificaton' and method 'onInterval3Hours'");
        target.radioButton1_notificaton = Utils.castView(view, R.id.radioButton1_notificaton, "field 'radioButton1_notificaton'", RadioButton.class);
        radioButton1NotifView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onInterval3Hours();
            }
        });

        view = Utils.findRequiredView(source, R.id.radioButton2_notificaton, "field 'radioButton2_notificaton' and method 'onInterval6Hours'");
        target.radioButton2_notificaton = Utils.castView(view, R.id.radioButton2_notificaton, "field 'radioButton2_notificaton'", RadioButton.class);
        radioButton2NotifView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onInterval6Hours();
            }
        });

        view = Utils.findRequiredView(source, R.id.radioButton3_notificaton, "field 'radioButton3_notificaton' and method 'onInterval12Hours'");
        target.radioButton3_notificaton = Utils.castView(view, R.id.radioButton3_notificaton, "field 'radioButton3_notificaton'", RadioButton.class);
        radioButton3NotifView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onInterval12Hours();
            }
        });

        view = Utils.findRequiredView(source, R.id.radioButton4_notificaton, "field 'radioButton4_notificaton' and method 'onInterval24Hours'");
        target.radioButton4_notificaton = Utils.castView(view, R.id.radioButton4_notificaton, "field 'radioButton4_notificaton'", RadioButton.class);
        radioButton4NotifView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onInterval24Hours();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the target's fields be cleared after the instance reference has
        // already been nulled.
        ActivitySetting target = this.target;
        // A second call finds target already null and throws instead of touching the views again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the activity's fields keeps it from holding views that are no longer in use.
        target.sc_new_chat_noti = null;
        target.sc_deleted_noti = null;
        target.sc_media_recovery = null;
        target.sc_media_notification = null;
        target.sc_chat_recovery = null;
        target.sc_chat_notification = null;
        target.toggleButton = null;
        target.radioButton1 = null;
        target.radioButton2 = null;
        target.radioButton3 = null;
        target.notification_timing = null;
        target.relativeLayoutlayoutToggle = null;
        target.radioButton1_notificaton = null;
        target.radioButton2_notificaton = null;
        target.radioButton3_notificaton = null;
        target.radioButton4_notificaton = null;

        ((CompoundButton) newChatNotiView).setOnCheckedChangeListener(null);
        // The listener is removed before the view reference is dropped, because each anonymous
        // listener captures target and would keep the activity reachable from the view; the same
        // pair of steps repeats for each stored view.
        newChatNotiView = null;
        ((CompoundButton) deletedNotiView).setOnCheckedChangeListener(null);
        deletedNotiView = null;
        ((CompoundButton) mediaRecoveryView).setOnCheckedChangeListener(null);
        mediaRecoveryView = null;
        ((CompoundButton) mediaNotificationView).setOnCheckedChangeListener(null);
        mediaNotificationView = null;
        ((CompoundButton) chatRecoveryView).setOnCheckedChangeListener(null);
        chatRecoveryView = null;
        ((CompoundButton) toggleButtonView).setOnCheckedChangeListener(null);
        toggleButtonView = null;
        // The radio buttons lose their click listeners in the same way that the switches lost
        // their checked-change listeners above.
        radioButton1View.setOnClickListener(null);
        radioButton1View = null;
        radioButton2View.setOnClickListener(null);
        radioButton2View = null;
        radioButton3View.setOnClickListener(null);
        radioButton3View = null;
        radioButton1NotifView.setOnClickListener(null);
        radioButton1NotifView = null;
        radioButton2NotifView.setOnClickListener(null);
        radioButton2NotifView = null;
        radioButton3NotifView.setOnClickListener(null);
        radioButton3NotifView = null;
        radioButton4NotifView.setOnClickListener(null);
        radioButton4NotifView = null;
    }
}
