/*
 * Lists ConversationOption entries with one selected row marked by a checkmark, and puts a hint
 * header above each run of disabled entries that share a label. Selection is kept both as a
 * category id and as a position: setSelectedId finds the position for an id, removeById keeps the
 * position on the same entry after a removal, and getView marks the row whose index equals
 * selectedPosition. Row clicks go only to the SectionedListener; the adapter does not change
 * selection on click.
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

import com.elraro.entity.ConversationOption;
import com.elraro.util.DensityUtil2;

import java.util.ArrayList;
import java.util.Iterator;
import com.renvofen.seebaby.R;

public class SectionedAdapter extends ArrayAdapter {

    private ArrayList<ConversationOption> items;
    /**
     * Category of the selected entry; removeById compares against it to tell whether the selected
     * entry itself was removed.
     */
    private String selectedId = null;
    /**
     * Set to -1 when the selected entry is removed, which marks no row; getSelectedPosition still
     * reports 0 then.
     */
    private int selectedPosition = 0;
    private LayoutInflater inflater;
    private Drawable selectedDrawable;
    SectionedListener listener;

    public SectionedAdapter(Context context, int resource, ArrayList<ConversationOption> dataSource) {
        super(context, resource);
        inflater = LayoutInflater.from(context);
        items = dataSource;
        // The first entry's category becomes the initial selection, in line with selectedPosition
        // 0.
        if (items != null) {
            try {
                if (!items.isEmpty()) {
                    selectedId = items.get(0).getCategory();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        selectedDrawable = context.getResources().getDrawable(R.drawable.cart_edit_20130628);
        // The checkmark is sized to a 25dp square because setCompoundDrawables draws with the
        // bounds already set.
        int dp25px = DensityUtil2.dip2px(context, 25.0F);
        selectedDrawable.setBounds(0, 0, dp25px, dp25px);
    }

    // A header is shown for a disabled entry that starts a new label group.
    private boolean shouldShowHeader(int position, ConversationOption value) {
        boolean flag = false;
        if (!value.isEnabled()) {
            if (position == 0) {
                flag = true;
            } else {
                // A header also starts after an enabled entry, so disabled X, enabled, disabled X
                // gives headers at positions 0 and 2.
                ConversationOption prevValue = getEntity(position - 1);
                if (prevValue.isEnabled() || !value.getLabel().equals(prevValue.getLabel())) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    public int getSelectedPosition() {
        // Clamps the -1 left by removeById to 0.
        return selectedPosition < 0 ? 0 : selectedPosition;
    }

    /**
     * A null list gives null, though getCount is then 0; positions past the end throw from
     * ArrayList.get.
     */
    public ConversationOption getEntity(int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    public void setOnItemClickListener(SectionedListener listener) {
        this.listener = listener;
    }

    /**
     * An empty or unmatched id leaves selectedPosition at 0, so the first row is marked while
     * selectedId keeps the given value.
     */
    public void setSelectedId(String id) {
        try {
            selectedId = id;
            selectedPosition = 0;
            if (!TextUtils.isEmpty(id) && items != null) {
                for (int i = 0; i < items.size(); i++) {
                    if (id.equals(items.get(i).getCategory())) {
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

    /**
     * Removes the first entry with this category; an empty id, a null list or no match returns
     * without a refresh.
     */
    public void removeById(String id) {
        if (!TextUtils.isEmpty(id) && items != null) {
            ConversationOption selected = null;
            for (Iterator<ConversationOption> iterator = items.iterator(); iterator.hasNext();) {
                ConversationOption value = iterator.next();
                if (!id.equals(value.getCategory())) {
                    continue;
                }
                selected = value;
                break;
            }
            if (selected == null) {
                return;
            }
            // The index is read before removal so it can be compared with selectedPosition; with
            // the selection at 3, removing index 1 moves it to 2, still the same entry.
            int removedIndex = items.indexOf(selected);
            items.remove(selected);
            // Removing the selected entry clears the selection instead of moving it to a
            // neighbour.
            if (!TextUtils.isEmpty(selectedId) && selectedId.equals(selected.getCategory())) {
                selectedId = null;
                selectedPosition = -1;
            } else if (removedIndex >= 0 && removedIndex < selectedPosition) {
                selectedPosition--;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are not enabled as list items; clicks come only from the listener set on each
        // valueLabel.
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
        // Any exception while binding is printed and the view is returned as far as it was bound.
        try {
            SectionedViewHolder holder;
            if (convertView != null) {
                holder = (SectionedViewHolder) convertView.getTag();
            } else {
                holder = new SectionedViewHolder(this);
                convertView = inflater.inflate(R.layout.fm_conversation_section_item, null);
                holder.titleLabel = (TextView) convertView.findViewById(R.id.order_section_title);
                holder.valueLabel = (TextView) convertView.findViewById(R.id.order_section_value);
                convertView.setTag(holder);
            }
            ConversationOption value = getEntity(position);
            // The header shows the hint and the row shows the code; header visibility, icon and
            // listener are reset on every bind because recycled views keep the previous row's
            // state.
            if (shouldShowHeader(position, value)) {
                holder.titleLabel.setText(value.getHint());
                holder.titleLabel.setVisibility(View.VISIBLE);
            } else {
                holder.titleLabel.setVisibility(View.GONE);
            }
            holder.valueLabel.setText(value.getCode());
            // Compares with the raw selectedPosition, so -1 marks no row.
            if (selectedPosition == position) {
                holder.valueLabel.setCompoundDrawables(null, null, selectedDrawable, null);
            } else {
                holder.valueLabel.setCompoundDrawables(null, null, null, null);
            }
            holder.valueLabel.setOnClickListener(new SectionedClickListener(this, value));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }

}
