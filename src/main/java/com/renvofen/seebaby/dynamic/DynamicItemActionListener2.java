/*
 * Carries out the item actions that ItemListAdapter reports. The primary action opens
 * PublishNoticeActivity for the item, the secondary action opens DynamicDetailActivity at a built
 * URL, and delete asks the fragment for its confirm dialog. Every setting it forwards is read from
 * the host activity's intent.
 */
package com.renvofen.seebaby.dynamic;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.elraro.entity.OrderInfo;
import com.elraro.util.KBBApplication;
import com.ui.adapter.ItemActionListener;
import com.renvofen.seebaby.DynamicDetailActivity;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.publish.PublishNoticeActivity;

class DynamicItemActionListener2 implements ItemActionListener {
	final DynamicListFragment fragment;
	
	DynamicItemActionListener2(DynamicListFragment parent) {
		this.fragment = parent;
	}
	
	@Override
	public void onPrimaryAction(OrderInfo orderInfo) {
		Intent intent = new Intent(fragment.getActivity(),
				PublishNoticeActivity.class);
		// The leader flag defaults to false when the host intent lacks it; the upload settings are
		// copied through unchanged.
		intent.putExtra("leader", fragment.getActivity().getIntent()
				.getBooleanExtra("leader", false));
		intent.putExtra("qiniu_url",
				fragment.getActivity().getIntent().getStringExtra("qiniu_url"));
		intent.putExtra(
				"qiniu_uptoken",
				fragment.getActivity().getIntent()
						.getStringExtra("qiniu_uptoken"));
		// The item's status goes out as msgtype and its id as msgid, so the publish screen opens
		// for this one item.
		intent.putExtra("msgtype", orderInfo.getStatus());
		intent.putExtra("msgid", orderInfo.getId());
		KBBApplication.getInstance().setAppVisible(false);
		fragment.startActivity(intent);
	}

	@Override
	public void onSecondaryAction(OrderInfo orderInfo) {
		try {
			String dtime = "";
			// dtime keeps the date up to its first comma: "a,b" gives "a". A comma at index 0 is
			// not cut, because indexOf must be above 0, and a date without a comma is kept whole.
			if (!TextUtils.isEmpty(orderInfo.getDate())) {
				dtime = orderInfo.getDate();
				if (orderInfo.getDate().indexOf(",") > 0) {
					dtime = orderInfo.getDate().substring(0,
							orderInfo.getDate().indexOf(","));
				}
			}
			String domainUrl = "";
			int share_type = 0;
			// Status chooses the URL-prefix extra and the share type: 1 gives urlNotify and 3, 3
			// gives urlAct and 7, and 2 gives urlNews and 4. Any other status leaves an empty
			// prefix and share type 0.
			if (orderInfo.getStatus() == 1) {
				domainUrl = fragment.getActivity().getIntent()
						.getStringExtra("urlNotify");
				share_type = 3;
			} else if (orderInfo.getStatus() == 3) {
				domainUrl = fragment.getActivity().getIntent()
						.getStringExtra("urlAct");
				share_type = 7;
			} else if (orderInfo.getStatus() == 2) {
				domainUrl = fragment.getActivity().getIntent()
						.getStringExtra("urlNews");
				share_type = 4;
			}
			// msgId is appended straight after the prefix with no separator; for example, prefix P
			// and id 42 give PmsgId=42&userId=…&schoolId=…, and an absent extra is appended as
			// "null".
			String url = domainUrl + "msgId="
					+ orderInfo.getId()
					+ "&userId="
					+ fragment.getActivity().getIntent()
							.getStringExtra("userId") + "&schoolId="
					+ fragment.getActivity().getIntent()
							.getStringExtra("schoolId");
			Log.d("home", "Url:" + url);
			// Builds the same URL and arguments as DynamicListFragment.onItemClick, so the two
			// must be changed together.
			DynamicDetailActivity.start(fragment.getActivity(), url,
					fragment.getActivityString(orderInfo.getStatus())
							+ fragment.getString(R.string.list_entrance_name),
					orderInfo.getId(), orderInfo.getStatus(), true, true,
					fragment.getActivity().getIntent()
							.getStringExtra("qiniu_url"), fragment
							.getActivity().getIntent()
							.getStringExtra("qiniu_uptoken"), fragment
							.getActivity().getIntent()
							.getBooleanExtra("leader", false), true, dtime,
					fragment.getActivity().getIntent()
							.getStringExtra("urlShare"), orderInfo.getTitle(),
					orderInfo.getSubtitle(), share_type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void delete(OrderInfo orderInfo) {
		// Only the id is passed on; the delete request is sent later, when the dialog's OK is
		// pressed.
		fragment.showDeleteDialog(orderInfo.getId());
	}
}
