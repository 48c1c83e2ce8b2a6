/*
 * Handles a pick from the class list. It first closes the list, then acts on the picked class. If
 * it is the class already shown, it reloads that class through the fragment's list view. If it is
 * a different class, it stores it in pendingClass and sends a fresh ApiClient request for its
 * first 25 messages, whose reply goes to ClassSwitchResponseListener.
 */
package com.renvofen.seebaby.dynamic;

import com.api.request.ApiClient;
import com.elraro.entity.ConversationOption;
import com.ui.adapter.SectionedListener;

class ClassSwitchListener implements SectionedListener {
	final DynamicListFragment fragment;
	
	ClassSwitchListener(DynamicListFragment parent) {
		this.fragment = parent;
	}
	
	@Override
	public void onClick(ConversationOption subject) {
		// Picks made while the slide animation runs are ignored; ListAnimationListener2 sets and
		// clears animating.
		if (!this.fragment.animating) {
			this.fragment.toggleClassList();
			if (subject != null) {
				if (subject.getCategory().equals(this.fragment.currentClass.getCategory())) {
					// Clearing pendingClass here makes a reply that is still pending from an
					// earlier switch be ignored by ClassSwitchResponseRunnable.
					this.fragment.pendingClass = null;
					this.fragment.listView.removeCallbacks(this.fragment.retryTask);
					this.fragment.listView.setCurrentMode(com.widget.pulltorefresh.Mode.PULL_FROM_START);
					this.fragment.listView.setRefreshing();
				} else {
					this.fragment.progressHelper.show(this.fragment.getActivity());
					this.fragment.pendingClass = subject;
					ApiClient client = new ApiClient();
					client.setListener(new ClassSwitchResponseListener(this));
					this.fragment.cleared = false;
					client.requestMessages("", 0, 25, -1, 1, 
						this.fragment.pendingClass.resolveCategory(), this.fragment.pendingClass.getCategory());
				}
			}
		}
	}
}
