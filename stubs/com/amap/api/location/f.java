// Stand-in for the AMap location SDK, under the obfuscated name the app calls (com.amap.api.location.f =
// LocationManagerProxy). The position comes from, in this order: the system property "amap.location"
// ("latitude,longitude[,address]"), the device's last known position (android.location.LocationManager), and
// only then a fixed default of this stand-in (39.908692,116.397477). Each request gets its first fix on the main
// thread at once; with a positive interval the position is looked at again every interval and a new fix is sent
// when it moved at least the given distance.
package com.amap.api.location;

import android.app.Activity;
import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class f {
    static final double DEFAULT_LATITUDE = 39.908692;
    static final double DEFAULT_LONGITUDE = 116.397477;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Request> requests = new ArrayList<Request>();

    private class Request implements Runnable {
        final e listener;
        final long interval;
        final float distance;
        Location last;

        Request(e listener, long interval, float distance) {
            this.listener = listener;
            this.interval = interval;
            this.distance = distance;
        }

        @Override
        public void run() {
            AMapLocation fix = locate(context);
            if (last == null || last.distanceTo(fix) >= distance) {
                last = fix;
                listener.a(fix);
            }
            if (interval > 0) {
                main.postDelayed(this, interval);
            }
        }
    }

    private f(Context context) {
        this.context = context.getApplicationContext();
    }

    public static f a(Activity activity) {
        return new f(activity);
    }

    /** Requests fixes (AMap's requestLocationData). */
    public void b(String provider, long minTime, float minDistance, e listener) {
        // The provider argument is ignored in this stub, while AMap uses it to choose between
        // network and GPS positioning.
        request(listener, minTime, minDistance);
    }

    /** Requests fixes (AMap's requestLocationUpdates). */
    public void a(String provider, long minTime, float minDistance, e listener) {
        request(listener, minTime, minDistance);
    }

    private void request(e listener, long minTime, float minDistance) {
        a(listener);
        Request request = new Request(listener, minTime, minDistance);
        requests.add(request);
        main.post(request);
    }

    /** Stops the fixes for this listener. */
    public void a(e listener) {
        for (Request request : new ArrayList<Request>(requests)) {
            if (request.listener == listener) {
                main.removeCallbacks(request);
                requests.remove(request);
            }
        }
    }

    /** Stops every request (AMap's destroy). */
    public void a() {
        for (Request request : requests) {
            main.removeCallbacks(request);
        }
        requests.clear();
    }

    /** Stops every request (AMap's destroy). */
    public void b() {
        a();
    }

    static AMapLocation locate(Context context) {
        AMapLocation fix = new AMapLocation("lbs");
        String setting = System.getProperty("amap.location");
        if (setting != null && setting.trim().length() > 0) {
            String[] parts = setting.split(",", 3);
            try {
                fix.setLatitude(Double.parseDouble(parts[0].trim()));
                fix.setLongitude(Double.parseDouble(parts[1].trim()));
                if (parts.length > 2) {
                    fix.setAddress(parts[2].trim());
                }
            } catch (Exception e) {
                fix.setError(new AMapLocException(21, "bad amap.location setting: " + setting));
            }
        } else {
            Location known = lastKnown(context);
            if (known != null) {
                fix.setLatitude(known.getLatitude());
                fix.setLongitude(known.getLongitude());
                fix.setAccuracy(known.getAccuracy());
            } else {
                fix.setLatitude(DEFAULT_LATITUDE);
                fix.setLongitude(DEFAULT_LONGITUDE);
            }
        }
        fix.setTime(System.currentTimeMillis());
        if (fix.g() == null && fix.a().a() == 0) {
            // AMap takes a fix's address from its own location service; this stub asks Android's
            // Geocoder instead and, when that gives nothing, uses the coordinates as text, so a
            // fix at the default point gets "39.908692,116.397477".
            fix.setAddress(address(context, fix.getLatitude(), fix.getLongitude()));
        }
        return fix;
    }

    private static Location lastKnown(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best;
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The geocoder's address of the point, else the point written out. */
    private static String address(Context context, double latitude, double longitude) {
        try {
            if (Geocoder.isPresent()) {
                List<android.location.Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(latitude, longitude, 1);
                if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                    return found.get(0).getAddressLine(0);
                }
            }
        } catch (Exception e) {
            // no geocoder answer
        }
        return String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
    }
}
