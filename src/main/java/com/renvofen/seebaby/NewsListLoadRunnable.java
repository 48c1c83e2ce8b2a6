/*
 * Applies a news page reply with request code 1095 to NewsActivity on the UI thread. A pull-down
 * reply first wipes cache type 2, the item list and pageNo; the page is then appended, written to
 * DynamicCache under the next page number and handed to the adapter. Along the way it marks a
 * pending unread item as online and sets requestInFlight from the page size.
 */
package com.renvofen.seebaby;

import android.text.TextUtils;
import android.widget.Toast;

import com.elraro.database.DynamicCache;
import com.elraro.entity.Product2;
import com.elraro.entity.dto.CountedList;

class NewsListLoadRunnable implements Runnable {

    final NewsActivity activity;
    final int requestCode;
    final String resultCode;
    final Object response;

    NewsListLoadRunnable(NewsActivity activity, int requestCode, String resultCode, Object response) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if (this.requestCode == 1095) {
                // Refresh completion is signalled before the result is checked, so the indicator
                // stops even on failure.
                activity.listView.onRefreshComplete();
                if ("-30000".equals(this.resultCode)) {
                    CountedList newsList = (CountedList) this.response;
                    if ("10000".equals(newsList.getCode())) {
                        if (activity.isPullDown) {
                            DynamicCache.removeAll(2);
                            activity.items.clear();
                            activity.pageNo = 0;
                        }
                        if (newsList.getItems() != null) {
                            // Integer.MIN_VALUE marks that no item is pending; once the matching
                            // item is found it is set online and the marker is reset, so later
                            // pages are not searched again.
                            if (activity.pendingUnreadId != Integer.MIN_VALUE) {
                                for (Product2 item : newsList.getItems()) {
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
                            activity.items.addAll(newsList.getItems());
                            // A page of exactly 25 items sets requestInFlight to false, while any
                            // other size, such as 7 or 0, sets it to true.
                            if (newsList.getItems().size() == 25) {
                                activity.requestInFlight = false;
                            } else {
                                activity.requestInFlight = true;
                            }
                            // lastId takes the list's count value, which is stored with the page
                            // in the cache.
                            activity.lastId = newsList.getCount();
                            activity.adapter.setItems(activity.items);
                            // The pre-increment makes the first page after a pull-down page 1,
                            // since pageNo was reset to 0.
                            DynamicCache.put(2,
                                    newsList.getItems(), ++activity.pageNo,
                                    activity.lastId);

                        }
                    } else {
                        // Body codes other than "10000" leave the list and cache untouched.
                        if (!TextUtils.isEmpty(newsList.getMessage())) {
                            Toast.makeText(activity, newsList.getMessage(),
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
