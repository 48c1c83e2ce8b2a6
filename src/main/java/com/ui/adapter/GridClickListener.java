package com.ui.adapter;

import android.view.View;
import com.renvofen.seebaby.R;

/**
 * Maps the nine grid buttons to indexes 0 to 8 and passes the same keys array for every button.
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

			// Ids outside the switch are ignored; each index must stay tied to its button so it
			// picks the right entry in keys.
			switch (v.getId()) {
			case R.id.button0:
				controller.actionListener.onChooseWithOptions(0, keys);
				break;
			case R.id.button1:
				controller.actionListener.onChooseWithOptions(1, keys);
				break;
			case R.id.button2:
				controller.actionListener.onChooseWithOptions(2, keys);
				break;
			case R.id.button3:
				controller.actionListener.onChooseWithOptions(3, keys);
				break;
			case R.id.button4:
				controller.actionListener.onChooseWithOptions(4, keys);
				break;
			case R.id.button5:
				controller.actionListener.onChooseWithOptions(5, keys);
				break;
			case R.id.button6:
				controller.actionListener.onChooseWithOptions(6, keys);
				break;
			case R.id.button7:
				controller.actionListener.onChooseWithOptions(7, keys);
				break;
			case R.id.button8:
				controller.actionListener.onChooseWithOptions(8, keys);
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
