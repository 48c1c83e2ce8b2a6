package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Survey;
import com.renvofen.seebaby.R;

/**
 * Sends clicks on one row's child views to the adapter's listener, with that row's count or detail
 * ids.
 */
class ItemClickListener2 implements View.OnClickListener {
	final Survey order;
	final FeedAdapter controller;

	ItemClickListener2(FeedAdapter controller, Survey entity) {
		this.controller = controller;
		this.order = entity;
	}

	@Override
	public void onClick(View v) {
		try {
			// With no listener registered, clicks are ignored.
			if (controller.actionListener == null) return;

			switch (v.getId()) {
			case R.id.feed_video_section:
				controller.actionListener.onTapName(order.getDetail().getNameId());
				break;
			case R.id.layoutA:
				controller.actionListener.onTap(order.getCount());
				break;
			case R.id.layoutB:
				controller.actionListener.onChoose(order.getCount());
				break;
			case R.id.layoutC:
				controller.actionListener.onLongPress(order.getCount());
				break;
			case R.id.avatar:
				controller.actionListener.onChooseName(order.getDetail().getId());
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
