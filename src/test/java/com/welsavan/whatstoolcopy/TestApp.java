/*
 * Each time Robolectric creates the app, points external storage at one temporary folder, empties
 * it, and resets static state that would otherwise carry over from the previous test.
 */
package com.welsavan.whatstoolcopy;

import butterknife.internal.DebouncingOnClickListener;

import com.welsavan.whatstoolcopy.data.repository.ChatRoomRepository;

import org.apache.commons.io.FileUtils;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

/**
 * Robolectric runs the app as this subclass of App (its Test-prefix convention).
 * - A device creates the manifest's content providers before Application.onCreate; Robolectric
 *   creates them only on first use, so this starts PicassoProvider, which gives Picasso.get() its
 *   context, the same way.
 * - The app keeps its folders in static finals, fixed at first use as on a device, where external
 *   storage never moves; Robolectric gives each test a new one. Every test gets the same folder
 *   here, emptied first.
 * - Robolectric keeps static state from test to test, where a device starts a new process: the
 *   repository's open database and ButterKnife's click debouncing, whose re-enabling runnable a
 *   test may leave unrun, start afresh.
 */
public class TestApp extends App {
    private static final File EXTERNAL_STORAGE;

    static {
        try {
            // A static initializer cannot throw a checked exception, so a failure is wrapped in
            // UncheckedIOException and the class fails to load.
            EXTERNAL_STORAGE = Files.createTempDirectory("external-storage").toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void onCreate() {
        try {
            // cleanDirectory removes the contents but keeps the folder itself, which the app's
            // static paths still point to.
            FileUtils.cleanDirectory(EXTERNAL_STORAGE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ShadowEnvironment.setExternalStorageDirectory(EXTERNAL_STORAGE.toPath());
        // Acquiring and at once closing a client creates the provider; this is done before
        // super.onCreate, so the app's own start already finds it.
        getContentResolver().acquireContentProviderClient(getPackageName() + ".com.squareup.picasso").close();
        super.onCreate();
        // Runs after super.onCreate, so the repository instance is cleared even if that start used
        // it.
        ChatRoomRepository.getInstance(this).clearInstance();
        try {
            // The field is private and static, so it is set by reflection with a null target; if
            // the field is missing, the test setup fails with IllegalStateException.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
