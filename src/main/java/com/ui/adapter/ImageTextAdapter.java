/*
 * Lists ArticleInfo items, one row each with a rounded image and two lines of text. The adapter
 * keeps its own list reference instead of using the ArrayAdapter storage. getCount, getItem and
 * getView all read that list, and a null list shows zero rows. Rows are recycled through an
 * ImageTextViewHolder stored in the view tag.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elraro.entity.ArticleInfo;
import com.elraro.util.ImageHelper;
import com.elraro.util.ServerConfig;
import com.widget.makeramen.RoundedImageView;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class ImageTextAdapter extends ArrayAdapter {

    private ArrayList<ArticleInfo> items;
    private LayoutInflater inflater;

    public ImageTextAdapter(Context context, int resource, ArrayList<ArticleInfo> items) {
        super(context, resource);
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public ArticleInfo getItemAt(int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it changes whenever items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageTextViewHolder holder;

        if (convertView != null) {
            holder = (ImageTextViewHolder) convertView.getTag();
        } else {
            holder = new ImageTextViewHolder(this);
            convertView = inflater.inflate(R.layout.list_item_one, null);
            holder.image = (RoundedImageView) convertView.findViewById(R.id.item_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.txtSubtitle);

            convertView.setTag(holder);
        }

        ArticleInfo info = getItemAt(position);

        // Any failure while binding is printed, and the row is returned as it stands instead of
        // crashing the list.
        try {
            if (info != null) {
                // The image tag joins the item title with the view id. A null item clears the tag,
                // so a recycled row does not keep the old one.
                holder.image.setTag(info.getTitle() + holder.image.getId());
                holder.titleView.setText(info.getImageUrl());
                holder.subtitleView.setText(info.getCreateTime());

                // The URL handed to ImageHelper is getSummary() plus resize parameters for a
                // ServerConfig.thumbSize square.
                ImageHelper.getInstance().display(holder.image,
                        info.getSummary() + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize,
                        R.drawable.img_default);

            } else {
                holder.image.setTag(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
