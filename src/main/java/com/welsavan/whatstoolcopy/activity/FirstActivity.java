/*
 * Builds the home list as HomeModel rows, each with a title, an icon and a code. A tapped row goes
 * through an interstitial ad to open, which starts the matching screen. On launch it reads the
 * extras set by notifications: a chat name opens that conversation, EXTRA_FROM_CLICK shows the
 * status fragment, and a settings deeplink opens ActivitySetting.
 */
package com.welsavan.whatstoolcopy.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.adapter.ItemAdapter;
import com.welsavan.whatstoolcopy.ads.AdmobInterstitialManager;
import com.welsavan.whatstoolcopy.base.BaseActivity;
import com.welsavan.whatstoolcopy.captionStatusShare.Captionstatus;
import com.welsavan.whatstoolcopy.e.HomeModel;
import com.welsavan.whatstoolcopy.status.helper.StatusNotifier;
import com.welsavan.whatstoolcopy.util.IntentExtras;
import com.welsavan.whatstoolcopy.whatsappstatus.activity.ActivitySetting;
import com.welsavan.whatstoolcopy.whatsappstatus.activity.OwnGallary;
import com.welsavan.whatstoolcopy.whatsappstatus.fragment.SavedImageStory;
import com.welsavan.whatstoolcopy.whatsappstatus.fragment.StoryImageFragment;

import java.util.ArrayList;

/**
 * Home screen: the list of features, after an ad slot. A launch from a notification opens the chat,
 * the statuses or the settings it names.
 */
public class FirstActivity extends BaseActivity implements StoryImageFragment.VisibilityListener {
    /**
     * The codes that open dispatches on; the ad slot row carries 0, which matches none of them.
     */
    static final int CODE_CHATS = 1;
    static final int CODE_MEDIA = 2;
    static final int CODE_STATUSES = 3;
    static final int CODE_SAVED_STATUSES = 4;
    static final int CODE_GALLERY = 5;
    static final int CODE_CAPTIONS = 6;
    static final int CODE_SETTINGS = 7;

    @Override
    public int getLayoutId() {
        return R.layout.activity_first;
    }

    @Override
    public void initViews() {
        setupToolbar(getString(R.string.app_name), false);
        ArrayList<HomeModel> items = new ArrayList<>();
        // The first row is the ad slot, so the feature rows start at position 1.
        items.add(new HomeModel("native_ad_!@_34", 0, 0));
        items.add(new HomeModel("Deleted messages", R.drawable.user_icon, CODE_CHATS));
        items.add(new HomeModel("Deleted media", R.drawable.status_app_icon, CODE_MEDIA));
        items.add(new HomeModel("Statuses", R.drawable.status_app_icon, CODE_STATUSES));
        items.add(new HomeModel("Saved statuses", R.drawable.status_app_icon, CODE_SAVED_STATUSES));
        items.add(new HomeModel("Saved gallery", R.drawable.status_app_icon, CODE_GALLERY));
        items.add(new HomeModel("Captions", R.drawable.status_app_icon, CODE_CAPTIONS));
        items.add(new HomeModel("Settings", R.drawable.status_app_icon, CODE_SETTINGS));
        ItemAdapter adapter = new ItemAdapter(items);
        // open runs only in the callback that showAd calls once the ad is done with, so every tap
        // still reaches its screen.
        adapter.setCallback(item -> AdmobInterstitialManager.INSTANCE.showAd(this, () -> open(item.getCode())));
        RecyclerView list = findViewById(R.id.rv_home);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        Intent intent = getIntent();
        String userName = intent.getStringExtra(IntentExtras.getUserNameKey());
        // The checks run in order and at most one fires: a chat name other than NA wins over a
        // status click, which wins over a settings deeplink.
        if (userName != null && !userName.equals("NA")) {
            ConversationActivity.launch(this, userName);
        } else if (intent.getBooleanExtra(StatusNotifier.EXTRA_FROM_CLICK, false)) {
            open(CODE_STATUSES);
        } else if ("deeplink".equals(intent.getStringExtra("click_type")) && "Setting".equals(intent.getStringExtra("click_value"))) {
            open(CODE_SETTINGS);
        }
    }

    private void open(int code) {
        if (code == CODE_CHATS) {
            startActivity(new Intent(this, ChatActivity.class));
        } else if (code == CODE_MEDIA) {
            RestoreMediaActivity.start(this);
        } else if (code == CODE_STATUSES) {
            // The status fragment replaces whatever is in container_status and goes on the back
            // stack, so Back removes it and returns to the list.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_status, new StoryImageFragment())
                    .addToBackStack(null)
                    .commit();
        } else if (code == CODE_SAVED_STATUSES) {
            startActivity(new Intent(this, SavedImageStory.class));
        } else if (code == CODE_GALLERY) {
            startActivity(new Intent(this, OwnGallary.class));
        } else if (code == CODE_CAPTIONS) {
            startActivity(new Intent(this, Captionstatus.class));
        } else if (code == CODE_SETTINGS) {
            ActivitySetting.start(this);
        }
    }

    /**
     * Shows in the toolbar whether new statuses arrived.
     */
    @Override
    public void onVisibilityChanged(boolean newStatuses) {
        // A null subtitle removes the line instead of showing empty text.
        getSupportActionBar().setSubtitle(newStatuses ? "New statuses" : null);
    }
}
