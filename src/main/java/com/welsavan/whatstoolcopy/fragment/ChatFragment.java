/*
 * Shows the user's chat rooms in a swipe-to-refresh list and lets a long press open a contextual
 * action mode that selects rooms by name and deletes them. HistoryPresenter delivers rooms through
 * showChatRooms, which switches between the list and the empty layout and inserts a placeholder
 * row at index 0. A reload can come from a swipe, from a local "CHAT_REFRESH" broadcast heard only
 * while the fragment is resumed, from onActivityResult, or from the static needsRefresh flag
 * checked in onResume. The selection lives in actionMode, inActionMode and selectedChatIds, and
 * onDestroyActionMode resets all three together.
 */
package com.welsavan.whatstoolcopy.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.activity.ChatActivity;
import com.welsavan.whatstoolcopy.activity.ConversationActivity;
import com.welsavan.whatstoolcopy.adapter.ChatRoomAdapter;
import com.welsavan.whatstoolcopy.base.BaseFragment;
import com.welsavan.whatstoolcopy.media.ChatPresenter;
import com.welsavan.whatstoolcopy.media.ChatView;
import com.welsavan.whatstoolcopy.data.model.ChatRoom;
import com.welsavan.whatstoolcopy.data.repository.ChatRoomRepository;
import com.welsavan.whatstoolcopy.presenter.HistoryPresenter;
import com.welsavan.whatstoolcopy.util.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends BaseFragment implements ChatView, ActionMode.Callback {

    @BindView(R.id.parentEmpty)
    RelativeLayout noChatLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Non-null only while the contextual bar is showing; onDestroyActionMode sets it back to null,
     * and toggleSelection does nothing without it.
     */
    private ActionMode actionMode = null;
    private ChatRoomAdapter adapter;
    /**
     * Set by the first long press and cleared in onDestroyActionMode; while it is true, a tap
     * toggles selection instead of opening the conversation.
     */
    private boolean inActionMode = false;
    /**
     * Room names are the selection key, so every room whose name appears here counts as selected,
     * both for highlighting and for deletion.
     */
    private List<String> selectedChatIds = new ArrayList<>();
    private ChatPresenter chatPresenter;
    /**
     * Static, so it is shared by every instance; the next onResume of any ChatFragment reloads the
     * list and clears it.
     */
    public static boolean needsRefresh = false;
    /**
     * Created once in onCreate, then registered in onResume and unregistered in onPause, so
     * broadcasts sent while the fragment is paused are not heard.
     */
    private ChatFragment.ChatRefreshReceiver refreshReceiver;
    private Unbinder unbinder;

    /**
     * Intents without an action are skipped by the null checks, and only the "CHAT_REFRESH" action
     * triggers a reload.
     */
    class ChatRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("CHAT_REFRESH"))
                    reloadChats();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 601 deletes the current selection; the presenter is
        // refreshed after any result.
        if (requestCode == 601 && resultCode == Activity.RESULT_OK) {
            removeSelectedChats();
        }
        // chatPresenter is created only in onViewCreated, so it can still be null if a result
        // arrives first.
        if (this.chatPresenter != null) {
            this.chatPresenter.refresh();
        }
    }

    /**
     * Unlike onActivityResult, this has no null check; it is reached only from the receiver, which
     * is registered in onResume after onViewCreated has created the presenter.
     */
    private void reloadChats() {
        this.chatPresenter.refresh();
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Resetting all selection state here makes the next action mode start empty, and the fresh
        // empty list stops the adapter highlighting rows.
        this.actionMode = null;
        this.inActionMode = false;
        this.selectedChatIds = new ArrayList();
        this.adapter.setSelectedNames(new ArrayList());
    }

    /**
     * The cast means this fragment must be hosted by a ChatActivity, which is told through
     * setLoadingState(true) when selection starts.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        ((ChatActivity) getActivity()).setLoadingState(true);
        mode.getMenuInflater().inflate(R.menu.menu_delete_new, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // setStatusBarColor exists only from Lollipop onward; the translucent flag is cleared
        // first so the solid colour is visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.menu_delete) {
            // The dialog states how many names are selected; only "Yes" deletes, through
            // onDeleteConfirmed, and "Cancel" keeps the action mode open.
            new AlertDialog.Builder(getActivity()).setTitle("Sure!").setMessage("Do you want to delete " + this.selectedChatIds.size() + " chat?").setPositiveButton("Yes", (dialog, which) -> onDeleteConfirmed(dialog, which)).setNegativeButton("Cancel", null).show();
        }
        return false;
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        removeSelectedChats();
    }

    private void removeSelectedChats() {
        // The loop walks a copy so that rooms can be removed from adapter.getItems() inside it
        // without disturbing the iteration.
        List<ChatRoom> chatRooms = new ArrayList(this.adapter.getItems());
        for (ChatRoom chatRoom : chatRooms) {
            if (this.selectedChatIds.contains(chatRoom.getName())) {
                // The repository delete runs asynchronously while the row leaves the adapter at
                // once, so the list updates without waiting for storage.
                ChatRoomRepository.getInstance(getActivity()).deleteChatRoomAsync(chatRoom.getName());
                this.adapter.getItems().remove(chatRoom);
            }
        }
        this.adapter.refresh();
        // Finishing the mode runs onDestroyActionMode, which empties the selection; when this runs
        // from onActivityResult with no open mode, selectedChatIds is left as it was.
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
    }

    @SuppressLint({"StringFormatInvalid"})
    private void toggleSelection(int position) {
        ChatRoom room = this.adapter.getItem(position);
        // Positions without a room, or taps outside action mode, are ignored. Example: selecting
        // "A" then "B" titles the bar with 2; deselecting both leaves 0, which clears the title
        // and ends the mode.
        if (!(room == null || this.actionMode == null)) {
            if (this.selectedChatIds.contains(room.getName())) {
                this.selectedChatIds.remove(room.getName());
            } else {
                this.selectedChatIds.add(room.getName());
            }
            if (this.selectedChatIds.size() > 0) {
                this.actionMode.setTitle(getResources().getString(R.string.action_mode_item_selected, this.selectedChatIds.size()));
            } else {
                this.actionMode.setTitle("");
                this.actionMode.finish();
            }
            // The adapter receives this same list object, so it reflects later changes until
            // onDestroyActionMode hands it a new empty list.
            this.adapter.setSelectedNames(this.selectedChatIds);
        }
    }

    /**
     * No arguments are stored; the empty Bundle only gives the fragment a non-null argument set.
     */
    public static ChatFragment newInstance() {
        Bundle args = new Bundle();
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onNewMediaFound() {
        // The only reaction to new media here is a debug log line.
        Log.d("ChatFragment", "Test showRedDot...");
    }

    @Override
    public void showChatRooms(List<ChatRoom> chatRooms) {
        // The spinner stops in both branches, so a swipe refresh always ends once rooms are
        // delivered.
        this.refreshLayout.setRefreshing(false);
        // Null or empty input shows the empty layout and returns before the placeholder is added,
        // so the adapter keeps whatever items it held before.
        if (chatRooms == null || chatRooms.size() <= 0) {
            this.refreshLayout.setVisibility(View.GONE);
            this.noChatLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.refreshLayout.setVisibility(View.VISIBLE);
        // Placeholder entry that marks the native ad slot at the top of the list
        ChatRoom chatRoom = new ChatRoom();
        chatRoom.setName("native_ad_!@_34");
        // This changes the caller's list in place. Example: three rooms become four items, with
        // the placeholder at position 0 and the real rooms at 1 to 3.
        chatRooms.add(0, chatRoom);
        this.adapter.setItems(chatRooms);
        this.noChatLayout.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.unbinder = ButterKnife.bind(this, view);
        // These lookups assign the same views that ButterKnife.bind has just bound to these
        // fields.
        this.mRecyclerView = view.findViewById(R.id.mRecyclerView);
        this.noChatLayout = view.findViewById(R.id.parentEmpty);
        this.refreshLayout = view.findViewById(R.id.refreshLayout);
        // The presenter is created per view and receives this fragment as its ChatView, so it
        // reports back through showChatRooms and onNewMediaFound.
        this.chatPresenter = new HistoryPresenter(this);
        this.chatPresenter.checkNewMedia();
        this.adapter = new ChatRoomAdapter(getActivity());
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.mRecyclerView.setAdapter(this.adapter);
        // A swipe calls attach again, which is how this class asks for a reload; showChatRooms
        // stops the spinner.
        this.refreshLayout.setOnRefreshListener(() -> refreshChats());
        this.chatPresenter.attach(getActivity());
        this.mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), this.mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                System.out.println("ChatFragment.onItemClick" + position);
                // Taps on the placeholder row are ignored, both here and on long press.
                if (!ChatFragment.this.adapter.getItem(position).getName().equals("native_ad_!@_34")) {
                    if (ChatFragment.this.inActionMode) {
                        ChatFragment.this.toggleSelection(position);
                    } else {
                        ConversationActivity.launch(ChatFragment.this.getActivity(), ChatFragment.this.adapter.getItem(position).getName());
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Only the first long press starts the action mode; the null check keeps a second
                // one from being started, and every long press toggles the touched row.
                if (!ChatFragment.this.adapter.getItem(position).getName().equals("native_ad_!@_34")) {
                    if (!ChatFragment.this.inActionMode) {
                        ChatFragment.this.inActionMode = true;
                        if (ChatFragment.this.actionMode == null) {
                            ChatFragment.this.actionMode = ((AppCompatActivity) ChatFragment.this.getActivity()).startSupportActionMode(ChatFragment.this);
                        }
                    }
                    ChatFragment.this.toggleSelection(position);
                }
            }
        }));
    }

    private void refreshChats() {
        // Reloads by attaching the presenter to the activity again, as onViewCreated and onResume
        // do.
        this.chatPresenter.attach(getActivity());
    }

    @Override
    public void onDestroy() {
        // With setRetainInstance(true), onDestroy runs when the fragment is really removed, not on
        // a configuration change, so the presenter lives across rotations.
        super.onDestroy();
        if (this.chatPresenter != null) {
            this.chatPresenter.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps its adapter, selection and receiver across configuration
        // changes, while the views are bound again in onViewCreated.
        setRetainInstance(true);
        this.refreshReceiver = new ChatFragment.ChatRefreshReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any exception from unregistering is printed and ignored, so pausing always completes.
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.refreshReceiver);
        } catch (Exception e) { e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so each resume registers the receiver once.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.refreshReceiver, new IntentFilter("CHAT_REFRESH"));
        // An action mode still open on return is finished, which drops the selection through
        // onDestroyActionMode.
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
        this.adapter.refresh();
        // needsRefresh is static, so setting it anywhere makes this resume reload the list.
        if (needsRefresh) {
            this.chatPresenter.attach(getActivity());
            // In this class showChatRooms adds the placeholder only to non-empty lists. A count of 1
            // can therefore only be the placeholder left after every real room was deleted, and it
            // is removed here.
            if (this.adapter.getItemCount() == 1) {
                this.adapter.getItems().remove(0);
                this.adapter.refresh();
            }
            // Cleared after the reload, so later resumes do not reload again until it is set anew.
            needsRefresh = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the ids parentEmpty, mRecyclerView and refreshLayout, which the
        // bindings require.
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only in onViewCreated, hence the null check; unbinding nulls the view
        // fields while the retained fragment lives on.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

}
