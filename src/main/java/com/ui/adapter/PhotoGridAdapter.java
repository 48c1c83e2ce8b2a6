/*
 * Presents local photos in a four-column grid where cells can be selected up to a maximum count,
 * keeping the selection state on the LocalFile objects themselves. Each row view holds a
 * PhotoHolder under the photo_holder_id tag key. The holder handles taps and calls back into this
 * adapter's selectListener, maxSelectCount and getSelectedCount. The selection getters scan the
 * list, so they reflect the flags rather than a separate counter.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elraro.R;
import com.elraro.entity.LocalFile;
import com.elraro.util.DensityUtil;
import com.elraro.util.ImageHelper;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

	PhotoSelectListener selectListener;
	Context context;
	List<LocalFile> photos;
	int itemHeight = 0;
	int itemWidth = 0;
	int maxSelectCount = 0;

	public PhotoGridAdapter(final Context context, final List<LocalFile> photos, int maxSelectCount) {
		super();
		this.context = context;
		this.photos = photos;
		this.maxSelectCount = maxSelectCount;
	}

	/**
	 * Returns a new list of the selected files in grid order; it is empty when the photo list is
	 * null or nothing is selected.
	 */
	public ArrayList<LocalFile> getSelectedItems() {
		ArrayList<LocalFile> list = new ArrayList<LocalFile>();
		if (photos != null) {
			for (int i = 0; i < photos.size(); i++) {
				if (photos.get(i).isSelected()) {
					list.add(photos.get(i));
				}
			}
		}
		return list;
	}

	public void setColumnWidth(int width) {
		int spacePx = DensityUtil.dip2px(context, 2.0f);
		// Removes four 2-dip gaps and splits the rest over four columns; with 720 px and 4 px per
		// gap, (720 - 16) / 4 = 176, and the height equals the width.
		itemWidth = (width - spacePx * 4) / 4;
		itemHeight = (int) (1.0f * itemWidth);
	}

	/**
	 * Sets the flag on the file, updates the given row if one is passed, then reports the change;
	 * the view must be a row built by getView so that its keyed tag holds a PhotoHolder.
	 */
	public void updateSelection(View view, LocalFile file, boolean selected) {
		file.setSelected(selected);
		if (view != null) {
			PhotoHolder holder = (PhotoHolder) view.getTag(R.id.photo_holder_id);
			holder.setChecked(selected);
		}
		if (selectListener != null) {
			// indexOf gives -1 when the file is not in this adapter's list, and the listener
			// receives that value unchanged.
			selectListener.onSelectionChanged(photos.indexOf(file), file);
		}
	}

	public void setSelectListener(PhotoSelectListener listener) {
		selectListener = listener;
	}

	/**
	 * Counts the flags on every call; a null list counts as 0.
	 */
	public int getSelectedCount() {
		int selectedCount = 0;
		if (photos != null) {
			for (int i = 0; i < photos.size(); i++) {
				if (photos.get(i).isSelected()) {
					selectedCount++;
				}
			}
		}
		return selectedCount;
	}

	public void setMaxSelectCount(int max) {
		maxSelectCount = max;
	}

	@Override
	public int getCount() {
		return photos != null ? photos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions return null here, unlike getView, which indexes the list
		// directly.
		if (photos != null && position >= 0 && position < photos.size()) {
			return photos.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoHolder holder;
		View v = convertView;
		try {
			if (v != null) {
				// The holder is stored under a key because the plain tag is overwritten with the
				// LocalFile at the end of getView.
				holder = (PhotoHolder) v.getTag(R.id.photo_holder_id);
			} else {
				v = LayoutInflater.from(context).inflate(R.layout.photo_item, parent, false);
				// The holder's constructor sizes the cell from the current itemWidth and
				// itemHeight, so setColumnWidth must come before cells are created; later calls
				// don't resize existing cells.
				holder = new PhotoHolder(this, v);
				v.setTag(R.id.photo_holder_id, holder);
			}
			LocalFile image = photos.get(position);
			// Updating item on every bind makes the holder's clicks act on the photo now shown in
			// the recycled cell.
			holder.item = image;
			// The placeholder is set first so a recycled cell doesn't show the previous photo
			// while the new one loads.
			holder.image.setImageResource(R.drawable.def_bg);
			ImageHelper.getInstance().displayDefault(holder.image, image.getPath(), R.drawable.def_bg);
			if (image.isSelected()) {
				holder.checkMark.setVisibility(View.VISIBLE);
				holder.selectButton.setImageResource(R.drawable.photo_selected);
			} else {
				holder.checkMark.setVisibility(View.GONE);
				holder.selectButton.setImageResource(R.drawable.photo_unselected);
			}
			v.setTag(image);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

}
