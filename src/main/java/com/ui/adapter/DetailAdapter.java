/*
 * Binds a list of Category2 entries into rows of the item_detail_category layout, each showing a
 * name, a description and a block of label/value text. getView takes a recycled row's DetailHolder
 * from its tag, or inflates a new row and attaches a fresh holder, then fills the three text views
 * from getEntry. The constructor keeps the given list itself rather than passing it to
 * ArrayAdapter. For that reason getCount and getEntry read this list, and a null list counts as
 * empty.
 */
package com.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.elraro.entity.Category2;
import com.elraro.entity.Item;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.List;

public class DetailAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    private ArrayList<Category2> items;

	public DetailAdapter(Context context, int textViewResourceId, ArrayList<Category2> items) {
        super(context, textViewResourceId);
        inflater = LayoutInflater.from(context);
		this.items = items;
    }
    
    /**
     * Returns null only when the list itself is null; any other position is passed straight to the
     * list.
     */
    public Category2 getEntry(int position) {
		if (items == null) {
			return null;
		}
		return items.get(position);
	}
 
    @Override
    public int getCount() {
    	if (items == null) {
    		return 0;
    	}
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	DetailHolder holder = null;

        if (convertView != null) {
            holder = (DetailHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_detail_category, null);

            holder = new DetailHolder(this, convertView);

            convertView.setTag(holder);
        }

        Category2 entry = getEntry(position);

        holder.titleView.setText(entry.getName());
        holder.subtitleView.setText(entry.getDescription());;
        
        // Skips items that lack a label or a value and puts each kept pair on two lines, separated
        // from the previous pair by a newline; e.g. (Age, 3) then (Size, M) gives
        // "Age\n3\nSize\nM". An exception while reading the items keeps whatever text was built up
        // to that point.
        StringBuffer sb = new StringBuffer();
        boolean newLine = false;
        try {
            List<Item> detailItems = entry.getItems();
            for (Item item: detailItems) {
                if (TextUtils.isEmpty(item.getLabel()) || TextUtils.isEmpty(item.getValue())) {
                    continue;
                }
                if (newLine) {
                    sb.append("\n");
                }
                sb.append(item.getLabel()).append("\n").append(item.getValue());
                newLine = true;
            }
        } catch (Exception ex) {
        }
        holder.detailView.setText(sb.toString());

        return convertView;
    }

}
