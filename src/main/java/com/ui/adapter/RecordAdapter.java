/*
 * Binds Product2 records into list_item2 rows through DetailViewHolder. Each row shows an optional
 * thumbnail, several text fields, count and limit numbers, and a view hidden for online records.
 * The items field backs getCount, getItem and getView. setItems replaces it and removeById edits
 * it, each followed by notifyDataSetChanged.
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
import com.elraro.entity.Product2;
import com.elraro.util.DensityUtil2;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 数据表格适配器
 */
public class RecordAdapter extends ArrayAdapter<Product2> {
	private ArrayList<Product2> items;
	private LayoutInflater inflater;

	public RecordAdapter(Context context, int textViewResourceId,
			ArrayList<Product2> rows) {
		super(context, textViewResourceId, rows);
		this.inflater = LayoutInflater.from(context);
		this.items = rows;
	}
	/**
	 * Removes only the first record whose getId equals id, then stops, so the iterator is not
	 * advanced after the list changes; a null list is ignored.
	 */
	public void removeById(int id) {
		if (items != null) {
			Iterator<Product2> iter = items.iterator();
			while (iter.hasNext()) {
				Product2 item = iter.next();
				if (id == item.getId()) {
					items.remove(item);
					notifyDataSetChanged();
					break;
				}
			}
		}
	}
	public void setItems(ArrayList<Product2> entries) {
		this.items = entries;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Product2 getItem(int position) {
		// Reads items directly, so callers must pass a position below getCount.
		return items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DetailViewHolder holder = null;
		if (convertView != null) {
			holder = (DetailViewHolder) convertView.getTag();
		} else {
			holder = new DetailViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item2, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.product_subject);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.product_image);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.product_price);
			holder.detailView = (TextView) convertView
					.findViewById(R.id.product_trade);
			holder.valueView = (TextView) convertView
					.findViewById(R.id.product_seller);
			holder.extraView = (TextView) convertView
					.findViewById(R.id.product_from);
			holder.hintView = (TextView) convertView
					.findViewById(R.id.product_date);
			holder.footerView = (TextView) convertView
					.findViewById(R.id.product_count);
			holder.badgeView = (TextView) convertView
					.findViewById(R.id.product_current);
			convertView.setTag(holder);
		}
		// Positions past the current list leave the recycled row as it was instead of throwing.
		if (items.size() > position) {
			Product2 entry = items.get(position);
			// 显示图片
			if (TextUtils.isEmpty(entry.getContent())) {
				holder.iconView.setVisibility(View.GONE);
			} else {
				holder.iconView.setVisibility(View.VISIBLE);
				String thumbUrl = entry.getContent()
						+ "?imageView/2/w/"
						+ DensityUtil2.dipToPx(
								KBBApplication.getInstance(), 200f);
				ImageHelper.getInstance().display(holder.iconView,
						thumbUrl, R.drawable.image_default);
			}
			holder.titleView.setText(entry.getTitle());
			holder.subtitleView.setText(entry.getSubtitle());
			holder.detailView.setText(entry.getRemark());
			holder.extraView.setText(entry.getAddress());
			holder.hintView.setText(entry.getPhone());
			// Concatenating with "" makes count and limit text; a bare int passed to setText would
			// be read as a string resource id.
			holder.footerView.setText(""+entry.getCount());
			holder.badgeView.setText(""+entry.getLimit());
			// product_seller is shown only for records that are not online.
			holder.valueView
					.setVisibility(entry.isOnline() ? View.GONE : View.VISIBLE);

		}
		return convertView;
	}
}
