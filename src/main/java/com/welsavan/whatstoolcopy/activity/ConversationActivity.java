/*
 * Shows one chat, named by the launch extra, and lets the user choose messages to delete.
 * ScreenCapturePresenter loads the messages and calls back showMessages and onScreenshotSaved. A
 * long press toggles a message's text in selectedTexts, which the adapter highlights. Delete opens
 * ChatMessageDeleteActivity to confirm. Only an OK result filters the messages, stores the rest
 * through ChatRoomRepository and redraws.
 */
package com.welsavan.whatstoolcopy.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.adapter.ConversationAdapter;
import com.welsavan.whatstoolcopy.base.BaseActivity;
import com.welsavan.whatstoolcopy.data.converter.ChatListConverter;
import com.welsavan.whatstoolcopy.data.model.ChatItem;
import com.welsavan.whatstoolcopy.data.repository.ChatRoomRepository;
import com.welsavan.whatstoolcopy.media.ScreenCaptureView;
import com.welsavan.whatstoolcopy.presenter.ScreenCapturePresenter;
import com.welsavan.whatstoolcopy.updated_ui_prompt.ChatMessageDeleteActivity;
import com.welsavan.whatstoolcopy.util.RecyclerItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One chat's messages. A long press chooses a message; chosen messages can be deleted, and the
 * screen can be saved as a screenshot.
 */
public class ConversationActivity extends BaseActivity implements ScreenCaptureView {
    private static final String EXTRA_NAME = "name";
    /**
     * Request code that ties the confirmation's result to the delete step in onActivityResult.
     */
    private static final int REQUEST_DELETE = 602;

    private ScreenCapturePresenter presenter;
    private ConversationAdapter adapter;
    private String name;
    /**
     * The chat's stored messages, without the ad slot the adapter adds.
     */
    private List<ChatItem> messages = new ArrayList<>();
    /**
     * Chosen messages are kept by text, so every message with the same text is chosen and removed
     * together.
     */
    private final ArrayList<String> selectedTexts = new ArrayList<>();

    public static void launch(Activity activity, String name) {
        activity.startActivity(new Intent(activity, ConversationActivity.class).putExtra(EXTRA_NAME, name));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    public void initViews() {
        name = getIntent().getStringExtra(EXTRA_NAME);
        setupToolbar(name, true);
        adapter = new ConversationAdapter(name, this);
        RecyclerView list = findViewById(R.id.rv_conversation);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new RecyclerItemClickListener(this, list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // a tap copies the message: ConversationAdapter handles it
            }

            @Override
            public void onItemLongClick(View view, int position) {
                toggleSelection(position);
            }
        }));
        // presenter is assigned two lines later; the lambda reads the field only when tapped, and
        // by then it is set.
        findViewById(R.id.btn_screenshot).setOnClickListener(v -> presenter.takeScreenshot());
        findViewById(R.id.btn_delete).setOnClickListener(v -> confirmDelete());
        presenter = new ScreenCapturePresenter(this);
        presenter.attach(this);
        presenter.loadChat(name);
    }

    private void toggleSelection(int position) {
        // Only rows of view type 1 can be chosen; any other row is ignored.
        if (adapter.getItemViewType(position) != 1) {
            return;
        }
        String text = adapter.getItem(position).getTitle();
        // remove returns false when the text was not chosen, so this one call either unselects the
        // text or else selects it.
        if (!selectedTexts.remove(text)) {
            selectedTexts.add(text);
        }
        adapter.setSelectedTexts(selectedTexts);
    }

    private void confirmDelete() {
        if (selectedTexts.isEmpty()) {
            showToast("Long-press the messages to delete");
            return;
        }
        Intent intent = new Intent(this, ChatMessageDeleteActivity.class);
        intent.putExtra("file_type", "conversation");
        intent.putExtra("username", name);
        intent.putExtra("count", selectedTexts.size());
        startActivityForResult(intent, REQUEST_DELETE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled confirmation leaves the selection as it was, so the user can try again.
        if (requestCode == REQUEST_DELETE && resultCode == RESULT_OK) {
            // Example: messages a, b and c with b chosen leave kept as a and c, which is stored as
            // JSON and shown.
            List<ChatItem> kept = new ArrayList<>();
            for (ChatItem item : messages) {
                if (!selectedTexts.contains(item.getTitle())) {
                    kept.add(item);
                }
            }
            ChatRoomRepository.getInstance(this).updateAllChatsAsync(name, new ChatListConverter().toJson(kept));
            // The chosen texts are no longer in the stored chat, so the selection starts empty.
            selectedTexts.clear();
            showMessages(kept);
        }
    }

    @Override
    public void showMessages(List<ChatItem> messages) {
        // Copied so later changes to the caller's list do not alter what onActivityResult filters.
        this.messages = new ArrayList<>(messages);
        adapter.setItems(messages);
    }

    @Override
    public void onScreenshotSaved(File file) {
        showToast("Screenshot saved: " + file.getPath());
    }

    @Override
    protected void onDestroy() {
        presenter.clear();
        super.onDestroy();
    }
}
