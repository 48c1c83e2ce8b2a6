/*
 * Shows ShippingInfo entries as selectable rows with a logo, a title and a check mark.
 * selectedNames holds the names marked through setUnread. getView shows the check mark on every
 * row whose name is in that list, and hasUnread reports whether any current school is marked. A
 * click on a logo goes through SchoolItemClickListener to the SchoolSelectListener given to
 * setListener.
 */
package com.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.entity.ShippingInfo;
import com.elraro.util.ImageHelper;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校列表适配器
 */
public class SchoolListAdapter extends ArrayAdapter {

    /**
     * Package-private so SchoolItemClickListener can read it at click time; a listener set later
     * still applies to rows that were already bound.
     */
    SchoolSelectListener listener;

    private Context context;
    private ArrayList<ShippingInfo> schools;
    private ArrayList<String> selectedNames;

    @SuppressLint("UseSparseArrays")
    public SchoolListAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        // The list must be an ArrayList of ShippingInfo or the cast fails. It is the same list
        // object that was handed to ArrayAdapter.
        schools = (ArrayList<ShippingInfo>) objects;
        selectedNames = new ArrayList<String>();
        this.context = context;
    }

    public ShippingInfo getSchool(int position) {
        // Positions at or past the end give null instead of throwing.
        if (schools != null && schools.size() > position) {
            return schools.get(position);
        }
        return null;
    }

    public void setListener(SchoolSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Adds or removes the name and redraws only when membership actually changes. Repeated calls
     * with the same state therefore do nothing, and a name is stored at most once.
     */
    public void setUnread(String name, boolean checked) {
        if (checked && !selectedNames.contains(name)) {
            selectedNames.add(name);
            notifyDataSetChanged();
        } else if (!checked && selectedNames.contains(name)) {
            selectedNames.remove(name);
            notifyDataSetChanged();
        }
    }

    /**
     * True as soon as one school in the list has a marked name; marked names that match no school
     * in the list are ignored.
     */
    public boolean hasUnread() {
        boolean result = false;
        for (ShippingInfo lesson : schools) {
            if (selectedNames.contains(lesson.getName())) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return schools != null ? schools.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getSchool(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SchoolViewHolder holder;

        // Any binding failure is printed, and the row is returned as it stands.
        try {

            if (convertView != null) {
                holder = (SchoolViewHolder) convertView.getTag();
            } else {
                holder = new SchoolViewHolder(this);
                convertView = LayoutInflater.from(context).inflate(R.layout.select_list_item, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_logo);
                holder.title = (TextView) convertView.findViewById(R.id.txtTitle);
                holder.checkBox = (ImageView) convertView.findViewById(R.id.check_box);

                convertView.setTag(holder);
            }

            ShippingInfo lesson = schools.get(position);

            holder.title.setText(lesson.getPhone());
            ImageHelper.getInstance().display(holder.icon, lesson.getEmail(), R.drawable.school_logo_default);
            // A new listener is attached on every bind, so a recycled icon reports the school it
            // now shows, not an earlier one.
            holder.icon.setOnClickListener(new SchoolItemClickListener(this, lesson));

            if (selectedNames.contains(lesson.getName())) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the check mark's space, so the row layout does not shift when
                // the mark toggles.
                holder.checkBox.setVisibility(View.INVISIBLE);

            }
            Log.d("3215", "学校列表刷新2");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
