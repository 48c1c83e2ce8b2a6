/*
 * Lists Banner2 entries as single-choice rows, each showing its subtitle followed by its link URL,
 * with a checkmark on the row at selectedPosition. The selection moves only through setSelectedId,
 * which finds the entry by image URL; a click hands the row's entry to the SingleChoiceListener
 * and does not change the selection.
 */
package com.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elraro.entity.Banner2;

import java.util.ArrayList;
import com.renvofen.seebaby.R;

public class SingleChoiceAdapter extends ArrayAdapter {

    private ArrayList<Banner2> items;
    private String selectedId = null;
    /**
     * Index of the marked row; it starts at 0, so the first row is marked before setSelectedId is
     * called.
     */
    private int selectedPosition = 0;
    private LayoutInflater inflater;
    private Drawable selectedDrawable;
    SingleChoiceListener listener;

    public SingleChoiceAdapter(Context context, int resource, ArrayList<Banner2> dataSource) {
        super(context, resource);
        inflater = LayoutInflater.from(context);
        items = dataSource;
        // The first entry's image URL becomes the initial selected id, in line with
        // selectedPosition 0.
        if (items != null) {
            try {
                if (!items.isEmpty()) {
                    selectedId = items.get(0).getImageUrl();
                }
            } catch (Exception e) {
            }
        }
        selectedDrawable = context.getResources().getDrawable(R.drawable.check);
        // Bounds come from the drawable's minimum size, because setCompoundDrawables draws with
        // the bounds already set.
        selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
    }

    /**
     * A null list gives null, though getCount is then 0; positions past the end throw from
     * ArrayList.get.
     */
    public Banner2 getEntity(int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    public void setOnItemClickListener(SingleChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * An empty or unknown id still marks row 0, while selectedId keeps the given value.
     */
    public void setSelectedId(String id) {
        try {
            selectedId = id;
            selectedPosition = 0;
            if (!TextUtils.isEmpty(id) && items != null) {
                for (int i = 0; i < items.size(); i++) {
                    if (id.equals(items.get(i).getImageUrl())) {
                        selectedPosition = i;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are not enabled as list items; clicks arrive through the listener set on each
        // label.
        return false;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SingleChoiceViewHolder holder;
        if (convertView != null) {
            holder = (SingleChoiceViewHolder) convertView.getTag();
        } else {
            holder = new SingleChoiceViewHolder(this);
            convertView = inflater.inflate(R.layout.fm_good_attributes_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.goods_attribute_label);
            convertView.setTag(holder);
        }
        Banner2 value = getEntity(position);
        // String concatenation turns a null subtitle or link URL into the text null.
        holder.label.setText(value.getSubtitle() + value.getLinkUrl());
        // The icon is set or cleared on every bind because a recycled row may still show another
        // row's checkmark.
        if (selectedPosition == position) {
            holder.label.setCompoundDrawables(null, null, selectedDrawable, null);
        } else {
            holder.label.setCompoundDrawables(null, null, null, null);
        }
        // A new listener is set on every bind, so a recycled row reports the entry it now shows.
        holder.label.setOnClickListener(new SingleChoiceClickListener(this, value));
        return convertView;
    }

}
