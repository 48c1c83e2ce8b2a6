/*
 * Shows FlaggedRecord values as rows of icon, text and marker, using the same row layout as
 * ImageNameAdapter. The marker appears only for flagged records. The text comes from getValue, and
 * the icon url comes from getKind with thumbnail parameters appended. The list is kept by
 * reference, and a null list gives zero rows.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.entity.FlaggedRecord;
import com.elraro.util.ImageHelper;
import com.elraro.util.ServerConfig;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class ImageNameBadgeAdapter extends BaseAdapter {
	private ArrayList<FlaggedRecord> items;
	private LayoutInflater inflater;

	public ImageNameBadgeAdapter(Context context, ArrayList<FlaggedRecord> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/**
	 * An invalid position or a null list throws inside the try and is caught, so the result is
	 * null.
	 */
	public FlaggedRecord getItemAt(int pos) {
		FlaggedRecord item = null;
		try {
			item = items.get(pos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageNameBadgeHolder holder = null;
		if (convertView != null) {
			holder = (ImageNameBadgeHolder) convertView.getTag();
		} else {
			holder = new ImageNameBadgeHolder(this);
			convertView = inflater.inflate(R.layout.listitem_imagename, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.image_view);
			holder.titleText = (TextView) convertView.findViewById(R.id.text_view);
			holder.badgeView = convertView.findViewById(R.id.sticky_view);
			convertView.setTag(holder);
		}
		
		FlaggedRecord item = getItemAt(position);
		// Visibility is set on every bind, so a recycled row never keeps a stale marker.
		holder.badgeView.setVisibility(item.isFlag() ? View.VISIBLE : View.GONE);
		holder.titleText.setText(item.getValue());
		
		// For example, a kind "x.png" with thumbSize s becomes "x.png?imageView2/2/w/s/h/s".
		ImageHelper.getInstance().display(holder.icon, item.getKind() + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize,
				R.drawable.ease_default_avatar);
		
		return convertView;
	}
}
