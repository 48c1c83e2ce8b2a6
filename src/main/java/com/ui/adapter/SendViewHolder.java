/*
 * Caches the views of one sent-record row so getView looks them up only when the row is inflated.
 * The status button is held as a TextView so its label can switch between resend and cancel.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvofen.seebaby.R;

class SendViewHolder {

	final SendListAdapter adapter;
	TextView nameView;
	TextView timeView;
	/**
	 * forwardButton and actionButton both get the row's ItemClickListener4, which tells them apart
	 * by view id.
	 */
	View forwardButton;
	TextView textContent;
	ImageView imageContent;
	View statusLayout;
	TextView statusText;
	TextView actionButton;

	public SendViewHolder(SendListAdapter adapter, View convertView) {
		this.adapter = adapter;
		nameView = (TextView) convertView.findViewById(R.id.name);
		timeView = (TextView) convertView.findViewById(R.id.time);
		forwardButton = convertView.findViewById(R.id.btn_forward);
		textContent = (TextView) convertView.findViewById(R.id.text_content);
		imageContent = (ImageView) convertView.findViewById(R.id.image_content);
		statusLayout = convertView.findViewById(R.id.status_layout);
		statusText = (TextView) convertView.findViewById(R.id.status_text);
		actionButton = (TextView) convertView.findViewById(R.id.status_button);
	}
}
