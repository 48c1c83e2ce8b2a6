/*
 * Callback handed the image entries that ScanThread collected once its scan ends.
 */
package com.elraro.util;

import com.elraro.entity.LocalFile;

import java.util.ArrayList;

public interface ImageLoadListener {
	public void onImagesLoaded(ArrayList<LocalFile> items);
}
