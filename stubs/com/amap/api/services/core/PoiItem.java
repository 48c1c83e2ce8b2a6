// Stand-in for the AMap search SDK (com.amap.api.services.core.PoiItem): a place; b() = name, c() = address,
// d() = position.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final String snippet;
    private final LatLonPoint point;

    public PoiItem(String title, String snippet, LatLonPoint point) {
        this.title = title;
        this.snippet = snippet;
        this.point = point;
    }

    public String b() {
        return title;
    }

    public String c() {
        return snippet;
    }

    public LatLonPoint d() {
        return point;
    }

    @Override
    public String toString() {
        return title;
    }
}
