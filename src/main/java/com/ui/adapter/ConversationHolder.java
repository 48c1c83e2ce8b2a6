/*
 * Holds the views of one conversation row and wires them to the adapter's shared listeners when
 * the row is created, so getView only has to set content. The view passed in must be the
 * HorizontalScrollView row root itself, because it is cast and given the swipe touch listener. The
 * content area gets the screen-width layout params, which pushes the delete view beyond the
 * visible page. Content and delete views share one click listener that tells them apart by id.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvofen.seebaby.R;

class ConversationHolder {

	final ConversationAdapter adapter;
	HorizontalScrollView scrollView;
	View contentView;
	View deleteView;
	ImageView avatar;
	TextView unreadBadge;
	TextView nameText;
	TextView timeText;
	TextView messageText;
	View flagView;
	View stickyView;
	View dividerView;
	/**
	 * Position of the item last bound into this row, rewritten on every getView.
	 */
	int position;

	public ConversationHolder(ConversationAdapter adapter, View view) {
		this.adapter = adapter;
		scrollView = (HorizontalScrollView) view;
		scrollView.setOnTouchListener(adapter.touchListener);
		
		contentView = view.findViewById(R.id.list_item_layout);
		contentView.setLayoutParams(adapter.itemLayoutParams);
		contentView.setOnClickListener(adapter.clickListener);
		
		deleteView = view.findViewById(R.id.txtdelete);
		deleteView.setOnClickListener(adapter.clickListener);
		
		avatar = (ImageView) view.findViewById(R.id.avatar);
		unreadBadge = (TextView) view.findViewById(R.id.unread_msg_number);
		nameText = (TextView) view.findViewById(R.id.name);
		timeText = (TextView) view.findViewById(R.id.time);
		messageText = (TextView) view.findViewById(R.id.message);
		flagView = view.findViewById(R.id.msg_state);
		stickyView = view.findViewById(R.id.list_itease_sticky);
		dividerView = view.findViewById(R.id.list_divider);
	}

}
