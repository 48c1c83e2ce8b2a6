/*
 * Reacts to picking a record category in the fragment's option list. Picking the current category
 * again reruns the pull-from-start refresh. A new category shows a loading dialog, updates the
 * selection and title, and requests page 1 through a separate ApiClient whose replies go to
 * RecordResponseCallback.
 */
package com.renvofen.seebaby.liferecord;

import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.ConversationOption;
import com.ui.adapter.SectionedListener;
import com.renvofen.seebaby.R;

class RecordClickListener implements SectionedListener {
	final OtherRecordFragment owner;

	RecordClickListener(OtherRecordFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(ConversationOption data) {
		// Clicks are dropped while owner.loading is true, which VisibilityAnimationListener keeps
		// set for the whole show or hide animation of the list.
		if (!this.owner.loading) {
			this.owner.toggleVisibility();
			if (data != null) {
				if (data.getCategory().equals(
						this.owner.selectedRecord.getCategory())) {
					// Clearing pendingRecord makes ResponseRunnable skip any reply still in flight
					// from an earlier switch.
					this.owner.pendingRecord = null;
					this.owner.refreshListView
							.removeCallbacks(this.owner.delayedRefresh);
					this.owner.refreshListView
							.setCurrentMode(com.widget.pulltorefresh.Mode.PULL_FROM_START);
					this.owner.refreshListView.setRefreshing();
				} else {
					this.owner.loadingHelper.show(this.owner.getActivity());
					this.owner.pendingRecord = data;
					this.owner.selectedRecord = data;
					((TextView) this.owner.getView().findViewById(
							R.id.tv_conversation_bmp)).setText(this.owner.selectedRecord
							.getCode());
					this.owner.adapter
							.setSelectedId(this.owner.selectedRecord.getCategory());
					
					ApiClient recordPresenter = new ApiClient();
					recordPresenter.setListener(new RecordResponseCallback(
							this));
					this.owner.replaceData = false;
					recordPresenter.getLifeRecordList("",
							OtherRecordFragment.pageSize, 1, 1, this.owner.selectedRecord
									.getCategory());
				}
			}
		}
	}
}
