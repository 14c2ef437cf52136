/*
 * Response that wraps a single integer flag inside a nested data object.
 */
package com.baidu.commonlib.onesite.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class FestivalResponse implements INonProguard {

    public Data data;

    /**
     * An inner, not static, class, so an instance needs an enclosing FestivalResponse.
     */
    public class Data implements INonProguard {
        public int flag;
    }
}
