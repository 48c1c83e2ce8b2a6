package com.ui.adapter;

import android.view.View;
import com.renvofen.seebaby.R;

/**
 * Maps the nine thumbnails photo_00..photo_22 (row, column) to indexes 0 to 8 and passes the same
 * keys array for every thumbnail.
 */
class GridClickListener implements View.OnClickListener {
	final String[] keys;
	final FeedAdapter controller;

	GridClickListener(FeedAdapter controller, String[] keys) {
		this.controller = controller;
		this.keys = keys;
	}

	@Override
	public void onClick(final View v) {

		try {
			if (controller.actionListener == null) return;

			// Ids outside the switch are ignored; each index must stay tied to its thumbnail so it
			// picks the right entry in keys.
			switch (v.getId()) {
			case R.id.photo_00:
				controller.actionListener.onChooseWithOptions(0, keys);
				break;
			case R.id.photo_01:
				controller.actionListener.onChooseWithOptions(1, keys);
				break;
			case R.id.photo_02:
				controller.actionListener.onChooseWithOptions(2, keys);
				break;
			case R.id.photo_10:
				controller.actionListener.onChooseWithOptions(3, keys);
				break;
			case R.id.photo_11:
				controller.actionListener.onChooseWithOptions(4, keys);
				break;
			case R.id.photo_12:
				controller.actionListener.onChooseWithOptions(5, keys);
				break;
			case R.id.photo_20:
				controller.actionListener.onChooseWithOptions(6, keys);
				break;
			case R.id.photo_21:
				controller.actionListener.onChooseWithOptions(7, keys);
				break;
			case R.id.photo_22:
				controller.actionListener.onChooseWithOptions(8, keys);
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
