package com.welsavan.whatstoolcopy.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.welsavan.whatstoolcopy.files.MediaItem;
import com.welsavan.whatstoolcopy.media.MediaPresenter;
import com.welsavan.whatstoolcopy.media.MediaTypes;
import com.welsavan.whatstoolcopy.media.MediaView2;
import com.welsavan.whatstoolcopy.util.AppUtils;

import e.a.r.b_2;

import java.util.List;

/**
 * Lists files under AppUtils.deletedPath, all at once or by media type. Every load adds its handle
 * to the one shared disposables container that clear works on.
 */
public class MediaListPresenter implements MediaPresenter {

  private final MediaView2 view;
  private Context context;
  private e.a.r.a disposables = new e.a.r.a();

  public MediaListPresenter(MediaView2 view) {
    this.view = view;
  }

  @Override public void attach(Context context) {
    this.context = context;
    // attach starts a full load at once, so showMedia can be called before any loadByType.
    loadAll();
  }

  @SuppressLint("CheckResult") @Override public void loadAll() {
    e.a.f_2.c(this::emitMedia)
        .j(e.a.v.a.a())
        .g(e.a.q.b.a.a())
        .a(new e.a.j<List<MediaItem>>() {
          @Override public void b(b_2 disposable) {
            disposables.b(disposable);
          }

          @Override public void d(List<MediaItem> value) {
            view.showMedia(value);
          }

          @Override public void c(Throwable e) {

          }

          @Override public void a() {

          }
        });
  }

  /**
   * Reads the whole folder in one call and hands the list over once; it matches
   * HistoryPresenter.emitMedia.
   */
  private void emitMedia(e.a.g_2<List<MediaItem>> emitter) throws Exception {
    List<MediaItem> mediaItems = AppUtils.getAllFiles(context, AppUtils.deletedPath);
    emitter.d(mediaItems);
    emitter.a();
  }

  /**
   * Only the four listed types start a load. Any other value, null included, does nothing and the
   * view keeps its current list.
   */
  @Override public void loadByType(MediaTypes type) {

    if (type == MediaTypes.TYPE_IMAGE) {

      e.a.f_2.c((emitter) -> {
        // Unlike getAllFiles, the per-type helpers take no Context.
        List<MediaItem> items = AppUtils.getImageFiles(AppUtils.deletedPath);
        emitter.d(items);
        emitter.a();
      })
          .j(e.a.v.a.a())
          .g(e.a.q.b.a.a())
          .a(new e.a.j<List<MediaItem>>() {
            @Override public void b(b_2 disposable) {
              disposables.b(disposable);
            }

            @Override public void d(List<MediaItem> value) {
              // Each load calls showMedia on its own; nothing here cancels an earlier load when a
              // new type is chosen.
              view.showMedia(value);
            }

            @Override public void c(Throwable e) {

            }

            @Override public void a() {

            }
          });
    } else if (type == MediaTypes.TYPE_VIDEO) {

      e.a.f_2.c((emitter) -> {
        List<MediaItem> items = AppUtils.getVideoFiles(AppUtils.deletedPath);
        emitter.d(items);
        emitter.a();
      })
          .j(e.a.v.a.a())
          .g(e.a.q.b.a.a())
          .a(new e.a.j<List<MediaItem>>() {
            @Override public void b(b_2 disposable) {
              disposables.b(disposable);
            }

            @Override public void d(List<MediaItem> value) {
              view.showMedia(value);
            }

            @Override public void c(Throwable e) {

            }

            @Override public void a() {

            }
          });
    } else if (type == MediaTypes.TYPE_VOICE) {

      e.a.f_2.c((emitter) -> {
        List<MediaItem> items = AppUtils.getAudioFiles(AppUtils.deletedPath);
        emitter.d(items);
        emitter.a();
      })
          .j(e.a.v.a.a())
          .g(e.a.q.b.a.a())
          .a(new e.a.j<List<MediaItem>>() {
            @Override public void b(b_2 disposable) {
              disposables.b(disposable);
            }

            @Override public void d(List<MediaItem> value) {
              view.showMedia(value);
            }

            @Override public void c(Throwable e) {

            }

            @Override public void a() {

            }
          });
    } else if (type == MediaTypes.TYPE_DOCS) {

      e.a.f_2.c((emitter) -> {
        List<MediaItem> items = AppUtils.getOtherFiles(AppUtils.deletedPath);
        emitter.d(items);
        emitter.a();
      })
          .j(e.a.v.a.a())
          .g(e.a.q.b.a.a())
          .a(new e.a.j<List<MediaItem>>() {
            @Override public void b(b_2 disposable) {
              disposables.b(disposable);
            }

            @Override public void d(List<MediaItem> value) {
              view.showMedia(value);
            }

            @Override public void c(Throwable e) {

            }

            @Override public void a() {

            }
          });
    }
  }

  /**
   * Unlike the other presenters, this does not release ChatRoomRepository, which this class never
   * uses.
   */
  @Override public void clear() {
    if (disposables != null && !disposables.i()) {
      disposables.m();
    }
  }
}
