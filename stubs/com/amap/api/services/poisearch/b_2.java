// Stand-in for the AMap search SDK, under the obfuscated name the app calls (com.amap.api.services.poisearch.b_2 =
// PoiResult): a() = page count, b() = the query, c() = the places of the page.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class b_2 {
    private final f query;
    private final int pageCount;
    private final ArrayList<PoiItem> items;

    b_2(f query, int pageCount, ArrayList<PoiItem> items) {
        this.query = query;
        this.pageCount = pageCount;
        this.items = items;
    }

    public int a() {
        return pageCount;
    }

    public f b() {
        return query;
    }

    public ArrayList<PoiItem> c() {
        return items;
    }
}
