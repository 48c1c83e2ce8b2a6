/*
 * Picks a menu layout from a message type sent as an ordinal, then reports the tapped action as
 * the result code along with the original list position. Layout buttons call the public
 * View-taking methods, and each of them funnels into finishWith. Touching outside the menu closes
 * it without setting a result.
 */
package com.easemob.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.renvofen.seebaby.R;

/**
 * 长按聊天消息弹出的菜单。菜单项（布局里的 android:onClick）把选择作为结果码返回给聊天页面，
 * 并带回消息的 position：1复制 2删除 3转发 4撤回 5保存到本地。
 */
public class ContextMenu extends Activity {
	public static final int RESULT_CODE_COPY = 1;
	public static final int RESULT_CODE_DELETE = 2;
	public static final int RESULT_CODE_FORWARD = 3;
	public static final int RESULT_CODE_RECALL = 4;
	public static final int RESULT_CODE_SAVE = 5;

	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// -1 marks a missing position; it is echoed back unchanged in the result.
		position = getIntent().getIntExtra("position", -1);
		// The type is compared against EMMessage.Type ordinals, so the caller must send ordinal(),
		// as MessageAdapter does. A value of -1 or any type not listed falls through to the voice
		// layout.
		int type = getIntent().getIntExtra("type", -1);
		if (type == EMMessage.Type.TXT.ordinal()) {
			setContentView(R.layout.context_menu_for_text);
		} else if (type == EMMessage.Type.IMAGE.ordinal()) {
			setContentView(R.layout.context_menu_for_image);
		} else if (type == EMMessage.Type.VIDEO.ordinal()) {
			setContentView(R.layout.context_menu_for_video);
		} else if (type == EMMessage.Type.LOCATION.ordinal()) {
			setContentView(R.layout.context_menu_for_location);
		} else {
			// 语音和文件
			setContentView(R.layout.context_menu_for_voice);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 点菜单外面关闭
		finish();
		return true;
	}

	private void finishWith(int resultCode) {
		// The result is a fresh intent that carries only the position, not the message, so the
		// chat page has to map it back to its message list.
		setResult(resultCode, new Intent().putExtra("position", position));
		finish();
	}

	public void copy(View view) {
		finishWith(RESULT_CODE_COPY);
	}

	public void delete(View view) {
		finishWith(RESULT_CODE_DELETE);
	}

	public void forward(View view) {
		finishWith(RESULT_CODE_FORWARD);
	}

	public void recall(View view) {
		finishWith(RESULT_CODE_RECALL);
	}

	public void save(View view) {
		finishWith(RESULT_CODE_SAVE);
	}
}
