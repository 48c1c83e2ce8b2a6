// Stand-in for the AMap 2D map SDK, under the obfuscated name the app calls (com.amap.api.maps2d.q =
// LocationSource): the map starts it with a(r) when showing the device's position and stops it with a().
package com.amap.api.maps2d;

public interface q {
    void a(r listener);

    void a();
}
