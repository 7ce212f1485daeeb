/*
 * onStartCommand stops the service when media recovery is off. Otherwise it attaches one
 * FolderObserver per folder the first time, and it runs checkFolders on an io thread every time.
 * Observer events call keep or moveToDeleted directly, and the check calls the same two methods,
 * both synchronized on the service.
 */
package com.welsavan.whatstoolcopy.service;

import android.app.Service;
import android.content.Intent;
import android.os.FileObserver;
import android.os.IBinder;

import com.welsavan.whatstoolcopy.status.prefs.PrefsManager;
import com.welsavan.whatstoolcopy.util.AppUtils;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * Keeps a copy of every file in WhatsApp's media folders under AppUtils.reservedPath. When an
 * original is deleted, its copy moves to AppUtils.deletedPath. It watches the folders while it
 * runs and checks them again on every start. Works only while media recovery is on. The
 * watchers and the check run on different threads, so each copy and move is done whole.
 */
public class MediaDetectorService extends Service {
    /**
     * Every folder's copies share the one reservedPath folder and are matched by file name alone,
     * so two files with the same name share one copy.
     */
    private static final String[] FOLDERS = {AppUtils.imagesPath, AppUtils.videosPath, AppUtils.audioPath,
            AppUtils.voiceNotesPath, AppUtils.documentsPath, AppUtils.gifsPath};

    /**
     * Holding the observers here stops them from being garbage-collected, which would end their
     * events, and lets onDestroy stop them.
     */
    private final List<FileObserver> observers = new ArrayList<>();
    private PrefsManager settings;

    @Override
    public void onCreate() {
        super.onCreate();
        settings = new PrefsManager(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky, so the system does not restart a service that has nothing to do.
        if (!settings.isMediaRecoveryEnabled()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Every start calls this, so the observers are made only on the first start; later starts
        // just run the check again.
        if (observers.isEmpty()) {
            for (String folder : FOLDERS) {
                FileObserver observer = new FolderObserver(folder);
                observer.startWatching();
                observers.add(observer);
            }
        }
        Completable.fromAction(this::checkFolders).subscribeOn(Schedulers.io()).subscribe();
        // Sticky, so the system restarts the service after killing it and watching resumes.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        for (FileObserver observer : observers) {
            observer.stopWatching();
        }
        observers.clear();
        super.onDestroy();
    }

    /**
     * Copies every original that has no copy yet, and moves each copy whose original is gone.
     */
    private void checkFolders() throws IOException {
        Set<String> originals = new HashSet<>();
        for (String folder : FOLDERS) {
            File[] files = new File(folder).listFiles();
            if (files != null) {
                for (File file : files) {
                    originals.add(file.getName());
                    keep(file);
                }
            }
        }
        // Example: a copy named a.jpg, with no a.jpg left in any folder, moves to deletedPath.
        File[] copies = new File(AppUtils.reservedPath).listFiles();
        if (copies != null) {
            for (File copy : copies) {
                if (!originals.contains(copy.getName())) {
                    moveToDeleted(copy.getName());
                }
            }
        }
    }

    private synchronized void keep(File original) throws IOException {
        File copy = new File(AppUtils.reservedPath, original.getName());
        // An existing copy is never replaced, so a later edit of the original is not copied;
        // directories are skipped.
        if (original.isFile() && !copy.exists()) {
            FileUtils.copyFile(original, copy);
        }
    }

    private synchronized void moveToDeleted(String name) throws IOException {
        File copy = new File(AppUtils.reservedPath, name);
        // The observer and the check can both ask for the same name; the first call moves the copy
        // and the second finds nothing.
        if (!copy.exists()) {
            return;
        }
        File deleted = new File(AppUtils.deletedPath, name);
        // An earlier deleted file of the same name is removed first, because moveFile fails when
        // the target exists.
        FileUtils.deleteQuietly(deleted);
        FileUtils.moveFile(copy, deleted);
        if (settings.isMediaNotificationEnabled()) {
            AppUtils.showNotification(getApplicationContext(), "Deleted media kept", name, null);
        }
    }

    private class FolderObserver extends FileObserver {
        private final String folder;

        FolderObserver(String folder) {
            super(folder, CLOSE_WRITE | MOVED_TO | DELETE | MOVED_FROM);
            this.folder = folder;
        }

        @Override
        public void onEvent(int event, String name) {
            if (name == null) {
                return;
            }
            try {
                // Deleting a file or moving it out counts as a deletion; finishing a write or
                // moving a file in makes a copy.
                if ((event & (DELETE | MOVED_FROM)) != 0) {
                    moveToDeleted(name);
                } else {
                    keep(new File(folder, name));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
