/*
 * Handles taps on a sent-record row: the forward button opens the mass edit screen with the
 * record's recipients, and the status button starts a resend.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.SendStatus;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.chat.MassEditMsgActivity;

class ItemClickListener4 implements View.OnClickListener {

	final SendStatus message;
	final SendListAdapter adapter;
	final SendViewHolder holder;

	ItemClickListener4(SendListAdapter adapter, SendStatus message, SendViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.btn_forward:
				MassEditMsgActivity.start(adapter.getContext(), message.getRecipients());
				break;
			case R.id.status_button:
				// A record already in pendingSends is left alone, so repeated taps start no second
				// GroupSendThread while it is pending.
				if (!SendListAdapter.pendingSends.containsKey(message)) {
					SendListAdapter.pendingSends.put(message, null);
					new GroupSendThread(adapter, message).start();
					holder.actionButton.setText(R.string.cancel);
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
