/*
 * Reacts to a tap in the group drop-down by toggling the list, then either refreshing the current
 * group or loading page 1 of the tapped group through a separate ApiClient. That client's response
 * goes to GroupSwitchResponseHandler rather than to the fragment's onResponse.
 */
package com.renvofen.seebaby.dynamic;

import com.api.request.ApiClient;
import com.elraro.entity.ConversationOption;
import com.ui.adapter.SectionedListener;

class GroupSelectListener implements SectionedListener {
	
	final DynamicFragment fragment;
	
	GroupSelectListener(DynamicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(ConversationOption option) {
		// Taps during the slide animation are ignored.
		if (!fragment.animating) {
			fragment.toggleGroupList();
			
			if (option != null) {
				if (option.getCategory().equals(fragment.currentGroup.getCategory())) {
					fragment.pendingGroup = null;
					// Re-tapping the current group clears pendingGroup, cancels a pending
					// retryTask and forces a pull-from-start refresh.
					fragment.listView.removeCallbacks(fragment.retryTask);
					fragment.listView.setCurrentMode(com.widget.pulltorefresh.Mode.PULL_FROM_START);
					fragment.listView.setRefreshing();
				}
				else {
					fragment.progressHelper.show(fragment.getActivity());
					
					fragment.pendingGroup = option;
					ApiClient client = new ApiClient();
					client.setListener(new GroupSwitchResponseHandler(this));
					client.loadMessages("",
							1,
							25, 
							-1, 
							1,
							fragment.pendingGroup.resolveCategory(),
							fragment.pendingGroup.getCategory());
				}
			}
		}

	}	
}
