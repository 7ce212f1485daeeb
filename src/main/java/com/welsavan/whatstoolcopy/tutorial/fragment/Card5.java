/*
 * Final tutorial slide. Its single permission button is labelled "Done" when storage permission is
 * held and "Let's do it" otherwise. The label is refreshed in onViewCreated and again in onResume,
 * so coming back from the system permission prompt updates it. A click on "Done" hands off to the
 * activity's onDonePressed for the remaining checks; any other click requests storage permission.
 * Card5_ViewBinding fills the annotated fields and wires the privacy-policy link.
 */
package com.welsavan.whatstoolcopy.tutorial.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.tutorial.TutorialActivity;

public class Card5 extends Fragment {

  @BindView(R.id.grant_per_multi) ImageView imageViewMulti;
  @BindView(R.id.grant_per_noti) ImageView imageViewNoti;
  @BindView(R.id.no_per_noti) TextView textViewNoti;
  @BindView(R.id.no_per_multi) TextView textViewMulti;
  @BindView(R.id.multimedia_btn_per1) TextView textViewMultiBtn;
  @BindView(R.id.notifi_btn_per) TextView textViewNotiBtn;
  @BindView(R.id.rl_media_enable) RelativeLayout rlMediaEnableButton;
  @BindView(R.id.rl_notification_enable) RelativeLayout rlNotificationEnableButton;
  @BindView(R.id.tvprivacypolicy) TextView tvprivacy;
  private Button permissionButton;

  private void updateButtonText() {

    // onResume can run before onViewCreated has assigned the button, so this returns early in that
    // case.
    if (permissionButton == null) return;
    if (getTutorialActivity().hasStoragePermission()) {
      permissionButton.setText("Done");
    } else {
      permissionButton.setText("Let's do it");
    }
  }

  private TutorialActivity getTutorialActivity() {
    return ((TutorialActivity) getActivity());
  }

  private void onPermissionButtonClick(View v) {

    // The button label doubles as the slide's state, so the strings here must match those set in
    // updateButtonText.
    if (permissionButton.getText().equals("Done")) {

      // This goes through the same path as the pager's Done button, so notification access is
      // still checked after storage.
      getTutorialActivity().onDonePressed(this);
    } else {

      if (!getTutorialActivity().hasStoragePermission()) {
        getTutorialActivity().requestStoragePermission();
      } else {

        // Permission was granted elsewhere, for example in settings, so the button is only
        // relabelled and the next click proceeds.
        permissionButton.setText("Done");
      }
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_tut_five, container, false);
  }

  @Override public void onResume() { // whenever user come back from setting for grant permission
    super.onResume();

    // Writes both permission states to standard output on each resume.
    System.out.println("TutorialActivity.onCreate..."
        + getTutorialActivity().hasStoragePermission()
        + "   "
        + getTutorialActivity().isNotificationAccessEnabled());

    updateButtonText();
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    permissionButton = view.findViewById(R.id.btnPermission);
    TextView tvHey = view.findViewById(R.id.tvHey);
    tvHey.setTypeface(
        Typeface.createFromAsset(getActivity().getAssets(), "fonts/opensans_r.ttf"));
    updateButtonText();

    permissionButton.setOnClickListener(v -> onPermissionButtonClick(v));
  }

  /**
   * The click is attached to the tvprivacypolicy view by Card5_ViewBinding, not by an id in this
   * annotation.
   */
  @OnClick
  void privacy_policy() {
    // Opens the URL from a string resource in whatever app handles ACTION_VIEW for it.
    String url = getString(R.string.privacyUrl);
    Intent i = new Intent(Intent.ACTION_VIEW);
    i.setData(Uri.parse(url));
    startActivity(i);
  }
}
