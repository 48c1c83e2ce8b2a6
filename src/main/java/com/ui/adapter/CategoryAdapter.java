/*
 * Feeds a RecyclerView grid of NamedLink entries through HeaderAdapter. Entries whose URL is
 * "space" get type 0 and all others type 2, while onBindViewHolder decides how to bind a cell by
 * its holder class. Real cells show the URL as title, an icon looked up by the entry's name, and
 * an optional badge. Badge counts live in a name-keyed map that updateStatus and addBadgeCounts
 * fill and every bind reads. Cell width and height come from setItemSize and are applied at bind
 * time.
 */
package com.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elraro.entity.NamedLink;
import com.elraro.util.ActionCodes;
import com.elraro.util.DensityUtil;
import com.ui.base.util.ItemClickListener;
import com.widget.dragrecyclerview.HeaderAdapter;

import java.util.HashMap;
import java.util.List;
import com.renvofen.seebaby.R;

public class CategoryAdapter extends HeaderAdapter<NamedLink> {
    /**
     * Read by CategoryItemHolder when a cell is tapped; while it is null, taps do nothing.
     */
    ItemClickListener clickListener;
    /**
     * Badge count per NamedLink name; a name that is missing or has a count of 0 or less gets its
     * badge hidden.
     */
    private final HashMap<String, Integer> badgeCounts;
    /**
     * Maps each NamedLink name to its icon drawable; onBindViewHolder unboxes the lookup, so the
     * name of every non-space entry needs a key here.
     */
    private HashMap<String, Integer> iconMap;
    /**
     * Cell size in pixels, 0 until setItemSize is called, so cells bound earlier get zero size.
     */
    private int itemWidth;
    private int itemHeight;

    public CategoryAdapter(Context context, List<NamedLink> data) {
        super(context, data);

        iconMap = new HashMap<String, Integer>();
        iconMap.put(ActionCodes.ydCode000000, R.drawable.btn_survey_report);
        iconMap.put(ActionCodes.ydCode0020000, R.drawable.btn_profile_h);
        iconMap.put(ActionCodes.ydCode0010000, R.drawable.btn_profile_a_h);
        iconMap.put(ActionCodes.ydCode003000, R.drawable.btn_inbox_h);
        iconMap.put(ActionCodes.ydCode009000, R.drawable.btn_settings_h);
        iconMap.put(ActionCodes.ydCode0012000, R.drawable.btn_favorite_h);
        iconMap.put(ActionCodes.ydCode0013000, R.drawable.btn_order2_h);
        iconMap.put(ActionCodes.ydCode0014000, R.drawable.btn_credit_h);
        
        iconMap.put(ActionCodes.ydCode0017000, R.drawable.btn_credit_gift_h);
        iconMap.put(ActionCodes.ydCode0015000, R.drawable.btn_invite_h);
        iconMap.put(ActionCodes.ydCode000004, R.drawable.btn_survey_h);
        iconMap.put(ActionCodes.ydCode000002, R.drawable.btn_setting_star_h);

        iconMap.put(ActionCodes.ydCode0018000, R.drawable.btn_help_h);
        iconMap.put(ActionCodes.ydCode0019000, R.drawable.btn_header_h);

        iconMap.put(ActionCodes.ydCode0022000, R.drawable.btn_override_h);
        iconMap.put(ActionCodes.ydCode0025000, R.drawable.btn_rule_h);
        iconMap.put(ActionCodes.ydCode0024000, R.drawable.btn_comment_h);
        iconMap.put(ActionCodes.ydCode0023000, R.drawable.btn_settings_setting_h);
        iconMap.put(ActionCodes.ydCode0026000, R.drawable.ic_qrcode_h);
        iconMap.put(ActionCodes.ydCode0027000, R.drawable.ic_cz_h);
        iconMap.put(ActionCodes.ydCode0028000, R.drawable.ic_topic_h);

        badgeCounts = new HashMap<String, Integer>();
    }

    @Override
    public RecyclerView.ViewHolder createBaseViewHolder(ViewGroup parent) {
        // Space cells inflate the same layout as real cells and are only sized when bound.
        return new SpaceItemHolder(this, getInflater().inflate(R.layout.category_item,
                parent, false));
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new CategoryItemHolder(this, getInflater().inflate(R.layout.category_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof CategoryItemHolder) {
            final NamedLink item = getItem(position);
            CategoryItemHolder categoryItemHolder = (CategoryItemHolder) viewHolder;
            // The holder keeps the bound item so its click handler reports the entry it currently
            // shows.
            categoryItemHolder.item = item;
            categoryItemHolder.itemView.getLayoutParams().width = itemWidth;
            categoryItemHolder.itemView.getLayoutParams().height = itemHeight;
            categoryItemHolder.titleView.setText(item.getUrl());

            // The icon is half the shorter cell side, e.g. a 200x160 cell gets an 80 px icon; only
            // its width is set.
            int iconWidth = (int) (Math.min(itemWidth, itemHeight) * 0.5f);
            categoryItemHolder.iconView.getLayoutParams().width = iconWidth;

            categoryItemHolder.iconView.setImageResource(iconMap.get(item.getName()));

            Integer badgeCount;
            if (badgeCounts != null) {
                badgeCount = badgeCounts.get(item.getName());
            } else {
                badgeCount = 0;
            }
            // A null count means the name was never reported and falls through to hiding the
            // badge, like a count of 0.
            if (badgeCount != null && badgeCount > 0) {
                categoryItemHolder.badgeView.setVisibility(View.VISIBLE);
                // ydCode0028000 gets a fixed "HOT" pill 20 dp tall and 1.4 times as wide, e.g. 40
                // px tall gives 56 px wide, inset from the top by a fifteenth of the cell height
                // and from the right by an eighth of its width.
                if (ActionCodes.ydCode0028000.equals(item.getName())) {
                    RelativeLayout.LayoutParams badgeParams = (RelativeLayout.LayoutParams) categoryItemHolder.badgeView
                            .getLayoutParams();
                    badgeParams.height = DensityUtil.dpToPx(
                            categoryItemHolder.badgeView.getContext(), 20.0f);
                    badgeParams.width = (int) (badgeParams.height*1.4f);
                    badgeParams.setMargins(0, itemHeight/15, itemWidth/8, 0);
                    categoryItemHolder.badgeView.setLayoutParams(badgeParams);
                    categoryItemHolder.badgeView
                            .setBackgroundResource(R.drawable.bg_badge_text);
                    categoryItemHolder.badgeView.setText("HOT");
                } else if (ActionCodes.ydCode003000.equals(item.getName())) {
                    
                    // ydCode003000 gets a 26 dp square count bubble; each branch resets size and
                    // margins because a recycled view may still carry another style's layout.
                    int size = DensityUtil.dpToPx(
                            categoryItemHolder.badgeView.getContext(), 26.0f);
                    RelativeLayout.LayoutParams badgeParams = (RelativeLayout.LayoutParams) categoryItemHolder.badgeView
                            .getLayoutParams();
                    badgeParams.height = badgeParams.width = size;
                    badgeParams.setMargins(0, itemHeight/25, itemWidth/8, 0);
                    categoryItemHolder.badgeView.setLayoutParams(badgeParams); 
                    
                    categoryItemHolder.badgeView
                            .setBackgroundResource(R.drawable.bg_badge_count);
                    // Counts above 99 show as "99+", e.g. 120 becomes "99+" and 7 stays "7".
                    String number = badgeCount > 99 ? "99+" : "" + badgeCount;
                    categoryItemHolder.badgeView.setText(number);
                } else { // dot
                    // Any other name gets a 10 dp dot with no text, placed a tenth of the height
                    // from the top and a fifth of the width from the right.
                    int size = DensityUtil.dpToPx(
                            categoryItemHolder.badgeView.getContext(), 10.0f);
                    RelativeLayout.LayoutParams badgeParams = (RelativeLayout.LayoutParams) categoryItemHolder.badgeView
                            .getLayoutParams();
                    badgeParams.height = badgeParams.width = size;
                    badgeParams.setMargins(0, itemHeight/10, itemWidth/5, 0);
                    categoryItemHolder.badgeView.setLayoutParams(badgeParams);
                    categoryItemHolder.badgeView
                            .setBackgroundResource(R.drawable.bd_badge_dot);
                    categoryItemHolder.badgeView.setText("");
                }
            } else {
                // GONE rather than INVISIBLE, so a hidden badge takes no room.
                categoryItemHolder.badgeView.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof SpaceItemHolder) {
            // Space cells get the same dimensions as real cells so they hold a grid slot of equal
            // size.
            viewHolder.itemView.getLayoutParams().width = itemWidth;
            viewHolder.itemView.getLayoutParams().height = itemHeight;
        }
    }

    @Override
    public int getDataItemType(int position) {
        // Only the URL decides the type: "space" gives 0, anything else gives 2.
        return getItem(position).getUrl().equals("space") ? 0 : 2;
    }

    @Override
    public int getDataItemId(int position) {
        // The id is the NamedLink's hashCode, so it depends on how that class hashes.
        return getItem(position).hashCode();
    }

    public void setClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Stores the count and refreshes every entry carrying that name; the index shifts by one when
     * a header sits at adapter position 0, e.g. list index 2 becomes adapter position 3.
     */
    public void updateStatus(String itemName, int count) {
        if (badgeCounts != null) {
            badgeCounts.remove(itemName);
            badgeCounts.put(itemName, count);
            for (int i = 0; i < items.size(); i++) {
                NamedLink namedLink = items.get(i);
                if (itemName.equals(namedLink.getName())) {
                    notifyItemChanged((hasHeader() ? 1 : 0) + i);
                }
            }
        }
    }

    public void addBadgeCounts(HashMap<String, Integer> counts) {
        // putAll overwrites the names it contains and keeps the rest, then the whole list rebinds
        // because any entry may be affected.
        badgeCounts.putAll(counts);
        notifyDataSetChanged();
    }

    /**
     * Only stores the size and triggers no rebind, so cells already on screen keep their old size
     * until they are bound again.
     */
    public void setItemSize(int width, int height) {
        this.itemWidth = width;
        this.itemHeight = height;

    }
}
