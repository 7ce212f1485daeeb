/*
 * Callers attach before anything else, since attach supplies the context the loads use; clear ends
 * the work when the screen goes.
 */
package com.welsavan.whatstoolcopy.media;

import android.content.Context;

/**
 * Loads the stored chat rooms for a ChatView and watches the deleted media folder.
 */
public interface ChatPresenter {
    /**
     * Keeps the context and loads the chat rooms.
     */
    void attach(Context context);

    void refresh();

    /**
     * Tells the view when more deleted media exist than last seen.
     */
    void checkNewMedia();

    void clear();
}
