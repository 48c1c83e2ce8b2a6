/*
 * Completes a group switch on the UI thread. On success it commits pendingGroup as currentGroup,
 * updates the name label and adapter selection, and replaces the messages with the loaded page. On
 * another category it shows the subtitle and, for "100012", drops the pending group from the
 * drop-down. Other result codes go to the activity's error tips.
 */
package com.renvofen.seebaby.dynamic;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.entity.dto.GroupInfo;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

class GroupSwitchResultTask implements Runnable {
	
	final GroupSwitchResponseHandler responseHandler;
	final String resultCode;
	final Object data;
	final BaseActivity activity;
	/**
	 * Holds the request code passed in by the handler, forwarded to showErrorTips.
	 */
	final int errorCode;
	
	
	GroupSwitchResultTask(GroupSwitchResponseHandler responseHandler, 
		String resultCode,
		Object data,
		BaseActivity activity,
		int errorCode) {

		this.responseHandler = responseHandler;
		this.resultCode = resultCode;
		this.data = data;
		this.activity = activity;
		this.errorCode = errorCode;
	}
	
	@Override
	public void run() {
		try {
			responseHandler.groupListener.fragment.progressHelper.dismiss();

			if ("-30000".equals(resultCode)) {
				GroupInfo info = (GroupInfo) data;
				if ("10000".equals(info.getCategory())) {

					// If a re-tap of the current group cleared pendingGroup meanwhile, a success
					// changes nothing.
					if (responseHandler.groupListener.fragment.pendingGroup != null) {
						responseHandler.groupListener.fragment.currentGroup = responseHandler.groupListener.fragment.pendingGroup;
						
						((TextView) responseHandler.groupListener.fragment.getView().findViewById(R.id.groupName))
						.setText(responseHandler.groupListener.fragment.currentGroup.getCode());
						responseHandler.groupListener.fragment.groupAdapter.setSelectedId(responseHandler.groupListener.fragment.currentGroup
								.getCategory());

						responseHandler.groupListener.fragment.pendingGroup = null;
					

						responseHandler.groupListener.fragment.messages.clear();
						if (info.getItems() != null) {
							responseHandler.groupListener.fragment.messages.addAll(info.getItems());

							// Same end-of-list rule as the refresh path, e.g. 25 items keeps
							// paging open; page is not reset here.
							responseHandler.groupListener.fragment.noMore = info.getItems().size() < 25;
							responseHandler.groupListener.fragment.cursor = info.getCount();
							responseHandler.groupListener.fragment.messageAdapter.setItems(responseHandler.groupListener.fragment.messages);
						}
					}
				}
				else {
					if (!TextUtils.isEmpty(info.getSubtitle())) {
						Toast.makeText(responseHandler.groupListener.fragment.getActivity(), info.getSubtitle(), Toast.LENGTH_SHORT)
								.show();
					}
					
					if ("100012".equals(info.getCategory())) {
						// pendingGroup stays set in this branch.
						responseHandler.groupListener.fragment.groupAdapter.removeById(responseHandler.groupListener.fragment.pendingGroup.getCategory());
					}
				}
			}
			else {
				activity.showErrorTips(errorCode, resultCode, data);
			}	
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
