/*
 * Binds StoryImageFragment's tab layout, view pager and the FrameLayout with id nativeAds for
 * ButterKnife. The constructor finds each required view by id in source, checks its type and
 * stores it on the fragment, and it fails if any of them is absent. unbind sets those fields to
 * null and clears target, so calling it twice throws IllegalStateException.
 */
package com.welsavan.whatstoolcopy.whatsappstatus.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;

public class StoryImageFragment_ViewBinding implements Unbinder {
  private StoryImageFragment target;

  public StoryImageFragment_ViewBinding(StoryImageFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.nativeAds, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    StoryImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.frameLayout = null;
  }
}
