/*
 * Deletes a media file together with its MediaStore entry.
 */
package com.welsavan.whatstoolcopy.status.util;

import android.content.ContentResolver;
import android.provider.MediaStore;

import java.io.File;

public class MediaDeleter {
    /**
     * Removes the file's MediaStore row, if it has one, and the file itself. Reports whether the
     * file is gone.
     */
    public static boolean deleteMedia(ContentResolver resolver, File file) {
        try {
            // The row is matched by absolute path in the DATA column.
            resolver.delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
        } catch (RuntimeException e) {
            // no MediaStore row to remove
        }
        // A file that was never there counts as gone: delete returns false but exists is false, so
        // the result is true.
        return file.delete() || !file.exists();
    }
}
