/*
 * Receives an image URL and a fallback drawable when a message row image is tapped.
 */
package com.ui.adapter;

public interface ImageViewer {
    void showImage(String imageUrl, int defaultRes);
}
