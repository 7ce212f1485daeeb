/*
 * Deletes every file under a folder tree and keeps a running total of the bytes removed.
 */
package com.welsavan.whatstoolcopy.cleaner;

import java.io.File;

class FileCleaner {
    /**
     * Sum in bytes of every file deleted so far, over all calls. Nothing here ever resets it.
     */
    static float totalSize;

    static void deleteRecursively(File folder) {
        if (folder.exists()) {
            File[] children = folder.listFiles();
            // listFiles() is null for plain files and unreadable folders
            if (children == null) {
                return;
            }
            for (File child : children) {
                if (child.isFile()) {
                    // The length is read before deleting, because a file that no longer exists
                    // reports zero. Folders themselves are left in place.
                    totalSize += child.length();
                    child.delete();
                } else if (child.isDirectory()) {
                    deleteRecursively(child);
                }
            }
        }
    }
}
