/*
 * Hosts ChatFragment in the container_chat frame under a toolbar with an up button, and lets the
 * fragment report back through setLoadingState.
 */
package com.welsavan.whatstoolcopy.activity;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.base.BaseActivity;
import com.welsavan.whatstoolcopy.fragment.ChatFragment;

/**
 * Shows the stored chats in ChatFragment.
 */
public class ChatActivity extends BaseActivity {
    /**
     * True once ChatFragment has started choosing chats.
     */
    private boolean loadingState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initViews() {
        setupToolbar("Deleted messages", true);
        // After a rotation or a process restore, the fragment manager brings back the old
        // ChatFragment, so adding only into an empty container avoids a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.container_chat) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container_chat, ChatFragment.newInstance()).commit();
        }
    }

    public void setLoadingState(boolean loadingState) {
        this.loadingState = loadingState;
    }
}
