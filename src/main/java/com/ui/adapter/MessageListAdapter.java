/*
 * Shows OrderInfo entries as message rows. Each row has an optional image, a title, a subtitle,
 * status text, a source label, count text, a status badge, and reply, share and delete buttons.
 * The adapter keeps its own items field, and count, item lookup and row binding all read that
 * field, so setItems can swap in a different list. Entries can be removed by an int id or by id
 * text, and the view is notified after each removal. Each bind creates one MessageClickListener,
 * which sends all three buttons to the registered MessageActionListener.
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

import com.elraro.entity.OrderInfo;
import com.elraro.util.DensityUtil2;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.Iterator;

public class MessageListAdapter extends ArrayAdapter {
    /**
     * Package-private so MessageClickListener can read it when a button is clicked; while it is
     * null, button clicks do nothing.
     */
    MessageActionListener listener;
    private LayoutInflater inflater;
    private ArrayList<OrderInfo> items;

    /**
     * The list is also kept in items, which every override below reads.
     */
    public MessageListAdapter(Context context, int layout, ArrayList<OrderInfo> items) {
        super(context, layout, items);
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }


    /**
     * Removes the entries whose getId equals id and notifies the view for each one. Any exception,
     * including one from a null list, is caught and logged.
     */
    public void removeById(int id) {
        try {
            Iterator iterator = this.items.iterator();

            while(iterator.hasNext()) {
                OrderInfo item = (OrderInfo)iterator.next();
                if (id == item.getId()) {
                    this.items.remove(item);
                    this.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setListener(MessageActionListener listener) {
        this.listener = listener;
    }

    /**
     * Text form of removeById. A null or empty id, or a null list, does nothing. Text that is not
     * an integer makes parseInt throw, and the catch only logs it, so "12" removes id 12 while
     * "abc" removes nothing.
     */
    public void removeByIdText(String id) {
        try {
            if (!TextUtils.isEmpty(id) && this.items != null) {
                int orderId = Integer.parseInt(id);
                Iterator iterator = this.items.iterator();

                while(iterator.hasNext()) {
                    OrderInfo item = (OrderInfo)iterator.next();
                    if (orderId == item.getId()) {
                        this.items.remove(item);
                        this.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Replaces only the items field and refreshes; a null list gives a count of zero.
     */
    public void setItems(ArrayList<OrderInfo> items) {
        try {
            this.items = items;
            this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null instead of throwing for a bad position or a null list, because the exception is
     * caught and logged.
     */
    public OrderInfo getItemAt(int position) {
        OrderInfo item = null;

        try {
            item = (OrderInfo)this.items.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }


    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }


    @Override
    public Object getItem(int position) {
        return this.getItemAt(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // A recycled row brings its holder in the tag. A new row is inflated without a parent, and
        // its ten views are looked up once.
        if (convertView != null) {
            holder = (MessageViewHolder)convertView.getTag();
        } else {
            holder = new MessageViewHolder(this);
            convertView = this.inflater.inflate(R.layout.message_item, null);
            holder.titleView = (TextView)convertView.findViewById(R.id.messaeg_item_title);
            holder.iconView = (ImageView)convertView.findViewById(R.id.message_item_icon);
            holder.timeView = (TextView)convertView.findViewById(R.id.message_item_boottime);
            holder.contentView = (TextView)convertView.findViewById(R.id.message_item_desc);
            holder.labelView = (TextView)convertView.findViewById(R.id.message_item_label);
            holder.countView = (TextView)convertView.findViewById(R.id.message_item_tips);
            holder.badgeView = (ImageView)convertView.findViewById(R.id.message_item_badge);
            holder.replyAction = convertView.findViewById(R.id.message_item_reply);
            holder.deleteAction = convertView.findViewById(R.id.message_item_delete);
            holder.shareAction = convertView.findViewById(R.id.message_item_share);
            convertView.setTag(holder);
        }

        // This reads the list directly, so a position outside the list throws here instead of
        // giving null as getItemAt does.
        OrderInfo item = (OrderInfo)this.items.get(position);
        if (item != null) {
            // Tags the icon with the id followed by "msg"; for example, id 42 gives "42msg".
            holder.iconView.setTag(item.getId() + "msg");
            String imageUrl;

            // getDate() supplies the image base URL. When it is empty the icon is hidden;
            // otherwise the image is requested at a width of 200 dp converted to pixels.
            if(TextUtils.isEmpty(item.getDate())) {
                holder.iconView.setVisibility(View.GONE);
            }
            else {
                holder.iconView.setVisibility(View.VISIBLE);

                // For example, if dip2px returns 400, the URL becomes the date value followed by
                // ?imageView/2/w/400.
                imageUrl = item.getDate() + "?imageView/2/w/" + DensityUtil2.dip2px(KBBApplication.getInstance(), 200.0F);

                ImageHelper.getInstance().display(holder.iconView, imageUrl,
                        R.drawable.elraro_main_tab_icon_warnimgloaderror);
            }

            holder.titleView.setText(item.getTitle());
            holder.timeView.setText(item.getSubtitle());
            holder.contentView.setText(item.getStatusText());
            // The label is the from_label string followed directly by the note, with no separator.
            holder.labelView.setText(KBBApplication.getInstance().getString(R.string.from_label) + item.getNote());

            holder.countView.setText(item.getUrl());
            // Badge by count: 1 uses unprocessed, 2 uses prethrough, and any other value uses
            // assess.
            if (item.getCount() == 1) {
                holder.badgeView.setImageResource(R.drawable.unprocessed);
            } else if (item.getCount() == 2) {
                holder.badgeView.setImageResource(R.drawable.prethrough);
            } else {
                holder.badgeView.setImageResource(R.drawable.assess);
            }

            // One listener per bind serves all three buttons and tells them apart by view id.
            MessageClickListener clickListener = new MessageClickListener(this, item);
            holder.replyAction.setOnClickListener(clickListener);
            holder.shareAction.setOnClickListener(clickListener);
            holder.deleteAction.setOnClickListener(clickListener);
        }

        return convertView;
    }
}
