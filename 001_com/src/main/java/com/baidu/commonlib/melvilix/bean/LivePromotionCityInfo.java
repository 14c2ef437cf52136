package com.baidu.commonlib.melvilix.bean;

/**
 * One province or city of the region picker: its region code and its name.
 */
public class LivePromotionCityInfo {

    private int code;
    private String name;

    public LivePromotionCityInfo(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
