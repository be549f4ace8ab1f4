package com.norvitix.emore.bean.wrap;

/**
 * The place a status was sent from: its coordinates and the name of the place.
 */
public class GeoWrap {
    public double latitude;
    public double longitude;
    public String name;

    public GeoWrap(double latitude, double longitude, String name) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
    }
}
