// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.model.LatLng): a point; b = latitude, c = longitude.
package com.amap.api.maps2d.model;

/**
 * There are no equals or hashCode methods here, unlike AMap's LatLng, so two points with the same
 * coordinates are equal only if they are the same object.
 */
public final class LatLng {
    public final double b;
    public final double c;

    public LatLng(double latitude, double longitude) {
        this.b = latitude;
        this.c = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + b + "," + c + ")";
    }
}
