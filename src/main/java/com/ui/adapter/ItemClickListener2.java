/*
 * Sends a click on one part of a Survey row to the adapter's actionListener. The callback is
 * chosen by the clicked view's id, and nothing happens when no listener is set.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Survey;
import com.renvofen.seebaby.R;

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
			if (controller.actionListener == null) return;

			switch (v.getId()) {
			case R.id.feed_video_section:
				controller.actionListener.onTapName(order.getDetail().getNameId());
				break;
			case R.id.top_right_panel: // 通过 (审核)
				// The survey's count is passed as the position argument here and in the next two
				// cases.
				controller.actionListener.onTap(order.getCount());
				break;
			case R.id.bottom_panel: // 删除
				controller.actionListener.onChoose(order.getCount());
				break;
			case R.id.top_left_panel: // 不通过 (审核)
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
