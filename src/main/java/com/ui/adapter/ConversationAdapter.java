/*
 * Lists chat conversations as swipeable rows, where each row is a horizontal scroller whose first
 * page is the conversation content and whose second page is a delete button. getView binds a
 * ConversationItem to a ConversationHolder, and the holder wires the adapter's one shared click
 * listener and one shared touch listener to every row. Those two listeners share swipedView, the
 * single row currently scrolled open, and close it before acting on another touch or tap. Callers
 * fill the list through setConversations. They then change items in place with fillGroupNames,
 * applyUpdates, setChecked and markRead.
 */
package com.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.domain.User;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.elraro.entity.ArticleInfo;
import com.elraro.entity.Banner2;
import com.elraro.entity.ChatSession;
import com.elraro.entity.ConversationItem;
import com.elraro.util.ChatManager;
import com.elraro.util.DensityUtil2;
import com.elraro.util.ImageHelper;
import com.elraro.util.ServerConfig;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class ConversationAdapter extends ArrayAdapter {
	ItemClickListener clickListener;
	SwipeTouchListener touchListener;
	LinearLayout.LayoutParams itemLayoutParams;
	/**
	 * The one row currently paged to its delete button, or null. The touch listener sets it on a
	 * left swipe, and it is cleared when any row is touched or tapped.
	 */
	public HorizontalScrollView swipedView;
	public boolean hasSwiped = false;
	/**
	 * Kept by reference, not copied into ArrayAdapter's own storage. getCount, getItem and getView
	 * all read this list and ignore the superclass list.
	 */
	ArrayList<ConversationItem> conversations = null;
	private int screenWidth;
	/**
	 * A Handler built with no looper argument binds to the thread that constructs the adapter, so
	 * refreshes posted through it run notifyDataSetChanged on that thread.
	 */
	private Handler refreshHandler = new RefreshHandler(this);
	
	public ConversationAdapter(Context context, int resource) {
		super(context, resource);
		// The context must be an Activity, or this cast throws. The screen width read here sizes
		// every row's content page.
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // the content part of each row fills the whole screen width, the delete button lies beyond it
        itemLayoutParams = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.FILL_PARENT);
        
		clickListener = new ItemClickListener(this);
		touchListener = new SwipeTouchListener(this);
	}

	/**
	 * The badge shows "99+" above 99. Counts of two or more digits (count / 10 != 0) get a
	 * wrap-content pill background, single digits get a fixed 23dp square with a 3dp right margin,
	 * and zero or less hides the badge. For example, 7 gives the 23dp square and 42 gives the
	 * pill.
	 */
	private void updateBadge(ConversationHolder holder, ConversationItem item) {
		int count = item.getUnreadCount();
		if (count > 0) {
			holder.unreadBadge.setVisibility(View.VISIBLE);
			holder.unreadBadge.setText(count > 99 ?  "99+" : "" + count);
			android.widget.RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.unreadBadge.getLayoutParams();
			if (count / 10 != 0) {
				holder.unreadBadge.setBackgroundResource(R.drawable.ease_unread_count_width_number_bg);
				params.rightMargin = 0;
				params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
				params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			} else {
				holder.unreadBadge.setBackgroundResource(R.drawable.ease_unread_count_bg);
				params.rightMargin = DensityUtil2.dpToPx(getContext(), 3);
				params.width = DensityUtil2.dpToPx(getContext(), 23);
				params.height = params.width;
			}
			holder.unreadBadge.setLayoutParams(params);
		} else {
			holder.unreadBadge.setVisibility(View.GONE);
		}
	}
	
	/**
	 * An out-of-range position or a null list throws inside the try and is caught, so the caller
	 * gets null.
	 */
	public ConversationItem getConversation(int pos) {
		ConversationItem item = null;
		try {
			item = conversations.get(pos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}
	
	public ArrayList<ConversationItem> getConversations() {
		return conversations;
	}
	
	/**
	 * Posting defers the page scroll until pending layout is done. page is a focus direction:
	 * FOCUS_LEFT shows the content page and FOCUS_RIGHT shows the delete button.
	 */
	public void scrollToPage(final HorizontalScrollView scrollView, final int page) {
		scrollView.post(new ScrollRunnable(this, scrollView, page));
	}
	
	/**
	 * Only the first item whose message id matches is changed. The redraw goes through
	 * refreshHandler, so it runs on the handler's thread even when the caller is on another
	 * thread. A null list is caught and ignored.
	 */
	public void markRead(String msgId) {
		try {
			if (!TextUtils.isEmpty(msgId)) {
				for (ConversationItem item : conversations) {
					if (msgId.equals(item.getMsgId())) {
						item.setSendFailed(true);
						refreshHandler.sendEmptyMessage(-999);
						return;
					}
				}	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Replaces the backing list and redraws; a null list makes getCount return 0.
	 */
	public void setConversations(ArrayList<ConversationItem> conversations) {
		this.conversations = conversations;
		notifyDataSetChanged();
	}
	
	/**
	 * Returns true when an item with that user name is found and its contact flag is set; getView
	 * shows that flag as the sticky marker. No redraw is triggered here.
	 */
	public boolean setChecked(String key, boolean checked) {
		try {
			if (conversations != null && !TextUtils.isEmpty(key)) {
				for (ConversationItem item : conversations) {
					if (key.equals(item.getUserName())) {
						item.setContact(checked);
						return true;
					}
				}	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Fills only items that have no grade name but do have a class id. The class id is matched
	 * against each banner's image url, and the grade name becomes subtitle followed by link url.
	 * Items with no match keep their empty grade name, and the caller must redraw.
	 */
	public void fillGroupNames(ArrayList<Banner2> banners) {
		try {
			Banner2 found = null;
			for (ConversationItem item : conversations) {
				if (TextUtils.isEmpty(item.getGradeName()) && !TextUtils.isEmpty(item.getClassId())) {
					found = null;
					for (Banner2 trace : banners) {
						if (item.getClassId().equals(trace.getImageUrl())) {
							found = trace;
							break;
						}
					}
					if (found != null) {
						item.setGradeName(found.getSubtitle() + found.getLinkUrl());
					}
				}
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each session updates every item with the same user name. Count 1 clears the school flag and
	 * copies name, grade name and logo from the session's contact article. Count 2 sets the school
	 * flag, takes name and logo from the session and uses the head-teacher label as grade name.
	 * Other counts leave these fields alone. There is no try here and no redraw.
	 */
	public void applyUpdates(ArrayList<ChatSession> sessions) {
		if (sessions != null) {
			for (ChatSession session : sessions) {
				String key = session.getName();
				if (!TextUtils.isEmpty(key)) {
					for (ConversationItem item : conversations) {
						if (key.equals(item.getUserName())) {
							if (session.getCount() == 1) {
								item.setSchool(false);
								ArticleInfo article = session.getContact();
								item.setSchoolName(article.getImageUrl());
								item.setGradeName(article.getCategory() + article.getCreateTime());
								item.setSchoolLogo(article.getSummary());
							} else if (session.getCount() == 2) {
								item.setSchool(true);
								item.setSchoolName(session.getAvatar());
								item.setSchoolLogo(session.getRemark());
								item.setGradeName(getContext().getString(R.string.contact_type_headteacher));
							}
							
							User trace = null;
							String userId = item.getFrom();
							if (!TextUtils.isEmpty(userId)) {
								trace = ChatManager.getInstance().getUser2(userId, key);
								if (trace != null) {
									item.setNick(trace.getNick());
								} else {
									// Reached only when ChatManager has no user for this id. The
									// first member whose user id matches supplies the nick;
									// otherwise the nick stays as it was.
									for (User user : session.getMembers()) {
										if (userId.equals(user.getUserid())) {
											item.setNick(user.getNick());
											break;
										}
									}
								}
							}
						}
					}	
				}
			}	
		}
	}
	
	@Override
	public int getCount() {
		return conversations == null ? 0 : conversations.size();
	}

	@Override
	public Object getItem(int position) {
		return getConversation(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows carry their holder as the view tag. A new row's holder is also tagged on
		// the content and delete views, so the shared click listener can get back to it.
		ConversationHolder holder = null;
		if (convertView != null) {
			holder = (ConversationHolder) convertView.getTag();
		} else {
			convertView = View.inflate(getContext(), R.layout.listitem_conversation, null);
			holder = new ConversationHolder(this, convertView);
			convertView.setTag(holder);
			holder.contentView.setTag(holder);
			holder.deleteView.setTag(holder);
		}
		
		ConversationItem info = getConversation(position);
		String imgUrl = null;
		// A logo that already holds a "?" gets the thumbnail parameters after "|", otherwise after
		// "?". For example, "a.png" becomes "a.png?imageView2/2/w/" followed by thumbSize, "/h/"
		// and thumbSize.
		if (!TextUtils.isEmpty(info.getSchoolLogo()) && info.getSchoolLogo().contains("?")) {
			imgUrl = info.getSchoolLogo() + "|imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize;
		} else {
			imgUrl = info.getSchoolLogo() + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize;
		}
		ImageHelper.getInstance().display(holder.avatar, imgUrl, R.drawable.ease_default_avatar);
		updateBadge(holder, info);
		holder.nameText.setText(info.getSchoolName());
		holder.timeText.setText(info.getGradeName() + " " + info.getTimeText());
		
		// With a nick the preview reads "nick:content". SmileUtils turns emoji codes into spans,
		// hence SPANNABLE.
		if (TextUtils.isEmpty(info.getNick())) {
			holder.messageText.setText(SmileUtils.getSmiledText(getContext(), info.getContent(), false),
					TextView.BufferType.SPANNABLE);
		} else {
			holder.messageText.setText(
					SmileUtils.getSmiledText(getContext(), info.getNick() + ":" + info.getContent(), false),
					TextView.BufferType.SPANNABLE);
		}
		holder.flagView.setVisibility(info.isSendFailed() ? View.VISIBLE : View.GONE);
		holder.stickyView.setVisibility(info.isContact() ? View.VISIBLE : View.GONE);
		// The divider is hidden only under the last row.
		holder.dividerView.setVisibility(position + 1 == getCount() ? View.GONE : View.VISIBLE);
		
		// A recycled row may have been left paged open, so every bind scrolls it back to the
		// content page.
		scrollToPage(holder.scrollView, View.FOCUS_LEFT);
		// Stored so the click listener can map a tapped view back to its item.
		holder.position = position;
		return convertView;
	}
}
