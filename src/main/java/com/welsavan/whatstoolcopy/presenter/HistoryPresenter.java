/*
 * Presents the chat-room list and watches the deleted-media folder for newly arrived files. attach
 * stores the context, builds the preferences helper and starts the first chat-room load, and
 * refresh repeats that load. Each load reads rooms from the repository on an io thread, reverses
 * their order on the main thread and hands them to the view. checkNewMedia scans the deleted-media
 * folder off the main thread and compares the file count with the stored count. Every subscription
 * goes into one CompositeDisposable, which clear disposes.
 */
package com.welsavan.whatstoolcopy.presenter;

import android.content.Context;

import com.welsavan.whatstoolcopy.data.model.ChatRoom;
import com.welsavan.whatstoolcopy.data.repository.ChatRoomRepository;
import com.welsavan.whatstoolcopy.media.MediaItem;
import com.welsavan.whatstoolcopy.media.ChatPresenter;
import com.welsavan.whatstoolcopy.media.ChatView;
import com.welsavan.whatstoolcopy.status.prefs.PrefsManager;
import com.welsavan.whatstoolcopy.util.AppUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HistoryPresenter implements ChatPresenter {
  private final ChatView view;
  /**
   * Shared by chat-room loads and media scans; once clear has disposed it, RxJava disposes any
   * later subscription added here at once.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();
  private Context context;
  /**
   * Built in attach, and rebuilt in checkNewMedia if that runs first, using whatever context is
   * set then.
   */
  private PrefsManager settings;

  public HistoryPresenter(ChatView view) {
    this.view = view;
  }

  @Override public void attach(Context context) {
    this.context = context;
    this.settings = new PrefsManager(context);
    loadConversations();
  }

  /**
   * Runs on the io scheduler and does one scan per subscription, emitting a single list and then
   * completing.
   */
  private void emitMedia(ObservableEmitter<List<MediaItem>> emitter) throws Exception {
    List<MediaItem> mediaItems = AppUtils.getAllFiles(context, AppUtils.deletedPath);
    emitter.onNext(mediaItems);
    emitter.onComplete();
  }

  private void loadConversations() {

    ChatRoomRepository repository = ChatRoomRepository.getInstance(context);

    // The map step sits after observeOn, so the reversal runs on the main thread rather than on
    // the io thread.
    repository.getChatRoomsAsync()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(ListReverser.INSTANCE)
        .subscribe(new Observer<List<ChatRoom>>() {


          @Override public void onSubscribe(Disposable disposable) {
            disposables.add(disposable);
          }

          // Rooms arrive already reversed, e.g. [a, b, c] from the repository reaches the view as
          // [c, b, a].
          @Override public void onNext(List<ChatRoom> rooms) {
            view.showChatRooms(rooms);
          }

          @Override public void onError(Throwable throwable) {}

          @Override public void onComplete() {}
        });
  }

  @Override public void refresh() {
    loadConversations();
  }

  @Override public void checkNewMedia() {

    Observable.create(this::emitMedia)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<MediaItem>>() {
          @Override public void onSubscribe(Disposable disposable) {
            disposables.add(disposable);
          }

          @Override public void onNext(List<MediaItem> value) {
            // settings is still null when checkNewMedia runs before attach.
            if (settings == null) {
              settings = new PrefsManager(context);
            }
            // notify only when more deleted files exist than last recorded
            if (value.size() > settings.getDeletedCount()) {
              view.onNewMediaFound();
            }
            // The stored count follows removals too, so files that come after them are noticed.
            settings.setDeletedCount(value.size());
          }

          @Override public void onError(Throwable e) {

          }

          @Override public void onComplete() {

          }
        });

  }

  /**
   * Drops the repository instance, then cancels any chat-room load or media scan still running.
   */
  @Override public void clear() {
    ChatRoomRepository.getInstance(context).clearInstance();

    if (disposables != null && !disposables.isDisposed()) {
      disposables.dispose();
    }
  }
}
