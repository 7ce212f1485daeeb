/*
 * Callback that receives the list of files once a background load finishes.
 */
package com.welsavan.whatstoolcopy.callback;

import java.io.File;
import java.util.ArrayList;

public interface FileListListener {
    void onFilesLoaded(ArrayList<File> filesList);
}
