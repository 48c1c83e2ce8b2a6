/*
 * Shows SessionInfo rows newest first, each with a thumbnail, a subtitle, a short date and an
 * unread count. setItems sorts the given list in place with the shared DateComparator and then
 * notifies the list. The constructor goes through setItems, so the rows are in date order from the
 * start and again whenever the list is replaced. getView recycles rows through a
 * DateSortedViewHolder kept in each row's tag.
 */
package com.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.utils.DateUtils;
import com.elraro.entity.SessionInfo;
import com.elraro.util.ImageHelper;
import com.elraro.util.ServerConfig;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DateSortedAdapter extends ArrayAdapter {

    private Context context;
    private ArrayList<SessionInfo> items;
    private LayoutInflater inflater;
    /**
     * Shared by all instances; the comparator holds no state, so sharing it is harmless.
     */
    private static Comparator<SessionInfo> dateComparator = new DateComparator();

    public DateSortedAdapter(Context context, int resource, ArrayList<SessionInfo> items) {
        super(context, resource);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.setItems(items);
    }

    public SessionInfo getItemAt(int position) {
        if (items == null) {
            return null;
        }

        return items.get(position);
    }

    public void setItems(ArrayList<SessionInfo> items) {
        this.items = items;
        // Sorts the caller's list itself, not a copy, so the caller sees the new order too.
        Collections.sort(this.items, dateComparator);
        notifyDataSetChanged();
    }
    @Override
    public boolean isEnabled(int position) {
         // Every row reports itself as disabled, so the list does not treat rows as clickable or
         // selectable.
         return false;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DateSortedViewHolder holder;

        // A recycled row already carries its holder in the tag; only new rows are inflated and
        // have their child views looked up.
        if (convertView != null) {
            holder = (DateSortedViewHolder) convertView.getTag();
        } else {
            holder = new DateSortedViewHolder(this);
            convertView = inflater.inflate(R.layout.list_item_seven, null);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_header);
            holder.titleView = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.dateView = (TextView) convertView.findViewById(R.id.txtSubtitle1);
            holder.countView = (TextView) convertView.findViewById(R.id.txtSubtitle2);

            convertView.setTag(holder);
        }

        SessionInfo session = getItemAt(position);
        if (session != null) {

            // Appends resize parameters to the avatar URL so a square thumbnail
            // ServerConfig.thumbSize wide and high is requested.
            ImageHelper.getInstance().display(holder.image,
                    session.getAvatar() + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize,
                    R.drawable.img_default);

            holder.titleView.setText(session.getSubtitle());
            // The name field holds the same timestamp that the sort uses, shown here in its short
            // form.
            holder.dateView.setText(DateUtils.strToDateShort1(session.getName()));
            // The count is put into the resource text by replacing "%d" literally rather than by
            // formatting; a count of 3 turns "%d" into "3".
            holder.countView.setText(context.getString(R.string.unread_message).replace("%d", session.getCount()+""));
        }

        return convertView;
    }
}
