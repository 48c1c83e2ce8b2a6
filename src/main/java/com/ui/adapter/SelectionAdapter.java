/*
 * Shows Banner2 entries grouped under headers, with a check icon on the selected row and a click
 * handler on each title. The selection is tracked twice: selectedKey holds the getImageUrl of the
 * chosen entry and selectedIndex holds its position. setSelectedId, markEmpty and setData keep the
 * two in step, and getView draws the check by comparing selectedIndex with the row position.
 */
package com.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elraro.R;
import com.elraro.entity.Banner2;
import com.elraro.util.DensityUtil2;

import java.util.ArrayList;
import java.util.Iterator;

public class SelectionAdapter extends ArrayAdapter {
	private ArrayList<Banner2> items;
	private LayoutInflater inflater;
	EntryClickListener listener;
	/**
	 * Drawn at the right of the selected title; the constructor sizes it once to 25dp square.
	 */
	private Drawable checkIcon;
	private String selectedKey = null;
	/**
	 * Holds -1 after the selected entry is removed, so no row shows the check; getSelectedPosition
	 * still reports 0 then.
	 */
	private int selectedIndex = 0;

	public SelectionAdapter(Context context, int textViewResourceId, ArrayList<Banner2> items) {
		super(context, textViewResourceId);
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		try{
			// The first entry starts selected, which matches the initial selectedIndex of 0.
			if(items!=null && !items.isEmpty()){
				Banner2 entry = items.get(0);
				selectedKey = entry.getImageUrl();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		checkIcon = context.getResources().getDrawable(R.drawable.shecha);
		int width = DensityUtil2.dipToPx(context, 25f);
		checkIcon.setBounds(0, 0, width, width);
	}

	public int getSelectedPosition() {
		if(selectedIndex<0) return 0;
		return selectedIndex;
	}

	public Banner2 getEntry(int position) {
		return (items == null ? null : items.get(position));
	}

	public void setListener(EntryClickListener listener) {
		this.listener = listener;
	}
	/**
	 * Finds the first entry whose getImageUrl equals key. An empty, null or unmatched key falls
	 * back to index 0, while selectedKey still keeps the given key.
	 */
	public void setSelectedId(String key) {
		try {
			selectedKey = key;
			selectedIndex = 0;
			if (!TextUtils.isEmpty(key) && items != null) {
				for (int i = 0; i < items.size(); i++) {
					if (key.equals(items.get(i).getImageUrl())) {
						selectedIndex = i;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}
	/**
	 * Removes the first entry whose getImageUrl equals key. Removing the selected entry clears the
	 * selection; removing one before it shifts the index down, so selected 3 with index 1 removed
	 * leaves 2.
	 */
	public void markEmpty(String key) {
		if (TextUtils.isEmpty(key) || items ==null)
			return;
		Iterator<Banner2> iter = items.iterator();
		while (iter.hasNext()) {
			Banner2 item = iter.next();
			if (key.equals(item.getImageUrl())) {
				int removedIndex = items.indexOf(item);
				items.remove(item);
				if(!TextUtils.isEmpty(selectedKey)
						&&selectedKey.equals(item.getImageUrl())){
					// 当前选择已删除
					selectedKey = null;
					selectedIndex = -1;
				} else if (removedIndex >= 0 && removedIndex < selectedIndex) {
					selectedIndex--;
				}
				notifyDataSetChanged();
				break;
			}
		}
	}
	/**
	 * Linear lookup by getImageUrl; returns null for an empty key, a null list or no match.
	 */
	public Banner2 getClassById(String key) {
		if (TextUtils.isEmpty(key) || items ==null) {
			return null;
		}
		Iterator<Banner2> iter = items.iterator();
		while (iter.hasNext()) {
			Banner2 item = iter.next();
			if (key.equals(item.getImageUrl())) {
				return item;
			}
		}
		return null;
	}
	/**
	 * Replaces the entries; the selected key is looked up again in the new list.
	 */
	public void setData(ArrayList<Banner2> items) {
		this.items = items;
		// Once markEmpty has cleared the selection, selectedKey is null, so this resets
		// selectedIndex to 0.
		setSelectedId(selectedKey);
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
		SelectionViewHolder holder = null;
		if (convertView != null) {
			holder = (SelectionViewHolder) convertView.getTag();
		} else {
			holder = new SelectionViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item4, null);
			holder.header = (TextView) convertView.findViewById(R.id.group_header);
			holder.title = (TextView) convertView.findViewById(R.id.group_name);
			convertView.setTag(holder);
		}
		Banner2 entry = getEntry(position);
		// A header with the subtitle shows on row 0 and wherever getTitle differs from the
		// previous entry's; titles must be non-null here.
		if (position == 0 || !entry.getTitle().equals(items.get(position-1).getTitle())) {
			holder.header.setText(entry.getSubtitle());
			holder.header.setVisibility(View.VISIBLE);
		} else {
			holder.header.setVisibility(View.GONE);
		}
		holder.title.setText(entry.getLinkUrl());
		// Both branches set the drawable, so a recycled row drops a stale check.
		if(selectedIndex==position){
			holder.title.setCompoundDrawables(null, null, checkIcon, null);
		}else{
			holder.title.setCompoundDrawables(null, null, null, null);
		}
		holder.title.setOnClickListener(new EntryClickHandler(this, entry));

		return convertView;
	}

}
