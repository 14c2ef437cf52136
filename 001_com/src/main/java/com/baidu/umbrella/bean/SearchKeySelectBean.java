/*
 * Mutable filter settings for a search-keyword query: date codes, one device code, search engines,
 * city codes and a by-day flag. The constants give the values these fields can take: the date
 * codes are strings and their values are not contiguous, while the device codes are the ints 0 to
 * 2.
 */
package com.baidu.umbrella.bean;

import java.util.List;

public class SearchKeySelectBean {

    // 今天
    public static final String DATE_TODAY = "1";
    //昨天
    public static final String DATE_YESTODAY = "2";
    // 最近7天
    public static final String DATE_LAST7DAY = "3";
    // 上周
    public static final String DATE_LASTWEEK = "4";
    // 最近30天
    public static final String DATE_LAST30DAY = "7";

    /**
     * Device is a plain int, and setDevice stores any int without checking it against these three
     * codes.
     */
    public static final int DEVICE_ALL = 0;
    public static final int DEVICE_COMPUTER = 1;
    public static final int DEVICE_MOBILE = 2;

    public static final String ENGINE_ALL = "engine_all";
    public static final String ENGINE_BAIDU = "搜索推广";

    /**
     * The constructor and setters store the lists exactly as passed and the getters return the
     * same references, so a caller's later changes to a list show through this bean.
     */
    private List<String> date;
    private int device;
    private List<String> searchEngine;
    private List<String> cityCode;
    private boolean isByDay;

    /**
     * Leaves every list null, device 0 (DEVICE_ALL) and isByDay false, so callers must null-check
     * the lists before using them.
     */
    public SearchKeySelectBean() {
    }

    public SearchKeySelectBean(List<String> date, int device, List<String> searchEngine, List<String> cityCode, boolean isByDay) {
        this.date = date;
        this.device = device;
        this.searchEngine = searchEngine;
        this.cityCode = cityCode;
        this.isByDay = isByDay;
    }

    public List<String> getCityCode() {
        return cityCode;
    }

    public List<String> getDate() {
        return date;
    }

    public int getDevice() {
        return device;
    }

    public List<String> getSearchEngine() {
        return searchEngine;
    }

    public boolean isByDay() {
        return isByDay;
    }

    public void setByDay(boolean byDay) {
        isByDay = byDay;
    }

    public void setCityCode(List<String> cityCode) {
        this.cityCode = cityCode;
    }

    public void setDate(List<String> date) {
        this.date = date;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setSearchEngine(List<String> searchEngine) {
        this.searchEngine = searchEngine;
    }
}
