/*
 * Prepares rooms through ChatService, then opens ChatActivity and ConversationActivity in
 * Robolectric to check what they show and what their actions do to the stored rows. The setup
 * gives Ann two messages, the second flagged as deleted, and Bob one later message. The list tests
 * cover ordering, opening, deleting, broadcast refresh and pull-to-refresh. The conversation test
 * covers colouring, copying, screenshots and deleting selected messages through the prompt.
 */
package com.welsavan.whatstoolcopy;

import static com.welsavan.whatstoolcopy.TestSupport.await;
import static com.welsavan.whatstoolcopy.TestSupport.printedDuring;
import static com.welsavan.whatstoolcopy.TestSupport.storedRoom;
import static com.welsavan.whatstoolcopy.TestSupport.touch;
import static com.welsavan.whatstoolcopy.TestSupport.whatsApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.activity.ChatActivity;
import com.welsavan.whatstoolcopy.activity.ConversationActivity;
import com.welsavan.whatstoolcopy.adapter.ChatRoomAdapter;
import com.welsavan.whatstoolcopy.fragment.ChatFragment;
import com.welsavan.whatstoolcopy.service.ChatService;
import com.welsavan.whatstoolcopy.updated_ui_prompt.ChatMessageDeleteActivity;
import com.welsavan.whatstoolcopy.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowView;

import java.io.File;

/** J5 chat list and J6 conversation, over chats that ChatService stored. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ChatService service;

    /**
     * Each post waits for the previous one to be stored. This makes Bob's room the newest and
     * ensures Ann's second chat exists before the deleted notice flags it.
     */
    @Before
    public void storeChats() {
        service = Robolectric.setupService(ChatService.class);
        service.onNotificationPosted(whatsApp("Ann", "hi"));
        await(() -> storedRoom("Ann") != null);
        service.onNotificationPosted(whatsApp("Ann", "bye"));
        await(() -> storedRoom("Ann").getChats().size() == 2);
        service.onNotificationPosted(whatsApp("Ann", "This message was deleted"));
        await(() -> storedRoom("Ann").getChats().get(1).isRead());
        service.onNotificationPosted(whatsApp("Bob", "yo"));
        await(() -> storedRoom("Bob") != null);
    }

    private String nameAt(RecyclerView list, int position) {
        // Reads the room name from the adapter's data rather than from row views, so the rows need
        // not be laid out.
        return ((ChatRoomAdapter) list.getAdapter()).getItem(position).getName();
    }

    @Test
    public void chatListShowsNewestFirstAndDeletesTheChosenChat() {
        // setup takes the activity through create, start and resume, so its fragment and list are
        // in place.
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        await(() -> list.getAdapter().getItemCount() == 3);
        // Position 0 holds an item of view type 2, and rooms start at position 1, newest first.
        assertEquals(2, list.getAdapter().getItemViewType(0));
        assertEquals("Bob", nameAt(list, 1));
        assertEquals("Ann", nameAt(list, 2));

        // A touch with false on Bob's row is expected to open his conversation, with the room name
        // in the "name" extra.
        touch(list, 1, false);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Bob", opened.getStringExtra("name"));

        // A touch with true on Ann's row is expected to select her for the action mode.
        touch(list, 2, true);
        ChatFragment fragment = (ChatFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_chat);
        // The delete item is invoked directly, and the removal only happens once the confirmation
        // dialog's positive button is clicked.
        fragment.onActionItemClicked(null, new RoboMenuItem(R.id.menu_delete));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> storedRoom("Ann") == null);
        // The list drops Ann without a reload, leaving the position 0 item and Bob.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Bob", nameAt(list, 1));

        // Cy's room is stored first; the CHAT_REFRESH broadcast is then what the test uses to
        // bring the new room into the list.
        service.onNotificationPosted(whatsApp("Cy", "hey"));
        await(() -> storedRoom("Cy") != null);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("CHAT_REFRESH"));
        await(() -> list.getAdapter().getItemCount() == 3);
    }

    /**
     * Native graphics mode provides real drawing, which the spinner animation in this test depends
     * on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pullingTheListDownFromItsTopReloadsIt() {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        await(() -> list.getAdapter().getItemCount() == 3);
        service.onNotificationPosted(whatsApp("Cy", "hey"));
        await(() -> storedRoom("Cy") != null);

        // SwipeRefreshLayout calls its listener when its spinner's animation ends, and only drawing runs that.
        ShadowView.setUseRealDrawTraversals(true);
        try {
            View refresh = activity.findViewById(R.id.refreshLayout);
            // One timestamp serves as both down time and event time for the whole gesture.
            long time = SystemClock.uptimeMillis();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                // The gesture starts 5 pixels below the top and moves to half the layout's height,
                // a pull of about half its height, then releases there.
                float y = action == MotionEvent.ACTION_DOWN ? 5 : refresh.getHeight() / 2f;
                refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, action, refresh.getWidth() / 2f, y, 0));
            }
            // Four items are expected: the position 0 item plus Ann, Bob and Cy.
            await(() -> list.getAdapter().getItemCount() == 4);
        } finally {
            // Restored in finally so other tests keep Robolectric's default draw behaviour.
            ShadowView.setUseRealDrawTraversals(false);
        }
        // Cy is now the newest room.
        assertEquals("Cy", nameAt(list, 1));
    }

    @Test
    public void conversationShowsDeletedInRedCopiesAndDeletesChosenMessages() {
        Intent intent = new Intent(context, ConversationActivity.class).putExtra("name", "Ann");
        ActivityController<ConversationActivity> opening = Robolectric.buildActivity(ConversationActivity.class, intent);
        // The log is captured across both opening and loading, covering every message the screen
        // reads.
        String log = printedDuring(() -> {
            RecyclerView shown = opening.setup().get().findViewById(R.id.rv_conversation);
            // Three items are expected: one at position 0, then the two messages.
            await(() -> shown.getAdapter().getItemCount() == 3);
        });
        assertFalse(log.contains("bye")); // private text stays out of the log
        ConversationActivity activity = opening.get();
        RecyclerView list = activity.findViewById(R.id.rv_conversation);
        TextView hi = list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_conversation);
        TextView bye = list.getLayoutManager().findViewByPosition(2).findViewById(R.id.tv_conversation);
        assertEquals("hi", hi.getText().toString());
        assertEquals("bye", bye.getText().toString());
        // The flagged message is drawn in holo red dark, and the other in black.
        assertEquals(ContextCompat.getColor(context, android.R.color.holo_red_dark), bye.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(context, android.R.color.black), hi.getCurrentTextColor());

        // Clicking a message row copies its text to the clipboard.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.rl_parent).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hi", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.btn_screenshot).performClick();
        // Exactly one file in screenshotsPath is expected after one press of the screenshot
        // button.
        File[] shots = new File(AppUtils.screenshotsPath).listFiles();
        assertTrue(shots != null && shots.length == 1);

        // Selects "hi" at position 1. The delete button then asks ChatMessageDeleteActivity for
        // confirmation, passing the "conversation" file type.
        touch(list, 1, true);
        activity.findViewById(R.id.btn_delete).performClick();
        Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChatMessageDeleteActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals("conversation", prompt.getStringExtra("file_type"));
        // receiveResult replays the prompt's RESULT_OK, after which only "bye" remains.
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, null);
        await(() -> storedRoom("Ann").getChats().size() == 1);
        assertEquals("bye", storedRoom("Ann").getChats().get(0).getTitle());
    }
}
