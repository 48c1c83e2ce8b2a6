/*
 * Handles picks in the class list. It closes the list, then either refreshes the current class
 * through the pull list, or switches classes and fetches page 1 on a separate ApiClient whose
 * replies go to ClassResponseListener.
 */
package com.renvofen.seebaby.liferecord;

import android.util.Log;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.ConversationOption;
import com.ui.adapter.SectionedListener;
import com.widget.pulltorefresh.Mode;
import com.renvofen.seebaby.R;

class RecordClickListener2 implements SectionedListener  {
	final LifeRecordFragment3 fragment;
	
	RecordClickListener2(LifeRecordFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(ConversationOption entry) {
		// Clicks during the slide animation are ignored, so the list is not toggled twice.
		if(fragment.animating)
			return;
		fragment.toggleListAnimation();
		if(entry == null)
			return;
		// Picking the current class clears any pending switch, cancels the delayed no-more task
		// and starts a pull-down refresh handled by the fragment itself.
		if(entry.getCategory().equals(fragment.selectedClass.getCategory())){
			fragment.selectedClassItem = null;
			fragment.pullListView.removeCallbacks(fragment.retryRefreshTask);
			fragment.pullListView.setCurrentMode(Mode.PULL_FROM_START);
			fragment.pullListView.setRefreshing();
			return;
		}else{
			fragment.progressHelper.show(fragment.getActivity());
		}
		fragment.selectedClassItem = entry;
		fragment.selectedClass = fragment.selectedClassItem;
		((TextView)fragment.getView().findViewById(R.id.tv_select_class)).setText(fragment.selectedClass.getCode());
		fragment.classAdapter.setSelectedId(fragment.selectedClass.getCategory());
		// A fresh client routes this reply to ClassResponseRunnable, while the fragment's
		// recordApi keeps its own listener.
		ApiClient client = new ApiClient();
		client.setListener(new ClassResponseListener(this));
		fragment.pendingReset = false;
		 Log.d("1237","classid"+fragment.selectedClass.getCategory());
		client.getRecordList("", fragment.pageSize, 1, 0,fragment.selectedClass.getCategory());
	};
}
