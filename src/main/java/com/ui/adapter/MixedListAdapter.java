/*
 * Shows one list whose first positions come from the Banner list and whose remaining positions
 * come from the Article list, all in list_item6 rows. getItemAt maps a flat position onto the two
 * lists, and getView chooses the binding by the runtime type of that result. Both lists are read
 * as held; nothing here changes them.
 */
package com.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.R;
import com.elraro.cache.IdentityCache;
import com.elraro.entity.Article;
import com.elraro.entity.Banner;
import com.elraro.util.ImageHelper;
import com.elraro.util.ServerConfig;

import java.util.ArrayList;

/**
 * 混合的适配器，包含 Banner 和 文章
 */
public class MixedListAdapter extends BaseAdapter {
	private ArrayList<Banner> primaryItems;
	private ArrayList<Article> secondaryItems;
	private LayoutInflater inflater;

	public MixedListAdapter(Context context, ArrayList<Banner> initial,
			ArrayList<Article> news) {
		this.inflater = LayoutInflater.from(context);
		this.primaryItems = initial;
		this.secondaryItems = news;
	}

	/**
	 * A position p below the banner count n picks primaryItems at p; otherwise p minus n indexes
	 * secondaryItems. With 2 banners and 3 articles, position 3 gives article 1 and position 5
	 * gives an empty string.
	 */
	private Object getItemAt(int position) {
		int listSize = (primaryItems == null ? 0 : primaryItems.size());
		int newsSize = (secondaryItems == null ? 0 : secondaryItems.size());
		Object result = null;
		if (position >= 0 && position < listSize) {
			result = primaryItems.get(position);
		} else if (position - listSize >= 0 && position - listSize < newsSize) {
			result = secondaryItems.get(position - listSize);
		} else {
			// The empty string matches neither branch in getView, so the row's views are left as
			// they were.
			result = "";
		}
		return result;
	}

	@Override
	public int getCount() {
		return (primaryItems == null ? 0 : primaryItems.size())
				+ (secondaryItems == null ? 0 : secondaryItems.size());
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift whenever either list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MixedViewHolder holder = null;
		if (convertView != null) {
			holder = (MixedViewHolder) convertView.getTag();
		} else {

			holder = new MixedViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item6, null);
			holder.image = (ImageView) convertView.findViewById(R.id.shop_logo);
			holder.title = (TextView) convertView.findViewById(R.id.shop_addr);
			holder.divider = convertView.findViewById(R.id.shop_status);
			convertView.setTag(holder);

		}
		Object item = getItemAt(position);
		if (item != null && item instanceof Banner) {
			// Banner rows hide the divider view and article rows show it, so each typed bind
			// resets it on recycled rows.
			holder.divider.setVisibility(View.GONE);
			Banner isEntry = (Banner) item;
			// A non-empty getImageUrl becomes the title; otherwise IdentityCache maps getTime to a
			// name.
			if (!TextUtils.isEmpty(isEntry.getImageUrl())) {
				// 标题
				holder.title.setText(isEntry.getImageUrl());
			} else {
				holder.title.setText(IdentityCache.getIdentityName(isEntry
						.getTime()));
			}
			if (IdentityCache.isMaleIdentity(isEntry.getTime())) {
			}
			String thumbUrl = isEntry.getLinkUrl()
					+ "?imageView2/2/w/" + ServerConfig.thumbSize
					+ "/h/" + ServerConfig.thumbSize;
			ImageHelper.getInstance().display(holder.image, thumbUrl,
					R.drawable.image_default2);
		} else if (item != null && item instanceof Article) {
			holder.divider.setVisibility(View.VISIBLE);
			Article isEntry = (Article) item;
			// 标题
			holder.title.setText(isEntry.getDate());
			// Source "leader" gets the divider2 background; any other source gets the default
			// divider.
			if (isEntry.getSource().equals("leader")) {
				holder.divider.setBackgroundResource(R.drawable.divider2);
			} else {
				holder.divider.setBackgroundResource(R.drawable.divider);
			}
			if (isEntry.getCount() != 0) {
			}
			// getAuthor serves as the thumbnail address, with square thumbSize resizing parameters
			// appended.
			String thumbUrl = isEntry.getAuthor()
					+ "?imageView2/2/w/" + ServerConfig.thumbSize
					+ "/h/" + ServerConfig.thumbSize;
			ImageHelper.getInstance().display(holder.image, thumbUrl,
					R.drawable.thumbnail_default);
		}
		return convertView;
	}
}
