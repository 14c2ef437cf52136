/*
 * A plain request holder with no logic. It inherits the start, length and refresh paging fields
 * and adds a key, userid, id, time status, dsc, order-by, patch and mobile-extend value, each
 * reached through a getter and setter pair, plus int constants for those codes.
 */
package com.baidu.commonlib.melvilix.bean.materiels;

public class CacheRequest extends MaterialPagingRequest {

    /**
     * No setter here checks a value against these constants, so any Integer, including null, is
     * stored as given.
     */
    public static final int ASCENDING = 0;
    public static final int DESCENDING = 1;

    public static final int TIME_STATUS_REAL_TIME = 0;
    public static final int TIME_STATUS_NON_REAL_TIME = 1;
    public static final int TIME_STATUS_YESTERDAY = 2;

    public static final int ORDER_BY_IMPRESSION = 0;
    public static final int ORDER_BY_CLICK = 1;
    public static final int ORDER_BY_COST = 2;
    public static final int ORDER_BY_CPC = 3;
    public static final int ORDER_BY_CTR = 4;
    public static final int ORDER_BY_CONVERSION = 5;

    /**
     * Patch types are distinct powers of two, so several fit in one int without overlapping bits;
     * for example BASE | IDEA_COUNT gives 1 + 4 = 5.
     */
    public static final int PATCH_TYPE_BASE = 1;
    public static final int PATCH_TYPE_PRICE = 2;
    public static final int PATCH_TYPE_IDEA_COUNT = 4;
    public static final int PATCH_TYPE_CHAIN_DATA = 8;

    /**
     * The boxed fields below start as null and stay null until set, so an unset value can be told
     * apart from 0; mobileExtend is the only primitive and reads 0 until set.
     */
    private String key;
    private Long userid;
    private Long id;
    private Integer timeStatus;
    private Integer dsc;
    private Integer orderBy;
    private Integer patch;
    private int mobileExtend;

    public Integer getDsc() {
        return dsc;
    }

    public Long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public int getMobileExtend() {
        return mobileExtend;
    }

    public Integer getOrderBy() {
        return orderBy;
    }

    public Integer getPatch() {
        return patch;
    }

    public Integer getTimeStatus() {
        return timeStatus;
    }

    public Long getUserid() {
        return userid;
    }

    public void setDsc(Integer dsc) {
        this.dsc = dsc;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMobileExtend(int mobileExtend) {
        this.mobileExtend = mobileExtend;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }

    public void setPatch(Integer patch) {
        this.patch = patch;
    }

    public void setTimeStatus(Integer timeStatus) {
        this.timeStatus = timeStatus;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }
}
