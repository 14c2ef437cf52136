/*
 * Holds a list of integers, and getUnreadNum reads only its first element. It returns 0 when the
 * response is null or EmptyUtils reports the list empty. Example: data [4, 9] gives 4.
 */
package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

public class EmiUnreadNumResponse implements INonProguard {
    public List<Integer> data;

    public static int getUnreadNum(EmiUnreadNumResponse emiUnreadNumResponse) {
        if (emiUnreadNumResponse == null || EmptyUtils.isEmpty(emiUnreadNumResponse.data)) {
            return 0;
        }
        return emiUnreadNumResponse.data.get(0);
    }
}
