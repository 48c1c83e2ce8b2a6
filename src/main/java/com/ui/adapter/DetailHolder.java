/*
 * Holds the title, subtitle and detail text views of one DetailAdapter row, looked up once when
 * the row is inflated so that getView can skip findViewById when the row is reused.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.renvofen.seebaby.R;

class DetailHolder {
	final DetailAdapter owner;
    TextView titleView;
    TextView subtitleView;
    TextView detailView;

	public DetailHolder(DetailAdapter owner, View view) {
		this.owner = owner;
        titleView = (TextView) view.findViewById(R.id.detail_category);
        subtitleView = (TextView) view.findViewById(R.id.detail_subcategory);
        detailView = (TextView) view.findViewById(R.id.detail_content);
	}
}
