/*
 * Binds SavedImageStory's views for ButterKnife. The constructor finds the recycler, empty-text
 * and banner views by id in source, checks their types and assigns them to the activity's fields,
 * and it fails if any of them is absent. unbind sets those fields to null and clears target, so a
 * second call throws IllegalStateException.
 */
package com.welsavan.whatstoolcopy.whatsappstatus.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;

public class SavedImageStory_ViewBinding implements Unbinder {
  private SavedImageStory target;

  public SavedImageStory_ViewBinding(SavedImageStory target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_View, "field 'recyclerView'", RecyclerView.class);
    target.txt_noitem = Utils.findRequiredViewAsType(source, R.id.txt_noitem, "field 'txt_noitem'", TextView.class);
    target.adsbanner = Utils.findRequiredViewAsType(source, R.id.adsbanner, "field 'adsbanner'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SavedImageStory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txt_noitem = null;
    target.adsbanner = null;
  }
}
