/*
 * On an RxJava IO thread, builds the list of files in StatusFileUtils.STATUS_DIR that
 * StatusFileUtils.isModifiedWithinDay accepts and that carry one of four extensions. It sorts them
 * oldest first, then reverses them through ListReverser so the newest comes first. The list is
 * delivered on the Android main thread, and each subscription's Disposable is added to the
 * disposables field.
 */
package com.welsavan.whatstoolcopy.media2;

import android.annotation.SuppressLint;
import android.content.Context;

import com.welsavan.whatstoolcopy.status.StatusFileUtils;
import com.welsavan.whatstoolcopy.callback.FileListListener;
import com.welsavan.whatstoolcopy.status.contract.StatusPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists recent status files and passes them to the FileListListener given at construction.
 */
public class MediaFileLoader implements StatusPresenter {
    private final FileListListener listener;
    private CompositeDisposable disposables = new CompositeDisposable();

    public MediaFileLoader(FileListListener listener) {
        this.listener = listener;
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadFiles(Context context) {
        Observable.fromCallable(() -> {
            ArrayList<File> filteredFiles = new ArrayList<>();
            File folder = new File(StatusFileUtils.STATUS_DIR);
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (StatusFileUtils.isModifiedWithinDay(file)) {
                        // Extension checks are case-sensitive: .jpg, .JPG, .jpeg and .mp4 pass,
                        // while .JPEG or .MP4 do not.
                        if (file.getName().endsWith(".jpg") ||
                                file.getName().endsWith(".JPG") ||
                                file.getName().endsWith(".jpeg") ||
                                file.getName().endsWith(".mp4")) {
                            if (!filteredFiles.contains(file)) {
                                filteredFiles.add(file);
                            }
                        }
                    }
                }
            }
            // Sorts ascending by lastModified, and Collections.sort is stable, so equal times keep
            // their listing order. ListReverser then flips the whole list, so ties come out in
            // reverse listing order.
            Collections.sort((filteredFiles), (file1, file2) -> {
                long date1 = file1.lastModified();
                long date2 = file2.lastModified();
                if (date1 < date2)
                    return -1;
                else if (date1 == date2)
                    return 0;
                else
                    return 1;
            });
            return filteredFiles;
        }).map(ListReverser.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ArrayList<File>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            // Any exception thrown while listing or sorting ends here and is dropped, so the
            // listener is not called in that case.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ArrayList<File> f) {
                listener.onFilesLoaded(f);
            }
        });
    }

}
