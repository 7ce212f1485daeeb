/*
 * Shows two tabs, Images and Videos, in a ViewPager and tells the hosting activity whether new
 * statuses exist. onAttach takes the activity as a VisibilityListener. onCreate makes the
 * PrefsManager and a MediaFileLoader that reports back to this fragment. onViewCreated then binds
 * the views, sets up the pager, starts loadFiles and passes PrefsManager.hasNewStatus to the
 * listener. onDetach drops the listener reference.
 */
package com.welsavan.whatstoolcopy.whatsappstatus.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.adapter.StatusPagerAdapter;
import com.welsavan.whatstoolcopy.base.BaseFragment;
import com.welsavan.whatstoolcopy.media2.MediaFileLoader;
import com.welsavan.whatstoolcopy.callback.FileListListener;
import com.welsavan.whatstoolcopy.status.contract.StatusPresenter;
import com.welsavan.whatstoolcopy.status.prefs.PrefsManager;

import java.io.File;
import java.util.ArrayList;

public class StoryImageFragment extends BaseFragment implements FileListListener {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.nativeAds)
    FrameLayout frameLayout;
    private StatusPagerAdapter pagerAdapter;

    private VisibilityListener listener;
    private StatusPresenter presenter;
    private PrefsManager storageHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the presenter and prefs survive an
        // activity rebuild.
        setRetainInstance(true);

        // PrefsManager is built only when an activity is attached; onViewCreated later uses it
        // without a null check.
        if (getActivity() != null) {
            storageHelper = new PrefsManager(getActivity());
        }
        presenter = new MediaFileLoader(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_image, container, false);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity is the listener that onViewCreated reports to.
        listener = (VisibilityListener) context;
    }

    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // These labels fix the tab count at two and are handed to StatusPagerAdapter.
        String[] titles = {"Images", "Videos"};

        pagerAdapter = new StatusPagerAdapter(getChildFragmentManager(), titles);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);

        presenter.loadFiles(getActivity());

        listener.onVisibilityChanged(storageHelper.hasNewStatus());
    }
    @Override
    public void onFilesLoaded(ArrayList<File> mediaFileArrayList) {

    }

    /**
     * Implemented by the host activity; it receives true when PrefsManager reports a new status.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean newStatuses);
    }

}
