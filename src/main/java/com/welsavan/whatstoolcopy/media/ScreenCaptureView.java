/*
 * Receives a chat's messages to show and the file a screenshot went to.
 */
package com.welsavan.whatstoolcopy.media;

import com.welsavan.whatstoolcopy.data.model.ChatItem;

import java.io.File;
import java.util.List;

public interface ScreenCaptureView {
    void showMessages(List<ChatItem> messages);

    void onScreenshotSaved(File file);
}
