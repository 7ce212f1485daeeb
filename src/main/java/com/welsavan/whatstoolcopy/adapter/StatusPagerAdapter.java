/*
 * Feeds a two-page pager: page 0 shows image statuses and page 1 shows video statuses, with titles
 * taken from the array passed in. Both fragments are created once along with the adapter, and each
 * getItem() call returns one of them. Because getCount() is fixed at 2, titles needs at least two
 * entries.
 */
package com.welsavan.whatstoolcopy.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welsavan.whatstoolcopy.fragment.ImageStatusFragment;
import com.welsavan.whatstoolcopy.fragment.VideoStatusFragment;

public class StatusPagerAdapter extends FragmentStatePagerAdapter {
    private ImageStatusFragment imageFragment = ImageStatusFragment.newInstance();
    private VideoStatusFragment videoFragment = VideoStatusFragment.newInstance();
    private String[] titles;

    public StatusPagerAdapter(FragmentManager fragmentManager, String[] titles) {
        super(fragmentManager);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return position != 0 ? position != 1 ? null : this.videoFragment : this.imageFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }

    @Override
    public int getCount() {
        return 2;
    }
}
