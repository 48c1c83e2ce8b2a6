/*
 * Receives the row actions raised by the list adapter's click listeners.
 */
package com.ui.adapter;

public interface ActivityCallback {
	void onImageClick(String url, String fileName, int mode);
	void delete(String id);
	void onRemind(String id);
	void onCancel(String name);
}
