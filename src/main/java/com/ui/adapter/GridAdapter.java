/*
 * Shows TimeSlot items in a four-column grid of square cells, each with an image loaded from the
 * slot's remark path and a caption from formatTime. setColumns turns the grid width into the cell
 * size. getView applies that size only when it inflates a new cell, then binds the image and
 * caption for the position.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elraro.entity.TimeSlot;
import com.elraro.util.ImageHelper;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {
    private int columnWidth = 0;
    private int columnHeight = 0;
    private List<TimeSlot> items;
    private Context context;

    public GridAdapter(Context context, ArrayList<TimeSlot> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Splits the width into four equal square cells; e.g. 1080 gives 270 by 270. It must run
     * before cells are first inflated, since recycled cells keep the size they were created with.
     */
    public void setColumns(int width) {
        this.columnWidth = width / 4;
        this.columnHeight = this.columnWidth;
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (this.items == null) {
            return null;
        }
        if (position >= 0 && position < this.items.size()) {
            return this.items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder = null;
        // Any exception while binding is swallowed, and the cell is returned in whatever state it
        // reached.
        try {
            if (convertView != null) {
                holder = (GridItemHolder) convertView.getTag();
            } else {
                holder = new GridItemHolder(this);
                convertView = LayoutInflater.from(this.context).inflate(R.layout.item_gridview, null);

                holder.container = (RelativeLayout) convertView.findViewById(R.id.ll_container);
                //设置GridView中每个照片的宽和高
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(this.columnWidth, this.columnHeight);
                holder.container.setLayoutParams(params);

                holder.image = (ImageView) convertView.findViewById(R.id.iv_img);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            }
            // 1、加载图片
            holder.image.setImageResource(R.drawable.ic_launcher);
            String path = items.get(position).remark;
            ImageHelper.getInstance().displayDefault(holder.image, path, R.drawable.default_img_m);

            // 2、设置照片下面的标题
            holder.title.setText(this.items.get(position).formatTime());
        } catch (Exception e) {
        }
        return convertView;
    }
}
