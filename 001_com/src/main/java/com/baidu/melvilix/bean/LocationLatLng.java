/*
 * Pairs a latitude and a longitude as doubles; the constructor sets both, and the setters can
 * change them later without any range check.
 */
package com.baidu.melvilix.bean;

/**
 * 经纬度
 */
public class LocationLatLng {

    private double lat;
    private double lng;

    public LocationLatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
