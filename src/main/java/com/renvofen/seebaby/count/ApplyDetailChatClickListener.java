/*
 * Opens a group chat for the shown member when tapped, after checking that the member has a group
 * id and that the chat manager reports a login.
 */
package com.renvofen.seebaby.count;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elraro.entity.dto.StringRecord;
import com.elraro.util.ChatManager;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.chat.ChatActivity;

class ApplyDetailChatClickListener implements View.OnClickListener {

	final ApplyDeailActivity activity;
	final StringRecord member;

	ApplyDetailChatClickListener(ApplyDeailActivity activity, StringRecord member) {
		this.activity = activity;
		this.member = member;
	}

	@Override
	public void onClick(View v) {
		try {
			// getGenre serves as the group id; an empty one stops here with a toast.
			if (TextUtils.isEmpty(member.getGenre())) {
				Toast.makeText(activity, R.string.chatgroup_no_groupid, Toast.LENGTH_SHORT).show();
			} else if (!ChatManager.getInstance().isLogined2()) {
				// 没有登录
				Toast.makeText(activity, R.string.chat_not_login, Toast.LENGTH_SHORT).show();
			} else {
				Intent msgIntent = new Intent(activity, ChatActivity.class);
				// The chat screen receives chat type 2, the group id, and, as babyId, the userId
				// extra this activity was started with.
				msgIntent.putExtra("chatType", 2);
				msgIntent.putExtra("groupId", member.getGenre());
				msgIntent.putExtra("babyId", activity.getIntent().getStringExtra("userId"));
				KBBApplication.getInstance().setAppVisible(false);
				activity.startActivity(msgIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
