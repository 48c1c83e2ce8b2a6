/*
 * Turns the list adapter's per-item actions into navigation for notice items. The primary action
 * opens the publish screen with the host activity's upload settings and the item's status and id.
 * The secondary action builds a detail page URL from the host intent and opens the detail
 * activity, and delete asks the fragment to confirm. Each action reads its settings from the
 * fragment's activity intent, so the fragment must be attached.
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

class DynamicActionListener implements ItemActionListener {
	
	final DynamicFragment fragment;
	
	DynamicActionListener(DynamicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPrimaryAction(OrderInfo item) {
		Intent intent = new Intent(fragment.getActivity(), PublishNoticeActivity.class);
		intent.putExtra("leader", fragment.getActivity().getIntent().getBooleanExtra("leader", false));
		intent.putExtra("qiniu_url", fragment.getActivity().getIntent().getStringExtra("qiniu_url"));
		intent.putExtra("qiniu_uptoken", fragment.getActivity().getIntent().getStringExtra("qiniu_uptoken"));
		intent.putExtra("msgtype", item.getStatus());
		intent.putExtra("msgid", item.getId());
		KBBApplication.getInstance().setAppVisible(false);
		fragment.startActivity(intent);
	}

	@Override
	public void onSecondaryAction(OrderInfo item) {
    	try {
			String urlWeb = "";
			// firstId is shared fragment state: it is reset here, then set to the part of the date
			// before the first comma, e.g. "12,34" gives "12"; a comma at index 0 keeps the whole
			// string.
			fragment.firstId = "";
			if (!TextUtils.isEmpty(item.getDate())) {
			    fragment.firstId = item.getDate();
			    if(item.getDate().indexOf(",")>0){
			    	fragment.firstId=item.getDate().substring(0, item.getDate().indexOf(","));
			    }
			}
			
			// Status picks the share type and the base URL extra: 1 gives 3, 3 gives 7, 2 gives 4;
			// any other status keeps type 0 and an empty base.
			int shareType=0;
			if (item.getStatus() == 1) {
				shareType=3;
				urlWeb = fragment.getActivity().getIntent().getStringExtra("urlNotify");
				
			} else if (item.getStatus() == 3) {
				shareType=7;
				urlWeb = fragment.getActivity().getIntent().getStringExtra("urlAct");
				
			}
			//咨询的url
			else if (item.getStatus() == 2) {
				shareType=4;
				urlWeb = fragment.getActivity().getIntent().getStringExtra("urlNews");
			}
			// The base URL is used as given, with no separator added before msgId.
			urlWeb = urlWeb + "msgId=" + item.getId() 
					+ "&userId=" + fragment.getActivity().getIntent().getStringExtra("userId") 
					+ "&schoolId=" + fragment.getActivity().getIntent().getStringExtra("schoolId");		
			Log.d("home","Url:"+ urlWeb);

			DynamicDetailActivity.start( 
					fragment.getActivity(), 
					urlWeb, 
					fragment.getActivityString(item.getStatus())+fragment.getString(R.string.dynamic_detail),
					item.getId(),
					item.getStatus(),
					true,
					false,
					fragment.getActivity().getIntent().getStringExtra("qiniu_url"),
					fragment.getActivity().getIntent().getStringExtra("qiniu_uptoken"),
					fragment.getActivity().getIntent().getBooleanExtra("leader", false),
					true,
					fragment.firstId,
				    fragment.getActivity().getIntent().getStringExtra("urlShare"),
				    item.getTitle(),
				    item.getSubtitle(),
					shareType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void delete(OrderInfo item) {
		fragment.showDeleteDialog(item.getId());
	}
	
}
