/*
 * Shows image statuses in a two-column grid and keeps the host activity told whether new statuses
 * exist. MediaFileLoader loads the files and calls back onFilesLoaded, which updates counts in
 * PrefsManager, raises the new-status flag when more files turn up than were last seen, and shows
 * only files ending in ".jpg" or the "no status" text. The host activity must implement
 * StoryImageFragment.VisibilityListener; onAttach stores it and onDetach clears it.
 */
package com.welsavan.whatstoolcopy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.base.BaseFragment;
import com.welsavan.whatstoolcopy.gallery.StoryGalleryAdapter;
import com.welsavan.whatstoolcopy.media2.MediaFileLoader;
import com.welsavan.whatstoolcopy.callback.FileListListener;
import com.welsavan.whatstoolcopy.status.contract.StatusPresenter;
import com.welsavan.whatstoolcopy.status.prefs.PrefsManager;
import com.welsavan.whatstoolcopy.whatsappstatus.fragment.StoryImageFragment;

import java.io.File;
import java.util.ArrayList;

public class ImageStatusFragment extends BaseFragment implements FileListListener {

    private StatusPresenter presenter;
    @BindView(R.id.all_post)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_status)
    TextView tv_no_status;
    private PrefsManager statusPrefs;
    private StoryGalleryAdapter adapter;
    /**
     * Null before onAttach and after onDetach, so every use checks it first.
     */
    private StoryImageFragment.VisibilityListener storyCallback;

    public static ImageStatusFragment newInstance() {
        return new ImageStatusFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps its presenter, prefs and adapter across configuration
        // changes, and onViewCreated reconnects the new views to them.
        setRetainInstance(true);
        if (getActivity() != null) {
            statusPrefs = new PrefsManager(getActivity());
        }
        // The loader receives this fragment as its FileListListener and reports through
        // onFilesLoaded.
        presenter = new MediaFileLoader(this);
        adapter = new StoryGalleryAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_status, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        // Files are loaded each time the view is created, including after a rotation of the
        // retained fragment.
        presenter.loadFiles(getActivity());
        if (storyCallback != null) {
            // Sends the stored new-status flag at once, before any load result arrives.
            storyCallback.onVisibilityChanged(statusPrefs.hasNewStatus());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity, like StoryImageFragment's, hears of new statuses.
        storyCallback = (StoryImageFragment.VisibilityListener) context;
    }

    @Override
    public void onDetach() {
        storyCallback = null;
        super.onDetach();
    }


    @Override
    public void onFilesLoaded(ArrayList<File> files) {
        if (files != null && files.size() > 0) {
            // Example: a stored count of 5 and 5 loaded files mark the count unchanged; 6 loaded
            // files mark it changed.
            if (statusPrefs.getStatusCount() == files.size()) {
                statusPrefs.setStatusCountUnchanged(true);
            } else {
                statusPrefs.setStatusCountUnchanged(false);
            }
            statusPrefs.setStatusCount(files.size());  //Saving count
            // Example: with 3 seen and 5 loaded, the new-status flag is set and the host is told;
            // setSeenCount then stores 5, so another load of 5 raises nothing new, and this method
            // never resets the flag.
            if (files.size() > statusPrefs.getSeenCount()) {  // get count for status
                statusPrefs.setHasNewStatus(true);
                if (storyCallback != null) {
                    storyCallback.onVisibilityChanged(statusPrefs.hasNewStatus());
                }
            }
            statusPrefs.setSeenCount(files.size());
            ArrayList<File> images = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                // The test is case-sensitive, so ".JPG", ".png" and video files are all left out
                // of the grid.
                if (files.get(i).getAbsoluteFile().getName().endsWith(".jpg")) { // only jpg
                    images.add(files.get(i));
                }
            }
            if (images.size() > 0) {
                tv_no_status.setVisibility(View.GONE);
                adapter.setFiles(images);
            } else {
                // The retained adapter drops any images it showed before.
                adapter.setFiles(images);
                tv_no_status.setVisibility(View.VISIBLE);  // no image status
            }
        } else {
            // With no files at all, the grid is emptied and the counts in the prefs stay
            // untouched.
            adapter.setFiles(new ArrayList<>());
            tv_no_status.setVisibility(View.VISIBLE);  //no status

        }

    }

    @Override
    public void onDestroy() {
        // Only calls super; the presenter is not released here.
        super.onDestroy();
    }
}
