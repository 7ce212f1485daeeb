/*
 * Binds VideoStatusFragment's recyclerView and tv_no_status from the layout in its constructor.
 * unbind clears them and the target, and a second call throws IllegalStateException.
 */
package com.welsavan.whatstoolcopy.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;

public class VideoStatusFragment_ViewBinding implements Unbinder {
    private VideoStatusFragment target;

    public VideoStatusFragment_ViewBinding(VideoStatusFragment videoStatusFragment, View view) {
        this.target = videoStatusFragment;
        // The all_post view must exist as a RecyclerView, or the lookup throws with the field name
        // in its message.
        videoStatusFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.all_post, "field 'recyclerView'", RecyclerView.class);
        videoStatusFragment.tv_no_status = Utils.findRequiredViewAsType(view, R.id.tv_no_status, "field 'tv_no_status'", TextView.class);
    }

    @Override
    public void unbind() {
        VideoStatusFragment videoStatusFragment = this.target;
        if (videoStatusFragment != null) {
            // Clearing target first makes any repeat unbind reach the throw below.
            this.target = null;
            videoStatusFragment.recyclerView = null;
            videoStatusFragment.tv_no_status = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
