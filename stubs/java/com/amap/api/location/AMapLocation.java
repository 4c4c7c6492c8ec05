/* Stand-in for the AMap location SDK: a device here has no GPS; the client answers one fixed position. */
package com.amap.api.location;

public class AMapLocation {
    private final String city;
    private final String district;

    AMapLocation(String city, String district) {
        this.city = city;
        this.district = district;
    }

    /** 0: a fix was found. */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
