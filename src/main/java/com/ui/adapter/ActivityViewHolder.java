/*
 * Caches the row's child views, found once in ActivityListAdapter.getView, so that rebinding a
 * recycled row skips repeated lookups. The two panels are searched for their own buttons and
 * texts.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ActivityViewHolder {
	final ActivityListAdapter owner;
	ActivityViewHolder(ActivityListAdapter adapter) {
		owner = adapter;
	}
	
	ImageView image;
	TextView title;
	TextView time;
	TextView address;
	ImageView arrow;
	ImageView cover;
	View tapArea;
	View buttonsPanel;
	View remindPanel;
	
	Button cancelButton;
	Button remindButton;
	
	ImageView posterImage;
	TextView infoPrimary;
	TextView infoSecondary;
}
