/*
 * Shows Banner2 entries with checkmarks for a multiple-choice picker, optionally preceded by an
 * all row at position 0. In grouped mode every entry of the data source is shown and selection is
 * keyed by image URL; otherwise only the first entry of each run of equal titles is shown and
 * selection is keyed by title. getView binds each row and attaches a fresh click listener, which
 * toggles the key in the shared selectedKeys list and updates the checkmark, while the all row
 * reports onSelectAll to the registered MultiChoiceListener. search filters the displayed text by
 * substring or pinyin and returns a new list.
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
import com.elraro.util.DensityUtil2;
import com.elraro.util.KBBApplication;
import com.elraro.util.PinyinUtils;

import java.util.ArrayList;
import java.util.Iterator;
import com.renvofen.seebaby.R;

public class MultiChoiceAdapter extends ArrayAdapter {

    /**
     * When true, position 0 is the all row and every data index is shifted by one.
     */
    private boolean hasAllOption = false;
    /**
     * Chooses both which list is shown, items or groupedItems, and which Banner2 field serves as
     * the selection key.
     */
    private boolean grouped;
    private Drawable allDrawable;
    /**
     * Data source as passed in; shown unchanged in grouped mode and scanned by search there.
     */
    private ArrayList<Banner2> items;
    /**
     * Built by buildGroups or replaced through setItems; shown and searched in non-grouped mode.
     */
    private ArrayList<Banner2> groupedItems;
    private LayoutInflater inflater;
    /**
     * Package-visible so the click listeners can set the checkmark on a row directly without
     * rebinding it.
     */
    Drawable checkDrawable;
    /**
     * Holds image URLs in grouped mode and titles otherwise; the click listeners read and change
     * it directly.
     */
    ArrayList<String> selectedKeys;
    /**
     * Read by the click listeners; while it is null, item clicks change nothing.
     */
    MultiChoiceListener listener;

    public MultiChoiceAdapter(Context context, int resource, ArrayList<Banner2> dataSource, boolean grouped, boolean hasAllOption, ArrayList<Banner2> selectedItems) {
        // The data list is not passed to super, so ArrayAdapter's own storage stays empty and the
        // overrides below supply all rows.
        super(context, resource);
        inflater = LayoutInflater.from(context);
        this.grouped = grouped;
        this.hasAllOption = hasAllOption;
        items = dataSource;
        // Must run after items is assigned, since it reads items to build groupedItems.
        buildGroups();
        collectKeys(selectedItems);
        checkDrawable = context.getResources().getDrawable(R.drawable.cart_edit_20130628);
        allDrawable = context.getResources().getDrawable(R.drawable.item_arrow);
        // Both icons are sized to a 25dp square; setCompoundDrawables draws with the bounds
        // already set, so they must be set before any row is bound.
        int dp25px = DensityUtil2.dip2px(context, 25.0F);
        checkDrawable.setBounds(0, 0, dp25px, dp25px);
        allDrawable.setBounds(0, 0, dp25px, dp25px);
    }

    // Keeps the first entry of each run of equal titles.
    private void buildGroups() {
        // Only adjacent duplicates are dropped: titles A, A, B, A keep the first A, the B and the
        // last A.
        groupedItems = new ArrayList<Banner2>();
        String currentValue = "";
        if (items != null) {
            for (Banner2 value : items) {
                if (!currentValue.equals(value.getTitle())) {
                    groupedItems.add(value);
                    currentValue = value.getTitle();
                }
            }
        }
    }

    /**
     * Turns the preselected entries into keys using the same field the rows check against: image
     * URLs in grouped mode, titles otherwise.
     */
    private void collectKeys(ArrayList<Banner2> selectedItems) {
        selectedKeys = new ArrayList<String>();
        if (selectedItems != null) {
            if (grouped) {
                for (Banner2 value : selectedItems) {
                    selectedKeys.add(value.getImageUrl());
                }
            } else {
                for (Banner2 value : selectedItems) {
                    selectedKeys.add(value.getTitle());
                }
            }
        }
    }

    /**
     * Counts the list that is shown: items in grouped mode, groupedItems otherwise; a null list
     * counts as zero.
     */
    private int countItems() {
        return grouped ? (items != null ? items.size() : 0) : (groupedItems != null ? groupedItems.size() : 0);
    }

    /**
     * Removes the all row offset from the position; with the all row, position 3 reads index 2 and
     * position 0 returns null. Positions past the end make ArrayList.get throw.
     */
    public Banner2 getEntity(int position) {
        if (position < (hasAllOption ? 1 : 0)) {
            return null;
        }
        if (grouped) {
            return items == null ? null : items.get(hasAllOption ? position - 1 : position);
        }
        return groupedItems == null ? null : groupedItems.get(hasAllOption ? position - 1 : position);
    }

    /**
     * Does not call notifyDataSetChanged, so visible checkmarks stay until the list is redrawn.
     */
    public void clearSelection() {
        if (selectedKeys != null) {
            selectedKeys.clear();
        }
    }

    public void setOnSelectListener(MultiChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * Looks for an equal key first so the list is refreshed only when a key was removed; empty
     * keys and unknown keys return without a refresh.
     */
    public void removeSelectedKey(String selectedKey) {
        try {
            if (!TextUtils.isEmpty(selectedKey) && selectedKeys != null) {
                String selected = null;
                for (Iterator<String> iterator = selectedKeys.iterator(); iterator.hasNext();) {
                    String value = iterator.next();
                    if (!selectedKey.equals(value)) {
                        continue;
                    }
                    selected = value;
                    break;
                }
                if (selected == null) {
                    return;
                }
                selectedKeys.remove(selected);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a key at most once, or removes it; unlike removeSelectedKey it does not refresh the
     * list, so visible rows keep their old checkmark until redrawn.
     */
    public void setKeySelected(String key, boolean selected) {
        try {
            if (selected) {
                if (!selectedKeys.contains(key)) {
                    selectedKeys.add(key);
                }
            } else {
                selectedKeys.remove(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the same list that getCount, getEntity and search read in the current mode; in
     * non-grouped mode the list is used as given, without buildGroups, so equal titles are all
     * shown. After passing a search result here, later searches look only within that result.
     */
    public void setItems(ArrayList<Banner2> dataSource) {
        if (grouped) {
            items = dataSource;
        } else {
            groupedItems = dataSource;
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are never enabled as list items; selection works only through the click listeners
        // set on each valueLabel in getView.
        return false;
    }

    @Override
    public int getCount() {
        // Adds one row for the all option.
        return hasAllOption ? countItems() + 1 : countItems();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their holder in the view tag; each branch below resets the header
        // visibility, the icon and the click listener, because a recycled view still carries the
        // state of the row it showed before.
        MultiChoiceViewHolder holder;
        if (convertView != null) {
            holder = (MultiChoiceViewHolder) convertView.getTag();
        } else {
            holder = new MultiChoiceViewHolder(this);
            convertView = inflater.inflate(R.layout.fm_conversation_section_item, null);
            holder.titleLabel = (TextView) convertView.findViewById(R.id.order_section_title);
            holder.valueLabel = (TextView) convertView.findViewById(R.id.order_section_value);
            convertView.setTag(holder);
        }
        // The all row exists only at position 0 and only when hasAllOption is set.
        if (position == 0 && hasAllOption) {
            holder.titleLabel.setVisibility(View.GONE);
            holder.valueLabel.setText("@" + KBBApplication.getInstance().getString(R.string.from_all));
            holder.valueLabel.setCompoundDrawables(null, null, allDrawable, null);
            holder.valueLabel.setOnClickListener(new AllOptionClickListener(this));
        } else if (grouped) {
            Banner2 value = getEntity(position);
            // value2 is null for the first data row in both layouts, because getEntity returns
            // null for the position just before it.
            Banner2 value2 = getEntity(position - 1);
            // A header showing the subtitle appears on the first data row and wherever the title
            // differs from the previous row; titles A, A, B with the all row give headers at
            // positions 1 and 3 only.
            if (position == (hasAllOption ? 1 : 0) || (value2 != null && !value.getTitle().equals(value2.getTitle()))) {
                holder.titleLabel.setText(value.getSubtitle());
                holder.titleLabel.setVisibility(View.VISIBLE);
            } else {
                holder.titleLabel.setVisibility(View.GONE);
            }
            // Grouped rows show the link URL and are checked by image URL.
            holder.valueLabel.setText(value.getLinkUrl());
            if (selectedKeys.contains(value.getImageUrl())) {
                holder.valueLabel.setCompoundDrawables(null, null, checkDrawable, null);
            } else {
                holder.valueLabel.setCompoundDrawables(null, null, null, null);
            }
            holder.valueLabel.setOnClickListener(new MultiChoiceItemClickListener(this, value, holder));
        } else {
            Banner2 value = getEntity(position);
            // Plain mode shows one fixed header, on the first data row only.
            if (position == (hasAllOption ? 1 : 0)) {
                holder.titleLabel.setText(R.string.all_group_colon);
                holder.titleLabel.setVisibility(View.VISIBLE);
            } else {
                holder.titleLabel.setVisibility(View.GONE);
            }
            // Plain rows show the subtitle and are checked by title.
            holder.valueLabel.setText(value.getSubtitle());
            if (selectedKeys.contains(value.getTitle())) {
                holder.valueLabel.setCompoundDrawables(null, null, checkDrawable, null);
            } else {
                holder.valueLabel.setCompoundDrawables(null, null, null, null);
            }
            holder.valueLabel.setOnClickListener(new PlainChoiceClickListener(this, value, holder));
        }
        return convertView;
    }

    // Matches the text directly, then by pinyin initials or full pinyin unless the filter is a single Chinese character.
    public ArrayList<Banner2> search(String filter) {
        // A null or empty filter returns an empty list rather than every entry.
        ArrayList<Banner2> adapter2Items = new ArrayList<Banner2>();
        if (!TextUtils.isEmpty(filter)) {
            try {
                // Grouped mode scans items by link URL and plain mode scans groupedItems by
                // subtitle, the same text each row displays; entries that are null or have null or
                // empty text are skipped.
                if (grouped) {
                    Iterator<Banner2> itera1 = items.iterator();
                    while (itera1.hasNext()) {
                        Banner2 entity = itera1.next();
                        if (entity != null && !TextUtils.isEmpty(entity.getLinkUrl())) {
                            if (entity.getLinkUrl().contains(filter)) {
                                adapter2Items.add(entity);
                            } else if (!filter.matches("[\u4e00-\u9fa5]")) {
                                if (PinyinUtils.toPinyinAbbreviation(entity.getLinkUrl()).contains(filter)) {
                                    adapter2Items.add(entity);
                                } else if (PinyinUtils.toPinyin(entity.getLinkUrl()).contains(filter)) {
                                    adapter2Items.add(entity);
                                }
                            }
                        }
                    }
                } else {
                    Iterator<Banner2> itera2 = groupedItems.iterator();
                    while (itera2.hasNext()) {
                        Banner2 entity = itera2.next();
                        if (entity != null && !TextUtils.isEmpty(entity.getSubtitle())) {
                            if (entity.getSubtitle().contains(filter)) {
                                adapter2Items.add(entity);
                            } else if (!filter.matches("[\u4e00-\u9fa5]")) {
                                if (PinyinUtils.toPinyinAbbreviation(entity.getSubtitle()).contains(filter)) {
                                    adapter2Items.add(entity);
                                } else if (PinyinUtils.toPinyin(entity.getSubtitle()).contains(filter)) {
                                    adapter2Items.add(entity);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a null list, ends the scan and the matches found so far
                // are returned.
                e.printStackTrace();
            }
        }
        return adapter2Items;
    }

}
