/*
 * Builds a square thumbnail grid from a list of image URL strings. Each cell is sized from the
 * width given to setColumnWidth, and images load through ImageHelper with a width query appended.
 * An entry equal to "add" shows a fixed add icon instead of a remote image. Taps go through
 * ImageClickListener to the callback set by setItemClickListener. setColumnWidth must run before
 * the grid is drawn, or cells are sized 0 by 0.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.elraro.R;
import com.elraro.util.DensityUtil;
import com.elraro.util.ImageHelper;
import com.widget.makeramen.RoundedImageView;

import java.util.List;

public class ImageGridAdapter2 extends BaseAdapter {
	private Context context;
	private List<String> urls;
	private int itemHeight = 0;
	private int itemWidth = 0;
	ImageClickCallback itemClickListener;

	public ImageGridAdapter2(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;
	}

	public void setColumnWidth(int width) {
		int spacePx = DensityUtil.dip2px(context, 1.0f);
		// Subtracts 26 one-dip gaps and splits the rest over four columns; with 1080 px and 3 px
		// per dip that is (1080 - 24 - 54) / 4 = 250 after integer division.
		itemWidth = (width - spacePx * 8 - spacePx * 18) / 4;
		itemHeight = itemWidth;
	}

	public void setItemClickListener(ImageClickCallback listener) {
		itemClickListener = listener;
	}

	@Override
	public int getCount() {
		// The URL list is used as given; a null list makes getCount throw.
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new cell and sets its size, corner
		// radius and image from scratch.
		View v = LayoutInflater.from(context).inflate(R.layout.image_thumb_item, null);
		LinearLayout thumbContainer = (LinearLayout) v.findViewById(R.id.thumb_layout);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemWidth, itemHeight);
		thumbContainer.setLayoutParams(params);
		RoundedImageView imageView = (RoundedImageView) v.findViewById(R.id.thumb_image);
		// The corner radius is a tenth of the cell height, 25 px for a 250 px cell.
		imageView.setCornerRadius(itemHeight / 10.0f);
		String url = urls.get(position);
		if ("add".equals(url)) {
			imageView.setBackgroundResource(R.drawable.ic_add_record);
			// Clearing the bitmap lets the add icon in the background show through.
			imageView.setImageBitmap(null);
		} else {
			ImageHelper.getInstance().display(imageView, url + "?imageView/2/w/" + itemWidth, R.drawable.def_bg);
		}
		thumbContainer.setOnClickListener(new ImageClickListener(this, url, position));
		// The tag joins the sized URL with the position, so two cells with the same URL still get
		// distinct tags.
		v.setTag(url + "?imageView/2/w/" + itemWidth + position);
		return v;
	}

}
