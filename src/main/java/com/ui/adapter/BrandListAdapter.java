/*
 * Backs a list view with TimeSlot entries. Each row shows an icon loaded from the slot's remark
 * value, its label, and its sortOrder in parentheses. getView inflates item_type only when no
 * recycled row is offered and caches the three child views in a BrandViewHolder stored as the
 * row's tag, so later calls only rebind data.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.entity.TimeSlot;
import com.elraro.util.ImageHelper;

import java.util.ArrayList;
import com.renvofen.seebaby.R;

public class BrandListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<TimeSlot> brands;

    public BrandListAdapter(Context context, ArrayList<TimeSlot> brands) {
        this.context = context;
        this.brands = brands;
    }

    public int getCount() {
        // A null list counts as empty.
        return (null != brands) ? brands.size() : 0;
    }

    public Object getItem(int position) {
        // A null list or an out-of-range position yields null instead of throwing.
        return (null != brands && position >= 0 && position < brands.size()) ? brands
                .get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        BrandViewHolder holder;
        try {
            if (null != convertView) {
                holder = (BrandViewHolder) convertView.getTag();
            } else {
                holder = new BrandViewHolder(this);
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_type, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.nameText = (TextView) convertView.findViewById(R.id.name_text_view);
                holder.countText = (TextView) convertView.findViewById(R.id.count_text_view);
                convertView.setTag(holder);
            }

            // The placeholder is set first so a recycled row does not keep the previous slot's
            // icon while the new one loads.
            holder.icon.setImageResource(R.drawable.label);
            String url = brands.get(position).remark;
            ImageHelper.getInstance().displayDefault(holder.icon, url, R.drawable.label);

            holder.nameText.setText(brands.get(position).label);
            // For example, a sortOrder of 7 is shown as (7).
            holder.countText.setText("(" + brands.get(position).sortOrder + ")");
        } catch (Exception e) {
        }
        return convertView;
    }
}
