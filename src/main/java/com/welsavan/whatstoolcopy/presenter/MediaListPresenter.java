/*
 * Lists files from the deleted-media folder and shows them in the view, either every file or one
 * kind. attach stores the context and starts a full load, and loadByType chooses one of four
 * listing helpers by type. Each load scans on an io thread, delivers one list on the main thread
 * and completes. All subscriptions share one CompositeDisposable that every new load clears first,
 * so only the newest scan can reach the view.
 */
package com.welsavan.whatstoolcopy.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.welsavan.whatstoolcopy.media.MediaItem;
import com.welsavan.whatstoolcopy.media.MediaPresenter;
import com.welsavan.whatstoolcopy.media.MediaTypes;
import com.welsavan.whatstoolcopy.media.MediaView;
import com.welsavan.whatstoolcopy.util.AppUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MediaListPresenter implements MediaPresenter {

  private final MediaView view;
  private Context context;
  /**
   * clear() empties this but leaves it usable for new loads, while dispose() in clear ends it,
   * after which RxJava disposes new subscriptions as soon as they are added.
   */
  private CompositeDisposable disposables = new CompositeDisposable();

  public MediaListPresenter(MediaView view) {
    this.view = view;
  }

  @Override public void attach(Context context) {
    this.context = context;
    loadAll();
  }

  @SuppressLint("CheckResult") @Override public void loadAll() {
    // a newer load replaces any that is still running, so the last choice is what shows
    disposables.clear();
    // emitMedia reads the context field, so this depends on attach having set it.
    Observable.create(this::emitMedia)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<MediaItem>>() {
          @Override public void onSubscribe(Disposable disposable) {
            disposables.add(disposable);
          }

          // Replaces whatever the view shows with the full listing of the folder.
          @Override public void onNext(List<MediaItem> value) {
            view.showMedia(value);
          }

          @Override public void onError(Throwable e) {

          }

          @Override public void onComplete() {

          }
        });
  }

  /**
   * Emits the whole list once and completes, so onNext runs at most once per load.
   */
  private void emitMedia(ObservableEmitter<List<MediaItem>> emitter) throws Exception {
    List<MediaItem> mediaItems = AppUtils.getAllFiles(context, AppUtils.deletedPath);
    emitter.onNext(mediaItems);
    emitter.onComplete();
  }

  @Override public void loadByType(MediaTypes type) {
    // If a full load is still scanning when, say, images are chosen, its result is dropped and
    // only the image list reaches the view.
    disposables.clear();

    // A type outside these four starts no load, and since the earlier load was just cleared, the
    // view keeps its current list.
    if (type == MediaTypes.TYPE_IMAGE) {

      Observable.<List<MediaItem>>create((emitter) -> {
        // Unlike the full scan, the per-type helpers take only the folder path, not the context.
        List<MediaItem> items = AppUtils.getImageFiles(AppUtils.deletedPath);
        emitter.onNext(items);
        emitter.onComplete();
      })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<List<MediaItem>>() {
            @Override public void onSubscribe(Disposable disposable) {
              disposables.add(disposable);
            }

            @Override public void onNext(List<MediaItem> value) {
              // Each load calls showMedia on its own; choosing a type cancels the earlier load.
              view.showMedia(value);
            }

            @Override public void onError(Throwable e) {

            }

            @Override public void onComplete() {

            }
          });
    } else if (type == MediaTypes.TYPE_VIDEO) {

      // Same pipeline as the image branch, listing videos through getVideoFiles.
      Observable.<List<MediaItem>>create((emitter) -> {
        List<MediaItem> items = AppUtils.getVideoFiles(AppUtils.deletedPath);
        emitter.onNext(items);
        emitter.onComplete();
      })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<List<MediaItem>>() {
            @Override public void onSubscribe(Disposable disposable) {
              disposables.add(disposable);
            }

            @Override public void onNext(List<MediaItem> value) {
              view.showMedia(value);
            }

            @Override public void onError(Throwable e) {

            }

            @Override public void onComplete() {

            }
          });
    } else if (type == MediaTypes.TYPE_VOICE) {

      // Same pipeline again, with getAudioFiles for TYPE_VOICE.
      Observable.<List<MediaItem>>create((emitter) -> {
        List<MediaItem> items = AppUtils.getAudioFiles(AppUtils.deletedPath);
        emitter.onNext(items);
        emitter.onComplete();
      })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<List<MediaItem>>() {
            @Override public void onSubscribe(Disposable disposable) {
              disposables.add(disposable);
            }

            @Override public void onNext(List<MediaItem> value) {
              view.showMedia(value);
            }

            @Override public void onError(Throwable e) {

            }

            @Override public void onComplete() {

            }
          });
    } else if (type == MediaTypes.TYPE_DOCS) {

      // TYPE_DOCS is served by getOtherFiles, on the same pipeline as the other branches.
      Observable.<List<MediaItem>>create((emitter) -> {
        List<MediaItem> items = AppUtils.getOtherFiles(AppUtils.deletedPath);
        emitter.onNext(items);
        emitter.onComplete();
      })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<List<MediaItem>>() {
            @Override public void onSubscribe(Disposable disposable) {
              disposables.add(disposable);
            }

            @Override public void onNext(List<MediaItem> value) {
              view.showMedia(value);
            }

            @Override public void onError(Throwable e) {

            }

            @Override public void onComplete() {

            }
          });
    }
  }

  /**
   * Unlike the clear() at the start of each load, this dispose is final: later loads are cancelled
   * as soon as they subscribe.
   */
  @Override public void clear() {
    if (disposables != null && !disposables.isDisposed()) {
      disposables.dispose();
    }
  }
}
