/*
 * Applies a server reply to PickUpActivity on the UI thread, chosen by requestCode. 1078 delivers
 * a page of a tab's list, 1081 and 1079 act on one item named by its image URL, 1169 toggles
 * up_label, and 1110 shows and caches an item list. A reply counts as received when resultCode is
 * "-30000" and as accepted when the category is "10000". Tab state lives in activity.sections,
 * indexed by tab number; each PickUpTab there holds items, paging counters and its adapter.
 */
package com.renvofen.seebaby;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.database.PickCache;
import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.ItemList;
import com.elraro.entity.dto.PagedItems;
import com.elraro.entity.dto.ParamValues;

class PickUpResponseRunnable implements Runnable {
    final PickUpActivity activity;

    final int requestCode;

    final String resultCode;

    final Object response;

    PickUpResponseRunnable(PickUpActivity activity, int requestCode, String resultCode, Object response) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.response = response;
    }

    public void run() {
        try {
            if (requestCode == 1078) {
                if ("-30000".equals(this.resultCode)) {
                    PagedItems entity = (PagedItems) this.response;
                    // The reply's total count is used as the tab index: a value of 2 updates
                    // sections[2], and the refresh indicator stops only if that tab is on screen.
                    int index = entity.getTotalCount();
                    if (activity.currentTab == index) {
                        activity.listView.onRefreshComplete();
                        if (!"10000".equals(entity.getCategory()) && !TextUtils.isEmpty(entity.getSubtitle()))
                            Toast.makeText(activity, entity.getSubtitle(), Toast.LENGTH_SHORT).show();
                    }
                    if ("10000".equals(entity.getCategory())) {
                        // A section flagged needsRefresh is emptied and its pageIndex reset to 0
                        // before the new page is added. For tab 1 the name cache is also cleared
                        // and type 16 requested; for tab 2, type 17 is requested.
                        if (activity.sections[index].needsRefresh == true) {
                            activity.sections[index].items.clear();
                            activity.sections[index].loaded = true;
                            activity.sections[index].pageIndex = 0;
                            if (index == 1) {
                                activity.cache.clear();
                                activity.requester.requestByType("", 16);
                            } else if (index == 2) {
                                activity.requester.requestByType("", 17);
                            }
                        }
                        if (entity.getItems() != null) {
                            activity.sections[index].items.addAll(entity.getItems());
                            // hasMore is true when a full page of 25 arrives: 25 items gives
                            // true, 10 gives false.
                            activity.sections[index].hasMore = ((entity.getItems().size() >= 25));
                            // cursor takes the reply's page number, and pageCount counts pages
                            // received, starting from the 1 set in PickUpTab.
                            activity.sections[index].cursor = entity.getPageNumber();
                            activity.sections[index].pageCount++;
                        }
                        activity.sections[index].adapter.notifyDataSetChanged();
                        // pageIndex is incremented before saving. After a refresh the first page
                        // is saved as 1; on a tab still at PickUpTab's -1, the first save uses 0.
                        PickCache.savePicks(index, entity.getItems(), ++activity.sections[index].pageIndex, activity.sections[index].cursor);
                    }
                } else {
                    try {
                        // On a failed 1078, the response is read as the tab number in string form.
                        // "1" with tab 1 on screen stops the refresh indicator; an empty string is
                        // ignored, and a non-number throws and is printed.
                        String index = (String) this.response;
                        if (!"".equals(this.response) && Integer.parseInt(index) == activity.currentTab) {
                            activity.listView.onRefreshComplete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (1081 == requestCode) {
                activity.helper.dismiss();
                if ("-30000".equals(this.resultCode)) {
                    BaseEntity entity = (BaseEntity) this.response;
                    if ("10000".equals(entity.getCategory())) {
                        // The remind button is found by the tag of image URL plus "remind" and
                        // disabled, and markTabItemDone marks the same item.
                        View remindButton = activity.listView.findViewWithTag(entity.getImageUrl() + "remind");
                        if (remindButton != null) {
                            remindButton.setEnabled(false);
                        }
                        activity.markTabItemDone(entity.getImageUrl());
                        if (!TextUtils.isEmpty(entity.getSubtitle()))
                            Toast.makeText(activity, entity.getSubtitle(), Toast.LENGTH_SHORT).show();
                    } else if (!TextUtils.isEmpty(entity.getSubtitle())) {
                        Toast.makeText(activity, entity.getSubtitle(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (1079 == requestCode) {
                activity.helper.dismiss();
                if ("-30000".equals(this.resultCode)) {
                    BaseEntity entity = (BaseEntity) this.response;
                    if (!TextUtils.isEmpty(entity.getSubtitle())) {
                        Toast.makeText(activity, entity.getSubtitle(), Toast.LENGTH_SHORT).show();
                    }
                    // The subtitle toast comes first either way; the item is removed only when the
                    // reply is accepted.
                    if ("10000".equals(entity.getCategory()))
                        activity.removeItem(entity.getImageUrl());
                }
            } else if (1169 == requestCode) {
                if ("-30000".equals(this.resultCode)) {
                    ParamValues entity = (ParamValues) this.response;
                    if ("10000".equals(entity.getCategory())) {
                        TextView upLabel = (TextView) activity.findViewById(R.id.up_label);
                        if (upLabel != null) {
                            // up_label shows when getPadding is above zero: 3 shows it and 0 hides
                            // it.
                            if (entity.getPadding() > 0) {
                                upLabel.setVisibility(View.VISIBLE);
                            } else {
                                upLabel.setVisibility(View.GONE);
                            }
                        }
                    } else if (!TextUtils.isEmpty(entity.getSubtitle())) {
                        Toast.makeText(activity, entity.getSubtitle(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestCode == 1110) {
                activity.helper.dismiss();
                if ("-30000".equals(this.resultCode)) {
                    ItemList entity = (ItemList) this.response;
                    if ("10000".equals(entity.getCategory())) {
                        activity.showItemListDialog(entity.getItems());
                        // An empty list is not cached, so a later lookup for it requests it again.
                        if (entity.getItems() != null && !entity.getItems().isEmpty()) {
                            activity.cache
                                    .put(entity.getImageUrl(), entity.getItems());
                        }
                    } else if (!TextUtils.isEmpty(entity.getSubtitle())) {
                        Toast.makeText(activity, entity.getSubtitle(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
