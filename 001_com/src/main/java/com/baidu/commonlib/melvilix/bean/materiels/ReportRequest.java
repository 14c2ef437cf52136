/*
 * A holder like CacheRequest but smaller. On top of the inherited paging fields it keeps an id,
 * dsc, order-by, patch and mobile-extend value, all boxed, with no logic beyond getters and
 * setters.
 */
package com.baidu.commonlib.melvilix.bean.materiels;

public class ReportRequest extends MaterialPagingRequest {

    public static final int ASCENDING = 0;
    public static final int DESCENDING = 1;

    /**
     * Only codes 0 to 3 are defined here, while CacheRequest also has 4 and 5 for CTR and
     * conversion.
     */
    public static final int ORDER_BY_IMPRESSION = 0;
    public static final int ORDER_BY_CLICK = 1;
    public static final int ORDER_BY_COST = 2;
    public static final int ORDER_BY_CPC = 3;

    public static final int PATCH_TYPE_BASE = 1;
    public static final int PATCH_TYPE_PRICE = 2;
    public static final int PATCH_TYPE_IDEA_COUNT = 4;
    public static final int PATCH_TYPE_CHAIN_DATA = 8;

    private Long id;
    private Integer dsc;
    private Integer orderBy;
    private Integer patch;
    /**
     * This field is an Integer here but an int in CacheRequest, so getMobileExtend can return null
     * in this class.
     */
    private Integer mobileExtend;

    public Integer getDsc() {
        return dsc;
    }

    public Long getId() {
        return id;
    }

    public Integer getMobileExtend() {
        return mobileExtend;
    }

    public Integer getOrderBy() {
        return orderBy;
    }

    public Integer getPatch() {
        return patch;
    }

    public void setDsc(Integer dsc) {
        this.dsc = dsc;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMobileExtend(Integer mobileExtend) {
        this.mobileExtend = mobileExtend;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }

    public void setPatch(Integer patch) {
        this.patch = patch;
    }
}
