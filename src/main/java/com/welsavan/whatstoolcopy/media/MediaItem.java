/*
 * Plain holder of a file's name, path and last-modified time, all text and null until set.
 */
package com.welsavan.whatstoolcopy.media;

import java.io.Serializable;

/**
 * One file of a media folder. Serializable, so a list of them can travel in a Bundle.
 */
public class MediaItem implements Serializable {
    private String name;
    private String path;
    /**
     * The file's last-modified time in milliseconds, as text.
     */
    private String lastModified;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Text, not a number: MediaFile.getTime parses it with Long.parseLong.
     */
    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }
}
