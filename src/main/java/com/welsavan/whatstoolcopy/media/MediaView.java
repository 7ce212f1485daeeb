/*
 * Receives the list of media files a MediaPresenter has loaded.
 */
package com.welsavan.whatstoolcopy.media;

import java.util.List;

public interface MediaView {
    void showMedia(List<MediaItem> medias);
}
