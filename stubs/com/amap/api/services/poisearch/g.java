// Stand-in for the AMap search SDK, under the obfuscated name the app calls (com.amap.api.services.poisearch.g =
// PoiSearch.SearchBound): a circle (centre, radius in metres) and whether results are sorted by distance.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;

public class g {
    final LatLonPoint center;
    final int radius;
    final boolean distanceSort;

    public g(LatLonPoint center, int radius, boolean distanceSort) {
        this.center = center;
        this.radius = radius;
        this.distanceSort = distanceSort;
    }
}
