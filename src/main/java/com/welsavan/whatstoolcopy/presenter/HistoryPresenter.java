package com.welsavan.whatstoolcopy.presenter;

import android.content.Context;

import com.welsavan.whatstoolcopy.data.model.ChatRoom;
import com.welsavan.whatstoolcopy.data.repository.ChatRoomRepository;
import com.welsavan.whatstoolcopy.files.MediaItem;
import com.welsavan.whatstoolcopy.media.ChatPresenter;
import com.welsavan.whatstoolcopy.media.ChatView;
import com.welsavan.whatstoolcopy.settings.status.PrefsManager;
import com.welsavan.whatstoolcopy.util.AppUtils;

import e.a.g_2;

import java.util.List;

/**
 * Shows chat rooms and reports growth of the files under AppUtils.deletedPath against a count kept
 * in PrefsManager.
 */
public class HistoryPresenter implements ChatPresenter {
  private final ChatView view;
  private final e.a.r.a disposables = new e.a.r.a();
  private Context context;
  private PrefsManager settings;

  public HistoryPresenter(ChatView view) {
    this.view = view;
  }

  @Override public void attach(Context context) {
    this.context = context;
    this.settings = new PrefsManager(context);
    // Every attach reloads the rooms, and so does refresh.
    loadConversations();
  }

  private void emitMedia(g_2<List<MediaItem>> emitter) throws Exception {
    List<MediaItem> mediaItems = AppUtils.getAllFiles(context, AppUtils.deletedPath);
    emitter.d(mediaItems);
    emitter.a();
  }

  private void loadConversations() {

    ChatRoomRepository repository = ChatRoomRepository.getInstance(context);

    // Rooms pass through ListReverser, so the view gets them in the reverse of the repository's
    // order.
    repository.getChatRoomsAsync()
        .j(e.a.v.a.a())
        .g(e.a.q.b.a.a())
        .f(ListReverser.INSTANCE)
        .a(new e.a.j<List<ChatRoom>>() {


          @Override public void b(e.a.r.b_2 disposable) {
            disposables.b(disposable);
          }

          @Override public void d(List<ChatRoom> rooms) {
            view.showChatRooms(rooms);
          }

          @Override public void c(Throwable throwable) {}

          @Override public void a() {}
        });
  }

  @Override public void refresh() {
    loadConversations();
  }

  @Override public void checkNewMedia() {

    e.a.f_2.c(this::emitMedia)
        .j(e.a.v.a.a())
        .g(e.a.q.b.a.a())
        .a(new e.a.j<List<MediaItem>>() {
          @Override public void b(e.a.r.b_2 disposable) {
            disposables.b(disposable);
          }

          @Override public void d(List<MediaItem> value) {
            // settings is otherwise created only in attach, so it is built here if still missing.
            if (settings == null) {
              settings = new PrefsManager(context);
            }
            // notify only when more deleted files exist than last recorded
            if (value.size() > settings.getDeletedCount()) {
              view.onNewMediaFound();
              // Here the stored count is only ever raised, so after files are removed a notice
              // needs more files than the highest count seen.
              settings.setDeletedCount(value.size());
            }
          }

          @Override public void c(Throwable e) {

          }

          @Override public void a() {

          }
        });

  }

  @Override public void clear() {
    ChatRoomRepository.getInstance(context).release();

    // disposables is final and set at construction, so the null test never fails.
    if (disposables != null && !disposables.i()) {
      disposables.m();
    }
  }
}
