/*
 * Carries the message categories whose reading status is set in one batch; categorys stays null
 * until set.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.melvilix.bean.BaseRequest;

public class ReadingStatusBatchSetRequest extends BaseRequest {
    private int[] categorys;

    public int[] getCategorys() {
        return categorys;
    }

    public void setCategorys(int[] categorys) {
        this.categorys = categorys;
    }
}
