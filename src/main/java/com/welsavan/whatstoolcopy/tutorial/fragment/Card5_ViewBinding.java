/*
 * Connects Card5's annotated fields to views in its inflated layout and wires the privacy-policy
 * click, then clears everything on unbind. The constructor looks up each view by id. The quoted
 * description is used in the error raised when a view is missing or has the wrong type. unbind
 * nulls each field and removes the click listener so the fragment no longer holds on to the views.
 */
package com.welsavan.whatstoolcopy.tutorial.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;

public class Card5_ViewBinding implements Unbinder {

  private Card5 target;
  /**
   * Kept so unbind can remove the listener it sets.
   */
  private View privacyClickView;

  public Card5_ViewBinding(final Card5 target, View source) {
    this.target = target;

    target.rlMediaEnableButton =
        Utils.findRequiredViewAsType(source, R.id.rl_media_enable, "field 'rlMediaEnableButton'",
            RelativeLayout.class);
    target.rlNotificationEnableButton =
        Utils.findRequiredViewAsType(source, R.id.rl_notification_enable, "field 'rlNotificationEnableButton'",
            RelativeLayout.class);
    target.imageViewMulti =
        Utils.findRequiredViewAsType(source, R.id.grant_per_multi, "field 'imageViewMulti'", ImageView.class);
    target.imageViewNoti =
        Utils.findRequiredViewAsType(source, R.id.grant_per_noti, "field 'imageViewNoti'", ImageView.class);
    target.textViewNoti = Utils.findRequiredViewAsType(source, R.id.no_per_noti, "field 'textViewNoti'", TextView.class);
    target.textViewMulti =
        Utils.findRequiredViewAsType(source, R.id.no_per_multi, "field 'textViewMulti'", TextView.class);
    target.textViewMultiBtn =
        Utils.findRequiredViewAsType(source, R.id.multimedia_btn_per1, "field 'textViewMultiBtn'", TextView.class);
    target.textViewNotiBtn =
        Utils.findRequiredViewAsType(source, R.id.notifi_btn_per, "field 'textViewNotiBtn'", TextView.class);
    View view;
    // One lookup serves both the field and the click method, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.tvprivacypolicy, "field 'tvprivacy' and method 'privacy_policy'");
    target.tvprivacy = Utils.castView(view, R.id.tvprivacypolicy, "field 'tvprivacy'", TextView.class);
    privacyClickView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap opens a single browser page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.privacy_policy();
      }
    });
  }

  @Override public void unbind() {
    Card5 target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMediaEnableButton = null;
    target.rlNotificationEnableButton = null;
    target.imageViewMulti = null;
    target.imageViewNoti = null;
    target.textViewNoti = null;
    target.textViewMulti = null;
    target.textViewMultiBtn = null;
    target.textViewNotiBtn = null;
    target.tvprivacy = null;

    privacyClickView.setOnClickListener(null);
    privacyClickView = null;
  }
}
