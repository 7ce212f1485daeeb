package com.welsavan.whatstoolcopy.media;

import java.util.List;

public interface MediaView2 {
    void showMedia(List<MediaItem> medias);
}
