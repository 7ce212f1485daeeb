/*
 * Binds ChatFragment's three view fields to views found by id under the given root and clears them
 * again. The constructor fails, naming the field, when a required view is missing or has another
 * type; unbind nulls the target and its fields, and calling it twice throws.
 */
package com.welsavan.whatstoolcopy.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;

public class ChatFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null marks bindings that are already cleared.
     */
    private ChatFragment target;

    public ChatFragment_ViewBinding(ChatFragment fragment, View source) {
        this.target = fragment;
        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        fragment.noChatLayout = Utils.findRequiredViewAsType(source, R.id.parentEmpty, "field 'noChatLayout'", RelativeLayout.class);
        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ChatFragment fragment = this.target;
        if (fragment == null) {
            // A second unbind finds target null and fails rather than clearing fields again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fragment.mRecyclerView = null;
        fragment.noChatLayout = null;
        fragment.refreshLayout = null;
    }
}
