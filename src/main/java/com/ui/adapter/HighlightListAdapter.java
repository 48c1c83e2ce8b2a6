/*
 * Lists Baby records from the caller's list, each row showing a resized photo, the name, the grade
 * and class, and the registration time. When highlight ranges are given, the name gets a red span
 * from the range at the row's own index, so that list must stay aligned with the entities. refresh
 * only notifies observers; the caller changes the shared list itself first.
 */
package com.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.entity.Baby;
import com.elraro.util.ImageHelper;
import com.elraro.util.ServerConfig;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.List;

public class HighlightListAdapter extends BaseAdapter {
    private List<Baby> entities;
    private int layoutId;
    /**
     * One {start, end} pair per entity, indexed by row position; null turns highlighting off for
     * every row.
     */
    private ArrayList<int[]> highlightRanges;
    private LayoutInflater inflater;

    public HighlightListAdapter(Context context, List<Baby> entities, int layoutId,
                                ArrayList<int[]> highlightRanges) {
        this.entities = entities;
        this.layoutId = layoutId;
        this.highlightRanges = highlightRanges;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ItemHolder holder;
        if (v != null) {
            holder = (ItemHolder) v.getTag();
        } else {
            holder = new ItemHolder(this);
            v = inflater.inflate(layoutId, null);
            holder.photo = (ImageView) v.findViewById(R.id.item_photo);
            holder.titleView = (TextView) v.findViewById(R.id.titleText);
            holder.subtitleView = (TextView) v.findViewById(R.id.subtitle);
            holder.detailView = (TextView) v.findViewById(R.id.detail);
            v.setTag(holder);
        }

        Baby entity = entities.get(position);

        // The suffix asks for an image bounded to ServerConfig.thumbSize in width and height.
        String babyPic = entity.getBabyPic() + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize;
        ImageHelper.getInstance().display(holder.photo, babyPic, R.drawable.baby_avatar_default);

        if (highlightRanges == null) {
            holder.titleView.setText(entity.getBabyName());
        } else {
            SpannableString name = new SpannableString(entity.getBabyName());
            int[] range = highlightRanges.get(position);
            // Start is inclusive and end exclusive: {1, 3} on a four-character name colors its
            // second and third characters; a range past the name's length makes setSpan throw.
            name.setSpan(new ForegroundColorSpan(0xFFFF0000), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.titleView.setText(name);
        }

        holder.subtitleView.setText(entity.getGradeName() + " - " + entity.getClassName());
        holder.detailView.setText(entity.getRegTime());

        return v;
    }
}
