package com.baidu.commonlib.melvilix.bean;

/**
 * A located place matched to the region list: province name, city name and the region code.
 */
public class GeocodingAPICityFormatBean {

    private String provName;
    private String cityName;
    private int code;

    public String getProvName() {
        return provName;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
