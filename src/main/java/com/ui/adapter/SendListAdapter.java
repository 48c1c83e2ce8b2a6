/*
 * Lists group-send records, each showing time text, summary and its text or image content. A
 * record that has not succeeded also shows a failure line with a resend or cancel button. Data
 * changes post the -999 code to an AdapterHandler, which refreshes the list on its looper. The
 * static pendingSends map is shared by every adapter instance and by GroupSendThread:
 * ItemClickListener4 adds a record when it starts a resend, the thread removes it when it
 * finishes, and getView reads it to label the button.
 */
package com.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.elraro.entity.SendStatus;
import com.elraro.util.ImageHelper;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SendListAdapter extends ArrayAdapter {

	// messages whose resend is currently running
	static Map<SendStatus, Object> pendingSends = new HashMap<SendStatus, Object>();

	/**
	 * The constructor replaces this with its own list, which the adapter then reads and changes
	 * directly.
	 */
	private ArrayList<SendStatus> messages = new ArrayList<SendStatus>();

	Handler handler = new AdapterHandler(this);
	private LayoutInflater inflater;

	public SendListAdapter(Context context, int resource, ArrayList<SendStatus> messages) {
		super(context, resource);
		inflater = LayoutInflater.from(context);
		this.messages = messages;
	}

	/**
	 * Gives null for a position outside the list; the exception is caught and printed.
	 */
	public SendStatus getMessage(int position) {
		SendStatus message = null;
		try {
			message = messages.get(position);
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return message;
	}

	public void addMessage(final SendStatus msg) {
		try {
			// index 0 puts a single new record at the top, while addMessages appends at the end.
			// Posting both the add and the refresh lets this be called off the handler's thread.
			handler.post(new Runnable() {
				public void run() {
					messages.add(0, msg);
				}
			});
			handler.sendEmptyMessage(-999);
		} catch (Exception cause) {
			cause.printStackTrace();
		}
	}

	/**
	 * Appends at the end on the calling thread and refreshes only when something was added; null
	 * or empty input does nothing.
	 */
	public void addMessages(ArrayList<SendStatus> morSendStatus) {
		if ((morSendStatus != null) && (!morSendStatus.isEmpty())) {
			messages.addAll(morSendStatus);
			handler.sendEmptyMessage(-999);
		}
	}

	@Override
	public int getCount() {
		return (messages == null) ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SendViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_send_item, null);
			holder = new SendViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (SendViewHolder) convertView.getTag();
		}
		SendStatus message = getMessage(position);
		holder.nameView.setText(message.getTimeText());
		holder.timeView.setText(message.getSummary());
		// Any non-text type, including images, is shown by loading the content into the image
		// view.
		if (message.getMessageType() == EMMessage.Type.TXT) {
			holder.textContent.setText(SmileUtils.getSmiledText(getContext(), message.getContent(), false),
					TextView.BufferType.SPANNABLE);
			holder.imageContent.setVisibility(View.GONE);
			holder.textContent.setVisibility(View.VISIBLE);
		} else {
			ImageHelper.getInstance().displayDefault(holder.imageContent, message.getContent(), R.drawable.default_image);
			holder.textContent.setVisibility(View.GONE);
			holder.imageContent.setVisibility(View.VISIBLE);
		}
		if (message.isSucceeded()) {
			holder.statusLayout.setVisibility(View.GONE);
		} else {
			holder.statusLayout.setVisibility(View.VISIBLE);
			holder.statusText.setText(message.getFailureMessage());
			// The button reads cancel while a resend for this record is running and resend
			// otherwise.
			holder.actionButton.setText(pendingSends.containsKey(message) ? R.string.cancel : R.string.resend);
		}
		// A new listener on each bind ties the recycled holder's buttons to the record now shown.
		ItemClickListener4 clickListener = new ItemClickListener4(this, message, holder);
		holder.forwardButton.setOnClickListener(clickListener);
		holder.actionButton.setOnClickListener(clickListener);
		return convertView;
	}
}
