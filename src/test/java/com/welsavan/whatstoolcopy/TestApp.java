package com.welsavan.whatstoolcopy;

import org.apache.commons.io.FileUtils;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * Robolectric runs the app as this subclass of App (its Test-prefix convention).
 * - A device creates the manifest's content providers before Application.onCreate; Robolectric
 *   creates them only on first use, so this starts PicassoProvider, which gives Picasso.get() its
 *   context, the same way.
 * - The app keeps its folders in static finals, fixed at first use as on a device, where external
 *   storage never moves; Robolectric gives each test a new one. Every test gets the same folder
 *   here, emptied first.
 */
public class TestApp extends App {
    private static final File EXTERNAL_STORAGE;

    static {
        try {
            EXTERNAL_STORAGE = Files.createTempDirectory("external-storage").toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void onCreate() {
        try {
            FileUtils.cleanDirectory(EXTERNAL_STORAGE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ShadowEnvironment.setExternalStorageDirectory(EXTERNAL_STORAGE.toPath());
        getContentResolver().acquireContentProviderClient(getPackageName() + ".com.squareup.picasso").close();
        super.onCreate();
    }
}
