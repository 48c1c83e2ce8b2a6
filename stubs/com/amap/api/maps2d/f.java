// Stand-in for the AMap 2D map SDK, under the obfuscated name the app calls (com.amap.api.maps2d.f =
// OnMapClickListener): told the point of a tap on the map.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public interface f {
    void a(LatLng point);
}
