/*
 * Shows recovered media files in a grid filtered by the mediaType read from the fragment's
 * arguments, and lets a long press open an action mode that selects items by path.
 * MediaListPresenter returns items through showMedia, which also saves their count in
 * PrefsManager. In the action mode a checkbox item selects or deselects everything, and delete
 * hands the selection to the AttachmentDeletePrompt activity. Reloads come from a swipe or from
 * the static needsRefresh flag checked in onResume.
 */
package com.welsavan.whatstoolcopy.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.App;
import com.welsavan.whatstoolcopy.activity.RestoreMediaActivity;
import com.welsavan.whatstoolcopy.adapter.MediaAdapter;
import com.welsavan.whatstoolcopy.base.BaseActivity;
import com.welsavan.whatstoolcopy.base.BaseFragment;
import com.welsavan.whatstoolcopy.media.MediaPresenter;
import com.welsavan.whatstoolcopy.media.MediaTypes;
import com.welsavan.whatstoolcopy.media.MediaView;
import com.welsavan.whatstoolcopy.media.MediaItem;
import com.welsavan.whatstoolcopy.presenter.MediaListPresenter;
import com.welsavan.whatstoolcopy.status.prefs.PrefsManager;
import com.welsavan.whatstoolcopy.updated_ui_prompt.AttachmentDeletePrompt;
import com.welsavan.whatstoolcopy.util.RecyclerItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MediaFragment extends BaseFragment implements MediaView, ActionMode.Callback {

    /**
     * Column count for the grid, read from an integer resource by ButterKnife during bind.
     */
    @BindInt(R.integer.media_grid_column)
    int spanCount;
    @BindView(R.id.parentEmpty)
    LinearLayout parentEmpty;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private ActionMode actionMode = null;
    private MediaAdapter adapter;
    private boolean inActionMode = false;
    /**
     * File paths are the selection key; the adapter receives this same list in setSelectedPaths.
     */
    private List<String> selectedPaths = new ArrayList<>();
    private MediaPresenter presenter;
    private PrefsManager statusPrefs;
    private Unbinder unbinder;
    /**
     * Read from the "MEDIA_TYPE" argument; values 0 to 4 pick a filter in loadMediaByType, and any
     * other value loads nothing and leaves the toolbar title unchanged.
     */
    public int mediaType;
    /**
     * Static, so any code can set it to make the next onResume of any instance reload; onResume
     * clears it afterwards.
     */
    public static boolean needsRefresh = false;

    /**
     * Sets the toolbar title and starts the matching load. Example: mediaType 2 shows "Deleted
     * videos" and calls loadByType(MediaTypes.TYPE_VIDEO), while 0 loads every type.
     */
    private void loadMediaByType() {
        if (this.mediaType == 0) {
            this.presenter.loadAll();
            setToolbarTitle("Deleted Media files");
        } else if (this.mediaType == 1) {
            setToolbarTitle("Deleted Images");
            this.presenter.loadByType(MediaTypes.TYPE_IMAGE);
        } else if (this.mediaType == 2) {
            setToolbarTitle("Deleted videos");
            this.presenter.loadByType(MediaTypes.TYPE_VIDEO);
        } else if (this.mediaType == 3) {
            setToolbarTitle("Deleted voices");
            this.presenter.loadByType(MediaTypes.TYPE_VOICE);
        }else if (this.mediaType == 4)
        {
            setToolbarTitle("Deleted Docs");
            this.presenter.loadByType(MediaTypes.TYPE_DOCS);
        }
    }

    private void hideEmptyView() {
        this.parentEmpty.setVisibility(View.GONE);
    }

    /**
     * Swipe refresh attaches the presenter again before loading, as onViewCreated does.
     */
    private void reloadMedia() {
        this.presenter.attach(getContext());
        loadMediaByType();
    }

    private void toggleItem(int position) {
        MediaItem mediaItem = this.adapter.getItem(position);
        // Does nothing outside action mode. When the last path is removed, the title is cleared
        // and the mode finished, which resets the selection through onDestroyActionMode.
        if (mediaItem != null && this.actionMode != null) {
            if (this.selectedPaths.contains(mediaItem.getPath())) {
                this.selectedPaths.remove(mediaItem.getPath());
            } else {
                this.selectedPaths.add(mediaItem.getPath());
            }
            if (this.selectedPaths.size() > 0) {
                this.actionMode.setTitle(getResources().getString(R.string.action_mode_item_selected, this.selectedPaths.size()));
            } else {
                this.actionMode.setTitle("");
                this.actionMode.finish();
            }
            this.adapter.setSelectedPaths(this.selectedPaths);
        }
    }

    /**
     * The type is stored in the arguments, which onCreate reads back, so the fragment must be
     * created through this method.
     */
    public static MediaFragment newInstance(int mediaType) {
        Bundle args = new Bundle();
        args.putInt("MEDIA_TYPE", mediaType);
        MediaFragment fragment = new MediaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void deselectAll() {
        // Example: with three selected items in the list, the title falls to 2, then 1, then 0,
        // which finishes the mode; onDestroyActionMode then nulls actionMode and the inner check
        // skips the remaining items.
        if (this.actionMode != null) {
            for (MediaItem mediaItem : this.adapter.items) {
                // finishing the action mode clears actionMode, so stop touching it afterwards
                if (mediaItem != null && this.actionMode != null) {
                    if (this.selectedPaths.contains(mediaItem.getPath())) {
                        this.selectedPaths.remove(mediaItem.getPath());
                    }
                    if (this.selectedPaths.size() > 0) {
                        actionMode.setTitle(getResources().getString(R.string.action_mode_item_selected, this.selectedPaths.size()));
                    } else {
                        actionMode.setTitle("");
                        actionMode.finish();
                    }
                    this.adapter.setSelectedPaths(this.selectedPaths);
                }
            }
        }
    }

    private void selectAll() {
        // Adds each path not yet selected and updates the title after every item; a path already
        // present is not added twice.
        if (this.actionMode != null) {
            for (MediaItem mediaItem : this.adapter.items) {
                if (mediaItem != null) {
                    if (!this.selectedPaths.contains(mediaItem.getPath())) {
                        this.selectedPaths.add(mediaItem.getPath());
                    }
                    if (this.selectedPaths.size() > 0) {
                        actionMode.setTitle(getResources().getString(R.string.action_mode_item_selected, this.selectedPaths.size()));
                    } else {
                        actionMode.setTitle("");
                        actionMode.finish();
                    }
                    this.adapter.setSelectedPaths(this.selectedPaths);
                }
            }
        }
    }

    private void setToolbarTitle(String title) {
        // Uses the static toolbar of BaseActivity, which must already be set before a load starts.
        BaseActivity.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        BaseActivity.toolbar.setTitle(title);
    }

    private void showEmptyView() {
        this.parentEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMedia(List<MediaItem> medias) {
        // The list must not be null, since its size is read before anything else; the count is
        // saved even when it is 0.
        this.statusPrefs.setMediaCount(medias.size());
        this.refreshLayout.setRefreshing(false);
        if (medias.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        this.adapter.setItems(medias);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        this.actionMode = null;
        this.inActionMode = false;
        // The adapter's selection flag goes off with the mode, matching the true set by the long
        // press.
        this.adapter.selectionMode = false;
        this.selectedPaths = new ArrayList();
        this.adapter.setSelectedPaths(new ArrayList());
    }

    /**
     * The cast means the host must be a RestoreMediaActivity, which is told through
     * setSelectionMode(true).
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        ((RestoreMediaActivity) getActivity()).setSelectionMode(true);
        mode.getMenuInflater().inflate(R.menu.menu_delete_chk, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The select-all checkbox starts unchecked each time the mode is prepared, matching its
        // empty-box icon.
        menu.findItem(R.id.chk).setChecked(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // The checked state decides the direction: a checked box becomes empty and deselects all,
        // an unchecked box fills and selects all.
        if (item.getItemId() == R.id.chk) {
            if (item.isChecked()) {
                item.setIcon(App.getCompatDrawable(R.drawable.check_box_empty));
                item.setChecked(false);
                deselectAll();
            } else {
                item.setIcon(App.getCompatDrawable(R.drawable.check_box_filled));
                item.setChecked(true);
                selectAll();
            }
        }

        if (item.getItemId() == R.id.menu_delete) {
            Intent intent = new Intent(getActivity(), AttachmentDeletePrompt.class);
            intent.putExtra("classname", "MediaFragment");
            // The prompt receives the count, the selected paths and the whole adapter list; the
            // ArrayList cast holds because selectedPaths is only ever assigned ArrayList objects
            // in this class.
            intent.putExtra("count", selectedPaths.size());
            List<MediaItem> mediaList = this.adapter.getItems();
            intent.putStringArrayListExtra("mSelectedMedia", (ArrayList<String>) selectedPaths);

            Bundle args = new Bundle();
            args.putSerializable("mediaDat_list", (Serializable) mediaList);
            intent.putExtras(args);
            startActivity(intent);

            // Returning true marks the delete click as handled; the action mode stays open until
            // the fragment resumes.
            return true;

        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // Reads the type stored by newInstance; without arguments getArguments() is null and this
        // line throws.
        this.mediaType = getArguments().getInt("MEDIA_TYPE");
        this.presenter = new MediaListPresenter(this);
        // Prefs and adapter are made once here, so the retained fragment reuses them when the view
        // is recreated.
        this.statusPrefs = new PrefsManager(getActivity());
        this.adapter = new MediaAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.unbinder = ButterKnife.bind(this, view);
        // The grid uses the bound spanCount, so the column count comes from resources.
        this.mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), this.spanCount));
        this.mRecyclerView.setAdapter(this.adapter);
        this.presenter.attach(getContext());
        loadMediaByType();
        // showMedia stops the refresh spinner once the reload delivers items.
        this.refreshLayout.setOnRefreshListener(() -> reloadMedia());
        this.mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), this.mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Outside action mode a tap does nothing; items are selected only after a long
                // press has started the mode.
                if (MediaFragment.this.inActionMode) {
                    MediaFragment.this.toggleItem(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // The first long press turns on selection in the fragment and the adapter and
                // starts the mode once; every long press toggles the touched item.
                if (!MediaFragment.this.inActionMode) {
                    MediaFragment.this.inActionMode = true;
                    adapter.selectionMode = true;
                    if (MediaFragment.this.actionMode == null) {
                        MediaFragment.this.actionMode = ((AppCompatActivity) MediaFragment.this.getActivity()).startSupportActionMode(MediaFragment.this);
                    }
                }
                MediaFragment.this.toggleItem(position);
            }
        }));
    }

    @Override
    public void onDestroyView() {
        // Bindings are cleared when the view goes, while the retained fragment keeps its adapter
        // and presenter.
        super.onDestroyView();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter.clear runs only when the fragment is really destroyed, since the retained
        // instance survives configuration changes.
        if (this.presenter != null) {
            this.presenter.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.adapter.refresh();
        // Finishing the mode on resume clears the selection, for example after returning from the
        // delete prompt.
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
        // needsRefresh is static, so a reload requested anywhere happens here, and the flag is
        // reset so the next resume skips it.
        if (needsRefresh) {
            this.presenter.attach(getContext());
            loadMediaByType();
            needsRefresh = false;
        }
    }


}
