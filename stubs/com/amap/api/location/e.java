// Stand-in for the AMap location SDK, under the obfuscated name the app calls (com.amap.api.location.e =
// AMapLocationListener): gets each AMap fix through a(AMapLocation).
package com.amap.api.location;

import android.location.LocationListener;

public interface e extends LocationListener {
    void a(AMapLocation location);
}
