/*
 * Base for the app's screens, built as a template: onCreate sets the layout from getLayoutId,
 * binds ButterKnife views, picks up the toolbar and then calls initViews, except in
 * SplashActivity, which skips all of it. One static toolbar is shared by every screen. Each screen
 * takes it back in onResume and clears it in onDestroy if it still holds that screen's own
 * toolbar. Other helpers cover confirm dialogs, toasts, full screen, status bar flags, storage
 * permission and checking that ChatService is an enabled notification listener.
 */
package com.welsavan.whatstoolcopy.base;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.activity.SplashActivity;
import com.welsavan.whatstoolcopy.c.PermissionCallback;
import com.welsavan.whatstoolcopy.service.ChatService;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Shared by all screens and points at the toolbar of whichever screen last ran onCreate,
     * onResume or setupToolbar, so other code can reach the visible toolbar without an activity
     * reference.
     */
    public static Toolbar toolbar = null;

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy. It stays null for
     * SplashActivity.
     */
    private Unbinder unbinder;
    private PermissionCallback permissionCallback;


    /**
     * Pops a fragment only while more than one entry is on the back stack, so the first fragment
     * is never popped off to leave an empty screen. With one entry or none the activity finishes
     * instead.
     */
    private void navigateBack() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager.getBackStackEntryCount() > 1) {
            Log.i("baseActivity", "popping backstack");
            fragmentManager.popBackStack();
        } else {
            Log.i("baseActivity", "nothing on backstack, calling finish");
            finish();
        }
    }

    private void onNavigationClick(View v) {
        navigateBack();
    }

    private void onNavigationBackClick(View v) {
        navigateBack();
    }


    /**
     * Takes the layout's toolbar as the support action bar with the given title. Both branches
     * send the navigation click to navigateBack.
     */
    public void setupToolbar(String title, boolean isBack) {
        toolbar = findViewById(R.id.toolbar);
        //set the toolbar as the fake ActionBar
        toolbar.setNavigationOnClickListener(v -> {
            BaseActivity.this.onNavigationClick(v);
        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        // The up arrow is shown only for back screens, and the navigation listener is set again to
        // the back handler.
        if (isBack) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(v -> {
                BaseActivity.this.onNavigationBackClick(v);
            });
        }
        //white title text on the toolbar
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));

    }

    /**
     * Shows a cancelable alert with two buttons. Each button dismisses the dialog before calling
     * the listener, and a null listener just closes it.
     */
    public void showConfirmDialog(
            String message,
            String positiveText, String negativeText,
            DialogListener listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // failing.
        builder.setMessage("" + message);
        builder.setCancelable(true);
        builder.setPositiveButton(positiveText, (dialog, which) -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (listener != null) {
                listener.onPositive();
            }
        });
        builder.setNegativeButton(negativeText, (dialog, which) -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (listener != null) {
                listener.onNegative();
            }
        });
        // Back-key cancel counts as a negative answer. Touching outside is turned off below, so it
        // never cancels.
        builder.setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onNegative();
            }
        });
        AlertDialog alert = builder.create();
        // The show is skipped while the activity is finishing, and any exception from showing is
        // only logged, so a late call cannot crash the screen.
        try {
            alert.setCanceledOnTouchOutside(false);
            if (!isFinishing()) {
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * requestWindowFeature works only before content is set, so this must run before
     * BaseActivity.onCreate calls setContentView.
     */
    protected void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public interface DialogListener {
        void onPositive();

        void onNegative();
    }


    /**
     * The secure setting lists the enabled listeners as colon-separated flattened component names.
     * A substring match on this app's ChatService name shows whether access was granted, and a
     * missing setting counts as not enabled.
     */
    public boolean isNotificationServiceEnabled() {
        ComponentName cn = new ComponentName(this, ChatService.class);
        String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        return flat != null && flat.contains(cn.flattenToString());
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SplashActivity sets up its own content, so it gets neither the layout, the binding nor
        // initViews.
        if (!(this instanceof SplashActivity)) {
            setContentView(getLayoutId());
            unbinder = ButterKnife.bind(this);
            toolbar = findViewById(R.id.toolbar);
            initViews();
        }
    }

    /**
     * A screen shown again takes the static toolbar back, so its fragments title their own
     * toolbar, not that of a screen that was on top of it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        toolbar = findViewById(R.id.toolbar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static toolbar lets go of this screen's own, so it does not keep the screen.
        if (toolbar != null && toolbar.getContext() == this) {
            toolbar = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * After the normal handling, results go to permissionCallback when it is not null.
     */
    @Override
    public void onRequestPermissionsResult(
            final int requestCode, @NonNull final String[] permissions,
            @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCallback != null) {
            permissionCallback.onPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Before Android M, permissions are granted at install time, so older versions always report
     * true.
     */
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * Does nothing on screens without an action bar. Hiding the bar drops the translucent status
     * flag, and showing it sets that flag again.
     */
    public void setActionBarHidden(boolean ishidden) {
        ActionBar bar = getSupportActionBar();
        if (bar == null) {
            return;
        }
        if (ishidden) {
            bar.hide();
            setTranslucentStatus(false);
        } else {
            bar.show();
            setTranslucentStatus(true);
        }

    }

    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (on) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                // Clearing goes through the window attributes, and FLAG_LAYOUT_NO_LIMITS is
                // removed as well so content no longer lays out under the status bar.
                Window win = getWindow();
                WindowManager.LayoutParams winParams = win.getAttributes();
                winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                win.setAttributes(winParams);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }
    /**
     * The translucent flag is cleared first so the solid colorPrimaryDark status bar color can
     * show. Below Lollipop nothing changes.
     */
    public void applyStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }
}
