/*
 * Holds a user id and the product ids opened for it. Both are boxed, so they can be null, and
 * unboxing a null userId into a long throws NullPointerException.
 */
package com.baidu.umbrella.bean;

public class OpenedProductResponse {

    private Long userId;

    private Integer[] productIds;

    public Integer[] getProductIds() {
        return productIds;
    }

    public Long getUserId() {
        return userId;
    }

    public void setProductIds(Integer[] productIds) {
        this.productIds = productIds;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
