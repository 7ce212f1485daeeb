/*
 * Hosts the deleted-files list. initViews sets a titled toolbar and puts a DeletedFilesFragment
 * into container_media, adding that transaction to the back stack. Back presses pop the fragment
 * stack while it holds more than one entry, and finish the activity otherwise.
 */
package com.welsavan.whatstoolcopy.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.base.BaseActivity;
import com.welsavan.whatstoolcopy.fragment.DeletedFilesFragment;

public class RestoreMediaActivity extends BaseActivity {

    private void popFragmentOrFinish() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The first fragment counts as one entry because initViews adds it to the back stack.
        // Popping it would leave container_media empty, so a count of one closes the screen
        // instead.
        if (supportFragmentManager.getBackStackEntryCount() > 1) {
            supportFragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_restore_media;
    }

    @Override
    public void initViews() {
        setupToolbar("Deleted files", true);
        DeletedFilesFragment deletedFilesFragment = new DeletedFilesFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_media, deletedFilesFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * True once MediaFragment has started choosing files.
     */
    private boolean selectionMode;

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    @Override
    public void onBackPressed() {
        popFragmentOrFinish();
    }

    /**
     * Starts the activity with no extras; the deleted-files fragment is set up in initViews.
     */
    public static void start(Activity activity) {
        Log.d("Interceptor", "Test interceptNotification start...");
        activity.startActivity(new Intent(activity, RestoreMediaActivity.class));
    }
}
