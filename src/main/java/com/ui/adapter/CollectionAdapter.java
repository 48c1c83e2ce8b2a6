/*
 * Feeds a list of lessons into a list view, one row per lesson with a thumbnail, a summary label,
 * a mark view and a divider. getView reuses recycled rows through a holder kept in the row tag.
 * The editable flag decides which two lesson fields control the mark and the divider style. Each
 * bind attaches a new click listener that reports that row's lesson to the registered
 * CollectionSelectListener. Item lookups go through getItemOrEmpty, which turns an out-of-range
 * position into an empty string.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.entity.Article;
import com.elraro.entity.Lesson;
import com.elraro.entity.ReportItem;
import com.elraro.util.ImageHelper;
import com.elraro.util.ServerConfig;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.Random;

public class CollectionAdapter extends BaseAdapter {
    /**
     * Package-private so CollectionClickListener can read it when a click happens; while it is
     * null, row clicks do nothing.
     */
    CollectionSelectListener listener;
    /**
     * Decides which lesson fields drive the row styling; it is private, starts as true and has no
     * setter in this class.
     */
    private boolean editable = true;
    private LayoutInflater inflater;
    private ArrayList<Lesson> items;

    /**
     * A null list is replaced by 25 generated lessons. A non-null list is kept by reference, so
     * later changes to it appear after notifyDataSetChanged.
     */
    public CollectionAdapter(Context context, ArrayList<Lesson> items) {
        if (items == null) {
            // fill with sample entries when no list is given
            items = new ArrayList();

            int i;
            Lesson lesson;
            for (i = 0; i < 25; ++i) {
                lesson = new Lesson();
                lesson.setTitle("" + i);
                lesson.setSummary("张小明" + i);
                lesson.setCover("http://images.example/sample-cover");
                // A generated lesson gets score 0 when a random value in 0..999 is divisible by 3
                // (334 of the 1000 values, about one in three), and 1 otherwise. The sort order on
                // the next line is drawn the same way, independently.
                lesson.setScore(new Random().nextInt(1000) % 3 == 0 ? 0 : 1);
                lesson.setSortOrder(new Random().nextInt(1000) % 3 == 0 ? 0 : 1);
                lesson.setFinished(false);
                lesson.setLocked(false);
                items.add(lesson);
            }
        }
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }


    /**
     * Returns the lesson at position, or an empty String for a negative index, an index at or past
     * the size, or a null list. For example, position 25 with 25 items returns the empty String
     * instead of throwing.
     */
    private Object getItemOrEmpty(int position) {
        int count = this.items == null ? 0 : this.items.size();
        return position >= 0 && position < count ? this.items.get(position) : "";
    }

    public void setListener(CollectionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getItemOrEmpty(position);
    }

    @Override
    public long getItemId(int position) {
        Object entry = this.getItemOrEmpty(position);
        if (entry instanceof ReportItem || !(entry instanceof Article)) {

        }

        // Ids are the row positions, so an item's id changes when rows before it are inserted or
        // removed.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectionViewHolder holder;
        // A recycled row already carries its holder as its tag. A new row is inflated without a
        // parent, and its five views are looked up once and stored in a new holder.
        if (convertView != null) {
            holder = (CollectionViewHolder)convertView.getTag();
        } else {
            holder = new CollectionViewHolder(this);
            convertView = this.inflater.inflate(R.layout.lesson_collection_list_item, null);
            holder.rowView = convertView.findViewById(R.id.list_item_container);
            holder.thumbView = (ImageView)convertView.findViewById(R.id.list_item_thumb);
            holder.labelView = (TextView)convertView.findViewById(R.id.list_item_label);
            holder.markView = convertView.findViewById(R.id.list_item_mark);
            holder.dividerView = convertView.findViewById(R.id.list_item_divider);
            convertView.setTag(holder);
        }

        Object entry = this.getItemOrEmpty(position);
        Lesson item;
        // An entry that is not a Lesson, such as the empty String for a bad position, skips every
        // binding step, so a recycled row keeps showing its earlier content.
        if (entry != null && entry instanceof Lesson) {
            item = (Lesson)entry;
            // In editable mode, score == 1 shows the mark and isFinished selects the light
            // divider. Otherwise sortOrder == 1 and isLocked take those two roles.
            if (this.editable) {
                if (item.getScore() == 1) {
                    holder.markView.setVisibility(View.VISIBLE);
                } else {
                    holder.markView.setVisibility(View.GONE);
                }

                if (item.isFinished()) {
                    holder.dividerView.setBackgroundResource(R.drawable.border_top_gray_light_width_small);
                } else {
                    holder.dividerView.setBackgroundResource(R.drawable.border_top_thin_gray);
                }
            } else {
                if (item.getSortOrder() == 1) {
                    holder.markView.setVisibility(View.VISIBLE);
                } else {
                    holder.markView.setVisibility(View.GONE);
                }

                if (item.isLocked()) {
                    holder.dividerView.setBackgroundResource(R.drawable.border_top_gray_light_width_small);
                } else {
                    holder.dividerView.setBackgroundResource(R.drawable.border_top_thin_gray);
                }
            }

            // A new listener on each bind ties the click to the lesson now shown, not to the
            // lesson the recycled row held before.
            holder.rowView.setOnClickListener(new CollectionClickListener(this, item));
            holder.labelView.setText(item.getSummary());
            holder.thumbView.setTag(item.getTitle());
            // Appends a square resize query to the cover URL. For example, a cover c with a
            // thumbSize of 200 becomes c?imageView2/2/w/200/h/200.
            String imageUrl = item.getCover() + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize;
            ImageHelper.getInstance().display(holder.thumbView, imageUrl, R.drawable.default_image_medium);
        }

        return convertView;
    }
}
