/*
 * Loads the saved files on a background task and shows them grouped by date. initViews binds the
 * views and starts LoadStoriesTask. That task calls loadStories off the main thread and passes the
 * map to showStories on the main thread, and showStories builds a new WhatsGalleryAdapter on each
 * load. The load repeats on every onResume and after a result with request code 1990 and
 * RESULT_OK. Back first leaves selection mode before it closes the screen.
 */
package com.welsavan.whatstoolcopy.whatsappstatus.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.base.BaseActivity;
import com.welsavan.whatstoolcopy.gallery.WhatsGalleryAdapter;
import com.welsavan.whatstoolcopy.status.util.DateFormatter;
import com.welsavan.whatstoolcopy.status.util.MediaFile;
import com.welsavan.whatstoolcopy.status.util.StatusFileLoader;
import com.welsavan.whatstoolcopy.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the saved files from AppUtils.savedPath in a grid. Selection mode controls which action
 * buttons are visible.
 */
public class SavedImageStory extends BaseActivity {

    /**
     * Bound by ButterKnife in initViews; shown only when the loaded map has no groups.
     */
    @BindView(R.id.txt_noitem)
TextView txt_noitem;
    @BindView(R.id.recycler_View)
    RecyclerView recyclerView;
    /**
     * Replaced on every load; the delete, save and share buttons act on whichever adapter is
     * current.
     */
    WhatsGalleryAdapter adapter;
    @BindView(R.id.adsbanner)
    LinearLayout adsbanner;
    private ImageView shareButton,deleteButton,saveButton;
    // Groups the saved files into consecutive runs that share the same date
    public HashMap<Integer, List<MediaFile>> loadStories(SavedImageStory contxt) {
        // Groups files the same way as the single-image screen. The first date is compared with
        // now, so group 0 can be an empty list, which showStories hides by turning off headers for
        // empty sections. Example with dates A then B, neither today: the result is {0: [], 1:
        // [f0], 2: [f1]}. An empty folder returns an empty map.
        List<MediaFile> fileList = StatusFileLoader.load(contxt, AppUtils.savedPath);
        HashMap<Integer, List<MediaFile>> dataMap = new HashMap<>();
        String todayDate = Long.toString(System.currentTimeMillis());
        Integer position = 0;
        List<MediaFile> tempList = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            if (DateFormatter.isSameDate(todayDate, fileList.get(i).getDate())) {
                tempList.add(fileList.get(i));
            } else {
                dataMap.put(position, tempList);
                position++;
                tempList = new ArrayList<>();
                tempList.add(fileList.get(i));
                todayDate = fileList.get(i).getDate();
            }
            // Stores the open run on the last index, since no later date change will close it.
            if (i == fileList.size() - 1) {
                dataMap.put(position, tempList);
            }
        }

        return dataMap;
    }
    public void showStories(HashMap<Integer, List<MediaFile>> mediaFileMap) {
        adapter = new WhatsGalleryAdapter(mediaFileMap, SavedImageStory.this);
        // The column count comes from the dashboard_list_span integer resource, so it can differ
        // per screen configuration.
        GridLayoutManager mLayoutManager = new GridLayoutManager(SavedImageStory.this, getResources().getInteger(R.integer.dashboard_list_span));
        recyclerView.setLayoutManager(mLayoutManager);
        adapter.setLayoutManager(mLayoutManager);
        // Empty groups show no header.
        adapter.shouldShowHeadersForEmptySections(false);
        recyclerView.setAdapter(adapter);
        // Counts groups, not files. Any file at all yields at least one non-empty group, so the
        // empty text appears only for an empty folder.
        if (mediaFileMap.size() == 0) {
            txt_noitem.setVisibility(View.VISIBLE);
        } else {
            txt_noitem.setVisibility(View.GONE);
        }
    }

    /**
     * The save button is hidden in both branches; only delete and share follow isVisible.
     */
    public void setActionButtonsVisible(boolean isVisible) {
        if (isVisible) {
            saveButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.gallary_wsapp;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(SavedImageStory.this);
        setupToolbar(getResources().getString(R.string.downloaded_story), true);

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.downloaded_story));

        saveButton = findViewById(R.id.status_save);
        deleteButton = findViewById(R.id.status_delete);
        shareButton = findViewById(R.id.status_share);

        new LoadStoriesTask(SavedImageStory.this).execute();
    }

    /**
     * Static, so it keeps no strong link to the activity; the WeakReference lets a closed screen
     * be collected while the load is still running.
     */
    private static class LoadStoriesTask extends AsyncTask<Void, Void, HashMap<Integer, List<MediaFile>>> {

        private WeakReference<SavedImageStory> reference;

        LoadStoriesTask(SavedImageStory contxt) {
            this.reference = new WeakReference<>(contxt);
        }

        @Override
        protected HashMap<Integer, List<MediaFile>> doInBackground(Void... params) {
            // A screen already collected loads nothing.
            SavedImageStory activity = reference.get();
            return activity == null ? null : activity.loadStories(activity);
        }

        /**
         * Runs on the main thread and skips the update when the activity is gone or the background
         * step returned null.
         */
        @Override
        protected void onPostExecute(HashMap<Integer, List<MediaFile>> stringListHashMap) {
            super.onPostExecute(stringListHashMap);
            SavedImageStory activity = reference.get();
            if (activity != null && stringListHashMap != null) {
                activity.showStories(stringListHashMap);
            }
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for this request code with RESULT_OK, so a cancelled result leaves the grid
        // as it is.
        if (requestCode == 1990 && resultCode == RESULT_OK) {

            new LoadStoriesTask(SavedImageStory.this).execute();
        }
    }

    @Override
    public void onBackPressed() {
        // While selecting, back resets both selection flags, clears the selection, hides the
        // action buttons and stays on screen; only the next back closes it.
        if (adapter != null && adapter.selectionMode) {
            adapter.selectionMode = false;
            adapter.selectionMade = false;
            adapter.clearSelection();
            setActionButtonsVisible(adapter.selectionMode);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each listener reads the adapter field when clicked, so it acts on the adapter from the
        // most recent load.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.performDelete();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.performDownload();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.performShare();
                adapter.selectionMode = false;
                setActionButtonsVisible(adapter.selectionMode);
            }
        });


    }
    @Override
    protected void onResume() {
        super.onResume();
        // Restores the action buttons if the screen returns while still selecting, then reloads so
        // that files changed elsewhere appear.
        if (adapter != null && adapter.selectionMode) {
            setActionButtonsVisible(adapter.selectionMode);
        }
        new LoadStoriesTask(SavedImageStory.this).execute();
    }

}
