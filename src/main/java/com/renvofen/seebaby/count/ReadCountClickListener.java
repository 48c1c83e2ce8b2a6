/*
 * Read-count counterpart of the class tap handler: after toggling the list, it refreshes the
 * current class or requests read statistics for another, which ReadCountResponseTask handles.
 */
package com.renvofen.seebaby.count;

import com.api.request.ApiClient;
import com.elraro.entity.ConversationOption;
import com.ui.adapter.SectionedListener;
import com.widget.pulltorefresh.Mode;

class ReadCountClickListener implements SectionedListener {

	final ReadCountActivity activity;

	ReadCountClickListener(ReadCountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(ConversationOption entry) {
		// Taps are ignored while the toggle animation runs, because ReadCountAnimationListener
		// keeps hasLoaded true during it.
		if (!activity.hasLoaded) {
			activity.toggleList();
			if (entry != null) {
				if (entry.getCategory().equals(activity.selectedEntry.getCategory())) {
					activity.defaultEntry = null;
					activity.gridView.setCurrentMode(Mode.PULL_FROM_START);
					activity.gridView.setRefreshing();
				} else {
					activity.entityLoader.show(activity);
					activity.defaultEntry = entry;
					ApiClient client = new ApiClient();
					client.setListener(new ReadCountResponseListener(this));
					// The current tabIndex is sent as is, with a page size of 30.
					client.getReadStatistics("", activity.defaultEntry.resolveCategory(), activity.defaultEntry.getCategory(), activity.getIntent().getIntExtra("msgId", 0), activity.tabIndex, 30, -1, 1);
				}
			}
		}
	}
}
