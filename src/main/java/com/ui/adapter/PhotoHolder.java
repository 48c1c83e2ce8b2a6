/*
 * Holds one photo cell's views and handles both of its taps: tapping the cell opens the photo
 * through onItemClick, and tapping the toggle button selects or deselects it. Both paths first
 * check the file's MD5 digest and length, and show an error toast when the check fails or any
 * exception is thrown. Selection reads the limit and count from PhotoGridAdapter, asks
 * onBeforeSelect for approval, flips the flag on the LocalFile and reports through
 * onSelectionChanged.
 */
package com.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elraro.R;
import com.elraro.entity.LocalFile;
import com.elraro.util.ToastUtils;
import com.util.codec.digest.FileDigest;

import java.io.File;

class PhotoHolder implements View.OnClickListener {
	RelativeLayout container;
	ImageView image;
	View checkMark;
	ImageView selectButton;
	final PhotoGridAdapter adapter;
	LocalFile item;

	public PhotoHolder(PhotoGridAdapter gridAdapter, View view) {
		adapter = gridAdapter;
		container = (RelativeLayout) view.findViewById(R.id.thumb_container);
		// The cell size is fixed once here from the adapter's current item size.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(adapter.itemWidth, adapter.itemHeight);
		container.setLayoutParams(params);
		image = (ImageView) view.findViewById(R.id.photo_image);
		checkMark = view.findViewById(R.id.select_overlay);
		selectButton = (ImageView) view.findViewById(R.id.toggle_button);
		container.setOnClickListener(this);
		selectButton.setOnClickListener(this);
	}

	public void setChecked(boolean checked) {
		checkMark.setVisibility(checked ? View.VISIBLE : View.GONE);
		selectButton.setImageResource(checked ? R.drawable.photo_selected : R.drawable.photo_unselected);
	}

	@Override
	public void onClick(View v) {
		if (container == v) {
			try {
				File file = new File(item.getPath());
				String md5 = FileDigest.md5(file);
				long size = file.length();
				// An empty digest or a length under 2 bytes counts as an unreadable photo;
				// File.length is 0 for a missing file, so missing files take this path too.
				if (TextUtils.isEmpty(md5) || size < 2) {
					ToastUtils.showToast(adapter.context, R.string.photo_has_error);
				} else {
					if (adapter.selectListener != null) {
						adapter.selectListener.onItemClick(adapter.photos.indexOf(item), item);
					}
				}
			} catch (Exception e) {
				ToastUtils.showToast(adapter.context, R.string.photo_has_error);
			}
		} else if (selectButton == v) {
			try {
				File file = new File(item.getPath());
				String md5 = FileDigest.md5(file);
				long size = file.length();
				boolean selectNext = true;
				if (TextUtils.isEmpty(md5) || size < 2) {
					// A broken file is forced to unselected even if it was selected before.
					item.setSelected(false);
					setChecked(false);
					ToastUtils.showToast(adapter.context, R.string.photo_has_error);
				} else {
					// Only a new selection is blocked at the limit: with a maximum of 9 and 9
					// selected, tapping an unselected photo sends onSelectionChanged(-1, null) and
					// changes nothing, while tapping a selected one still deselects it.
					if (!item.isSelected() && adapter.getSelectedCount() >= adapter.maxSelectCount) {
						if (adapter.selectListener != null) {
							adapter.selectListener.onSelectionChanged(-1, null);
						}
						selectNext = false;
					} else {
						// onBeforeSelect receives the proposed state, the opposite of the current
						// flag; with no listener the toggle always goes ahead.
						if (adapter.selectListener == null || adapter.selectListener.onBeforeSelect(adapter.photos.indexOf(item), item, !item.isSelected())) {
							item.setSelected(item.isSelected() ? false : true);
						} else {
							selectNext = false;
						}
					}
					if (selectNext) {
						setChecked(item.isSelected());
						if (adapter.selectListener != null) {
							adapter.selectListener.onSelectionChanged(adapter.photos.indexOf(item), item);
						}
					}
				}
			} catch (Exception e) {
				ToastUtils.showToast(adapter.context, R.string.photo_has_error);
			}
		}
	}
}
