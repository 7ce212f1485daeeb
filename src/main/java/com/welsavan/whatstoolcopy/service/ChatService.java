/*
 * Listens for posted notifications and keeps a per-sender history of WhatsApp chat messages in the
 * chat database through ChatRoomRepository. onNotificationPosted filters out group summaries,
 * system titles and status texts, then takes one of two asynchronous paths. A deletion notice
 * loads the stored history and flags its last entry. Any other text loads the sender's ChatRoom
 * and appends the message, or creates the room when the lookup errors. Both paths run on RxJava io
 * threads and may post a local notification, depending on PrefsManager switches that are set up in
 * onCreate. The sender's large icon is captured per notification and stored as PNG bytes.
 */
package com.welsavan.whatstoolcopy.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.simbaone.recover.deletedmessages.recovermedia.recovery.R;
import com.welsavan.whatstoolcopy.data.model.ChatItem;
import com.welsavan.whatstoolcopy.data.model.ChatRoom;
import com.welsavan.whatstoolcopy.data.repository.ChatRoomRepository;
import com.welsavan.whatstoolcopy.status.prefs.PrefsManager;
import com.welsavan.whatstoolcopy.util.AppUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The system only calls this listener after the user has granted it notification access in
 * settings.
 */
@SuppressLint("OverrideAbstract")
public class ChatService extends NotificationListenerService {

    /**
     * This field is overwritten by every handled notification; each notification hands its own
     * copy, icon, to the asynchronous callbacks that write the stored chat.
     */
    private Bitmap largeIcon;
    /**
     * Created in onCreate; onNotificationPosted reads the recovery switch from it, and the Rx
     * callbacks read the notification switches.
     */
    private PrefsManager settings;


    /**
     * PNG is lossless, so the quality argument of 100 is ignored; the returned bytes are what gets
     * stored in the dp BLOB column, and the work runs on whichever io thread calls this.
     */
    private byte[] toPngBytes(Bitmap largeIcon) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        largeIcon.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    @Override
    public IBinder onBind(Intent i) {
        // Returning the base binder is what lets the system bind to this listener and deliver
        // notifications to it.
        return super.onBind(i);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, settings is null, and the check in onNotificationPosted then lets
        // notifications through.
        settings = new PrefsManager(getApplicationContext());
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);

        // Returns early only when settings exists and chat recovery is switched off.
        if (settings != null && !settings.isChatRecoveryEnabled()) return;
        // group summaries do not carry a single message
        if ((sbn.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
            return;
        }
        // Only notifications from the package com.whatsapp are processed; all others pass through
        // with no effect.
        if (sbn.getPackageName().equals("com.whatsapp")) {
            // Notification.extras exists from API 19, so on older devices nothing is stored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Bundle extras = sbn.getNotification().extras;
                String title = extras.getString(Notification.EXTRA_TITLE);
                final String message;
                // EXTRA_TEXT may be absent, for example on a notification with only a title;
                // message then becomes the empty string, so the equals calls below never see null.
                if (extras.getCharSequence(Notification.EXTRA_TEXT) != null)
                    message = extras.getCharSequence(Notification.EXTRA_TEXT).toString();
                else
                    message = "";
                try {
                    // requireNonNull throws when no large icon is attached, and the cast throws if
                    // the extra holds something other than a Bitmap; in either case the catch
                    // substitutes the bundled user_icon drawable.
                    largeIcon = ((Bitmap) Objects.requireNonNull(extras.get(Notification.EXTRA_LARGE_ICON)));
                } catch (Exception e) {
                    largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.user_icon);
                }
                // Copied into a local so the callbacks below use this notification's icon, because
                // the field can be reassigned by the next notification before the io work runs.
                final Bitmap icon = largeIcon;

                // title is null when the extra is missing, and then nothing is stored.
                if (title != null && message != null) {
                    // skip WhatsApp's own status notifications
                    if (!title.equals("WhatsApp") && !title.equals("WhatsApp Web") && !title.equals("Finished backup") &&
                            !title.equals("Backup in progress") && !title.equals("Backup paused") &&
                            !message.equals("Checking for new messages") && !message.equals("WhatsApp Web is currently active")
                            && !message.equals("Tap for more info") && !message.equals("Waiting for Wi-Fi") && !message.equals("You")) {
                        // Exact match only; the deletion notice itself is never stored as a
                        // message.
                        if (message.equals("This message was deleted")) {
                            // mark the last stored message of this chat as deleted
                            ChatRoomRepository.getInstance(getApplicationContext())
                                    .getAllChatsAsync(title)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .subscribe(new Observer<String>() {
                                        @Override
                                        public void onComplete() {

                                        }

                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }


                                        @Override
                                        public void onError(Throwable e) {

                                        }


                                        @Override
                                        public void onNext(String s) {
                                            Gson gson = new Gson();
                                            // s is the stored allChats JSON, which
                                            // AppUtils.parseChatList turns into ChatItem objects.
                                            List<ChatItem> chatValueList = AppUtils.parseChatList(s, gson);
                                            // Treats the most recent stored entry as the deleted
                                            // one: with a history of a, b, c, only c is flagged.
                                            ChatItem existingItem = chatValueList.get(chatValueList.size() - 1);
                                            existingItem.setRead(true);

                                            // Re-serialises the whole list, including the changed
                                            // flag, and writes it back under the same name through
                                            // updateAllChats.
                                            String json = gson.toJson(chatValueList);
                                            ChatRoomRepository
                                                    .getInstance(getApplicationContext())
                                                    .updateAllChats(title, json);

                                            if (settings.isDeletedNotificationEnabled()) {
                                                // The notification is built on an io thread and its
                                                // completion is observed on the main thread; the
                                                // empty subscriber ignores that completion.
                                                Completable.fromAction(() -> notifyDeleted(title))
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(() -> {
                                                        });
                                            }


                                        }

                                        // The heading reads as the sender name followed by
                                        // has_deleted_msg, and the last argument passes the sender
                                        // name to AppUtils.showNotification.
                                        private void notifyDeleted(String title) throws Exception {
                                            AppUtils.showNotification(
                                                    getApplicationContext(),
                                                    title + " " + getResources().getString(R.string.has_deleted_msg),
                                                    getResources().getString(R.string.tap_to_view_msg),
                                                    title
                                            );
                                        }

                                    });
                        } else {
                            // Any other text goes to the append path, where getChatRoomAsync looks
                            // up the stored room for this title.
                            ChatRoomRepository
                                    .getInstance(getApplicationContext())
                                    .getChatRoomAsync(title)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .subscribe(new Observer<ChatRoom>() {
                                        @Override
                                        public void onComplete() {
                                        }

                                        @Override
                                        public void onSubscribe(Disposable d) {
                                        }


                                        // no stored chat for this sender yet: create one
                                        @Override
                                        public void onError(Throwable throwable) {
                                            // Wraps the insert in an Observable so the work is
                                            // subscribed on an io thread rather than running in
                                            // the error callback itself.
                                            Observable.<Void>create(emitter -> {
                                                        ArrayList<ChatItem> newList = new ArrayList<>();
                                                        ChatItem item = new ChatItem();
                                                        // The first entry of a new chat is unread and
                                                        // timestamped now.
                                                        item.setTitle(message);
                                                        item.setTimestamp(System.currentTimeMillis());
                                                        item.setRead(false);
                                                        newList.add(item);

                                                        ChatRoom chatRoom = new ChatRoom();
                                                        chatRoom.setName(title);
                                                        chatRoom.setChats(newList);
                                                        chatRoom.setLastMessage(message);
                                                        // time and the item timestamp come from separate
                                                        // currentTimeMillis calls, so the two can differ by
                                                        // a few milliseconds.
                                                        chatRoom.setTime(System.currentTimeMillis());

                                                        // The icon of this notification, even when another
                                                        // has arrived since.
                                                        chatRoom.setDp(toPngBytes(icon));

                                                        // Unlike the append path, this path sends no
                                                        // CHAT_REFRESH broadcast after creating a room.
                                                        ChatRoomRepository
                                                                .getInstance(
                                                                        getApplicationContext()
                                                                )
                                                                .insertChatRoomAsync(chatRoom);

                                                        if (settings.isNewChatNotificationEnabled()) {
                                                            Completable.fromAction(() -> notifyNewMessage(title))
                                                                    .subscribeOn(Schedulers.io())
                                                                    .observeOn(AndroidSchedulers.mainThread())
                                                                    .subscribe(() -> {
                                                                    });
                                                        }

                                                        // Completes without emitting, so the onNext below is
                                                        // never called.
                                                        emitter.onComplete();
                                                    }
                                            )
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(Schedulers.io())
                                                    .subscribe(new Observer<Void>() {
                                                               @Override
                                                               public void onComplete() {

                                                               }

                                                               @Override
                                                               public void onSubscribe(Disposable d) {

                                                               }

                                                               @Override
                                                               public void onError(Throwable e) {

                                                               }

                                                               @Override
                                                               public void onNext(Void aVoid) {

                                                               }
                                                           }
                                                    );

                                        }

                                        private void notifyNewMessage(String title) throws Exception {
                                            // The text combines has_new_msg with the sender name,
                                            // the same as in notifyUpdatedChat.
                                            AppUtils.showNotification(
                                                    getApplicationContext(),
                                                    getResources().getString(R.string.has_new_msg) + " " + title,
                                                    getResources().getString(R.string.tap_to_view_comming_msg),
                                                    title
                                            );
                                        }

                                        @Override
                                        public void onNext(ChatRoom savedChatRoom) {
                                            // Skips a notification whose text equals the last
                                            // stored message, such as WhatsApp reposting the same
                                            // "hi"; a genuine repeat of the previous text is
                                            // skipped as well.
                                            if (savedChatRoom.getLastMessage().equals(message))
                                                return;

                                            // Copies the stored items into a new list, so
                                            // appending does not modify the list held by
                                            // savedChatRoom.
                                            ArrayList<ChatItem> newList = new ArrayList<>();
                                            for (ChatItem chatItem : savedChatRoom.getChats())
                                                newList.add(chatItem);

                                            ChatItem item = new ChatItem();
                                            item.setTitle(message);
                                            item.setRead(false);
                                            item.setTimestamp(System.currentTimeMillis());
                                            newList.add(item);
                                            // A fresh ChatRoom with the same name carries the full
                                            // history plus the new item and is handed to
                                            // insertChatRoomAsync under the existing name key.
                                            ChatRoom chatRoom = new ChatRoom();
                                            chatRoom.setName(title);
                                            chatRoom.setChats(newList);
                                            chatRoom.setLastMessage(message);
                                            chatRoom.setTime(System.currentTimeMillis());
                                            // The stored picture is refreshed from this
                                            // notification's icon each time a message is appended.
                                            chatRoom.setDp(toPngBytes(icon));
                                            ChatRoomRepository
                                                    .getInstance(
                                                            getApplicationContext()
                                                    )
                                                    .insertChatRoomAsync(chatRoom);
                                            // Screens registered locally for CHAT_REFRESH are told
                                            // to reload once the insert call has been made.
                                            LocalBroadcastManager.getInstance(ChatService.this)
                                                    .sendBroadcast(new Intent("CHAT_REFRESH"));

                                            // Uses the same switch as the creation path, while
                                            // deletion notices use a separate switch.
                                            if (settings.isNewChatNotificationEnabled()) {
                                                Completable.fromAction(() -> notifyUpdatedChat(title))
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(() -> {
                                                        });
                                            }
                                        }

                                        private void notifyUpdatedChat(String title) throws Exception {
                                            AppUtils.showNotification(
                                                    getApplicationContext(),
                                                    getResources().getString(R.string.has_new_msg) + " " + title,
                                                    getResources().getString(R.string.tap_to_view_comming_msg),
                                                    title
                                            );
                                        }

                                    });
                        }
                    }

                }
            }
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Defers to the default Service start behaviour and adds no work of its own.
        return super.onStartCommand(intent, flags, startId);
    }


}
