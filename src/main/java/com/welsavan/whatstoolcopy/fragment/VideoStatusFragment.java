/*
 * Shows the .mp4 files among the loaded status files in a two-column grid. It also stores counts
 * in PrefsManager to flag new statuses. onCreate builds the prefs, MediaFileLoader presenter and
 * adapter, and onViewCreated binds views and starts a load. Results return to onFilesLoaded, which
 * filters the files and updates the counts and the activity's VisibilityListener. The hosting
 * activity must implement VisibilityListener, since onAttach casts the context to it.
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
import com.welsavan.whatstoolcopy.callback.FileListListener;
import com.welsavan.whatstoolcopy.status.contract.StatusPresenter;
import com.welsavan.whatstoolcopy.media2.MediaFileLoader;
import com.welsavan.whatstoolcopy.status.prefs.PrefsManager;
import com.welsavan.whatstoolcopy.whatsappstatus.fragment.StoryImageFragment.VisibilityListener;

import java.io.File;
import java.util.ArrayList;

public class VideoStatusFragment extends BaseFragment implements FileListListener {
    private StoryGalleryAdapter adapter;
    private VisibilityListener listener;
    private PrefsManager prefs;
    private StatusPresenter presenter;
    @BindView(R.id.all_post)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_status)
    TextView tv_no_status;

    public static VideoStatusFragment newInstance() {
        return new VideoStatusFragment();
    }

    @Override
    public void onFilesLoaded(ArrayList<File> files) {
        // A null or empty list only empties the list, shows the empty message and leaves the
        // counts in prefs untouched.
        if (files == null || files.size() <= 0) {
            this.adapter.setFiles(new ArrayList<>());
            this.tv_no_status.setVisibility(View.VISIBLE);
            return;
        }
        // Track the status count to detect newly arrived statuses.
        if (this.prefs.getStatusCount() == files.size()) {
            // Compares with the count stored by the previous load. Example: 5 before and 5 now
            // gives true; 5 before and 6 now gives false.
            this.prefs.setStatusCountUnchanged(true);
        } else {
            this.prefs.setStatusCountUnchanged(false);
        }
        // The counts cover every loaded file, not only the .mp4 ones kept below.
        this.prefs.setStatusCount(files.size());
        // The new-status flag is set only when the total exceeds the last seen count, and this
        // method never clears it. Example: seen 4 and 6 files sets it; a later load of 6 leaves it
        // as it was.
        if (files.size() > this.prefs.getSeenCount()) {
            this.prefs.setHasNewStatus(true);
            if (this.listener != null) {
                this.listener.onVisibilityChanged(this.prefs.hasNewStatus());
            }
        }
        this.prefs.setSeenCount(files.size());
        ArrayList videos = new ArrayList();
        for (int i = 0; i < files.size(); i++) {
            // Only names ending exactly in lowercase ".mp4" are kept.
            if (files.get(i).getAbsoluteFile().getName().endsWith(".mp4")) {
                videos.add(files.get(i));
            }
        }
        // Both branches give the filtered list to the adapter; only the empty-message visibility
        // differs.
        if (videos.size() > 0) {
            this.tv_no_status.setVisibility(View.GONE);
            this.adapter.setFiles(videos);
        } else {
            this.adapter.setFiles(videos);
            this.tv_no_status.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps this instance across configuration changes, so prefs, presenter and adapter
        // survive while the views are recreated in onViewCreated.
        setRetainInstance(true);
        if (getActivity() != null) {
            this.prefs = new PrefsManager(getActivity());
        }
        // MediaFileLoader gets this fragment as its FileListListener. Loaded files come back through
        // onFilesLoaded.
        this.presenter = new MediaFileLoader(this);
        this.adapter = new StoryGalleryAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_image_status, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity, like StoryImageFragment's, hears of new statuses.
        this.listener = (VisibilityListener) context;
    }

    @Override
    public void onDetach() {
        // Cleared so that later callbacks skip the listener through the null checks.
        this.listener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ButterKnife.bind(this, view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.presenter.loadFiles(getActivity());
        if (this.listener != null) {
            // Reports the stored flag at once, before the new load's result can change it.
            this.listener.onVisibilityChanged(this.prefs.hasNewStatus());
        }
    }
}
