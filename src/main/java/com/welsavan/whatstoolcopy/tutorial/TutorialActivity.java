/*
 * Runs a slide-based setup flow on top of AppIntro that collects storage permission and
 * notification-listener access before starting the app's two background services and its main
 * screen. onCreate chooses the slides and reads a "_finish_on_skip" flag from the launching
 * intent; when that flag is set, Done and Skip simply close the screen. Otherwise Done and Skip
 * both check storage permission first, then notification access, and call startAppAndFinish only
 * when both are in place. Each missing item sends the user to a system prompt or settings and
 * returns early, so the user has to press again. The slides call the public check and request
 * methods through their hosting activity.
 */
package com.welsavan.whatstoolcopy.tutorial;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.activity.FirstActivity;
import com.welsavan.whatstoolcopy.service.ChatService;
import com.welsavan.whatstoolcopy.service.MediaDetectorService;
import com.welsavan.whatstoolcopy.tutorial.fragment.Card5;
import com.welsavan.whatstoolcopy.tutorial.fragment.NotificationPermissionFragment;
import com.welsavan.whatstoolcopy.tutorial.fragment.WelcomeFragment;

public class TutorialActivity extends AppIntro {

  /**
   * Stays false when the launching intent has no extras, which selects the full flow: welcome
   * slide included and services started on completion.
   */
  private boolean finishOnSkip;

  /**
   * Reached only after both the storage and notification checks pass; finishing here keeps the
   * back button from returning to the tutorial.
   */
  private void startAppAndFinish() {
    startService(new Intent(TutorialActivity.this, ChatService.class));
    startService(new Intent(TutorialActivity.this, MediaDetectorService.class));

    startActivity(new Intent(TutorialActivity.this, FirstActivity.class));
    finish();
  }

  public void openNotificationSettings() {
    // The notification listener settings action needs API 18, so on older devices this call does
    // nothing. Request code 100 is not handled in this class; the slides recheck access in their
    // onResume instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 100);
    }
  }

  public boolean isNotificationAccessEnabled() {
    // The secure setting holds the enabled listeners as one string of flattened component names,
    // so access counts as granted when it contains this app's ChatService name. A null value,
    // meaning no listener is enabled, counts as not granted.
    ComponentName cn = new ComponentName(this, ChatService.class);
    String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
    return flat != null && flat.contains(cn.flattenToString());
  }

  public boolean hasContactsPermission() {
    // Runtime permissions start at API 23; below that they are granted at install time, so the
    // check reports true.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return true;
    }
    return checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
  }

  public boolean hasStoragePermission() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return true;
    }
    return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        == PackageManager.PERMISSION_GRANTED;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    if (intent != null && intent.getExtras() != null) {
      finishOnSkip = intent.getExtras().getBoolean("_finish_on_skip");
    }

    // Launched with the flag, the tutorial shows only the two permission slides.
    if (!finishOnSkip) {
      addSlide(new WelcomeFragment());
    }

    addSlide(new NotificationPermissionFragment());
    addSlide(new Card5());

    setColorSkipButton(getResources().getColor(R.color.colorPrimaryDark));
    setColorDoneText(getResources().getColor(R.color.colorPrimaryDark));
    int colorActiveDot = getResources().getColor(R.color.colorPrimaryDark);
    int colorInactiveDot = getResources().getColor(R.color.colorAccent);
    setIndicatorColor(colorActiveDot, colorInactiveDot);
    setNextArrowColor(getResources().getColor(R.color.colorPrimaryDark));
    setColorDoneText(getResources().getColor(R.color.colorPrimaryDark));
    setProgressButtonEnabled(true);
  }

  @Override public void onDonePressed(Fragment currentFragment) {
    super.onDonePressed(currentFragment);

    // In finish-on-skip mode no permission is checked and no service is started.
    if (finishOnSkip) {
      finish();
      return;
    }

    // Storage is checked before notification access. After granting one, the user presses Done
    // again and the next check runs.
    if (!hasStoragePermission()) {
      requestStoragePermission();
      return;
    }

    if (!isNotificationAccessEnabled()) {
      openNotificationSettings();
      return;
    }

    startAppAndFinish();
  }

  @Override public void onRequestPermissionsResult(final int requestCode,
      @NonNull final String[] permissions, @NonNull final int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // On a contacts denial, both dialog buttons only dismiss. On a grant, with storage also held,
    // this opens notification settings and starts both services but leaves the tutorial open.
    if (requestCode == 1002) {
      if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
        showPermissionDialog("Must require Contact Permission in order for app to work.", "Allow",
            "Deny", new PermissionDialogListener() {
              @Override public void onPositiveClick(DialogInterface dialog) {
                if (dialog != null) {
                  dialog.dismiss();
                }
              }

              @Override public void onNegativeClick(DialogInterface dialog) {
                if (dialog != null) {
                  dialog.dismiss();
                }
              }
            });
      } else if (hasStoragePermission() && hasContactsPermission()) {
        openNotificationSettings();
        startService(new Intent(TutorialActivity.this, ChatService.class));
        startService(new Intent(TutorialActivity.this, MediaDetectorService.class));
      }
    } else if (requestCode == 1001) {
      // Allow asks for storage again, so the prompt repeats until the user grants or picks Deny. A
      // grant needs no action here, because Card5 relabels its button in onResume.
      if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
        showPermissionDialog("Must require Storage Permission in order for app to work.", "Allow",
            "Deny", new PermissionDialogListener() {
              @Override public void onPositiveClick(DialogInterface dialog) {
                if (dialog != null) {
                  dialog.dismiss();
                }
                requestStoragePermission();
              }

              @Override public void onNegativeClick(DialogInterface dialog) {
                if (dialog != null) {
                  dialog.dismiss();
                }
              }
            });
      }
    }
  }

  @Override public void onSkipPressed(Fragment currentFragment) {
    super.onSkipPressed(currentFragment);

    if (finishOnSkip) {
      finish();
      return;
    }

    // Skipping does not bypass the checks: it uses the same order as Done, but explains each
    // missing item in a dialog before sending the user to grant it.
    if (!hasStoragePermission()) {

      showPermissionDialog(
          "Storage Permission is required for this app to work properly. Please grant Media Storage Permission before skipping",
          "Allow access", "Deny access", new PermissionDialogListener() {
            @Override public void onPositiveClick(DialogInterface dialog) {
              // AlertDialog buttons close the dialog on their own, so no explicit dismiss is
              // needed before the request.
              requestStoragePermission();
            }

            @Override public void onNegativeClick(DialogInterface dialog) {
              if (dialog != null) {
                dialog.dismiss();
              }
            }
          });

      return;
    }
    if (!isNotificationAccessEnabled()) {

      showPermissionDialog("Grant Notification Access to the app in order for it to work.", "Allow",
          "Deny", new PermissionDialogListener() {
            @Override public void onPositiveClick(DialogInterface dialog) {
              openNotificationSettings();
            }

            @Override public void onNegativeClick(DialogInterface dialog) {
              if (dialog != null) {
                dialog.dismiss();
              }
            }
          });
      return;
    }

    startAppAndFinish();
  }

  /**
   * Request code 1001 routes the result to the storage branch of onRequestPermissionsResult.
   */
  public void requestStoragePermission() {

    ActivityCompat.requestPermissions(TutorialActivity.this, new String[] {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    }, 1001);
  }

  public void showPermissionDialog(String message, String positiveBtn, String negativeBtn,
      final PermissionDialogListener listener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setIcon(android.R.drawable.ic_dialog_alert);
    // Concatenating with "" turns a null message into the text "null" rather than passing null.
    builder.setMessage("" + message);
    builder.setCancelable(true);
    builder.setPositiveButton(positiveBtn, (dialog, which) -> listener.onPositiveClick(dialog));

    builder.setNegativeButton(negativeBtn, (dialog, which) -> listener.onNegativeClick(dialog));

    // Cancelling with back only closes the dialog and calls neither listener method.
    builder.setOnCancelListener(dialog -> {

    });
    final AlertDialog alert = builder.create();
    try {
      // A touch outside cannot close the dialog, but back still can because it is cancelable.
      alert.setCanceledOnTouchOutside(false);
      // Showing a dialog while the activity is finishing can fail with a window token error; the
      // check and the catch keep that from crashing the tutorial.
      if (!isFinishing()) {
        alert.show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Lets each caller choose what the two dialog buttons do.
   */
  interface PermissionDialogListener {

    void onPositiveClick(DialogInterface dialog);

    void onNegativeClick(DialogInterface dialog);
  }
}
