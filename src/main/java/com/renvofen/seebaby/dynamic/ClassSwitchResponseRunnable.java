/*
 * Applies a class-switch reply on the UI thread, reaching the fragment through
 * listener.parent.fragment. When the codes match it makes the pending class current, updates the
 * title and the selected row, and replaces the message list. When they don't, it shows the
 * server's subtitle or the activity's error tips.
 */
package com.renvofen.seebaby.dynamic;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.entity.dto.GroupInfo;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

class ClassSwitchResponseRunnable implements Runnable {
	final ClassSwitchResponseListener listener;
	final String msg;
	final Object response;
	final BaseActivity activity;
	final int code;
	
	ClassSwitchResponseRunnable(ClassSwitchResponseListener parent, String strErrorCode, Object response, 
		BaseActivity activity, int nRequestType) {
		this.listener = parent;
		this.msg = strErrorCode;
		this.response = response;
		this.activity = activity;
		this.code = nRequestType;
	}
	
	@Override
	public void run() {
		try {
			// The loading dialog that ClassSwitchListener showed is dismissed first, so it closes
			// whatever the outcome.
			this.listener.parent.fragment.progressHelper.dismiss();
			if ("-30000".equals(this.msg)) {
				GroupInfo group = (GroupInfo) this.response;
				if ("10000".equals(group.getCategory())) {
					// pendingClass is null when the user re-picked the current class after this
					// request went out, because ClassSwitchListener clears it then; a late reply
					// is then ignored.
					if (this.listener.parent.fragment.pendingClass != null) {
						this.listener.parent.fragment.currentClass = this.listener.parent.fragment.pendingClass;
						((TextView)this.listener.parent.fragment.getView().findViewById(R.id.title)).setText(this.listener.parent.fragment.currentClass.getCode());
						this.listener.parent.fragment.classAdapter.setSelectedId(this.listener.parent.fragment.currentClass.getCategory());
						this.listener.parent.fragment.pendingClass = null;
						// Messages are cleared before the null-items check, so a reply without
						// items leaves the backing list empty while the adapter is not re-set.
						this.listener.parent.fragment.messages.clear();
						if (group.getItems() != null) {
							this.listener.parent.fragment.messages.addAll(group.getItems());
							this.listener.parent.fragment.getView().findViewById(R.id.right_action).setVisibility(this.listener.parent.fragment.messages.isEmpty() ? View.GONE : View.VISIBLE);
							// A page shorter than the 25 requested ends paging; for example, 12
							// items set noMore and 25 leave it false. getCount becomes the cursor
							// for the next page request.
							this.listener.parent.fragment.noMore = group.getItems().size() < 25;
							this.listener.parent.fragment.cursor = group.getCount();
							this.listener.parent.fragment.dynamicAdapter.setItems(this.listener.parent.fragment.messages);
						}
					}						
				} else {
					if (!TextUtils.isEmpty(group.getSubtitle())) {
						Toast.makeText(this.listener.parent.fragment.getActivity(), group.getSubtitle(),
								Toast.LENGTH_SHORT).show();
					}
					// For category "100012" the picked class is removed from the class adapter by
					// its category.
					if ("100012".equals(group.getCategory())) {
						this.listener.parent.fragment.classAdapter.removeById(this.listener.parent.fragment.pendingClass.getCategory());
					}
				}
			} else {
				// Any other error code is passed with the request type to
				// BaseActivity.showErrorTips.
				this.activity.showErrorTips(this.code, this.msg, this.response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
