/*
 * Receives the scheme, name and mode of the entry row that was tapped.
 */
package com.ui.adapter;

public interface EntryClickCallback {

    void onEntryClick(String scheme, String name, String mode);
}
