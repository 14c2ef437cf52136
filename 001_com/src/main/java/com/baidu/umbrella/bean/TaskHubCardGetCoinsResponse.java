/*
 * Response to a coin claim: the first data entry carries total coins, the coins close to expiry
 * and the expiry window that was applied.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

/**
 * 任务中心-金币领取返回
 */

public class TaskHubCardGetCoinsResponse implements INonProguard {

    public List<Response> data;

    /**
     * Returns data.get(0), or null when data is empty as EmptyUtils judges it or when that first
     * element is null, so callers must null-check; entries after the first are ignored.
     */
    public Response getDataList() {
        if (!EmptyUtils.isEmpty(data) && data != null && data.size() > 0) {
            if (data.get(0) != null) {
                return data.get(0);
            }
        }
        return null;
    }

    public static class Response implements INonProguard {

        /**
         * 总金币数
         */
        public int totalCoins;
        /**
         * 即将过期的金币数
         */
        public int almostExpireCoins;
        /**
         * 筛选金币过期时间
         */
        public int expireWindow;
    }
}
