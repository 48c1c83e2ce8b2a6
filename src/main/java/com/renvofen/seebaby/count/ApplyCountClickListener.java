/*
 * Handles a tap on a class entry: it toggles the list, then either refreshes the current class in
 * place or requests statistics for another class, which ApplyCountResponseTask then applies.
 */
package com.renvofen.seebaby.count;

import com.api.request.ApiClient;
import com.elraro.entity.ConversationOption;
import com.ui.adapter.SectionedListener;
import com.widget.pulltorefresh.Mode;

class ApplyCountClickListener implements SectionedListener {

	final ApplyCountActivity activity;

	ApplyCountClickListener(ApplyCountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(ConversationOption entry) {
		if (!activity.hasLoaded) {
			activity.toggleList();
			if (entry != null) {
				// Re-tapping the selected class drops any pending entry and reuses the grid's
				// pull-from-start refresh.
				if (entry.getCategory().equals(activity.selectedEntry.getCategory())) {
					activity.defaultEntry = null;
					activity.gridView.setCurrentMode(Mode.PULL_FROM_START);
					activity.gridView.setRefreshing();
				} else {
					activity.entityLoader.show(activity);
					// Kept pending until the response task promotes it to selectedEntry.
					activity.defaultEntry = entry;
					ApiClient client = new ApiClient();
					client.setListener(new ApplyCountResponseListener(this));
					int pageSize = 30;
					// Tab 0 sends 1 and every other tab sends 0.
					client.getApplyStatistics("", activity.defaultEntry.resolveCategory(), activity.defaultEntry.getCategory(), activity.getIntent().getIntExtra("msgId", 0), activity.tabIndex == 0 ? 1 : 0, pageSize, -1, 1);
				}
			}
		}
	}
}
