/*
 * Lists strings as labels and marks the one at the position given to the constructor: that row
 * gets a blue background and white text, and the others get a drawable background and the colours
 * of a selector resource. A recycled row's tag holds its TextView.
 */
package com.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import com.renvofen.seebaby.R;

public class LabelAdapter extends ArrayAdapter<String> {

    private List<String> items;
    /**
     * Only the constructor sets it; no other method changes the marked row.
     */
    private int selectedPosition;
    private LayoutInflater inflater;
    private Context context;

    public LabelAdapter(Context context, int layoutRes, List<String> data, int selectedPos) {
        super(context, layoutRes, data);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = data;
        selectedPosition = selectedPos;
    }

    @Override
    public int getCount() {
      // Counts the list passed in, or 0 when it is null.
      return items==null ? 0 : items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView != null) {
            textView = (TextView) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.category_item_three, null);
            textView = (TextView) convertView
                    .findViewById(R.id.textview);
            convertView.setTag(textView);
        }
        textView.setText(items.get(position));
        // Background and text colour are set in both branches so a recycled row never keeps the
        // marked look.
        if (position == selectedPosition) {
            convertView.setBackgroundResource(R.color.blue);
            textView.setTextColor(Color.WHITE);
        } else {
            convertView.setBackgroundResource(R.drawable.category_three_bg);
            try {
                // The selector is parsed from XML on each bind; if that fails, a fixed colour is
                // used and the exception is logged.
                XmlResourceParser colors = context.getResources().getXml(
                        R.drawable.text_color_selector);
                ColorStateList colorStateList = ColorStateList
                        .createFromXml(context.getResources(), colors);
                textView.setTextColor(colorStateList);
            } catch (Exception e) {
                textView.setTextColor(Color.parseColor("#ff0780c1"));
                e.printStackTrace();
            }
        }

        return convertView;
    }

}
