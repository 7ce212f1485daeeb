/*
 * Adds a selection flag and typed access to a MediaItem's path and time.
 */
package com.welsavan.whatstoolcopy.status.util;

import com.welsavan.whatstoolcopy.media.MediaItem;

import java.io.File;

/**
 * A saved status file. It is a MediaItem, so AttachmentDeletePrompt deletes it like any other.
 */
public class MediaFile extends MediaItem {
    /**
     * Part of the serialized form, so the flag travels with the item in a Bundle.
     */
    private boolean selected;

    public File getFile() {
        return new File(getPath());
    }

    /**
     * The last-modified time as millisecond text.
     */
    public String getDate() {
        return getLastModified();
    }

    /**
     * The last-modified time in milliseconds.
     */
    public long getTime() {
        // Throws NumberFormatException when the time was never set or is not a number.
        return Long.parseLong(getLastModified());
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
