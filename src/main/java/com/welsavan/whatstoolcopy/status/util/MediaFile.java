package com.welsavan.whatstoolcopy.status.util;

import com.welsavan.whatstoolcopy.media.MediaItem;

import java.io.File;

/**
 * A saved status file. It is a MediaItem, so AttachmentDeletePrompt deletes it like any other.
 */
public class MediaFile extends MediaItem {
    private File file;
    /**
     * Last-modified time in milliseconds, as text.
     */
    private String date;
    private long time;
    private boolean selected;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
