/*
 * Shows up to 50 photo cells, each 80 dp square, from a list of KeyValue entries. An entry keyed
 * "add" shows a fixed placeholder without the delete badge, and the other entries show the badge
 * and load an image. Touches on the image and on the badge go to ActionTouchListener and
 * ActionTouchListener2 with the entry and its position.
 */
package com.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elraro.entity.KeyValue;
import com.elraro.util.DensityUtil;
import com.elraro.util.ImageHelper;

import java.util.List;
import com.renvofen.seebaby.R;

public class ImageGridAdapter extends BaseAdapter {
  private Context context;

  OnItemActionListener itemClickListener;

  private List<KeyValue> photos;

  public ImageGridAdapter(Context context, List<KeyValue> photos) {
    this.context = context;
    this.photos = photos;

  }

  public void setItemClickListener(OnItemActionListener clickListener) {
    this.itemClickListener = clickListener;
  }

  @Override
  public int getCount() {
    // Caps the cell count at 50, e.g. 64 photos show 50 cells; a null list shows none.
    return photos != null ? (photos.size() > 50 ? 50 : photos.size()) : 0;
  }

  @Override
  public Object getItem(int position) {
    return photos != null ? photos.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ThumbnailHolder holder;
    try {
      if (convertView != null) {
        holder = (ThumbnailHolder) convertView.getTag();
      } else {
        // The ThumbnailHolder is stored in the tag so a recycled cell skips the view lookups.
        holder = new ThumbnailHolder(this);
        convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, null);
        holder.container = (RelativeLayout) convertView.findViewById(R.id.container);


        holder.image = (ImageView) convertView.findViewById(R.id.photo);
        holder.badge = (ImageView) convertView.findViewById(R.id.delete);
        convertView.setTag(holder);
      }
    } catch (Exception e) {
      return convertView;
    }
    try {
      // 80 dp in pixels sets both the cell size and the width requested in the resize directive.
      int itemWidth = DensityUtil.dpToPx(context, 80.0f);
      AbsListView.LayoutParams layoutParams =
          new AbsListView.LayoutParams(itemWidth, itemWidth);
      holder.container.setLayoutParams(layoutParams);
      final KeyValue item = photos.get(position);
      if ("add".equals(item.getKey())) {
        ImageHelper.getInstance().setPlaceholder(holder.image, R.drawable.photo_default_btn);
        holder.badge.setVisibility(View.GONE);
      } else {
        holder.badge.setVisibility(View.VISIBLE);
        // A non-empty value is loaded as given; otherwise a non-empty key gets a resize directive,
        // e.g. key "k" with 160 px cells becomes "k?imageView/2/w/160"; with both empty the image
        // keeps what it showed before.
        if (!TextUtils.isEmpty(item.getValue())) {
          ImageHelper.getInstance()
              .displayDefault(holder.image, item.getValue(), R.drawable.bg_load_default);
        } else if (!TextUtils.isEmpty(item.getKey())) {

          String url = item.getKey();
          url += "?imageView/2/w/" + itemWidth;
          ImageHelper.getInstance()
              .display(holder.image, url, R.drawable.bg_load_default);
        }
      }
      holder.image.setOnTouchListener(new ActionTouchListener(this, item, position));
      holder.badge.setOnTouchListener(new ActionTouchListener2(this, item, position));
    } catch (Exception e) {
      // the cell is returned as far as it got bound
    }
    return convertView;
  }
}
