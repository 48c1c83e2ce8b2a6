/*
 * Lists Lesson items grouped by the initial of each lesson's summary, with one row per group
 * holding a heading and an inner grid. regroup rebuilds the sorted group list whenever the lessons
 * change. getView binds each row's grid to a CollectionAdapter that is created once per position
 * and kept in cache. The context must be a PublishSelectActivity, because its listener is handed
 * to every new CollectionAdapter.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elraro.entity.Lesson;
import com.elraro.entity.Section;
import com.elraro.util.Logger;
import com.elraro.util.PinyinUtils;
import com.widget.CustomGridView;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.publish.PublishSelectActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class GroupedAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Lesson> babies;
    private ArrayList<Section> groups = new ArrayList<Section>();
    /**
     * Maps a group position to its grid adapter. The positions are valid only until the next
     * regroup, which clears the map.
     */
    private HashMap<Integer, CollectionAdapter> cache = new LinkedHashMap<Integer, CollectionAdapter>();

    public GroupedAdapter(Context context, ArrayList<Lesson> items) {
        super();
        this.context = context;
        this.babies = items;

        regroup();
    }

    /**
     * A TreeMap keyed by initial makes the groups come out in ascending key order; e.g. lessons
     * with initials B, A, B give group A and then group B. A null lesson list returns before
     * clearing, so the previous groups and cache stay in place.
     */
    private void regroup() {
        if (babies == null) {
            Logger.warn("BabyFragListAdapter", "init fail : arrBabySel is null !!!");
            return;
        }

        groups.clear();

        TreeMap<String, Section> dict = new TreeMap<String, Section>();

        // Group babies in each letter category
        for (Lesson each : babies) {
            String v = each.getSummary();
            String initial = PinyinUtils.getInitial(v);

            Section category = dict.get(initial);

            if (category != null) {
                category.addLesson(each);
            } else {
                category = new Section();
                category.setName(initial);
                category.addLesson(each);
                dict.put(initial, category);
            }
        }

        groups.addAll(dict.values());
        cache.clear();
    }

    /**
     * Linear search by group name; returns -1 when no group has that letter.
     */
    public int indexOfGroup(String letter) {
        for (int i = 0; i < groups.size(); ++i) {
            if (groups.get(i).getName().equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces the lessons and rebuilds the groups before notifying, so the list redraws against
     * the new group count.
     */
    public void setBabies(ArrayList<Lesson> items) {
        this.babies = items;
        regroup();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_grouped_collection, null);

            holder = new GroupHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.category_head);
            holder.grid = (CustomGridView) convertView.findViewById(R.id.category_grid);

            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        Section group = groups.get(position);

        holder.title.setText(group.getName());

        // Reusing the cached adapter keeps the inner grid from being rebuilt each time the row
        // scrolls back into view.
        if (cache.containsKey(position)) {
            holder.grid.setAdapter(cache.get(position));
        } else {
            CollectionAdapter adapter = new CollectionAdapter(context, group.getLessons());

            cache.put(position, adapter);
            adapter.setListener(((PublishSelectActivity) context).listener);

            holder.grid.setAdapter(adapter);
        }

        return convertView;
    }

}
