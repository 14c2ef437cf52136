/*
 * Holds the opened-product reply as a set of int codes, so each code appears at most once.
 */
package com.baidu.commonlib.datacenter.bean;

import java.util.Set;

public class GetOpenedProductResponse {

    private Set<Integer> openedProduct;

    public Set<Integer> getOpenedProduct() {
        return openedProduct;
    }

    public void setOpenedProduct(Set<Integer> openedProduct) {
        this.openedProduct = openedProduct;
    }
}
