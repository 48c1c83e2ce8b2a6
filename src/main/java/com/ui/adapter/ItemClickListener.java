/*
 * Handles taps on conversation rows. One instance serves the content area and delete button of
 * every row, telling them apart by view id and finding the item through the holder in the view's
 * tag. A content tap closes any row that is swiped open and opens the group chat. A delete tap
 * plays the delete animation and leaves the removal to DeleteAnimationListener.
 */
package com.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.elraro.entity.ConversationItem;
import com.elraro.database.CourseCache;
import com.elraro.util.ChatManager;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.chat.ChatActivity;

class ItemClickListener implements View.OnClickListener {

	final ConversationAdapter adapter;

	ItemClickListener(ConversationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		try {
			// Works because ConversationAdapter.getView tags both clickable views with the holder.
			ConversationHolder holder = (ConversationHolder) v.getTag();
			ConversationItem item = adapter.getConversation(holder.position);
			switch (v.getId()) {
				case R.id.list_item_layout: {
					if (adapter.swipedView != null) {
						adapter.scrollToPage(adapter.swipedView, View.FOCUS_LEFT);
						adapter.swipedView = null;
					}
					// For a row without a user name, the tap only closes the open row. When not
					// logged in, only a toast appears.
					if (!TextUtils.isEmpty(item.getUserName())) {
						if (ChatManager.getInstance().isLogined2()) {
							Intent intent = new Intent(adapter.getContext(), ChatActivity.class);
							intent.putExtra("chatType", 2);
							intent.putExtra("groupId", item.getUserName());
							// School conversations pass the school flag and name. Others pass the
							// role as babyId and the school name as babyName.
							if (item.isSchool()) {
								intent.putExtra("gardenGroupFlag", "1");
								intent.putExtra("schoolName", item.getSchoolName());
							} else {
								intent.putExtra("babyId", item.getRole());
								intent.putExtra("babyName", item.getSchoolName());
							}
							KBBApplication.getInstance().setAppVisible(false);
							adapter.getContext().startActivity(intent);
							// The unread count is cleared in memory and in CourseCache after the
							// chat starts. The row shows the change when the adapter is next
							// notified.
							item.setUnreadCount(0);
							CourseCache.clearCount(item.getUserName());
						} else {
							Toast.makeText(adapter.getContext(), R.string.im_offline_login, Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}
				
				case R.id.txtdelete: {
					Animation anim = AnimationUtils.loadAnimation(adapter.getContext(), R.anim.conversation_delete);
					holder.scrollView.startAnimation(anim);
					// The end callback does the removal, so the item stays in the list until the
					// animation finishes.
					anim.setAnimationListener(new DeleteAnimationListener(this, item));
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
