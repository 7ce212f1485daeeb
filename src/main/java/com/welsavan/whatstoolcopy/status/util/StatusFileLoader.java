/*
 * Builds a MediaFile for each regular file directly inside one folder, holding its name, absolute
 * path and modification time as text. It then sorts the list by getTime before returning it.
 */
package com.welsavan.whatstoolcopy.status.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatusFileLoader {
    /**
     * The files in folder, newest first. A missing folder gives an empty list.
     */
    public static List<MediaFile> load(Context context, String folder) {
        List<MediaFile> mediaFiles = new ArrayList<>();
        // listFiles gives null when the path is not a readable directory, and the null check below
        // turns that into an empty list.
        File[] files = new File(folder).listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are skipped, and their contents are never read.
                if (file.isFile()) {
                    MediaFile mediaFile = new MediaFile();
                    mediaFile.setName(file.getName());
                    mediaFile.setPath(file.getAbsolutePath());
                    mediaFile.setLastModified(Long.toString(file.lastModified()));
                    mediaFiles.add(mediaFile);
                }
            }
        }
        // The arguments are swapped so that larger times sort first. With times 100 and 200,
        // Long.compare(200, 100) is positive, so the 200 entry leads.
        Collections.sort(mediaFiles, (f1, f2) -> Long.compare(f2.getTime(), f1.getTime()));
        return mediaFiles;
    }
}
