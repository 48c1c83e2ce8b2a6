/*
 * Binds OrderInfo rows from list_order through ItemViewHolder. Each row shows an optional
 * thumbnail, text fields, a status tag in one mode, and three buttons wired to ItemActionListener
 * through a shared ItemClickHandler. The items field is what getCount, getItemAt and getView read.
 * setItems swaps that list, while the removal and clear methods change it in place before
 * notifying the list view. The mutators catch and print exceptions rather than pass them on.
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
import com.elraro.entity.OrderInfo;
import com.elraro.util.DensityUtil2;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 数据表格适配器
 */
public class ItemListAdapter extends ArrayAdapter {
	private ArrayList<OrderInfo> items;
	private LayoutInflater inflater;
	ItemActionListener listener;
	/**
	 * Set once in the constructor from mode; it gates the accept and reject tag drawn in getView.
	 */
	private boolean showStatus=false;
	private String mode;

	public ItemListAdapter(Context context, int textViewResourceId,
			ArrayList<OrderInfo> entries, String mode) {
		super(context, textViewResourceId, entries);
		this.inflater = LayoutInflater.from(context);
		this.items = entries;
		this.mode = mode;
		showStatus="image_news_checked".equals(this.mode);
	}
	/**
	 * Empties the list object held in items, which is the one passed in by the caller; a null list
	 * is ignored.
	 */
	public void clearItems() {
		try {
			if (items != null) {
				items.clear();
				notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Scans for a row whose getId equals id, removes it and notifies the view. A null list or any
	 * other exception is caught and printed.
	 */
	public void removeById(int id) {
		try {
			Iterator<OrderInfo> iter = items.iterator();
			while (iter.hasNext()) {
				OrderInfo item = iter.next();
				if (id == item.getId()) {
					items.remove(item);
					notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void setActionListener(ItemActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Works like removeById but takes the id as a string. An empty id or a null list returns at
	 * once, and a non-numeric id raises NumberFormatException, which is caught and printed.
	 */
	public void removeByIdString(String id) {
		try {
			if (TextUtils.isEmpty(id) || items ==null)
				return;
			int value = Integer.parseInt(id);
			Iterator<OrderInfo> iter = items.iterator();
			while (iter.hasNext()) {
				OrderInfo item = iter.next();
				if (value == item.getId()) {
					items.remove(item);
					notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setItems(ArrayList<OrderInfo> entries) {
		try {
			this.items = entries;
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Returns null instead of throwing for a null list or an out-of-range position.
	 */
	public OrderInfo getItemAt(int position) {
		OrderInfo result = null;
		try {
			result = items.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemViewHolder holder = null;
		if (convertView != null) {
			holder = (ItemViewHolder) convertView.getTag();
		} else {
			holder = new ItemViewHolder(this);
			convertView = inflater.inflate(R.layout.list_order, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.product_subject);
			holder.image = (ImageView) convertView
					.findViewById(R.id.product_image);
			
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.product_price);
			holder.detail = (TextView) convertView
					.findViewById(R.id.order_state);
			holder.price = (TextView) convertView
					.findViewById(R.id.order_price);
			holder.extra = (TextView) convertView
					.findViewById(R.id.product_trade);
			holder.status = (ImageView) convertView
					.findViewById(R.id.product_status);
			holder.editButton = convertView
					.findViewById(R.id.resale_button);
			holder.shareButton = convertView
					.findViewById(R.id.share_button);
			holder.deleteButton = convertView
					.findViewById(R.id.remove_button);
			convertView.setTag(holder);
		}
		OrderInfo entry = items.get(position);
		if (entry != null) {
			// 显示图片
			if (TextUtils.isEmpty(entry.getDate())) {
				holder.image.setVisibility(View.GONE);
			} else {
				holder.image.setVisibility(View.VISIBLE);
				String thumbUrl = entry.getDate()
						+ "?imageView/2/w/"
						+ DensityUtil2.dipToPx(
								KBBApplication.getInstance(), 200f);
				ImageHelper.getInstance().display(holder.image,
						thumbUrl, R.drawable.order_thumb_default);
			}

			holder.title.setText(entry.getTitle());
			holder.subtitle.setText(entry.getSubtitle());
			holder.detail.setText(entry.getStatusText());
			// The label is the actual_price string resource followed directly by getNote, with no
			// separator.
			holder.price.setText(KBBApplication.getInstance().getString(R.string.actual_price) + entry.getNote());
			holder.extra.setText(entry.getUrl());
			
			// A getCount of 1 shows the accept tag, 2 shows the reject tag, and other values hide
			// it. When showStatus is false, the status view is not touched.
			if(showStatus){
				if(entry.getCount()==1){
					holder.status.setVisibility(View.VISIBLE);
					holder.status.setImageResource(R.drawable.tag_accept);
				}else if(entry.getCount()==2){
					holder.status.setVisibility(View.VISIBLE);
					holder.status.setImageResource(R.drawable.tag_reject);
				}else{
					holder.status.setVisibility(View.GONE);
				}
			}
			
			// One handler per bind serves all three buttons and carries the current entry, so a
			// recycled row reports the OrderInfo it now shows.
			ItemClickHandler handler = new ItemClickHandler(this, entry);
			holder.editButton.setOnClickListener(handler);
			holder.shareButton.setOnClickListener(handler);
			holder.deleteButton.setOnClickListener(handler);

		}
		return convertView;
	}
}
