/*
 * Shows Product2 entries as notice rows. Each row has an optional image, a title, a subtitle, a
 * source label, body text, and a status view shown only for entries that are not online. The
 * adapter keeps its own items field, which count, lookup and binding read. Rows reuse a
 * NoticeViewHolder stored in their tag.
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

import com.elraro.entity.Product2;
import com.elraro.util.DensityUtil2;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.Iterator;

public class NoticeListAdapter extends ArrayAdapter<Product2> {
    private LayoutInflater inflater;
    private ArrayList<Product2> items;

    public NoticeListAdapter(Context context, int layout, ArrayList<Product2> items, String listLabel) {
        super(context, layout, items);
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Removes the first entry with a matching id, notifies the view and returns at once. A null
     * list or an id with no match changes nothing.
     */
    public void removeById(int id) {
        if (this.items != null) {
            Iterator iterator = this.items.iterator();

            while(iterator.hasNext()) {
                Product2 item = (Product2)iterator.next();
                if (id == item.getId()) {
                    this.items.remove(item);
                    this.notifyDataSetChanged();
                    return;
                }
            }
        }

    }

    /**
     * Replaces the items field and refreshes; a null list gives a count of zero.
     */
    public void setItems(ArrayList<Product2> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Product2 getItem(int position) {
        // There is no range check here, unlike in getView, so a bad position throws.
        return this.items.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NoticeViewHolder holder;
        if (convertView != null) {
            holder = (NoticeViewHolder)convertView.getTag();
        } else {
            holder = new NoticeViewHolder(this);
            convertView = this.inflater.inflate(R.layout.inform_listview_item, null);
            holder.titleView = (TextView)convertView.findViewById(R.id.inform_item_title);
            holder.iconView = (ImageView)convertView.findViewById(R.id.inform_item_icon);
            holder.timeView = (TextView)convertView.findViewById(R.id.inform_item_boottime);
            holder.countView = (TextView)convertView.findViewById(R.id.inform_item_tips);
            holder.bodyView = (TextView)convertView.findViewById(R.id.inform_item_desc);
            holder.statusView = (TextView)convertView.findViewById(R.id.state_tv);
            convertView.setTag(holder);
        }

        // A position past the end of the list leaves the row as it was last bound.
        if (this.items.size() > position) {
            Product2 item = (Product2)this.items.get(position);
            holder.iconView.setTag(item.getId() + "msg");

            String imageUrl;
            // getContent() supplies the image base URL, and the width is 120 dp in pixels. For
            // example, if dip2px returns 240, the URL becomes the content followed by
            // ?imageView/2/w/240.
            if (!TextUtils.isEmpty(item.getContent())) {
                holder.iconView.setVisibility(View.VISIBLE);
                imageUrl = item.getContent() + "?imageView/2/w/" + DensityUtil2.dip2px(KBBApplication.getInstance(), 120.0F);

                ImageHelper.getInstance().display(holder.iconView, imageUrl, R.drawable.default_image_icon);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }

            holder.titleView.setText(item.getTitle());
            holder.timeView.setText(item.getSubtitle());
            // The source line is the from_label string followed directly by the entry's URL text.
            holder.countView.setText(KBBApplication.getInstance().getString(R.string.from_label) + item.getUrl());
            holder.bodyView.setText(item.getRemark());
            // The status view is shown only when the entry is not online.
            holder.statusView.setVisibility(item.isOnline() ? View.GONE : View.VISIBLE);
        }

        return convertView;
    }
}
