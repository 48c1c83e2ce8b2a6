// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.UiSettings): a(boolean) shows the my-location button.
package com.amap.api.maps2d;

public final class UiSettings {
    boolean myLocationButton;

    /**
     * The value is only stored: this stub's MapView draws no my-location button, unlike AMap.
     */
    public void a(boolean enabled) {
        myLocationButton = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButton;
    }
}
