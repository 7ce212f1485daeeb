/*
 * Shows saved media in a two-tab pager under a toolbar titled for saved stories. onCreate sets up
 * the toolbar, then builds a GalleryPagerAdapter on the support fragment manager and attaches it
 * to the ViewPager. The TabLayout then takes its tabs and titles from that adapter, so the adapter
 * must be set before setupWithViewPager. Every time the activity is created, it also sets the
 * saved flag in PrefsManager to false.
 */
package com.welsavan.whatstoolcopy.whatsappstatus.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.status.prefs.PrefsManager;
import com.welsavan.whatstoolcopy.fragment.SavedImageFragment;

public class OwnGallary extends AppCompatActivity {
    ViewPager viewPager;
    PagerAdapter pagerAdapter;
    TabLayout tabLayout;
    private PrefsManager prefsManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);
        Toolbar toolbar = this.findViewById(R.id.toolbar_main);
        toolbar.setTitle(this.getResources().getString(R.string.saved_story));
        toolbar.setTitleTextColor(Color.WHITE);
        this.prefsManager = new PrefsManager(this);
        this.setSupportActionBar(toolbar);
        this.viewPager = this.findViewById(R.id.pager);
        // The page count of 2 matches the two titles the adapter builds; a larger count would make
        // getPageTitle index past the end of the titles array.
        this.pagerAdapter = new GalleryPagerAdapter(this.getSupportFragmentManager(), 2);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout = this.findViewById(R.id.tabs);
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.prefsManager.setNewSavedFlag(false);
    }

    /**
     * Declared as an inner class so it can read the activity's resources for the tab titles.
     */
    class GalleryPagerAdapter extends FragmentPagerAdapter {
        int pageCount;
        String[] titles;

        GalleryPagerAdapter(final FragmentManager fragmentManager, final int pageCount) {
            super(fragmentManager);
            final String[] titles = new String[2];
            titles[0] = OwnGallary.this.getResources().getString(R.string.images);
            titles[1] = OwnGallary.this.getResources().getString(R.string.video);
            this.titles = titles;
            this.pageCount = pageCount;
        }

        @Override
        public int getCount() {
            return this.pageCount;
        }

        @Override
        public Fragment getItem(final int position) {
            // Positions 0 and 1 each get a new SavedImageFragment. Any other position returns null.
            if (position == 0) {
                return new SavedImageFragment();
            }
            if (position == 1) {
                return new SavedImageFragment();
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            // The position is used directly as an array index, so any position outside 0..1
            // throws.
            return this.titles[position];
        }
    }
}
