/*
 * Drives an expandable contact picker. Group position 0 is a fixed list of root contacts, and each
 * later position p maps to groups.get(p - 1), whose image URL is the key into childrenMap. Group
 * members arrive through addItems, which fills childrenMap through a background LoadListTask or,
 * for an empty result, stores null and posts a refresh to RefreshHandler2. Tick state lives on
 * each Recipient and is mirrored in selectedContacts by user id, and each change is reported to
 * the ItemActionListener2. search scans the loaded groups and turns matches into ArticleInfo
 * records.
 */
package com.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.elraro.entity.ArticleInfo;
import com.elraro.entity.Banner2;
import com.elraro.entity.Recipient;
import com.elraro.util.ImageHelper;
import com.elraro.util.PinyinUtils;
import com.elraro.util.ServerConfig;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContactExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * Message code sent to the handler after group data changes.
	 */
	private final int refreshMessage = -666;

	private ArrayList<Recipient> rootContacts;
	private ArrayList<Banner2> groups;
	/**
	 * Maps a group key (a group's image URL) to its loaded members; a key that holds null counts
	 * as loaded with no members.
	 */
	Map<String, ArrayList<Recipient>> childrenMap;
	/**
	 * keys passed to removeItem; values are always null
	 */
	private Map<String, Object> loadingGroups;
	/**
	 * Each search call writes this value, so a scan that started earlier sees the mismatch and
	 * stops.
	 */
	private long lastSearchTime;
	Handler handler;
	private LayoutInflater inflater;
	/**
	 * Maps user id to recipient for each contact ticked through this adapter; unselect removes the
	 * entry but leaves the recipient's own flag unchanged.
	 */
	Map<String, Recipient> selectedContacts;
	private String countSuffix;
	ItemActionListener2 selectionListener;

	public ContactExpandableAdapter(Context context, ArrayList<Recipient> roots, ArrayList<Banner2> groupList,
			ItemActionListener2 listener) {
		childrenMap = new HashMap<String, ArrayList<Recipient>>();
		loadingGroups = new HashMap<String, Object>();
		selectedContacts = new HashMap<String, Recipient>();
		handler = new RefreshHandler2(this);
		inflater = LayoutInflater.from(context);
		rootContacts = roots;
		groups = (groupList == null) ? new ArrayList<Banner2>() : groupList;
		countSuffix = context.getString(R.string.count_name);
		selectionListener = listener;
	}

	/**
	 * Copies contact fields into a search record (user id as title, display name as image URL,
	 * photo URL as summary, name as link URL). It then fills author, create time and update time
	 * from the group whose image URL equals parentName, and returns null if any step throws.
	 */
	private ArticleInfo buildSearchResult(Recipient contact, String parentName) {
		ArticleInfo result = null;
		try {
			result = new ArticleInfo();
			result.setTitle(contact.getUserId());
			result.setImageUrl(contact.getDisplayName());
			result.setSummary(contact.getPhotoUrl());
			result.setLinkUrl(contact.getName());
			for (Banner2 parent : groups) {
				if (parentName.equals(parent.getImageUrl())) {
					result.setAuthor(parentName);
					result.setCreateTime(parent.getLinkUrl());
					result.setUpdateTime(parent.getTitle());
					return result;
				}
			}
			// no group matches the key
			result = null;
		} catch (Exception cause) {
			result = null;
		}
		return result;
	}

	/**
	 * Only recipients whose flag differs from the target change, so the listener hears once per
	 * real change; ticking a group of 4 with 1 already ticked gives 3 onSelected calls.
	 */
	private void setChildrenChecked(int groupPosition, boolean selected) {
		try {
			ArrayList<Recipient> list = getChildList(groupPosition);
			if (list != null) {
				for (Recipient recipient : list) {
					if (recipient.isSelected() != selected) {
						recipient.setSelected(selected);
						if (selected) {
							selectedContacts.put(recipient.getUserId(), recipient);
							if (selectionListener != null) {
								selectionListener.onSelected(recipient);
							}
						} else {
							selectedContacts.remove(recipient.getUserId());
							if (selectionListener != null) {
								selectionListener.onDeselected(recipient);
							}
						}
					}
				}
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}
	}

	/**
	 * Position 0 always gives false, and so does an unloaded or empty group; otherwise the result
	 * is true only when no member is unticked.
	 */
	private boolean isGroupAllChecked(int groupPosition) {
		boolean checked = false;
		if (groupPosition > 0) {
			try {
				ArrayList<Recipient> list = getChildList(groupPosition);
				if ((list != null) && (!list.isEmpty())) {
					checked = true;
					for (Recipient recipient : list) {
						if (!recipient.isSelected()) {
							checked = false;
							break;
						}
					}
				}
			} catch (Exception cause) {
				cause.printStackTrace();
			}
		}
		return checked;
	}

	void toggleGroup(int groupPosition) {
		// A fully ticked group is cleared; any other state, including a partly ticked group, ticks
		// every member.
		boolean stateChecked = !isGroupAllChecked(groupPosition);
		setChildrenChecked(groupPosition, stateChecked);
		notifyDataSetChanged();
	}

	/**
	 * Position 0 gives rootContacts and later positions look up childrenMap by the shifted group
	 * key; negative or out-of-range positions give null.
	 */
	private ArrayList<Recipient> getChildList(int groupPosition) {
		ArrayList<Recipient> result = null;
		try {
			if (groupPosition < 0) {
				result = null;
			} else if (groupPosition == 0) {
				result = rootContacts;
			} else {
				String key = groups.get(groupPosition - 1).getImageUrl();
				result = childrenMap.get(key);
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return result;
	}

	/**
	 * Searches only rootContacts and returns null when no user id matches; a null userId also
	 * gives null because the exception is caught.
	 */
	final Recipient findContact(String userId) {
		Recipient result = null;
		try {
			for (Recipient contact : rootContacts) {
				if (userId.equals(contact.getUserId())) {
					result = contact;
					break;
				}
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return result;
	}

	/**
	 * For group 3 this reads groups.get(2) and then the member at position in that group's list;
	 * unloaded groups and bad indexes give null.
	 */
	public Recipient getContactAt(int groupPosition, int position) {
		Recipient contact = null;
		try {
			if (groupPosition == 0) {
				contact = rootContacts.get(position);
			} else {
				String key = groups.get(groupPosition - 1).getImageUrl();
				if ((childrenMap != null) && (childrenMap.containsKey(key))) {
					contact = childrenMap.get(groups.get(groupPosition - 1).getImageUrl()).get(position);
				}
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return contact;
	}

	/**
	 * Position 0 has no Banner2 and gives null, as does any out-of-range position.
	 */
	public Banner2 getGroupItem(int position) {
		Banner2 bean = null;
		try {
			if (position < 1) {
				bean = null;
			} else {
				bean = groups.get(position - 1);
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return bean;
	}

	public void unselect(String userId) {
		try {
			selectedContacts.remove(userId);
		} catch (Exception cause) {
			cause.printStackTrace();
		}
	}

	/**
	 * An empty key is ignored. With results, a new thread runs LoadListTask; with none, the key is
	 * stored with null, so the header stops showing progress and reports zero members.
	 */
	public void addItems(String key, ArrayList<ArticleInfo> result, boolean multiSelect, String userId) {
		if (!TextUtils.isEmpty(key)) {
			if ((result != null) && (result.size() > 0)) {
				new Thread(new LoadListTask(this, result, multiSelect, userId, key)).start();
			} else {
				childrenMap.put(key, null);
				handler.sendEmptyMessage(refreshMessage);
			}
		}
	}

	/**
	 * Ticks only the first recipient with this id across the loaded groups, skipping root
	 * contacts; an empty id or an id already selected is ignored.
	 */
	public void select(String userId) {
		try {
			if ((!TextUtils.isEmpty(userId)) && (!selectedContacts.containsKey(userId))) {
				for (ArrayList<Recipient> recipients : childrenMap.values()) {
					if (recipients != null) {
						for (Recipient recipient : recipients) {
							if (userId.equals(recipient.getUserId())) {
								recipient.setSelected(true);
								selectedContacts.put(userId, recipient);
								if (selectionListener != null) {
									selectionListener.onSelected(recipient);
								}
								return;
							}
						}
					}
				}
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}
	}

	/**
	 * Records only a key that has not been loaded yet, which makes getGroupView show the container
	 * view instead of the progress bar for that group.
	 */
	public void removeItem(String key) {
		boolean loaded = false;
		if ((childrenMap != null) && (childrenMap.containsKey(key))) {
			loaded = true;
		}
		if (!loaded) {
			loadingGroups.put(key, null);
			handler.sendEmptyMessage(refreshMessage);
		}
	}

	/**
	 * Orders matches in three tiers. Exact matches (display name equal to the lowercased keyword)
	 * are inserted at a front counter, substring matches go at the counter without moving it, and
	 * pinyin matches are appended. For example, exact A, substring B, substring C and pinyin D
	 * give A, C, B, D.
	 */
	public ArrayList<ArticleInfo> search(String keyword) {
		long beginTime = System.currentTimeMillis();
		lastSearchTime = beginTime;
		ArrayList<ArticleInfo> result = new ArrayList<ArticleInfo>();
		try {
			String key = keyword.toLowerCase();
			int firstCount = 0;
			for (Map.Entry<String, ArrayList<Recipient>> group : childrenMap.entrySet()) {
				// a newer search has started, stop this one
				if (beginTime != lastSearchTime) {
					break;
				}
				ArrayList<Recipient> list = group.getValue();
				if (list != null) {
					for (Recipient contact : list) {
						if (beginTime != lastSearchTime) {
							break;
						}
						String name = contact.getDisplayName().toLowerCase();
						if ((contact != null) && (!TextUtils.isEmpty(name))) {
							if (contact.getDisplayName().equals(key)) {
								ArticleInfo article = buildSearchResult(contact, group.getKey());
								if (article != null) {
									result.add(firstCount, article);
									firstCount++;
								}
							} else if (name.contains(key)) {
								ArticleInfo article = buildSearchResult(contact, group.getKey());
								if (article != null) {
									result.add(firstCount, article);
								}
							} else if (!key.matches("[\u4e00-\u9fa5]")) {
								if (PinyinUtils.toPinyinAbbreviation(name).contains(key)) {
									ArticleInfo article = buildSearchResult(contact, group.getKey());
									if (article != null) {
										result.add(article);
									}
								} else {
									if (PinyinUtils.toPinyin(name).contains(key)) {
										ArticleInfo article = buildSearchResult(contact, group.getKey());
										if (article != null) {
											result.add(article);
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return result;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getContactAt(groupPosition, childPosition);
	}

	/**
	 * Every child and group id is 0, and hasStableIds returns false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		AvatarViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group_avatar_item, null);
			holder = new AvatarViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (AvatarViewHolder) convertView.getTag();
		}
		Recipient contact = getContactAt(groupPosition, childPosition);
		// The tick icon follows the recipient's own selected flag.
		holder.avatarView.setImageResource(contact.isSelected() ? R.drawable.checked : R.drawable.unchecked);
		String avatarUrl = contact.getPhotoUrl() + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize;
		ImageHelper.getInstance().display(holder.photoView, avatarUrl, R.drawable.default_avator);
		holder.nameView.setText(contact.getDisplayName());
		// The container is hidden on a group's last child and shown on every other child.
		holder.container.setVisibility(isLastChild ? View.GONE : View.VISIBLE);
		// A new listener is set on each bind because a recycled row may now show a different
		// contact.
		convertView.setOnClickListener(new SelectClickListener(this, contact));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		if (groupPosition == 0) {
			count = (rootContacts == null) ? 0 : rootContacts.size();
		} else {
			String key = groups.get(groupPosition - 1).getImageUrl();
			if ((childrenMap != null) && (groups != null) && (childrenMap.containsKey(key))) {
				ArrayList<Recipient> list = childrenMap.get(groups.get(groupPosition - 1).getImageUrl());
				if (list != null) {
					count = list.size();
				}
			}
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupItem(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// One extra position for the root group, so 3 banners give 4 groups.
		return ((groups == null) ? 0 : groups.size()) + 1;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ProgressViewHolder holder;
		if (convertView != null) {
			holder = (ProgressViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.group_root_progress_item, null);
			holder = new ProgressViewHolder(this, convertView);
			convertView.setTag(holder);
		}
		if (isExpanded) {
			holder.thumbView.setImageResource(R.drawable.group_open);
		} else {
			holder.thumbView.setImageResource(R.drawable.group_close);
		}
		// The root group shows only its title and member count, with no tick badge or progress
		// indicator.
		if (groupPosition == 0) {
			holder.titleView.setText(R.string.my_friends);
			holder.badgeView.setVisibility(View.GONE);
			holder.container.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			holder.subtitleView.setVisibility(View.VISIBLE);
			holder.subtitleView.setText(getChildrenCount(groupPosition) + countSuffix);
		} else {
			Banner2 group = getGroupItem(groupPosition);
			holder.titleView.setText(group.getSubtitle() + group.getLinkUrl());
			// A loaded group shows its member count; an unloaded group passed to removeItem shows
			// the container; any other group shows the progress bar.
			if (childrenMap.containsKey(group.getImageUrl())) {
				holder.container.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.GONE);
				holder.subtitleView.setVisibility(View.VISIBLE);
				holder.subtitleView.setText(getChildrenCount(groupPosition) + countSuffix);
			} else {
				holder.subtitleView.setVisibility(View.GONE);
				if (loadingGroups.containsKey(group.getImageUrl())) {
					holder.container.setVisibility(View.VISIBLE);
					holder.progressBar.setVisibility(View.GONE);
				} else {
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.container.setVisibility(View.GONE);
				}
			}
			holder.badgeView.setVisibility(View.VISIBLE);
			holder.badgeView.setImageResource(isGroupAllChecked(groupPosition) ? R.drawable.checked
					: R.drawable.unchecked);
			holder.badgeView.setOnClickListener(new GroupToggleListener(this, groupPosition));
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
