/*
 * attach loads everything once; loadAll and loadByType reload later, and clear ends the work.
 */
package com.welsavan.whatstoolcopy.media;

import android.content.Context;

/**
 * Lists the deleted media files for a MediaView, all of them or one type.
 */
public interface MediaPresenter {
    /**
     * Keeps the context and loads every file.
     */
    void attach(Context context);

    void loadAll();

    void loadByType(MediaTypes type);

    void clear();
}
