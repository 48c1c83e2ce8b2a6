/*
 * Receives selection changes, pre-selection approval requests and plain taps from the photo grid.
 */
package com.ui.adapter;

import com.elraro.entity.LocalFile;

public interface PhotoSelectListener {

    void onSelectionChanged(int position, LocalFile data);

    boolean onBeforeSelect(int position, LocalFile data, boolean selected);

    void onItemClick(int position, LocalFile data);
}
