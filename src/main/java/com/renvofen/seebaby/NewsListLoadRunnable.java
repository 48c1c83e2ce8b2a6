package com.renvofen.seebaby;

import android.text.TextUtils;
import android.widget.Toast;

import com.elraro.database.DynamicCache;
import com.elraro.entity.Product2;
import com.elraro.entity.dto.CountedList;

/**
 * Applies a news page reply (request 1095) to the list, the type-2 cache and the paging state.
 */
class NewsListLoadRunnable implements Runnable {

    final NewsActivity activity;
    final int code;
    final String message;
    final Object response;

    NewsListLoadRunnable(NewsActivity activity, int code, String message, Object response) {
        this.activity = activity;
        this.code = code;
        this.message = message;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if (this.code == 1095) {
                // The indicator stops for any outcome of this request.
                activity.listView.onRefreshComplete();
                if ("-30000".equals(this.message)) {
                    CountedList response = (CountedList) this.response;
                    if ("10000".equals(response.getCode())) {
                        // A pull-down restarts paging: the cached pages and the list are cleared
                        // and pageNo goes back to 0.
                        if (activity.isPullDown) {
                            DynamicCache.removeAll(2);
                            activity.items.clear();
                            activity.pageNo = 0;
                        }
                        if (response.getItems() != null) {
                            // Integer.MIN_VALUE means no pending id. If this page holds it, that
                            // item is marked online and the id is cleared; otherwise the id waits
                            // for later pages.
                            if (activity.pendingUnreadId != Integer.MIN_VALUE) {
                                for (Product2 item : response.getItems()) {
                                    if (activity.pendingUnreadId == item
                                            .getId()) {
                                        if (!item.isOnline()) {
                                            item.setOnline(1);
                                        }
                                        activity.pendingUnreadId = Integer.MIN_VALUE;
                                        break;
                                    }
                                }
                            }
                            activity.items.addAll(response.getItems());
                            // Only a page of exactly 25 items clears requestInFlight. Any other
                            // size, for example 24, sets it.
                            if (response.getItems().size() == 25) {
                                activity.requestInFlight = false;
                            } else {
                                activity.requestInFlight = true;
                            }
                            // lastId takes the reply's count value.
                            activity.lastId = response.getCount();
                            activity.adapter.setItems(activity.items);
                            // pageNo is incremented before the put, so the first page after a
                            // pull-down is cached as page 1.
                            DynamicCache.put(2,
                                    response.getItems(), ++activity.pageNo,
                                    activity.lastId);

                        }
                    } else {
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            Toast.makeText(activity, response.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
