// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocation): a fix with its error (a()) and address (g()).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private AMapLocException error = new AMapLocException(0, "success");
    private String address;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocException a() {
        return error;
    }

    void setError(AMapLocException error) {
        this.error = error;
    }

    /** The address of the fix, or null. */
    public String g() {
        return address;
    }

    void setAddress(String address) {
        this.address = address;
    }
}
