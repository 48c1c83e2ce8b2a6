/*
 * Holds a file path and the picker's selection flag. getFileSize asks the file system on every
 * call instead of storing a size.
 */
package com.elraro.entity;

import java.io.File;

/**
 * A picture file found on the phone, with the selection flag of the picture pickers.
 */
public class LocalFile {
    private String path;
    private boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // Size in bytes of the file at path, 0 when it is missing.
    public long getFileSize() {
        // A null path returns 0 before any File is built. For a path with no file, File.length
        // itself yields 0, so an empty file reads the same way.
        return path == null ? 0 : new File(path).length();
    }
}
