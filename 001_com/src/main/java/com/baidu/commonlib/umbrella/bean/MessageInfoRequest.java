/*
 * Request bean extending BaseRequest that carries message category numbers as an int array.
 * getCategorys returns the stored array itself, which stays null until setCategorys gets a
 * non-empty array.
 */
package com.baidu.commonlib.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.BaseRequest;

public class MessageInfoRequest extends BaseRequest implements INonProguard {

    /**
     * 消息类别
     */
    private int[] categorys;

    public void setCategorys(Integer[] categorys) {
        // 为空时保留原值
        if (categorys == null || categorys.length < 1) {
            return;
        }

        // A fresh array replaces the old one on each non-empty call. Example: {3, null, 5} is
        // stored as {3, -1, 5}.
        this.categorys = new int[categorys.length];
        for (int i = 0; i < categorys.length; i++) {
            // 空值以-1代替
            if (categorys[i] == null) {
                this.categorys[i] = -1;
            } else {
                this.categorys[i] = categorys[i];
            }
        }

    }

    public int[] getCategorys() {
        return categorys;
    }

}
