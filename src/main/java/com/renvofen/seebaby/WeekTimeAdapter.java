/*
 * List adapter that shows a camera's weekly schedule, one row for each item group of
 * activity.camera. Each row's title is the group name, colored from a seven-color palette chosen
 * by matching the name against the weekday labels. The body lists the group's attributes as
 * value-name ranges, two per line. getCount reads the groups from the activity on every call, and
 * a null camera or group list gives zero rows.
 */
package com.renvofen.seebaby;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elraro.entity.Attribute;
import com.elraro.entity.ItemGroup;

import java.util.ArrayList;

class WeekTimeAdapter extends ArrayAdapter<ItemGroup>
{
    /**
     * One color per weekday, in the same Monday-to-Sunday order as weekdayIndex's labels, so index
     * n colors weekday n.
     */
    private int[] colors;
    private LayoutInflater inflater;
    final VideoTimeActivity activity;
    
    public WeekTimeAdapter(VideoTimeActivity activity, Context context, int resource) {
        super(context, resource);
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.colors = new int[] { Color.parseColor("#f7644d"), Color.parseColor("#f39800"), Color.parseColor("#e4d400"), 
                Color.parseColor("#8fc31f"), Color.parseColor("#22ac38"), Color.parseColor("#0068b7"), 
                Color.parseColor("#aa89bd") };
    }
    
    /**
     * Returns the index of the first label that ends with the name, so "一" and "周一" both give 0;
     * with no match the loop runs out and returns 6.
     */
    private int weekdayIndex(String weekdayName) {
    	String[] weekdayArray = { "周一", "周二", "周三", "周四", "周五", "周六", 
                "周日" };
        int i = -1;
        for(String weekday:weekdayArray) {
        	i = i + 1;
        	if(weekday.endsWith(weekdayName))
        		break;
        }
        return i;
    }
    
    public int getCount() {
        return this.activity.camera != null && this.activity.camera.getItemGroups() != null ? this.activity.camera.getItemGroups().size() : 0;
    }
    
    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parentView) {
    	WeekTimeViewHolder viewHolder;
        if(convertView != null) {
            // Reused rows carry their holder as a tag, which is set below when the row is first
            // inflated.
            viewHolder = (WeekTimeViewHolder)convertView.getTag();
        } else {
            viewHolder = new WeekTimeViewHolder(activity);
            // Inflating with a null parent means the layout params from the XML root are not
            // applied.
            convertView = this.inflater.inflate(R.layout.item_video_week_time, null);
            viewHolder.titleView = (TextView)convertView.findViewById(R.id.tv_title_item);
            viewHolder.dividerView = convertView.findViewById(R.id.v_divider_item);
            viewHolder.contentView = (TextView)convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        }
        
        // The group is read from the activity at bind time, so position must be within the current
        // group list.
        String weekdayString = this.activity.camera.getItemGroups().get(position).getName();
        viewHolder.titleView.setText(weekdayString);
        int colorIndex = weekdayIndex(weekdayString);
        // weekdayIndex only returns 0 to 6, so the index always fits the seven colors.
        viewHolder.titleView.setTextColor(this.colors[colorIndex]);
        ((GradientDrawable)viewHolder.dividerView.getBackground()).setColor(this.colors[colorIndex]);
        ArrayList<Attribute> attrs = this.activity.camera.getItemGroups().get(position).getItems();
        if(attrs != null && !attrs.isEmpty()) {
            StringBuffer contentBuffer = new StringBuffer();
            if(attrs.size() > 0) {
                Attribute attribute = attrs.get(0);
                contentBuffer.append(attribute.getValue()).append("-").append(attribute.getName());
            }
            // Two time ranges per line
            for(int i = 1; i < attrs.size(); i ++) {
            	Attribute attribute = attrs.get(i);
                // Odd i joins the current line with three spaces and even i starts a new line, so
                // attributes A, B, C and D give "A   B", a newline, then "C   D".
                if(i % 2 == 0)
                    contentBuffer.append("\n").append(attribute.getValue()).append("-").append(attribute.getName());
                else 
                    contentBuffer.append("   ").append(attribute.getValue()).append("-").append(attribute.getName());
            }
            viewHolder.contentView.setText(contentBuffer);
        } else {
        	// Groups with no attributes get "", so a recycled row does not keep the previous
        	// group's text.
        	viewHolder.contentView.setText("");
        }
        return convertView;
    }
}
