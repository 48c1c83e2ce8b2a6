/*
 * Callback that receives the Lesson whose check area was tapped.
 */
package com.ui.adapter;

import com.elraro.entity.Lesson;

public interface SelectableItemListener {
	public void onItemSelected(Lesson lesson);
}
