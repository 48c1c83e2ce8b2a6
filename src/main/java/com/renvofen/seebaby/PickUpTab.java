/*
 * Holds one tab's list state for PickUpActivity: its items and adapter plus paging fields that
 * PickUpResponseRunnable updates for each page. Start values are cursor -1, pageIndex -1,
 * pageCount 1 and all flags false.
 */
package com.renvofen.seebaby;

import com.elraro.entity.UserProfile;
import com.ui.adapter.ActivityListAdapter;

import java.util.ArrayList;

class PickUpTab {
    ActivityListAdapter adapter;

    final PickUpActivity activity;

    ArrayList<UserProfile> items;

    boolean loaded;

    int pageCount;

    int pageIndex;

    boolean needsRefresh;

    boolean hasMore;

    int cursor;

    PickUpTab(PickUpActivity activity) {
        this.activity = activity;
        this.items = new ArrayList();
        this.hasMore = false;
        this.needsRefresh = false;
        this.loaded = false;
        this.cursor = -1;
        this.pageCount = 1;
        this.pageIndex = -1;
    }
}
