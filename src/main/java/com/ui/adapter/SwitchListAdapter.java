/*
 * Lists CityItem rows grouped by initial, each with a thumbnail, two text fields and an on/off
 * switch. Switch changes reach SwitchActionListener through SwitchSlideListener, and row taps go
 * through SwitchClickListener. updateStatus writes a new state back into the matching CityItem and
 * redraws. Rows are disabled as list items, so only these child views respond.
 */
package com.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.ui.base.MyIOSSwitchButton;

import java.util.ArrayList;
import java.util.Iterator;

public class SwitchListAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	private ArrayList<CityItem> items;
	SwitchActionListener listener;
	
	public SwitchListAdapter(Context context, int textViewResourceId, ArrayList<CityItem> items) {
		// No list goes to the superclass; getCount and getItem below read items alone.
		super(context, textViewResourceId);
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	public CityItem getEntry(int position) {
		return (items == null ? null : items.get(position));
	}
	
	public void setListener(SwitchActionListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Sets the enabled value of the first item whose name equals key. value must parse as an
	 * integer, or NumberFormatException reaches the caller; an unmatched key changes nothing.
	 */
	public void updateStatus(String key, String value) {
		if(items == null)
			return;
		Iterator<CityItem> iter = items.iterator();
		while(iter.hasNext()){
			CityItem entry = iter.next();
			if(TextUtils.equals(key, entry.getName())){
				entry.setEnabled(Integer.parseInt(value));
				notifyDataSetChanged();
				break;
			}
		}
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
		SwitchViewHolder holder = null;
		if (convertView != null) {
			holder = (SwitchViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.list_item8, null);
			holder = new SwitchViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.list_header);
			holder.icon = (ImageView) convertView.findViewById(R.id.user_photo);
			holder.subtitle = (TextView) convertView.findViewById(R.id.user_name);
			holder.value = (TextView) convertView.findViewById(R.id.user_intro);
			holder.toggle = (MyIOSSwitchButton) convertView.findViewById(R.id.toggle);
			holder.row = convertView.findViewById(R.id.list_divider);
			convertView.setTag(holder);
		}
		CityItem entry = getEntry(position);
		if (entry != null) {
			// A header shows on row 0 and wherever the initial changes from the previous row.
			if (position == 0
					|| entry.getInitial() != items.get(position - 1)
							.getInitial()) {
				holder.title.setText("" + entry.getInitial());
				holder.title.setVisibility(View.VISIBLE);
			} else {
				// 相同的首字，将不显示
				holder.title.setVisibility(View.GONE);
			}
			holder.subtitle.setText(entry.getPinyin());
			holder.value.setText(entry.getRemark());
			// 头像
			String thumbUrl = entry.getRegion()
					+ "?imageView2/2/w/" + ServerConfig.thumbSize
					+ "/h/" + ServerConfig.thumbSize;
			ImageHelper.getInstance().display(holder.icon, thumbUrl,
					R.drawable.logo_default);
			boolean yesno = entry.isEnabled();
			// Detaching the listener before setState keeps any notification it raises from
			// reaching the handler of the entry this view showed before. setState is skipped when
			// the switch already matches.
			holder.toggle.setSlideListener(null);
			if(yesno!=holder.toggle.getState()){
				holder.toggle.setState(yesno);
			}
			// Fresh listeners bind the switch and the row to the entry now shown.
			holder.toggle.setSlideListener(new SwitchSlideListener(this, entry));
			holder.row.setOnClickListener(new SwitchClickListener(this, entry));
		}

		return convertView;
	}

}
