/*
 * Switches PickUpActivity to the tab for a checked radio button. The id picks currentTab (menu1 is
 * 1, menu2 is 2, menu3 is 0) and which empty view and add button show. The tab's section then
 * supplies the adapter, is loaded first if its pageIndex is -1, and gets a pull-from-start refresh
 * if it is not yet loaded. Any exception is logged and the switch stops where it failed.
 */
package com.renvofen.seebaby;

import android.view.View;

import com.widget.pulltorefresh.Mode;

class PickUpTabSwitchRunnable implements Runnable {

    final PickUpTabCheckedListener parent;
    final int checkedId;

    PickUpTabSwitchRunnable(PickUpTabCheckedListener parent, int checkedId) {
        this.parent = parent;
        this.checkedId = checkedId;
    }

    @Override
    public void run() {
        try {
            // An id outside the three menus leaves currentTab unchanged, so the rest reapplies the
            // current tab's section.
            switch (this.checkedId) {
                case R.id.menu1:
                    parent.activity.currentTab = 1;
                    parent.activity.findViewById(R.id.view_transparent).setVisibility(View.GONE);
                    parent.activity.listView.setEmptyView(
                            parent.activity.findViewById(R.id.view_empty));
                    // Only menu1 shows the add button and uses view_empty; the other tabs use
                    // view_transparent as the list's empty view.
                    parent.activity.findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
                    break;
                case R.id.menu2:
                    parent.activity.currentTab = 2;
                    parent.activity.findViewById(R.id.view_empty).setVisibility(View.GONE);
                    parent.activity.listView.setEmptyView(
                            parent.activity.findViewById(R.id.view_transparent));
                    parent.activity.findViewById(R.id.btn_add).setVisibility(View.GONE);
                    // Only menu2 hides tv_flag; switching to another tab does not show it again
                    // here.
                    parent.activity.findViewById(R.id.tv_flag).setVisibility(View.GONE);
                    break;
                case R.id.menu3:
                    parent.activity.currentTab = 0;
                    parent.activity.findViewById(R.id.view_empty).setVisibility(View.GONE);
                    parent.activity.listView.setEmptyView(
                            parent.activity.findViewById(R.id.view_transparent));
                    parent.activity.findViewById(R.id.btn_add).setVisibility(View.GONE);
                    break;
            }
            // As long as a tab's pageIndex is -1, loadTabData is called on every switch to it.
            if (parent.activity.sections[parent.activity.currentTab].pageIndex == -1) {
                parent.activity.loadTabData();
            }
            // Any pending delayedRefresh on the list is cancelled before the adapter changes.
            parent.activity.listView.removeCallbacks(parent.activity.delayedRefresh);
            parent.activity.listView.setAdapter(
                    parent.activity.sections[parent.activity.currentTab].adapter);
            if (!parent.activity.sections[parent.activity.currentTab].loaded) {
                // A refresh still running from the previous tab is ended first, so setRefreshing
                // starts a fresh one for this tab.
                if (parent.activity.listView.isRefreshing()) {
                    parent.activity.listView.onRefreshComplete();
                }
                parent.activity.listView.setCurrentMode(Mode.PULL_FROM_START);
                parent.activity.listView.setRefreshing();
            } else {
                if (parent.activity.listView.isRefreshing()) {
                    parent.activity.listView.onRefreshComplete();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
