/*
 * Shows AddressEntry values as rows of avatar and name, reusing rows through a holder kept in the
 * view tag. The list passed in is kept by reference, so later changes to it appear after
 * notifyDataSetChanged. A null list gives zero rows.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.entity.AddressEntry;
import com.elraro.util.ImageHelper;
import com.elraro.util.ServerConfig;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class ImageNameAdapter extends BaseAdapter {
	private ArrayList<AddressEntry> items;
	private LayoutInflater inflater;

	public ImageNameAdapter(Context context, ArrayList<AddressEntry> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/**
	 * An invalid position or a null list throws inside the try and is caught, so the result is
	 * null.
	 */
	public AddressEntry getItemAt(int pos) {
		AddressEntry item = null;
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
		// The position doubles as the id, so ids follow list order rather than items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageNameHolder holder = null;
		if (convertView != null) {
			holder = (ImageNameHolder) convertView.getTag();
		} else {
			// The first inflation looks the views up once; recycled rows reuse them through the
			// tag.
			holder = new ImageNameHolder(this);
			convertView = inflater.inflate(R.layout.listitem_imagename, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.image_view);
			holder.titleText = (TextView) convertView.findViewById(R.id.text_view);
			holder.checkView = convertView.findViewById(R.id.sticky_view);
			convertView.setTag(holder);
		}
		
		AddressEntry item = getItemAt(position);
		// This marker view in the shared row layout is always hidden here.
		holder.checkView.setVisibility(View.GONE);
		holder.titleText.setText(item.getName());
		
		// The avatar url always gets the "?imageView2/2/w/…/h/…" query, with
		// ServerConfig.thumbSize for both sides.
		ImageHelper.getInstance().display(holder.icon, item.getAvatarUrl() + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize,
				R.drawable.ease_default_avatar);
		
		return convertView;
	}
}
