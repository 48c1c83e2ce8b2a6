/*
 * Shows SessionInfo rows grouped under date keys in an expandable list. The constructor takes the
 * caller's map and sorts its keys newest first with DateDescComparator, so group position i maps
 * to groupKeys.get(i) and then to its list in groupedItems. getGroupView labels each header from
 * the first item's name as today, yesterday or a formatted date. getChildView fills a recycled row
 * through ChildViewHolder. setShowCount must be called before rows are drawn for the count text to
 * appear.
 */
package com.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.utils.DateUtils;
import com.elraro.entity.SessionInfo;
import com.elraro.util.DensityUtil2;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.elraro.util.ServerConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import com.renvofen.seebaby.R;

public class DateGroupAdapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater inflater;

	// 分组的日期号
	private ArrayList<String> groupKeys = new ArrayList<String>();
	// 日期功能比较器
	private static Comparator<String> dateComparator = new DateDescComparator();
	/**
	 * Per instance: each adapter keeps its own grouped data.
	 */
	private HashMap<String, ArrayList<SessionInfo>> groupedItems; // 分好组的数据
	/**
	 * Off by default; while false, getChildView leaves the count view untouched.
	 */
	private boolean showCount;

	// 日期组实例
	public DateGroupAdapter(Context context, int resId, HashMap<String, ArrayList<SessionInfo>> allMaps) {
		groupedItems = new HashMap<String, ArrayList<SessionInfo>>();
		this.context = context;
		inflater = LayoutInflater.from(context);

		// Keys are gathered first so they can be sorted, since HashMap iteration order is
		// unspecified.
		for (Map.Entry<String, ArrayList<SessionInfo>> entry : allMaps.entrySet()) {
			groupKeys.add(entry.getKey().toString());
		}

		// A later day sorts before an earlier one, so group 0 is the newest date.
		Collections.sort(groupKeys, dateComparator);

		// groupKeys holds exactly allMaps.size() keys, so every index is valid; each list is
		// stored by reference, so later changes to a caller's list show here.
		for (int i = 0; i < allMaps.size(); i++) {
			groupedItems.put(groupKeys.get(i), allMaps.get(groupKeys.get(i)));
		}

	}

	/**
	 * 组号，日期格式化
	 */
	@SuppressLint("SimpleDateFormat")
	private String formatDateLabel(String groupKey) {
		String label = "";
		// Null or empty input gives an empty label.
		if (TextUtils.isEmpty(groupKey)) {
			return label;
		}

		try {
			// The name is parsed as a full timestamp; a string that does not match throws
			// ParseException, which is logged before falling through to DateUtils.StringToString.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			Calendar dp = Calendar.getInstance();
			dp.setTime(sdf.parse(groupKey));

			Calendar cal = Calendar.getInstance();
			if (isSameDay(cal, dp)) {
				return KBBApplication.getInstance().getString(R.string.date_today);
			}

			// Stepping back one day lets Calendar roll across month and year borders, so the first
			// day of a month is checked against the last day of the month before it.
			cal.add(Calendar.DATE, -1);
			if (isSameDay(cal, dp)) {
				return KBBApplication.getInstance().getString(R.string.date_yestoday);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return DateUtils.StringToString(groupKey);
	}

	/**
	 * 2个日期的 年月日 是否相同
	 */
	private static boolean isSameDay(Calendar cal, Calendar dp) {
		// Only year, month and day are compared, so any two times on the same day match.
		return cal.get(Calendar.YEAR) == dp.get(Calendar.YEAR) && cal.get(Calendar.MONTH) == dp.get(Calendar.MONTH) && cal.get(Calendar.DAY_OF_MONTH) == dp.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 根据组号获得items
	 * 
	 * @param groupPosition
	 */
	public ArrayList<SessionInfo> itemsForGroup(int groupPosition) {
		try {
			if (groupedItems != null) {
				// An out-of-range position throws inside the try and, like a missing key, ends in
				// null.
				if (groupedItems.containsKey(groupKeys.get(groupPosition))) return groupedItems.get(groupKeys.get(groupPosition));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * 复制指定组的数据集合
	 * 
	 * @param groupPosition 组号
	 * @param childPosition 暂未使用
	 */
	public ArrayList<SessionInfo> copyChildren(int groupPosition, int childPosition) {
		ArrayList<SessionInfo> temp = new ArrayList<SessionInfo>();
		try {
			// A missing key gives a null list, whose exception is caught so an empty list is
			// returned; the copy is shallow and shares the same SessionInfo objects.
			ArrayList<SessionInfo> tmpList = groupedItems.get(groupKeys.get(groupPosition));
			for (int i = 0; i < tmpList.size(); i++) {
				temp.add(tmpList.get(i));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * @param showCount
	 *            the showCount to set
	 */
	public void setShowCount(boolean showCount) {
		this.showCount = showCount;
	}

	// 重写数据配置器
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns a fresh copy of the whole group's list, not the single child.
		return copyChildren(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * 显示组中的每条记录
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		// A recycled row already carries the holder set in its tag when it was first inflated.
		if (convertView != null) {
			holder = (ChildViewHolder) convertView.getTag();
		} else {
			holder = new ChildViewHolder(this);
			convertView = inflater.inflate(R.layout.row_vertical_clean_desc, null);

			holder.image = (ImageView) convertView.findViewById(R.id.cleanImageView); // 图片
			holder.title = (TextView) convertView.findViewById(R.id.nameTextView); // 标题
			holder.date = (TextView) convertView.findViewById(R.id.dateTextView); // 时间
			holder.count = (TextView) convertView.findViewById(R.id.countTextView); // 数量

			convertView.setTag(holder);
		}

		// The group is copied again for every row, and childPosition indexes into that copy.
		ArrayList<SessionInfo> temp = copyChildren(groupPosition, childPosition);

		// The image URL gets a resize query using thumbSize for both width and height.
		ImageHelper.getInstance().display(holder.image, temp.get(childPosition).getAvatar() + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize, R.drawable.order_sign_bg01);

		holder.title.setText(temp.get(childPosition).getSubtitle());
		holder.date.setText(DateUtils.strToDateShort(temp.get(childPosition).getName()));

		if (showCount) {
			// The count string resource carries a %d placeholder; for a count of 3 it is replaced
			// by the text 3.
			holder.count.setText(context.getString(R.string.count).replace("%d", temp.get(childPosition).getCount() + ""));
		}

		return convertView;

	}

	/**
	 * 组中总记录数
	 * 
	 * @param groupPosition
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		try {
			if (groupedItems != null) {
				// Out-of-range positions and missing keys both give 0.
				if (groupedItems.containsKey(groupKeys.get(groupPosition))) return groupedItems.get(groupKeys.get(groupPosition)).size();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return itemsForGroup(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return (groupKeys == null) ? 0 : groupKeys.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Unlike child rows, headers ignore convertView and inflate a new view on every call.
		GroupViewHolder2 holder = new GroupViewHolder2(this);
		convertView = inflater.inflate(R.layout.row_header_date, null);

		holder.titleText = (TextView) convertView.findViewById(R.id.titleTextView);
		holder.divider = convertView.findViewById(R.id.divider_view);

		convertView.setTag(holder);

		ArrayList<SessionInfo> items = itemsForGroup(groupPosition);
		// The title comes from the first item's name, not the group key; an empty group keeps the
		// layout's default text.
		if (items.size() > 0) {
			String title = formatDateLabel(items.get(0).getName());
			holder.titleText.setText(title);
		}

		// 除第一组外，组头加上顶部间距
		int padding = DensityUtil2.dip2px(context, 20f);
		if (groupPosition != 0) {
			convertView.setPadding(0, padding, 0, 0);
		}

		// 组头自己消耗点击事件
		convertView.setClickable(true);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which shift whenever the data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// With children unselectable, taps on child rows are not reported as child clicks.
		return false;
	}

}
