// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.model.MarkerOptions, obfuscated setters): position,
// draggable, icon(s) with their frame period, and anchor of a marker to add.
package com.amap.api.maps2d.model;

import java.util.ArrayList;

public final class MarkerOptions {
    LatLng position;
    boolean draggable;
    final ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
    int period = 20;
    float anchorU = 0.5f;
    float anchorV = 1f;

    public MarkerOptions a(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * The value is stored only, so markers cannot be dragged in this stub, unlike AMap.
     */
    public MarkerOptions a(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions a(ArrayList<BitmapDescriptor> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        return this;
    }

    public MarkerOptions a(BitmapDescriptor icon) {
        this.icons.clear();
        this.icons.add(icon);
        return this;
    }

    /** How many map refreshes each of several icons shows for. */
    public MarkerOptions a(int period) {
        // MapView in this stub never reads this value.
        this.period = Math.max(1, period);
        return this;
    }

    public MarkerOptions a(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }
}
