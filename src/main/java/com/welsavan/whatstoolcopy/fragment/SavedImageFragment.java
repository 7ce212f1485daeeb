/*
 * Lists saved media files from AppUtils.savedPath in a sectioned grid. LoadImagesTask calls
 * loadImages on a background thread to read and group the files. It then passes the map to
 * showImages on the main thread, which builds a new adapter and grid and toggles the empty
 * message. Loads start from onViewCreated, from onResume and after a successful result for request
 * 1990, so a first display starts two loads. Butter Knife binds the views in onViewCreated before
 * any load starts.
 */
package com.welsavan.whatstoolcopy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.base.BaseFragment;
import com.welsavan.whatstoolcopy.gallery.WhatsGalleryAdapter;
import com.welsavan.whatstoolcopy.status.util.DateFormatter;
import com.welsavan.whatstoolcopy.status.util.MediaFile;
import com.welsavan.whatstoolcopy.status.util.StatusFileLoader;
import com.welsavan.whatstoolcopy.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SavedImageFragment extends BaseFragment {
    /**
     * Replaced by a fresh adapter on every showImages call.
     */
    WhatsGalleryAdapter adapter;
    @BindView(R.id.recycler_View)
    RecyclerView recyclerView;
    private Unbinder unbinder;
    @BindView(R.id.txt_noitem)
    TextView txt_noitem;

    private static class LoadImagesTask extends AsyncTask<Void, Void, HashMap<Integer, List<MediaFile>>> {
        /**
         * The weak reference keeps a running task from holding the fragment in memory.
         */
        private WeakReference<SavedImageFragment> fragmentRef;

        LoadImagesTask(SavedImageFragment savedImageFragment) {
            this.fragmentRef = new WeakReference<>(savedImageFragment);
        }

        @Override
        protected HashMap<Integer, List<MediaFile>> doInBackground(Void... voids) {
            // Runs off the main thread. The grouped result reaches showImages through
            // onPostExecute on the main thread; a fragment already collected loads nothing.
            SavedImageFragment fragment = this.fragmentRef.get();
            return fragment == null ? null : fragment.loadImages(fragment);
        }

        @Override
        protected void onPostExecute(HashMap<Integer, List<MediaFile>> hashMap) {
            super.onPostExecute(hashMap);
            // A fragment collected or detached meanwhile has no screen to show the files on.
            SavedImageFragment fragment = this.fragmentRef.get();
            if (fragment != null && fragment.isAdded() && hashMap != null) {
                fragment.showImages(hashMap);
            }
        }
    }

    // Groups the saved files into sections of consecutive files that share a date.
    public HashMap<Integer, List<MediaFile>> loadImages(SavedImageFragment savedImageFragment) {
        List<MediaFile> files = StatusFileLoader.load(savedImageFragment.getContext(), AppUtils.savedPath);
        HashMap<Integer, List<MediaFile>> sections = new HashMap<>();
        // lastDate starts from the current time. If the first file is not the same date, the else
        // branch stores the still-empty section under key 0. Example: dates A, A, B with A not
        // today give {0: [], 1: [A, A], 2: [B]}.
        String lastDate = Long.toString(System.currentTimeMillis());
        Integer sectionIndex = 0;
        ArrayList section = new ArrayList();
        // An empty file list skips the loop and returns an empty map.
        for (int i = 0; i < files.size(); i++) {
            if (DateFormatter.isSameDate(lastDate, files.get(i).getDate())) {
                section.add(files.get(i));
            } else {
                // The finished section is stored only when a file with a different date arrives,
                // and a new section starts with that file.
                sections.put(sectionIndex, section);
                sectionIndex++;
                section = new ArrayList();
                section.add(files.get(i));
                lastDate = files.get(i).getDate();
            }
            // The last section is never followed by a date change, so it is stored here on the
            // final file. Example: a single file is stored under key 1, or under key 0 if it
            // matches the current date.
            if (i == files.size() - 1) {
                sections.put(sectionIndex, section);
            }
        }
        return sections;
    }

    public void showImages(HashMap<Integer, List<MediaFile>> hashMap) {
        // The adapter and its grid are rebuilt from scratch on each load rather than updated in
        // place.
        this.adapter = new WhatsGalleryAdapter(hashMap, getContext());
        // The span count comes from the dashboard_list_span integer resource. The same manager is
        // passed to both the RecyclerView and the adapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.dashboard_list_span));
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.adapter.setLayoutManager(gridLayoutManager);
        // Covers sections with no files, such as the empty key-0 section that loadImages can
        // produce.
        this.adapter.shouldShowHeadersForEmptySections(false);
        this.adapter.shouldShowFooters(true);
        this.recyclerView.setAdapter(this.adapter);
        // The message shows only when no section was built at all.
        if (hashMap.size() == 0) {
            this.txt_noitem.setVisibility(View.VISIBLE);
        } else {
            this.txt_noitem.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reloads only when request code 1990 returns RESULT_OK.
        if (requestCode == 1990 && resultCode == Activity.RESULT_OK) {
            // Each reload uses a new task, since an AsyncTask instance can execute only once.
            new LoadImagesTask(this).execute();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_saved_image, viewGroup, false);
    }

    @Override
    public void onResume() {
        // This load starts before super.onResume. With the load from onViewCreated, the first
        // display fetches twice, and each result rebuilds the adapter.
        new LoadImagesTask(this).execute();
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Binding must come first, because showImages later uses recyclerView and txt_noitem.
        this.unbinder = ButterKnife.bind(this, view);
        new LoadImagesTask(this).execute();
    }
}
