/*
 * ConversationActivity calls attach, then loadChat, and clear in onDestroy; takeScreenshot runs on
 * a button tap.
 */
package com.welsavan.whatstoolcopy.media;

import android.content.Context;

/**
 * Loads one chat's messages and saves a screenshot of the screen that shows them.
 */
public interface ScreenCapture {
    void attach(Context context);

    void loadChat(String chatName);

    void takeScreenshot();

    void clear();
}
