/*
 * Read-only contract: an implementer supplies both strings, and nothing here stores or changes
 * them.
 */
package com.elraro.entity;

/**
 * A camera as the video pager opens it: its id (title) and record id (cover). Article2 is the
 * camera entry of the camera lists.
 */
public interface CameraInfo {
    String getTitle();

    String getCover();
}
