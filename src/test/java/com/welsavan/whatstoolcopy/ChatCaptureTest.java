/*
 * Drives ChatService by calling onNotificationPosted with WhatsApp-style notifications from
 * TestSupport, then reads what was stored through storedRoom. The tests cover message order within
 * a room, repeated texts, skipped notices, the deleted-message flag, the two preference switches
 * and the new-chat alert. Background writes complete later, so each check first waits on a
 * condition with await, or lets pending work finish with settle, before asserting.
 */
package com.welsavan.whatstoolcopy;

import static com.welsavan.whatstoolcopy.TestSupport.await;
import static com.welsavan.whatstoolcopy.TestSupport.printedDuring;
import static com.welsavan.whatstoolcopy.TestSupport.settle;
import static com.welsavan.whatstoolcopy.TestSupport.storedRoom;
import static com.welsavan.whatstoolcopy.TestSupport.whatsApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.welsavan.whatstoolcopy.data.model.ChatItem;
import com.welsavan.whatstoolcopy.data.model.ChatRoom;
import com.welsavan.whatstoolcopy.service.ChatService;
import com.welsavan.whatstoolcopy.status.prefs.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;

/** J4: WhatsApp notifications reach the Room table chatRooms through ChatService. */
@RunWith(RobolectricTestRunner.class)
public class ChatCaptureTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ChatService service;

    @Before
    public void startService() {
        // setupService creates the service and runs onCreate, so every test starts from a fresh
        // instance.
        service = Robolectric.setupService(ChatService.class);
    }

    /**
     * Calls the listener callback directly, so no listener binding or notification access is
     * needed.
     */
    private void post(String title, String text) {
        service.onNotificationPosted(whatsApp(title, text));
    }

    private int notifications() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Counts the notifications recorded by the shadow NotificationManager.
        return shadowOf(manager).getAllNotifications().size();
    }

    @Test
    public void messagesOfOneSenderAreStoredInOrderInOneRow() {
        List<Intent> refreshes = new ArrayList<>();
        // The receiver is registered before the first post so that no CHAT_REFRESH broadcast is
        // missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                refreshes.add(intent);
            }
        }, new IntentFilter("CHAT_REFRESH"));

        post("Ann", "hi");
        await(() -> storedRoom("Ann") != null);
        await(() -> notifications() > 0); // a new chat alerts by default
        String log = printedDuring(() -> post("Ann", "how are you"));
        assertFalse(log.contains("how are you")); // private text stays out of the log
        // Two messages from Ann are expected to give one room holding two chats, not two rooms,
        // with indexes following arrival order.
        await(() -> storedRoom("Ann").getChats().size() == 2);

        ChatRoom ann = storedRoom("Ann");
        assertEquals("hi", ann.getChats().get(0).getTitle());
        assertEquals("how are you", ann.getChats().get(1).getTitle());
        assertEquals("how are you", ann.getLastMessage());
        // After two messages, a single refresh broadcast is expected.
        await(() -> refreshes.size() == 1);
    }

    /**
     * A square bitmap of the given side length lets the test tell the stored pictures apart by
     * width alone.
     */
    private StatusBarNotification withIcon(StatusBarNotification sbn, int size) {
        sbn.getNotification().extras.putParcelable(Notification.EXTRA_LARGE_ICON, Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888));
        return sbn;
    }

    @Test
    public void eachNewChatKeepsThePictureOfItsOwnNotification() throws InterruptedException {
        // With the io scheduler replaced, background tasks queue until triggerActions runs. Both
        // notifications are therefore handled before any room is written, and the asserts catch a
        // picture taken from whichever notification arrived last.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            // both arrive before the background work of the first runs
            service.onNotificationPosted(withIcon(whatsApp("Ann", "hi"), 2));
            service.onNotificationPosted(withIcon(whatsApp("Bob", "yo"), 3));
            Thread worker = new Thread(io::triggerActions); // Room refuses the main thread
            worker.start();
            // join makes the reads below wait until every queued action has run.
            worker.join();
        } finally {
            // reset runs in finally so later tests get the normal schedulers even when a post
            // throws.
            RxJavaPlugins.reset();
        }
        byte[] ann = storedRoom("Ann").getDp();
        byte[] bob = storedRoom("Bob").getDp();
        assertEquals(2, BitmapFactory.decodeByteArray(ann, 0, ann.length).getWidth());
        assertEquals(3, BitmapFactory.decodeByteArray(bob, 0, bob.length).getWidth());
    }

    @Test
    public void aRepeatedTextIsStoredOnce() {
        post("Ann", "hi");
        await(() -> storedRoom("Ann") != null);
        // An identical second text from the same sender must leave the room at one chat.
        post("Ann", "hi");
        settle();
        assertEquals(1, storedRoom("Ann").getChats().size());
    }

    @Test
    public void whatsAppsOwnNoticesAreSkipped() {
        // One notice carries the "WhatsApp" title and the other a normal sender with a status
        // text. Neither may get a room.
        post("WhatsApp", "2 new messages");
        post("Bob", "Checking for new messages");
        settle();
        assertNull(storedRoom("WhatsApp"));
        assertNull(storedRoom("Bob"));
    }

    @Test
    public void theDeletedNoticeFlagsTheLastStoredMessage() {
        post("Ann", "hi");
        await(() -> storedRoom("Ann") != null);
        post("Ann", "bye");
        await(() -> storedRoom("Ann").getChats().size() == 2);
        // The deleted notice adds no chat. It flags the most recent one, "bye" at index 1, and
        // leaves "hi" unflagged.
        post("Ann", "This message was deleted");
        await(() -> storedRoom("Ann").getChats().get(1).isRead());

        List<ChatItem> chats = storedRoom("Ann").getChats();
        assertEquals(2, chats.size());
        assertFalse(chats.get(0).isRead());
    }

    @Test
    public void nothingIsStoredWithChatRecoveryOff() {
        // The preference is written before the post, since the test relies on the service reading
        // it while it handles the notification.
        new PrefsManager(context).setChatRecoveryEnabled(false);
        post("Ann", "hi");
        settle();
        assertNull(storedRoom("Ann"));
    }

    @Test
    public void noAlertWithTheNewMessageAlertOff() {
        // The room is still stored with the alert off; only the count of posted notifications has
        // to stay at 0.
        new PrefsManager(context).setNewChatNotification(false);
        post("Ann", "hi");
        await(() -> storedRoom("Ann") != null);
        settle();
        assertEquals(0, notifications());
    }
}
