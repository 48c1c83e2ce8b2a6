/*
 * Receives the URL and grid position of a tapped thumbnail, including the "add" entry.
 */
package com.ui.adapter;

public interface ImageClickCallback {

    void onClick(String url, int position);
}
