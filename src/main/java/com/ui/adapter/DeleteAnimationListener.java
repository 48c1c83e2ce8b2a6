/*
 * Finishes a row delete once the delete animation ends. It removes the conversation from the chat
 * SDK, drops it from the adapter's list and redraws, then clears its cached count.
 */
package com.ui.adapter;

import android.util.Log;
import android.view.animation.Animation;

import com.easemob.chat.EMChatManager;
import com.elraro.database.CourseCache;
import com.elraro.entity.ConversationItem;

class DeleteAnimationListener implements Animation.AnimationListener {

	final ItemClickListener outer;
	final ConversationItem conversation;

	DeleteAnimationListener(ItemClickListener outer, ConversationItem conversation) {
		this.outer = outer;
		this.conversation = conversation;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		try {
			String key = conversation.getUserName();
			// If this call throws, the catch also skips the list removal, so the row stays.
			boolean result = EMChatManager.getInstance().deleteConversation(key, true, false);
			// Removes by object identity from the list the adapter reads directly.
			outer.adapter.conversations.remove(conversation);
			outer.adapter.notifyDataSetChanged();
			Log.d("222", key+"-adapter clearConversation resu:-"+result);
			
			CourseCache.clearCountAndNotify(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
