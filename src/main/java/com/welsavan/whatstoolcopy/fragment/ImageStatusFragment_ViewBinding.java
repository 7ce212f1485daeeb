/*
 * Binds ImageStatusFragment's grid and "no status" text to views found by id under the given root.
 * A missing view or one of the wrong type fails with the field name; unbind nulls the fields and
 * target, and a second call throws.
 */
package com.welsavan.whatstoolcopy.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;

public class ImageStatusFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private ImageStatusFragment target;

    public ImageStatusFragment_ViewBinding(ImageStatusFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.all_post, "field 'recyclerView'", RecyclerView.class);
        target.tv_no_status = Utils.findRequiredViewAsType(source, R.id.tv_no_status, "field 'tv_no_status'", TextView.class);
    }

    @Override
    public void unbind() {
        ImageStatusFragment target = this.target;
        if (target == null) {
            // Reached only on a second unbind, after target was cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.tv_no_status = null;
    }
}
