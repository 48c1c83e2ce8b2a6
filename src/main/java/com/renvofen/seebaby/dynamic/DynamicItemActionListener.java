/*
 * Handles row actions from OtherRecordFragment's adapter: onOpen launches PublishNoticeActivity
 * for the message, onShare opens DynamicDetailActivity with a link chosen by status, and delete
 * passes the id to the fragment's dialog.
 */
package com.renvofen.seebaby.dynamic;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.elraro.entity.OrderInfo;
import com.elraro.util.KBBApplication;
import com.ui.adapter.MessageActionListener;
import com.renvofen.seebaby.DynamicDetailActivity;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.publish.PublishNoticeActivity;

/**
 * Item actions for OtherRecordFragment. All detail links are built from extras on the host
 * activity's intent.
 */
class DynamicItemActionListener implements MessageActionListener {
	final OtherRecordFragment owner;

	DynamicItemActionListener(OtherRecordFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onOpen(OrderInfo order) {
		Intent intent = new Intent(owner.getActivity(), PublishNoticeActivity.class);
		intent.putExtra("leader", owner.getActivity().getIntent().getBooleanExtra("leader", false));
		intent.putExtra("qiniu_url", owner.getActivity().getIntent().getStringExtra("qiniu_url"));
		intent.putExtra("qiniu_uptoken", owner.getActivity().getIntent().getStringExtra("qiniu_uptoken"));
		intent.putExtra("msgtype", order.getStatus());
		intent.putExtra("msgid", order.getId());
		KBBApplication.getInstance().setAppVisible(false);
		owner.startActivity(intent);
	}

	@Override
	public void onShare(OrderInfo order) {
		try {
			String date = "";
			int type = 0;
			String baseUrl = "";
			// date keeps getDate() up to the first comma, so "ab,cd" gives "ab"; with no comma, or
			// a leading one, the value stays whole.
			if (!TextUtils.isEmpty(order.getDate())) {
				date = order.getDate();
				if (order.getDate().indexOf(",") > 0) {
					date = order.getDate().substring(0, order.getDate().indexOf(","));
				}
			}
			// Status 1 uses urlNotify with type 3, status 3 uses urlAct with 7, and status 2 uses
			// urlNews with 4, the same pairs the notice and activity fragments pass. Any other
			// status keeps type 0 and an empty base, so the link starts at msgId=.
			if (order.getStatus() == 1) {
				type = 3;
				baseUrl = owner.getActivity().getIntent().getStringExtra("urlNotify");
			} else if (order.getStatus() == 3) {
				type = 7;
				baseUrl = owner.getActivity().getIntent().getStringExtra("urlAct");
			} else if (order.getStatus() == 2) {
				type = 4;
				baseUrl = owner.getActivity().getIntent().getStringExtra("urlNews");
			}
			// The query is appended to the base with no separator, so the base must supply its
			// own.
			String url = baseUrl + "msgId=" + order.getId() + "&userId=" + owner.getActivity().getIntent().getStringExtra("userId") + "&schoolId=" + owner.getActivity().getIntent().getStringExtra("schoolId");
			Log.d("home", "Url:" + url);
			// The title comes from the tab title for this status; true is passed where the
			// fragments pass item.isEnabled().
			DynamicDetailActivity.start(owner.getActivity(), url, owner.getActivityString(order.getStatus()) + owner.getString(R.string.moments), order.getId(), order.getStatus(), true, false,
					owner.getActivity().getIntent().getStringExtra("qiniu_url"), owner.getActivity().getIntent().getStringExtra("qiniu_uptoken"),
					owner.getActivity().getIntent().getBooleanExtra("leader", false), false,
					date, owner.getActivity().getIntent().getStringExtra("urlShare"), order.getTitle(), order.getSubtitle(), type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void delete(OrderInfo order) {
		owner.showDeleteDialog(order.getId());
	}
}
