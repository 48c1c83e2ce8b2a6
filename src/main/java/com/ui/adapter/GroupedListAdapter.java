/*
 * Lists CityItem rows grouped by initial, each with a thumbnail and a clickable list_divider view,
 * and a header on the first row of each group. The adapter reads its own items list rather than
 * ArrayAdapter storage, so getCount, getItem and getView all go through items. Rows are disabled
 * as list items, so taps reach the SelectListener only through GroupClickListener.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.R;
import com.elraro.entity.CityItem;
import com.elraro.util.ImageHelper;
import com.elraro.util.ServerConfig;

import java.util.ArrayList;

public class GroupedListAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	private ArrayList<CityItem> items;
	SelectListener listener;

	public GroupedListAdapter(Context context, int textViewResourceId,
			ArrayList<CityItem> items) {
		// The superclass gets no list, so counts and lookups come only from the overrides below,
		// which read items.
		super(context, textViewResourceId);
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public CityItem getEntry(int position) {
		// A null list yields null; an out-of-range position still throws from ArrayList.get.
		return (items == null ? null : items.get(position));
	}

	public void setListener(SelectListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean isEnabled(int position) {
		// 整行不响应点击，点击交给子视图处理
		return false;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView != null) {
			holder = (GroupViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.list_item10, null);
			holder = new GroupViewHolder(this);
			holder.header = (TextView) convertView.findViewById(R.id.list_header);
			holder.icon = (ImageView) convertView.findViewById(R.id.user_photo);
			holder.title = (TextView) convertView.findViewById(R.id.user_name);
			holder.subtitle = (TextView) convertView.findViewById(R.id.user_intro);
			holder.divider = convertView.findViewById(R.id.list_divider);

			convertView.setTag(holder);
		}
		CityItem entry = getEntry(position);
		if (entry != null) {
			// A header appears on position 0 and wherever the initial changes from the previous
			// item. For example, initials A, A, B show headers on rows 0 and 2 only.
			if (position == 0
					|| entry.getInitial() != items.get(position - 1)
							.getInitial()) {
				holder.header.setText("" + entry.getInitial());
				holder.header.setVisibility(View.VISIBLE);
			} else {
				// 相同的首字，将不显示
				holder.header.setVisibility(View.GONE);
			}
			holder.title.setText(entry.getPinyin());
			holder.subtitle.setText(entry.getCode());
			// 头像
			String thumbUrl = entry.getRegion()
					+ "?imageView2/2/w/" + ServerConfig.thumbSize
					+ "/h/" + ServerConfig.thumbSize;
			ImageHelper.getInstance().display(holder.icon, thumbUrl,
					R.drawable.avatar_default);
			// A new listener is bound on every bind, so a recycled row reports the entry it now
			// shows.
			holder.divider.setOnClickListener(new GroupClickListener(this, entry));
		}

		return convertView;
	}

}
