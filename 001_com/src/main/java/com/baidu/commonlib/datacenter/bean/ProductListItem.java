/*
 * Orders products by cost, highest first, and breaks ties by product code; an item with null
 * consumeData on either side compares equal.
 */
package com.baidu.commonlib.datacenter.bean;

import java.io.Serializable;

public class ProductListItem implements Comparable<ProductListItem>, Serializable {
    private static final long serialVersionUID = 1L;
    private static final int fcProductCode = 3;
    private static final int feedProductCode = 422;
    public String productName;
    public int productCode;

    public ConsumeDataWithRatio consumeData;

    @Override
    public int compareTo(ProductListItem another) {
        if (another == null || another.consumeData == null || consumeData == null) {
            return 0;
        }
        int returnVal = Double.valueOf(consumeData.getCost()).compareTo(Double.valueOf(another.consumeData.getCost()));

        // 首先处理花费相同的情况
        if (0 == returnVal) {
            // On equal cost, feedProductCode goes ahead of any code but fcProductCode, and other
            // pairs go by code in ascending order. Example: 422 against 5 returns -1, while 3
            // against 422 falls to the code order and 3 comes first.
            returnVal = Integer.valueOf(productCode).compareTo(Integer.valueOf(another.productCode));
            if (productCode == feedProductCode && another.productCode != fcProductCode) {
                return -1;
            } else if (productCode != fcProductCode && another.productCode == feedProductCode) {
                return 1;
            } else {
                return returnVal;
            }
        }

        // 通常情况按花费由高到低排列
        return -1 * returnVal;
    }
}
