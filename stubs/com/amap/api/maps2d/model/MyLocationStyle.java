// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.model.MyLocationStyle, obfuscated setters): how the
// device's position is drawn: icon, accuracy circle stroke width and colour, and fill colour.
package com.amap.api.maps2d.model;

public final class MyLocationStyle {
    /**
     * When this is left null, MapView draws the device's position as a plain dot of hue 0 rather
     * than AMap's default location icon.
     */
    BitmapDescriptor icon;
    float strokeWidth = 1f;
    int strokeColor = 0xFF4285F4;
    int fillColor = 0x334285F4;

    public MyLocationStyle a(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle a(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public MyLocationStyle b(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public MyLocationStyle a(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }
}
