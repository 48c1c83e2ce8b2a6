/*
 * Receives the loaded video list and the same videos grouped by their index.
 */
package com.elraro.util;

import com.elraro.entity.TimeSlot;

import java.util.ArrayList;
import java.util.Map;

public interface VideoLoadCallback {
	public void onLoaded(ArrayList<TimeSlot> videos, Map<Integer, ArrayList<TimeSlot>> videosByBucket);
}
