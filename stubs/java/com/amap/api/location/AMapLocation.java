// Stands in for the AMap location result (com.amap.api.location.AMapLocation): an android Location
// with AMap's error code and city. Error codes as in the SDK: 0 success, 12 no location permission,
// 13 no position available.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String city;

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }
}
