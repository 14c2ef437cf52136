/*
 * Describes a query for activities by id, with client, product and detail-level codes held as
 * ints.
 */
package com.baidu.commonlib.melvilix.bean;

public class ActivityRequest {

    /**
     * CLIENT_ID_ANDROID and PRODUCT_ID_FC are both 1, but they fill different fields: clientId and
     * productId.
     */
    public static final int CLIENT_ID_ANDROID = 1;
    public static final int PRODUCT_ID_FC = 1;

    /**
     * WITH_DETAIL_NO is 0, the same as the int default. A request whose withDetail was never set
     * therefore carries the no-detail code.
     */
    public static final int WITH_DETAIL_NO = 0;
    public static final int WITH_DETAIL_YES = 1;

    private int clientId;
    private long[] activityIds;
    private int productId;
    private int withDetail;

    public long[] getActivityIds() {
        return activityIds;
    }

    public int getClientId() {
        return clientId;
    }

    public int getProductId() {
        return productId;
    }

    public int getWithDetail() {
        return withDetail;
    }

    public void setActivityIds(long[] activityIds) {
        this.activityIds = activityIds;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setWithDetail(int withDetail) {
        this.withDetail = withDetail;
    }
}
