/* Stand-in for the AMap location SDK: a device here has no GPS; the client answers one fixed position. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
