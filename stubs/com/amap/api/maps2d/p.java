// Stand-in for the AMap 2D map SDK, under the obfuscated name the app calls (com.amap.api.maps2d.p =
// CameraUpdateFactory; its results are the camera updates): move to a point, zoom, or both.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public final class p {
    final LatLng target;
    final Float zoom;

    private p(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static p a(LatLng target, float zoom) {
        return new p(target, zoom);
    }

    public static p a(LatLng target) {
        return new p(target, null);
    }

    public static p a(float zoom) {
        return new p(null, zoom);
    }
}
