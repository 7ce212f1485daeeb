/*
 * Binds SavedImageFragment's recyclerView and txt_noitem from the layout in its constructor.
 * unbind clears both and throws IllegalStateException when called a second time.
 */
package com.welsavan.whatstoolcopy.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;

public class SavedImageFragment_ViewBinding implements Unbinder {
    private SavedImageFragment target;

    public SavedImageFragment_ViewBinding(SavedImageFragment savedImageFragment, View view) {
        this.target = savedImageFragment;
        // A required lookup throws if the id is absent or the view is not of the requested type,
        // and names the field.
        savedImageFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_View, "field 'recyclerView'", RecyclerView.class);
        savedImageFragment.txt_noitem = Utils.findRequiredViewAsType(view, R.id.txt_noitem, "field 'txt_noitem'", TextView.class);
    }

    @Override
    public void unbind() {
        SavedImageFragment savedImageFragment = this.target;
        if (savedImageFragment != null) {
            // Clearing target first makes a repeat call fall through to the throw.
            this.target = null;
            savedImageFragment.recyclerView = null;
            savedImageFragment.txt_noitem = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
