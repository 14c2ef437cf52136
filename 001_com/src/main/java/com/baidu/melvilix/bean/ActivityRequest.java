/*
 * Request naming activities by a long id array, with product, client and detail options as ints.
 */
package com.baidu.melvilix.bean;

public class ActivityRequest {
	/**
	 * PRODUCT_ID_FC and CLIENT_ID_ANDROID are both 1. The productId and clientId fields hold 0
	 * until set, not these constants.
	 */
	public static final int PRODUCT_ID_FC = 1;
	
	public static final int CLIENT_ID_ANDROID = 1;
	
	/**
	 * An unset withDetail is 0, which equals WITH_DETAIL_NO.
	 */
	public static final int WITH_DETAIL_NO = 0;
	public static final int WITH_DETAIL_YES = 1;
	private int productId;
	
	private int clientId;
	
	private int withDetail;
	
	private long[] activityIds;

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public int getClientId() {
		return clientId;
	}

	public void setClientId(int clientId) {
		this.clientId = clientId;
	}

	public int getWithDetail() {
		return withDetail;
	}

	public void setWithDetail(int withDetail) {
		this.withDetail = withDetail;
	}

	public long[] getActivityIds() {
		return activityIds;
	}

	public void setActivityIds(long[] activityIds) {
		this.activityIds = activityIds;
	}

}
