/*
 * Click handler for one lesson's check area. It forwards that Lesson to the adapter's
 * SelectableItemListener, read at click time, and does nothing when none is set.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Lesson;

class SelectableItemClickListener implements View.OnClickListener {

	final SelectableItemAdapter adapter;
	final Lesson item;

	SelectableItemClickListener(SelectableItemAdapter adapter, Lesson item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemSelected(item);
		}
	}

}
