/*
 * Request holder with an array of adgroup ids and two int flags, getTemp and extended; the array
 * is stored by reference and both flags read 0 when unset.
 */
package com.baidu.melvilix.bean;

public class GetKeywordByAdgroupIdRequest {
    private long[] adgroupIds;
    private int getTemp;
    private int extended;

    public long[] getAdgroupIds() {
        return adgroupIds;
    }

    public void setAdgroupIds(long[] adgroupIds) {
        this.adgroupIds = adgroupIds;
    }

    public int getGetTemp() {
        return getTemp;
    }

    public void setGetTemp(int getTemp) {
        this.getTemp = getTemp;
    }

    public int getExtended() {
        return extended;
    }

    public void setExtended(int extended) {
        this.extended = extended;
    }

}
