/*
 * Caches a contact row's avatar and name views, which are looked up once when the row is inflated
 * and kept in the view's tag.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.widget.makeramen.RoundedImageView;
import com.renvofen.seebaby.R;

class ContactViewHolder {

	final ContactAdapter adapter;
	RoundedImageView avatar;
	TextView nameView;

	public ContactViewHolder(ContactAdapter adapter, View convertView) {
		this.adapter = adapter;
		avatar = (RoundedImageView) convertView.findViewById(R.id.avatar);
		nameView = (TextView) convertView.findViewById(R.id.contact_name);
	}
}
