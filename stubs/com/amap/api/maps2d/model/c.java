// Stand-in for the AMap 2D map SDK, under the obfuscated name the app calls (com.amap.api.maps2d.model.c =
// Marker): a marker on the map, moved with a(LatLng) and shown or hidden with a(boolean).
package com.amap.api.maps2d.model;

public final class c {
    private final MarkerOptions options;
    private LatLng position;
    private boolean visible = true;
    private final Runnable onChange;

    public c(MarkerOptions options, Runnable onChange) {
        this.options = options;
        this.position = options.position;
        this.onChange = onChange;
    }

    public void a(LatLng position) {
        this.position = position;
        onChange.run();
    }

    public void a(boolean visible) {
        this.visible = visible;
        onChange.run();
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isVisible() {
        return visible;
    }

    public java.util.List<BitmapDescriptor> getIcons() {
        return options.icons;
    }

    public float getAnchorU() {
        return options.anchorU;
    }

    public float getAnchorV() {
        return options.anchorV;
    }
}
