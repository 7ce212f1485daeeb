/*
 * Takes a context with each call instead of holding one.
 */
package com.welsavan.whatstoolcopy.status.contract;

import android.content.Context;

/**
 * Loads the recent status files and hands them to its FileListListener.
 */
public interface StatusPresenter {
    void loadFiles(Context context);
}
