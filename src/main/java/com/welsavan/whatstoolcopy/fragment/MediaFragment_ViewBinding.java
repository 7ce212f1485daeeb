/*
 * Binds MediaFragment's views in Butter Knife style. The constructor looks up three required views
 * in the given layout and stores them in the fragment's fields. It also reads the grid column
 * count into spanCount. unbind nulls the view fields so the fragment no longer holds the views.
 */
package com.welsavan.whatstoolcopy.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;

public class MediaFragment_ViewBinding implements Unbinder {
    private MediaFragment target;

    public MediaFragment_ViewBinding(MediaFragment mediaFragment, View view) {
        this.target = mediaFragment;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the quoted field in the message.
        mediaFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        mediaFragment.parentEmpty = Utils.findRequiredViewAsType(view, R.id.parentEmpty, "field 'parentEmpty'", LinearLayout.class);
        mediaFragment.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        // spanCount comes from an integer resource, so its value can vary by configuration.
        mediaFragment.spanCount = view.getContext().getResources().getInteger(R.integer.media_grid_column);
    }

    @Override
    public void unbind() {
        MediaFragment mediaFragment = this.target;
        // target is cleared on the first call, so a second unbind reaches the throw.
        if (mediaFragment != null) {
            this.target = null;
            mediaFragment.mRecyclerView = null;
            mediaFragment.parentEmpty = null;
            mediaFragment.refreshLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
