/*
 * Shows the messages of one named chat and saves a JPEG capture of the current screen. attach
 * stores the context, which takeScreenshot casts to Activity to reach its window. loadChat fetches
 * the chat room from the repository on an io thread and passes its messages to the view on the
 * main thread. The presenter keeps only the latest chat subscription, and clear disposes it.
 */
package com.welsavan.whatstoolcopy.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;

import com.welsavan.whatstoolcopy.data.model.ChatRoom;
import com.welsavan.whatstoolcopy.data.repository.ChatRoomRepository;
import com.welsavan.whatstoolcopy.media.ScreenCapture;
import com.welsavan.whatstoolcopy.media.ScreenCaptureView;
import com.welsavan.whatstoolcopy.util.AppUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class ScreenCapturePresenter implements ScreenCapture {
  private final ScreenCaptureView view;
  private Context context;
  /**
   * Holds the most recent chat load, which clear disposes.
   */
  private Disposable subscription;

  public ScreenCapturePresenter(ScreenCaptureView view) {
    this.view = view;
  }

  @Override public void attach(Context context) {
    this.context = context;
  }

  @Override public void loadChat(String chatName) {
    loadMessages(context, chatName);
  }

  /**
   * Uses the passed context only to reach the repository instance.
   */
  private void loadMessages(Context context, String name) {
    ChatRoomRepository.getInstance(context)
        .getChatRoomAsync(name)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ChatRoom>() {
          @Override public void onSubscribe(Disposable disposable) {
            subscription = disposable;
          }

          @Override public void onNext(ChatRoom value) {

            // Logs the count, not the private messages, before the list reaches the view.
            int msg_count = value.getChats().size();
            System.out.println("ConversationPresenter.onNext total message count=" + msg_count);
            view.showMessages(value.getChats());
          }

          @Override public void onError(Throwable e) {

          }

          @Override public void onComplete() {

          }
        });
  }

  @Override public void takeScreenshot() {
    try {

      // Creates the folder and any missing parents when it is absent, and the result of mkdirs is
      // not checked.
      File directory = new File(Environment.getExternalStorageDirectory() + "/UnSeenMode/",
          "ScreenShots/");
      if (!directory.exists()) {
        directory.mkdirs();
      }
      // image naming and path  to include sd card  appending name you choose for file
      String mPath = AppUtils.screenshotsPath
          + DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date())
          + ".jpg";

      // create bitmap screen capture
      View v1 = ((Activity) context).getWindow().getDecorView().getRootView();
      // Order matters: the drawing cache is enabled, read into a bitmap, and only then switched
      // off again.
      v1.setDrawingCacheEnabled(true);
      Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
      v1.setDrawingCacheEnabled(false);

      File imageFile = new File(mPath);

      try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
        // 100 is the top of the JPEG quality range of 0 to 100, so the image gets the least
        // compression.
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        outputStream.flush();
      }

      // Reached only when the file write succeeds; on any failure the catch prints the trace and
      // the view is not told.
      view.onScreenshotSaved(imageFile);
    } catch (Throwable e) {
      // Several error may come out with file handling
      e.printStackTrace();
    }
  }

  /**
   * Drops the repository instance, then cancels the chat load if it is still running.
   */
  @Override public void clear() {
    ChatRoomRepository.getInstance(context).clearInstance();

    if (subscription != null && !subscription.isDisposed()) {
      subscription.dispose();
    }
  }
}
