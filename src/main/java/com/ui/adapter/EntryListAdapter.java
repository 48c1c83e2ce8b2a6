/*
 * Shows a list of EntryItem objects as title and subtitle rows and turns a tap on a row's
 * container into an EntryClickCallback call. Rows are recycled through an EntryHolder kept in the
 * view tag. Each bind attaches a fresh EntryClickListener2 that holds the entry now shown. The
 * list's own item selection is disabled, so taps reach the caller only through the container
 * listener.
 */
package com.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elraro.R;
import com.elraro.entity.EntryItem;

import java.util.ArrayList;

public class EntryListAdapter extends ArrayAdapter {

    private LayoutInflater inflater;
    private ArrayList<EntryItem> entries;
    EntryClickCallback callback;

    public EntryListAdapter(Context context, int resource, ArrayList<EntryItem> entries, EntryClickCallback callback) {
        // The list is not passed to ArrayAdapter, so the superclass storage stays empty; getCount
        // and getItem are overridden to read entries instead.
        super(context, resource);
        inflater = LayoutInflater.from(context);
        this.entries = entries;
        this.callback = callback;
    }

    public EntryItem getEntry(int position) {
        // A null list yields null, but a position outside the list still throws
        // IndexOutOfBoundsException from ArrayList.get.
        return entries == null ? null : entries.get(position);
    }

    @Override
    public int getCount() {
        return entries == null ? 0 : entries.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @SuppressLint("NewApi")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        EntryHolder holder;
        // A recycled view already carries the EntryHolder set below, so only new views are
        // inflated and searched.
        if (v != null) {
            holder = (EntryHolder) v.getTag();
        } else {
            holder = new EntryHolder(this);
            v = inflater.inflate(R.layout.entry_item, null);
            holder.container = v.findViewById(R.id.item_container);
            holder.titleText = (TextView) v.findViewById(R.id.tv_title);
            holder.subtitleText = (TextView) v.findViewById(R.id.tv_subtitle);
            v.setTag(holder);
        }
        EntryItem item = getEntry(position);
        if (item != null) {
            holder.titleText.setText(item.getTitle());
            holder.subtitleText.setText(item.getSubtitle());
            // A new listener on every bind ties the click to the entry currently shown, not the
            // one the recycled view first displayed.
            holder.container.setOnClickListener(new EntryClickListener2(this, item));
        }
        return v;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position stops the ListView's own item click and highlight;
        // clicks come only from the container listener.
        return false;
    }
}
