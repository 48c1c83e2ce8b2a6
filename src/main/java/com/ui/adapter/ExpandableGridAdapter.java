/*
 * Shows Banner2 groups as the headers of an expandable list, each expanding into rows of up to
 * four ArticleInfo cells. Children arrive per group through setChildren, keyed by the group's
 * getImageUrl value; getChildrenCount and getChildrenPage cut each group's list into pages of
 * four, one page per child row. setChildren also records the list size in a static map shared by
 * all instances, and the group header shows that count. It then posts a message so that
 * RefreshHandler3 calls notifyDataSetChanged on the handler's thread. Cell taps reach the listener
 * through ItemClickListener5, and searchChildren matches titles across every stored group.
 */
package com.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.entity.ArticleInfo;
import com.elraro.entity.Banner2;
import com.elraro.util.ImageHelper;
import com.elraro.util.PinyinUtils;
import com.elraro.util.ServerConfig;
import com.widget.makeramen.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import com.renvofen.seebaby.R;

public class ExpandableGridAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Static, so counts outlive a single adapter and are shared by all instances; keyed by the
	 * group's getImageUrl value and removed by clearCache or by an emptying setChildren call.
	 */
	private static Map<String, Integer> groupCounts = new HashMap<String, Integer>();
	
	private ArrayList<Banner2> groups;
	/**
	 * Keyed by the group's getImageUrl value; a group with no entry here has zero child rows.
	 */
	private Map<String, ArrayList<ArticleInfo>> childrenByGroup = new HashMap<String, ArrayList<ArticleInfo>>();
	private LayoutInflater inflater;
	OnChildSelectedListener listener;
	/**
	 * Message code that RefreshHandler3 tests for; its literal check must match this value.
	 */
	private final int refreshWhat = -666;
	/**
	 * A Handler built this way binds to the constructing thread's looper, so the adapter must be
	 * created on a thread that has one, and refreshes run there.
	 */
	private Handler refreshHandler = new RefreshHandler3(this);
	
	public ExpandableGridAdapter(final Context context, final ArrayList<Banner2> groups) {
		inflater = LayoutInflater.from(context);
		this.groups = groups;
		
		childrenByGroup = new HashMap<String, ArrayList<ArticleInfo>>();
	}
		
	/**
	 * Fills one cell: a square thumbnail from the summary field and a title from getImageUrl. It
	 * also makes the container visible again, undoing INVISIBLE or GONE set by an earlier bind of
	 * the recycled row.
	 */
	private void bindChildItem(ItemViewHolder2 item, final ArticleInfo data, int groupIndex){
		int width = ServerConfig.thumbSize;
		String url = data.getSummary() + "?imageView2/2/w/" + width + "/h/" + width;
		ImageHelper.getInstance().display(item.image, url, R.drawable.icon_default_avatar);
		item.title.setText(data.getImageUrl());
		item.badge.setVisibility(View.GONE);
		item.container.setVisibility(View.VISIBLE);
		item.container.setOnClickListener(new ItemClickListener5(this, data));
	}
	
	/**
	 * Linear search for the group whose getImageUrl equals name; returns null for an empty name, a
	 * null group list or no match.
	 */
	private Banner2 findGroupByName(String name){
		if(!TextUtils.isEmpty(name) && groups != null){
			for(Banner2 group : groups){
				if(name.equals(group.getImageUrl())){
					return group;
				}
			}
			
			return null;
		} else {
			return null;
		}
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildrenPage(groupPosition, childPosition);
	}

	public Banner2 getGroupItem(int groupPosition){
		// Only a null list gives null; an out-of-range position throws from ArrayList.get.
		return groups == null ? null : groups.get(groupPosition);
	}
	
	/**
	 * Returns the given page of the group's children, four per page, or null when the group has no
	 * stored list. With 10 children, page 0 gives items 0–3, page 2 gives 8–9, and page 3 gives an
	 * empty list.
	 */
	public ArrayList<ArticleInfo> getChildrenPage(int groupPosition, int page){
		ArrayList<ArticleInfo> children;
		ArrayList<ArticleInfo> subChildren = null;
		if(childrenByGroup != null && childrenByGroup.containsKey(groups.get(groupPosition).getImageUrl())){
			children = childrenByGroup.get(groups.get(groupPosition).getImageUrl());
			subChildren = new ArrayList<ArticleInfo>();
			// Index of this row's first cell; the loop stops at the end of the list, so the last
			// page may hold fewer than four.
			int start = page * 4;
			for(int i=0; i<4; i++){
				if((start + i) < children.size()){
					subChildren.add(children.get(start + i));
				} else {
					break;
				}
			}
		}
		
		return subChildren;
	}

	/**
	 * Tests every child's title (getImageUrl) across all groups. An exact match is inserted at the
	 * front and a substring match is appended; otherwise, pinyin-abbreviation or full-pinyin
	 * matches are appended. Each child encountered adds at most one result, and the order across
	 * groups follows HashMap iteration, so it is not fixed.
	 */
	public ArrayList<ArticleInfo> searchChildren(String key){
		ArrayList<ArticleInfo> searchResult = new ArrayList<ArticleInfo>();
		
		ArrayList<ArticleInfo> children;
		for(Entry<String , ArrayList<ArticleInfo>> entry : childrenByGroup.entrySet()){
			children = entry.getValue();
			if(children != null){
				for(ArticleInfo child : children){
					if(child != null && !TextUtils.isEmpty(child.getImageUrl())){
						// compare chinese characters
						if(child.getImageUrl().equals(key)){
							searchResult.add(0, child);
						}else if(child.getImageUrl().contains(key)){
							searchResult.add(child);
						} else
						// compare pinyin and first letters in pinyin			
						 if(!key.matches("[\u4E00-\u9FA5]")){
							if(PinyinUtils.toPinyinAbbreviation(child.getImageUrl()).contains(key)){
								searchResult.add(child);
							} else if(PinyinUtils.toPinyin(child.getImageUrl()).contains(key)){
								searchResult.add(child);
							}
						}
					}				
				}
			}			
		}
		
		return searchResult;
	}
	
	/**
	 * Read at click time by ItemClickListener5, so it may be set after cells are bound.
	 */
	public void setListener(OnChildSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Forgets the shared group counts, as when the class lists they came from are cleared.
	 */
	public static void clearCache() {
		groupCounts.clear();
	}

	/**
	 * A non-empty list is stored, stamped and counted, and then a refresh is posted. A null or
	 * empty list removes an existing entry and its count, and refreshes only in that case. An
	 * empty key is ignored.
	 */
	public void setChildren(String entryKey, ArrayList<ArticleInfo> children){
		if(!TextUtils.isEmpty(entryKey)){
			if(children != null && children.size() > 0){
				childrenByGroup.put(entryKey, children);
				// Precondition: a group whose getImageUrl equals entryKey must be in groups,
				// because group is dereferenced for every child below.
				Banner2 group = findGroupByName(entryKey);
				for(ArticleInfo child : children){
					// Each child receives its group's link as create time, its name as author and
					// its title as update time.
					child.setCreateTime(group.getLinkUrl());
					child.setAuthor(group.getImageUrl());
					child.setUpdateTime(group.getTitle());
				}
				
				groupCounts.put(entryKey, children.size());
				// Posting rather than calling notifyDataSetChanged directly means the refresh runs
				// later, on the handler's looper thread.
				refreshHandler.sendEmptyMessage(refreshWhat);
			} else if(childrenByGroup.containsKey(entryKey)){			
				childrenByGroup.remove(entryKey);
				
				if(groupCounts.containsKey(entryKey)){
					groupCounts.remove(entryKey);
				}
				
				refreshHandler.sendEmptyMessage(refreshWhat);
			}
		}
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildViewHolder2 viewHolder;
		// A recycled row already holds its ChildViewHolder2 in its tag.
		if(convertView != null){
			viewHolder = (ChildViewHolder2) convertView.getTag();
		} else {
			viewHolder = new ChildViewHolder2(this);
			convertView = inflater.inflate(R.layout.home_gallery_list_item, null);
			
			// Each container is one cell layout; photo, name and badge are looked up inside it,
			// because all four cells reuse the same child ids.
			viewHolder.column1.container = convertView.findViewById(R.id.home_gallery_item_r1c1);
			viewHolder.column1.image = (RoundedImageView) convertView.findViewById(R.id.home_gallery_item_r1c1).findViewById(R.id.photo);
			viewHolder.column1.title = (TextView) convertView.findViewById(R.id.home_gallery_item_r1c1).findViewById(R.id.name);			
			viewHolder.column1.badge = (TextView) convertView.findViewById(R.id.home_gallery_item_r1c1).findViewById(R.id.badge);
			
			viewHolder.column2.container = convertView.findViewById(R.id.home_gallery_item_r1c2);
			viewHolder.column2.image = (RoundedImageView) convertView.findViewById(R.id.home_gallery_item_r1c2).findViewById(R.id.photo);
			viewHolder.column2.title = (TextView) convertView.findViewById(R.id.home_gallery_item_r1c2).findViewById(R.id.name);			
			viewHolder.column2.badge = (TextView) convertView.findViewById(R.id.home_gallery_item_r1c2).findViewById(R.id.badge);
			
			viewHolder.column3.container = convertView.findViewById(R.id.home_gallery_item_r1c3);
			viewHolder.column3.image = (RoundedImageView) convertView.findViewById(R.id.home_gallery_item_r1c3).findViewById(R.id.photo);
			viewHolder.column3.title = (TextView) convertView.findViewById(R.id.home_gallery_item_r1c3).findViewById(R.id.name);			
			viewHolder.column3.badge = (TextView) convertView.findViewById(R.id.home_gallery_item_r1c3).findViewById(R.id.badge);
			
			viewHolder.column4.container = convertView.findViewById(R.id.home_gallery_item_r1c4);
			viewHolder.column4.image = (RoundedImageView) convertView.findViewById(R.id.home_gallery_item_r1c4).findViewById(R.id.photo);
			viewHolder.column4.title = (TextView) convertView.findViewById(R.id.home_gallery_item_r1c4).findViewById(R.id.name);			
			viewHolder.column4.badge = (TextView) convertView.findViewById(R.id.home_gallery_item_r1c4).findViewById(R.id.badge);
			
			viewHolder.divider = convertView.findViewById(R.id.home_gallery_item_divider);			
			
			convertView.setTag(viewHolder);
		}
		
		// This row's page of up to four cells; it is non-null whenever the row exists, since
		// getChildrenCount gives zero rows for a group with no stored list.
		ArrayList<ArticleInfo> children = getChildrenPage(groupPosition, childPosition);
		// Unfilled columns become INVISIBLE so they still occupy their space and the filled cells
		// keep their places; for example, 6 children give a second row with two cells and two
		// blank slots.
		if(children.size() > 3){
			bindChildItem(viewHolder.column1, children.get(0), groupPosition);
			bindChildItem(viewHolder.column2, children.get(1), groupPosition);
			bindChildItem(viewHolder.column3, children.get(2), groupPosition);
			bindChildItem(viewHolder.column4, children.get(3), groupPosition);
		} else if(children.size() > 2){
			bindChildItem(viewHolder.column1, children.get(0), groupPosition);
			bindChildItem(viewHolder.column2, children.get(1), groupPosition);
			bindChildItem(viewHolder.column3, children.get(2), groupPosition);
			viewHolder.column4.container.setVisibility(View.INVISIBLE);
		} else if(children.size() > 1){
			bindChildItem(viewHolder.column1, children.get(0), groupPosition);
			bindChildItem(viewHolder.column2, children.get(1), groupPosition);
			viewHolder.column3.container.setVisibility(View.INVISIBLE);
			viewHolder.column4.container.setVisibility(View.INVISIBLE);
		} else if(children.size() > 0){
			bindChildItem(viewHolder.column1, children.get(0), groupPosition);
			viewHolder.column2.container.setVisibility(View.INVISIBLE);
			viewHolder.column3.container.setVisibility(View.INVISIBLE);
			viewHolder.column4.container.setVisibility(View.INVISIBLE);
		} else {
			// An empty page collapses all four cells with GONE, unlike the INVISIBLE used for
			// partial rows.
			viewHolder.column1.container.setVisibility(View.GONE);
			viewHolder.column2.container.setVisibility(View.GONE);
			viewHolder.column3.container.setVisibility(View.GONE);
			viewHolder.column4.container.setVisibility(View.GONE);
		}
		
		// The divider appears only under a group's last row.
		viewHolder.divider.setVisibility(isLastChild ? View.VISIBLE : View.GONE);
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<ArticleInfo> children;
		// Ceiling of size over four: 8 children give 2 rows and 9 give 3; a group without a stored
		// list has none.
		if(childrenByGroup != null && childrenByGroup.containsKey(groups.get(groupPosition).getImageUrl())){
			children = childrenByGroup.get(groups.get(groupPosition).getImageUrl());
			return children == null ?  0 : children.size() % 4 == 0 ? children.size() / 4 : (children.size() / 4 + 1);
		}else{
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupItem(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder3 viewHolder;
		if(convertView != null){
			viewHolder = (GroupViewHolder3) convertView.getTag();
		} else {
			viewHolder = new GroupViewHolder3(this);
			convertView = inflater.inflate(R.layout.home_gallery_list_group, null);
			viewHolder.groupTitle = (TextView) convertView.findViewById(R.id.value);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
			viewHolder.subtitle = (TextView) convertView.findViewById(R.id.time);
			viewHolder.countText = (TextView) convertView.findViewById(R.id.mask);
			viewHolder.extraText = (TextView) convertView.findViewById(R.id.badge);
			viewHolder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(viewHolder);
		}
		
		Banner2 group = groups.get(groupPosition);
		viewHolder.divider.setVisibility(View.GONE);
		// The subtitle header shows only when it differs from the previous group's, so consecutive
		// groups with the same subtitle form one section; the divider appears only for group 0.
		if(groupPosition == 0 || !group.getSubtitle().equals(groups.get(groupPosition - 1).getSubtitle())){
			viewHolder.groupTitle.setText(group.getSubtitle());
			viewHolder.groupTitle.setVisibility(View.VISIBLE);
			if(groupPosition == 0){
				viewHolder.divider.setVisibility(View.VISIBLE);
			}
		} else {
			viewHolder.groupTitle.setVisibility(View.GONE);
		}
		
		// Icons cycle with position: 0 and 3 get ic_file_1, 1 and 4 get ic_file_2, 2 and 5 get
		// ic_file_3.
		switch(groupPosition % 3){
		case 0:
			viewHolder.icon.setImageResource(R.drawable.ic_file_1);
			break;
		case 1:
			viewHolder.icon.setImageResource(R.drawable.ic_file_2);
			break;
		case 2:
			viewHolder.icon.setImageResource(R.drawable.ic_file_3);
			break;
		}
		viewHolder.subtitle.setText(group .getLinkUrl());		
		// Reads the shared static map, so the header shows the last count stored for that key by
		// any instance, or 0 when the key is absent.
		viewHolder.countText.setText(groupCounts.containsKey(group.getImageUrl()) ? groupCounts.get(group.getImageUrl()) + "" : "0");
		viewHolder.extraText.setVisibility(View.GONE);
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are not declared stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows are not selectable as a whole; taps are handled by each cell container's own
		// listener.
		return false;
	}
}
