/*
 * Caches a chat row's avatar, name, extra, time and divider views; the adapter stores it as the
 * row's view tag.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ChatViewHolder {
	final ChatListAdapter adapter;
	
	ImageView avatar;
	TextView nameText;
	TextView extraText;
	TextView timeText;
	
	View divider;
	
	ChatViewHolder(ChatListAdapter adapter) {
		this.adapter = adapter;
	}
}
