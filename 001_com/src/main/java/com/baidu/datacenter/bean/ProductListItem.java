/*
 * Pairs a product name and code with its consumption data, and sorts products by cost, highest
 * first.
 */
package com.baidu.datacenter.bean;

import java.io.Serializable;

public class ProductListItem implements Comparable<ProductListItem>, Serializable {
    private static final long serialVersionUID = 1L;
    public String productName;
    public ConsumeDataWithRatio consumeData;
    public int productCode;

    @Override
    public int compareTo(ProductListItem another) {
        // Items without consumeData compare as equal to anything. Example: costs 5.0 and 3.0 give
        // 1, which is negated to -1, so the 5.0 item comes first. Equal costs fall back to
        // ascending productCode.
        int result = 0;
        if (another == null || another.consumeData == null || this.consumeData == null) {
            return result;
        }
        result = (Double.valueOf(this.consumeData.getCost()).compareTo(Double
                .valueOf(another.consumeData.getCost())));
        if (result == 0) {
            result = Integer.valueOf(this.productCode).compareTo(Integer.valueOf(another.productCode));
        } else {
            result *= -1;
        }
        return result;

    }
}
