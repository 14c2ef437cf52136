/*
 * Reads an authorization reply nested as data, then bizAuth, then hags; hasAuth turns it into a
 * single yes or no.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class StoreSwanAuthResponse implements INonProguard {
    public List<Data> data;

    /**
     * Looks only at the first data entry. A null data list, bizAuth or hags gives false; otherwise
     * the result is true when at least one of the three flags is set.
     */
    public boolean hasAuth() {
        boolean result = false;
        if (data != null && data.size() > 0) {
            BizAuth bizAuth = data.get(0).bizAuth;
            if (bizAuth != null && bizAuth.hags != null) {
                Hags hags = bizAuth.hags;
                if (hags.shoppingads_white_group
                        || hags.direct_sale_eshop
                        || hags.scec_small_flow
                ) {
                    result = true;
                }
            }
        }
        return result;
    }

    public static class Data implements INonProguard {
        public BizAuth bizAuth;
    }

    public static class BizAuth implements INonProguard {
        public Hags hags;
    }

    public static class Hags implements INonProguard {
        public boolean shoppingads_white_group;
        public boolean direct_sale_eshop;
        public boolean scec_small_flow;
    }

}
