// Stand-in for the AMap 2D map SDK, under the obfuscated name the app calls (com.amap.api.maps2d.a_2 = AMap):
// the map's state (camera, markers, my-location layer) that MapView draws. There are no map tiles: MapView
// draws the markers and the device's position on a plain grid, in Web Mercator at the camera's zoom.
package com.amap.api.maps2d;

import android.location.Location;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.c;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    /** AMap.CancelableCallback: told when an animated camera move ends. */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    final MapView view;
    final UiSettings uiSettings = new UiSettings();
    /**
     * Markers are only ever added, because neither this map nor c can remove one, unlike AMap's
     * clear() and Marker.remove().
     */
    final List<c> markers = new ArrayList<c>();
    LatLng center = new LatLng(39.908692, 116.397477);
    float zoom = 10f;
    q locationSource;
    f clickListener;
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    boolean myLocationEnabled;
    Location myLocation;

    private final r locationReceiver = new r() {
        @Override
        public void a(Location location) {
            myLocation = location;
            view.postInvalidate();
        }
    };

    a_2(MapView view) {
        this.view = view;
    }

    public c a(MarkerOptions options) {
        c marker = new c(options, new Runnable() {
            @Override
            public void run() {
                view.postInvalidate();
            }
        });
        markers.add(marker);
        view.postInvalidate();
        return marker;
    }

    /** Moves the camera. */
    public void a(p update) {
        if (update.target != null) {
            center = update.target;
        }
        if (update.zoom != null) {
            zoom = Math.max(3f, Math.min(19f, update.zoom));
        }
        view.postInvalidate();
    }

    /** Moves the camera (drawn at once, without animation) and tells the callback. */
    public void a(p update, long durationMs, CancelableCallback callback) {
        a(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /** Shows the device's position: starts the location source (or stops it). */
    public void a(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.a(locationReceiver);
            } else {
                locationSource.a();
                myLocation = null;
            }
        }
        view.postInvalidate();
    }

    public UiSettings a() {
        return uiSettings;
    }

    public void a(q source) {
        if (locationSource != null && myLocationEnabled) {
            locationSource.a();
        }
        locationSource = source;
        if (source != null && myLocationEnabled) {
            source.a(locationReceiver);
        }
    }

    public void a(f listener) {
        clickListener = listener;
    }

    public void a(MyLocationStyle style) {
        myLocationStyle = style;
        view.postInvalidate();
    }

    /** Redraws the map. */
    public void c() {
        view.postInvalidate();
    }

    void stop() {
        if (locationSource != null && myLocationEnabled) {
            locationSource.a();
        }
    }
}
