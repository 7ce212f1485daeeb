/*
 * Tutorial slide that asks for notification access. Its button reads "Next" when the access is
 * already enabled and "Let's do it" otherwise. The label is refreshed in onResume, so returning
 * from the settings screen updates it. A click either moves the pager forward or opens the system
 * notification listener settings through the hosting TutorialActivity.
 */
package com.welsavan.whatstoolcopy.tutorial.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.tutorial.TutorialActivity;

public class NotificationPermissionFragment extends Fragment {

  private Button notiPermissionButton;

  private TutorialActivity getTutorialActivity() {
    return ((TutorialActivity) getActivity());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_card3, container, false);
  }

  @Override public void onResume() {
    super.onResume();
    // The button is assigned only in onViewCreated, so this skips the update if the view does not
    // exist yet.
    if (notiPermissionButton == null) return;
    if (!getTutorialActivity().isNotificationAccessEnabled()) {
      notiPermissionButton.setText("Let's do it");
    } else {
      notiPermissionButton.setText("Next");
    }
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    notiPermissionButton = view.findViewById(R.id.btnNotiPerm);

    notiPermissionButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (notiPermissionButton.getText().equals("Next")) {
          // With access already granted, this moves on to the next slide, as the bar's Next arrow
          // does, instead of reopening settings.
          getTutorialActivity().getPager()
              .setCurrentItem(getTutorialActivity().getPager().getCurrentItem() + 1);
        } else {
          // The label is refreshed by onResume when the user returns from settings.
          getTutorialActivity().openNotificationSettings();
        }
      }
    });
  }
}
