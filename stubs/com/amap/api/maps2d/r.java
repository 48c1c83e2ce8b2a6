// Stand-in for the AMap 2D map SDK, under the obfuscated name the app calls (com.amap.api.maps2d.r =
// LocationSource.OnLocationChangedListener): the map's side, given each position to draw.
package com.amap.api.maps2d;

import android.location.Location;

public interface r {
    void a(Location location);
}
